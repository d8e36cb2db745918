/*
 * Builds a view holder from a view-binding inflate function and keeps the binding so subclasses
 * can reach its views. The third argument is false, so the RecyclerView, not the inflater,
 * attaches the row to its parent.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<T : ViewBinding> private constructor(val binding: T): BaseViewHolder(binding.root) {

    constructor(
        factory: (LayoutInflater, ViewGroup, Boolean) -> T,
        parent: ViewGroup
    ): this(factory(LayoutInflater.from(parent.context), parent, false))
}
