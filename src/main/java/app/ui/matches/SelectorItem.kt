/*
 * One selectable row, compared by value: id, drawable icon resource and title.
 */
package app.ui.matches

import androidx.annotation.DrawableRes

data class SelectorItem(
    val id: Long,
    @DrawableRes val iconResId: Int,
    val title: String,
) {
    /**
     * A row without an icon.
     */
    constructor(title: String, id: Long) : this(id, 0, title)
}
