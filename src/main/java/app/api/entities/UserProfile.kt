/*
 * Holds a user profile in which only id is required; the bitmask constructor used by
 * UserProfileSerializer throws when bit 1 is missing and keeps every other field only if its bit
 * is set.
 */
package app.api.entities

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Bits run id 1, phone 2, firstName 4, lastName 8, avatarUrl 16, favoriteTeam 32, so seen0 = 5
 * keeps id and firstName and leaves the rest null.
 */
@Serializable
public data class UserProfile (
    val id: Long,
    val phone: String?,
    val firstName: String?,
    val lastName: String?,
    val avatarUrl: String?,
    val favoriteTeam: Team?,
) {
    // Used by UserProfileSerializer; seen0 holds one bit per field that was read
    @OptIn(InternalSerializationApi::class)
    constructor(
        seen0: Int,
        id: Long,
        phone: String?,
        firstName: String?,
        lastName: String?,
        avatarUrl: String?,
        favoriteTeam: Team?,
    ) : this(
        id.also { if (1 != (seen0 and 1)) throwMissingFieldException(seen0, 1, UserProfile.serializer().descriptor) },
        if ((seen0 and 2) == 0) null else phone,
        if ((seen0 and 4) == 0) null else firstName,
        if ((seen0 and 8) == 0) null else lastName,
        if ((seen0 and 16) == 0) null else avatarUrl,
        if ((seen0 and 32) == 0) null else favoriteTeam,
    )
}
