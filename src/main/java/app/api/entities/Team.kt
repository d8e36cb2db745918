package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Команда
 *
 * @property id идентификатор команды
 * @property name название команды
 * @property logoUrl адрес логотипа команды
 */
@Serializable
@SerialName("ru.vellanix.fnl.atv.api.entities.Team")
data class Team(
    val id: Long,
    val name: String,
    val logoUrl: String? = null
)
