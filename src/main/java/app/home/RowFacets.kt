package app.home

import android.content.res.Resources
import androidx.leanback.widget.FacetProvider
import androidx.leanback.widget.ItemAlignmentFacet
import ru.vellanix.fnl.atv.R

/**
 * Where the home list aligns each kind of row: a row of cards is aligned by its title's top,
 * so its title stays in view above the focused card; the header keeps the list's own alignment.
 */
class RowFacets(resources: Resources) {

    private val rowFacet = ItemAlignmentFacet().apply {
        alignmentDefs = arrayOf(ItemAlignmentFacet.ItemAlignmentDef().apply {
            itemAlignmentOffset = -resources.getDimensionPixelOffset(R.dimen.home_content_border)
            itemAlignmentOffsetPercent = 0f
        })
    }

    fun getFacetProvider(viewType: Int): FacetProvider? =
        if (viewType == 1) FacetProvider { type -> if (type == ItemAlignmentFacet::class.java) rowFacet else null } else null
}
