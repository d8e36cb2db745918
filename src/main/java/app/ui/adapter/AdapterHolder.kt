package app.ui.adapter

import android.view.View
import ui.adapter.BaseViewHolder

/**
 * A holder of one card view, typed.
 */
open class AdapterHolder<V : View>(val view: V) : BaseViewHolder(view)
