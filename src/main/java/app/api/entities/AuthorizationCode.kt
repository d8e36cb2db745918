package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Код авторизации/активации
 *
 * @property code сам код
 * @property expiresIn срок действия кода
 */
@Serializable
@SerialName("ru.vellanix.fnl.atv.api.entities.AuthorizationCode")
data class AuthorizationCode(
    val code: String,
    @JsonNames("expiresIn")
    val expiresIn: Long
)
