/*
 * Card built on ConstraintLayout that shows a background image, an image, a title and a subtitle,
 * following the same flow as BlockCardView. Setters return early on equal values and otherwise
 * push the new value to the bound views. Image changes go through loadImage with both the resource
 * id and the URL. Init inflates the layout, requires every bound view, reads XML attributes and
 * applies the result. Focus changes go to BlockCardFocusHelper, and the disabled state dims both
 * images.
 */
package ru.vellanix.fnl.atv.ui.blockcard

import K0.e_2
import K0.k_2

import android.content.Context
import android.graphics.Rect
import android.support.v4.media.session.a_2
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import focus.BlockCardFocusHelper

import ru.vellanix.fnl.atv.R

import styleable.BlockCardStyleable

import viewbinding.BlockCardView2Binding

import y0.u_2
import y0.x_2

class BlockCardView2(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0) {
    private val binding: BlockCardView2Binding
    private val focusHelper: BlockCardFocusHelper

    var imageUrl: String? = null
        set(value) {
            if (value == field) return
            field = value

            // The current resource id is passed along because loadImage takes both sources.
            loadImage(imageResId, value)
        }
    var imageResId: Int = 0
        set(value) {
            if (value == field) return
            field = value

            loadImage(value, imageUrl)
        }
    var title: String? = null
        set(value) {
            if (value == field) return
            field = value
            binding.title.text = value
        }
    var subtitle: String? = null
        set(value) {
            if (value == field) return
            field = value
            binding.subtitle.text = value
        }

    init {
        LayoutInflater.from(context).inflate(2131624007, this)
        // Each required view comes from a_2.o by id, and a null result throws with the resource
        // name in the message.
        val backgroundImageView = a_2.o<ImageView>(this, 2131427494)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131427494))
        val imageView = a_2.o<ImageView>(this, 2131427727)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131427727))
        val subtitleView = a_2.o<AppCompatTextView>(this, 2131428097)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131428097))
        val titleView = a_2.o<AppCompatTextView>(this, 2131428154)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131428154))
        // binding must exist before the attribute loop, since the title, subtitle and image
        // setters write to it.
        binding = BlockCardView2Binding(this, backgroundImageView, imageView, subtitleView, titleView, 1)
        focusHelper = BlockCardFocusHelper(this)
        isFocusable = true

        if (attributeSet != null) {
            context.theme.obtainStyledAttributes(
                attributeSet,
                BlockCardStyleable.blockCardView2,
                0,
                0
            ).run {
                repeat(indexCount) {
                    // In this styleable, index 2 is the title, 1 the subtitle and 0 the image
                    // resource; other indices are ignored.
                    when (val attr = getIndex(it)) {
                        2 ->
                            title = getString(attr)
                        1 ->
                            subtitle = getString(attr)
                        0 ->
                            imageResId = getResourceId(attr, imageResId)
                    }
                }
                recycle()
            }
        }

        // Runs even with no attributes, so a card with no image source still goes through
        // setImageResource(0).
        loadImage(imageResId, imageUrl)

        binding.title.text = title
        binding.subtitle.text = subtitle

        setBackgroundResource(R.drawable.block_card_background)


        resources.getDimensionPixelOffset(R.dimen.block_card_padding).let {
            setPadding(it, it, it, it)
        }
    }

    private fun loadImage(resId: Int, imageUrl: String?) {
        val image = binding.image as ImageView

        // Unlike BlockCardView, visibility is never changed here, so the image view stays in the
        // layout even with no source.
        if (imageUrl == null) {
            a_2.w(image).a()
            image.setImageResource(resId)
        } else {
            val loader = x_2.a(image.context)
            val request = e_2(image.context)
            request.c = imageUrl
            k_2.d(request, image)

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
        // 76 of 255 is about 30 percent opacity, applied to both images alike.
        val alpha = if (enabled) 255 else 76
        val image = binding.image as ImageView
        if (image.imageAlpha != alpha) {
            image.imageAlpha = alpha
        }
        val backgroundImage = binding.backgroundImage as ImageView
        if (backgroundImage.imageAlpha != alpha) {
            backgroundImage.imageAlpha = alpha
        }

        super.setEnabled(enabled)
    }
}
