package app.ui.matches

import androidx.annotation.DrawableRes

/**
 * One selectable row; iconResId must be a drawable resource.
 */
data class SelectorItem(
    val id: Long,
    @DrawableRes val iconResId: Int,
    val title: String,
)
