package menulist

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of the side menu. The root screen tells the entries apart by id.
 */
data class MenuItem(
    val id: Int,
    @StringRes val titleResId: Int,
    @DrawableRes val iconResId: Int,
)
