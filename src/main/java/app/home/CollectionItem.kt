/*
 * Models one home-screen row with an id, an optional title and a list of items, which passes 1 to
 * HomeItem and uses id as its item id. Equality and hashing cover all three fields, so two rows
 * with the same id but different items are unequal.
 */
package app.home

import app.model.list.ListItem
import java.util.ArrayList

class CollectionItem(
    val id: Long,
    val title: CharSequence?,
    val items: ArrayList<ListItem>
) : HomeItem(1) {

    override val itemId get() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CollectionItem && id == other.id && title == other.title && items == other.items
    }

    // containsSmallCardsOnly is always false for these items.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + (title?.hashCode() ?: 0)
        // The constant is hashed in the same position it holds in toString, between title and
        // items.
        result = result * 31 + false.hashCode()
        result = result * 31 + items.hashCode()
        return result
    }

    override fun toString(): String =
        "CollectionItem(id=$id, title=$title, containsSmallCardsOnly=false, items=$items)"

}
