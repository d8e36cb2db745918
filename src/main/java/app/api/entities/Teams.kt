package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Обертка для массива команд
 *
 * @property teams команды
 */
@Serializable
@SerialName("ru.vellanix.fnl.atv.api.entities.Teams")
data class Teams(
    val teams: List<Team>
)
