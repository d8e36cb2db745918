package app.image

import app.model.list.ListItem

/** The card kind, as the dispatchers read it: the list item's view type. */
internal val ListItem.kind: Int get() = viewType

/** The match or video a card opens, as the dispatchers read it. */
internal fun ListItem.targetId(): Long = id()
