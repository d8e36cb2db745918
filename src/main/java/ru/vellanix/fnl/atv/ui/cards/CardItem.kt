package ru.vellanix.fnl.atv.ui.cards

/**
 * The schedule's name for a card of a list.
 */
typealias CardItem = app.model.list.ListItem
