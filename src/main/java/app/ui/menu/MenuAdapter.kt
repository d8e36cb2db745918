package app.ui.menu

/** The side menu's adapter, as the dispatchers name it. */
typealias MenuAdapter = menulist.MenuAdapter
