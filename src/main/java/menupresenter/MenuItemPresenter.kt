package menupresenter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import menulist.MenuItem
import ru.vellanix.fnl.atv.R

/**
 * Creates and binds a menu row: the item's icon, and its title while the menu is expanded. The
 * row of the current screen is activated.
 */
class MenuItemPresenter(private val context: Context) {

    fun onCreateView(parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false)
    }

    fun onBindView(view: View, item: MenuItem, selected: Boolean, expanded: Boolean) {
        view.findViewById<ImageView>(R.id.menu_item_icon)!!.setImageResource(item.iconResId)
        view.findViewById<TextView>(R.id.menu_item_title)!!.setText(item.titleResId)
        view.isActivated = selected
        onExpandedChanged(view, expanded)
    }

    fun onExpandedChanged(view: View, expanded: Boolean) {
        // INVISIBLE keeps the row's width, so expanding does not move the icons.
        view.findViewById<TextView>(R.id.menu_item_title)!!.visibility =
            if (expanded) View.VISIBLE else View.INVISIBLE
    }
}
