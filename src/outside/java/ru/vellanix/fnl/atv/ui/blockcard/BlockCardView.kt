/*
 * Card that shows an optional image and a title, built on a0_2 from an inflated layout. The image
 * can come from a resource id or a URL, and every change to either calls bindImage with both
 * current values. Init reads XML attributes and then calls bindImage once more. bindImage hides
 * the image only when both sources are absent. Otherwise it sets the resource directly, or passes
 * the URL to a request built with e_2 and handed to the object from x_2.a. Focus changes go to
 * BlockCardFocusHelper, and the disabled state dims the image.
 */
package ru.vellanix.fnl.atv.ui.blockcard

import K0.e_2
import K0.k_2

import android.content.Context
import android.graphics.Rect
import android.support.v4.media.session.a_2
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView

import focus.BlockCardFocusHelper

import l.a0_2

import ru.vellanix.fnl.atv.R

import styleable.BlockCardStyleable

import viewbinding.BlockCardViewBinding

import y0.u_2
import y0.x_2

class BlockCardView(context: Context, attributeSet: AttributeSet?) : a0_2(context, attributeSet) {
    private val binding: BlockCardViewBinding
    private val focusHelper: BlockCardFocusHelper

    var imageUrl: String? = null
        set(value) {
            // Equal values return early, so bindImage runs only on a real change.
            if (value == field) return
            field = value
            // bindImage needs both sources, so the current resource id is passed along with the
            // new URL.
            bindImage(imageResId, value)
        }
    var imageResId: Int = 0
        set(value) {
            if (value == field) return
            field = value
            bindImage(value, imageUrl)
        }
    var title: String? = null
        set(value) {
            if (value == field) return
            field = value
            (binding.title as AppCompatTextView).text = value
        }


    init {
        LayoutInflater.from(context).inflate(2131624006, this)
        // The button only has to be present in the layout
        a_2.o<AppCompatButton>(this, 2131427472)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131427472))
        val imageView = a_2.o<ImageView>(this, 2131427727)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131427727))
        val titleView = a_2.o<AppCompatTextView>(this, 2131428154)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131428154))
        // binding is assigned before the attribute loop because the title and image setters read
        // it.
        binding = BlockCardViewBinding(this, imageView, titleView, 2)
        focusHelper = BlockCardFocusHelper(this)
        setOrientation(LinearLayout.HORIZONTAL)
        isFocusable = true

        if (attributeSet != null) {
            val attributes = context.theme.obtainStyledAttributes(
                attributeSet,
                BlockCardStyleable.blockCardView,
                0,
                0
            )

            val indexCount = attributes.indexCount
            for (i in 0 until indexCount) {
                val attr = attributes.getIndex(i)
                // In this styleable, index 1 is the title and 0 the image resource; any other
                // index is ignored.
                if (attr == 1) {
                    title = attributes.getString(attr)
                } else if (attr == 0) {
                    // If the attribute holds no resource, the current value is kept, which is 0 at
                    // this point.
                    imageResId = attributes.getResourceId(attr, imageResId)
                }
            }

            attributes.recycle()
        }

        // Called even when no attributes were read, so the image visibility matches an empty card
        // from the start.
        bindImage(imageResId, imageUrl)

        (binding.title as AppCompatTextView).text = title
        setBackgroundResource(R.drawable.block_card_background)
        setGravity(Gravity.CENTER)

        val dimension = resources.getDimensionPixelOffset(R.dimen.block_card_padding)
        setPadding(dimension, dimension, dimension, dimension)
    }

    private fun bindImage(resId: Int, imageUrl: String?) {
        val image = binding.image as ImageView
        // The image is hidden only when neither a resource id nor a URL is set.
        val visibility = if (resId == 0 && imageUrl == null) View.GONE else View.VISIBLE
        if (image.visibility != visibility) {
            image.visibility = visibility
        }

        // Without a URL the resource id is shown directly; id 0 leaves the image with no drawable.
        if (imageUrl == null) {
            a_2.w(image).a()
            image.setImageResource(resId)
        } else {
            val loader = x_2.a(image.context)
            val request = e_2(image.context)
            request.c = imageUrl
            k_2.d(request, image)

            // A resource id of 0 is left out of the request.
            if (resId != 0) {
                k_2.c(request, resId)
                k_2.a(request, resId)
            }

            (loader as u_2).a(request.a())
        }
    }

    override fun onFocusChanged(
        gainFocus: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        focusHelper.setFocus(gainFocus)
    }

    override fun setEnabled(enabled: Boolean) {
        // Disabled cards draw the image at 76 of 255, about 30 percent opacity.
        val alpha = if (enabled) 255 else 76
        val image = binding.image as ImageView
        if (image.imageAlpha != alpha) {
            image.imageAlpha = alpha
        }
        super.setEnabled(enabled)
    }
}
