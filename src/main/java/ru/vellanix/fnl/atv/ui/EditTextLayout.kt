/*
 * A vertical container that inflates a title and a description view and then accepts exactly one
 * EditText child. Title, description and error can come from XML attributes or from the setters,
 * and each setter updates its view only when the value changes. The error flag is mirrored onto
 * this layout's activated state and onto the EditText's setError. Children added while the inflate
 * runs in init are let through unchecked because initialized is still false. After that, any child
 * that is not an EditText, or a second EditText, throws.
 */
package ru.vellanix.fnl.atv.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import ru.vellanix.fnl.atv.R

class EditTextLayout(context: Context, set: AttributeSet?) : LinearLayoutCompat(context, set) {

    var title: CharSequence? = null
        set(value) {
            if (value != field) {
                field = value
                titleView.text = value
            }
        }
    /**
     * This is assigned in init before any attribute is applied, because the title setter writes to
     * it.
     */
    private val titleView: TextView
    var description: CharSequence? = null
        set(value) {
            if (value != field) {
                field = value
                descriptionView.text = value
            }
        }
    private val descriptionView: TextView
    /**
     * While editText is still null, only the activated state changes, and addView copies the flag
     * onto the EditText later.
     */
    var error = false
        set(value) {
            if (value != field) {
                field = value
                isActivated = value
                editText?.setError(value)
            }
        }
    /**
     * This is set only by addView, once.
     */
    var editText: EditText? = null
        private set
    private var initialized = false

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.fnl_atv_widget_profile_manager_edit_text_layout, this)
        // Both views must be found before the attribute loop runs, since the title and description
        // setters write to them.
        titleView = findViewById<TextView>(R.id.titleView)!!
        descriptionView = findViewById<TextView>(R.id.descriptionView)!!
        if (set != null) {
            // With defStyleAttr and defStyleRes both 0, only attributes written in XML or set
            // through the theme are read.
            val a: TypedArray = context.getTheme().obtainStyledAttributes(
                set,
                R.styleable.FnlAtvWidget_ProfileManager_EditTextLayout,
                0,
                0
            )
            // Iterates only the attributes that are actually present, so absent ones keep their
            // defaults.
            for (i in 0 until a.indexCount) {
                val index = a.getIndex(i)
                when (index) {
                    R.styleable.FnlAtvWidget_ProfileManager_EditTextLayout_title -> {
                        title = a.getString(index)
                    }
                    R.styleable.FnlAtvWidget_ProfileManager_EditTextLayout_description -> {
                        description = a.getString(index)
                    }
                    R.styleable.FnlAtvWidget_ProfileManager_EditTextLayout_error -> {
                        // An absent or unparsable value falls back to the current flag, which is
                        // false here.
                        error = a.getBoolean(index, error)
                    }
                }
            }
            // Returns the TypedArray to the pool, so it must not be read after this call.
            a.recycle()
        }
        titleView.text = title
        descriptionView.text = description
        isActivated = error
        editText?.setError(error)
        initialized = true
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        // Views added before initialization come from the inflated layout itself
        if (initialized) {
            if (child is EditText) {
                if (editText != null) {
                    throw IllegalStateException(
                        "EditTextLayout must contain only one EditText"
                    )
                }
                editText = child
                // The requested index is ignored, and the EditText always goes to position 1,
                // directly after the first inflated child.
                super.addView(child, 1, params)
                // Syncs the new child with an error flag that may have been set before the child
                // existed.
                isActivated = error
                editText?.setError(error)
            } else {
                // Once initialized is true, only a single EditText may be added, and anything else
                // is rejected.
                throw IllegalArgumentException(
                    "Child must be EditText"
                )
            }
        } else {
            super.addView(child, index, params)
        }
    }
}
