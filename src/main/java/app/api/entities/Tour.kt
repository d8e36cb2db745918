package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тур
 *
 * @property id идентификатор тура
 * @property name название тура
 */
@Serializable
@SerialName("ru.vellanix.fnl.atv.api.entities.Tour")
data class Tour(
    val id: Long,
    val name: String
)
