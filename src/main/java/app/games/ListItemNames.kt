package app.games

import app.model.list.ListItem

// The names the grids' selection code reads a card's id and view type by.

internal fun ListItem.itemId(): Long = id()

internal val ListItem.type: Int
    get() = viewType
