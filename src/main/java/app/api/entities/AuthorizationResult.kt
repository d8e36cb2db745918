package app.api.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Результат использования кода активации/авторизации
 *
 * @property user профайл пользователя
 */
@Serializable
@SerialName("ru.vellanix.fnl.atv.api.entities.AuthorizationResult")
data class AuthorizationResult(
    val user: UserProfile
)
