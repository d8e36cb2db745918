/*
 * Holds the phone and password pair that makes up a login request.
 */
package app.api.entities

import kotlinx.serialization.Serializable

@Serializable data class LoginRequest(val phone: String, val password: String)
