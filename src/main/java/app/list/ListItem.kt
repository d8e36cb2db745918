package app.list

/** The list-item base, as the dispatchers name it. */
typealias ListItem = app.model.list.ListItem
