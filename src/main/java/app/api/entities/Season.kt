package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Сезон лиги
 *
 * @property id идентификатор сезона
 * @property name название сезона
 * @property current признак текущего сезона
 * @property tours туры
 */
@Serializable
@SerialName("ru.vellanix.fnl.atv.api.entities.Season")
data class Season(
    val id: Long,
    val name: String,
    val current: Boolean,
    val tours: List<Tour>
)
