package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder private constructor(val binding: ViewBinding): BaseViewHolder(binding.root) {

    /**
     * Inflating with parent and attachToParent false gives correct layout params. RecyclerView
     * attaches the view itself.
     */
    constructor(
        factory: (LayoutInflater, ViewGroup, Boolean) -> ViewBinding,
        parent: ViewGroup
    ): this(factory(LayoutInflater.from(parent.context), parent, false))
}
