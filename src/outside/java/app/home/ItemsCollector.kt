/*
 * Forwards every emitted list of ListItem to the fragment's setItems.
 */
package app.home

import kotlinx.coroutines.flow.FlowCollector

class ItemsCollector(val target: MainFragment) : FlowCollector<List<ListItem>> {
    override suspend fun emit(value: List<ListItem>) {
        target.setItems(value)
    }
}
