package app.cards

/**
 * The cell at the end of a row while more cards can be loaded (view type 4).
 */
typealias ShowMoreCard = app.model.list.SpacerListItem
