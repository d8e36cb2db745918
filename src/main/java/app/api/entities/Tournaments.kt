package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Обертка для массива лиг
 *
 * @property leagues лиги
 */
@Serializable
@SerialName("ru.vellanix.fnl.atv.api.entities.Tournaments")
data class Tournaments(
    val leagues: List<LeagueDescriptor>
)
