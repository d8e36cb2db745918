package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Ответ бэкенда в случае ошибки
 *
 * @property success признак успешного ответа бэкенда
 * @property message текст ошибки
 */
@Serializable
@SerialName("ru.vellanix.fnl.atv.api.entities.ApiErrorResponse")
data class ApiErrorResponse (
    val success: Boolean,
    val message: String
)
