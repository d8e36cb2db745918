/*
 * Wraps an authorization code carried under a single data key.
 */
package app.api.entities

import kotlinx.serialization.Serializable

@Serializable data class GetCodeResult(val `data`: AuthorizationCode)
