package app.widget

/** The list holders' base, as the dispatchers name it. */
typealias ItemViewHolder = ui.adapter.BaseViewHolder
