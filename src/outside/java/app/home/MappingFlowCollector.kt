/*
 * Stands between a flow and a downstream collector. It casts each emitted value to a list of
 * league descriptors and emits a transformed list in its place, with the transform picked by mode.
 */
package app.home

import app.api.entities.LeagueDescriptor
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 turns descriptors into leagues; any other mode strips the descriptors' categories.
internal class MappingFlowCollector(
    private val delegate: FlowCollector<Any>,
    private val repository: TimelineRepository,
    private val mode: Int
) : FlowCollector<Any> {

    /**
     * The cast only checks that value is a List; element types are checked only when each element
     * is read.
     */
    @Suppress("unchecked_cast")
    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                delegate.emit(
                    (value as List<LeagueDescriptor>).mapNotNullTo(o.g_2<BannersState>(0)) {
                        it.toLeague()
                    }
                )
            }
            else -> {
                delegate.emit(
                    (value as List<LeagueDescriptor>).map { league ->
                        league.copy(categories = emptyList())
                    }
                )
            }
        }
    }

}
