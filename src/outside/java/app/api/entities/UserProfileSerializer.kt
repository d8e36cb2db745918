/*
 * Encodes and decodes UserProfile as a six-element structure in which only id is required.
 * serialize always writes id and writes each nullable field only when it is non-null or the format
 * asks for defaults. deserialize takes elements in any order, stores each in a local and sets its
 * bit in seen, then calls the UserProfile bitmask constructor, which throws without bit 1 and
 * nulls every unset field. favoriteTeam goes through TeamSerializer for both encoding and
 * decoding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
// UnknownFieldException is not public API of the serialization library

package app.api.entities

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object UserProfileSerializer : GeneratedSerializer<UserProfile> {
    override fun serialize(encoder: Encoder, value: UserProfile): Unit = with(encoder) {
        val descriptor = this@UserProfileSerializer.descriptor
        val output = beginStructure(descriptor)
        output.encodeLongElement(descriptor, 0, value.id)
        // A null field is left out unless shouldEncodeElementDefault asks for it; decoding then
        // leaves its bit clear and the field comes back null, so the object survives a round trip.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.phone != null) output.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.phone)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.firstName != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.firstName)
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.lastName != null) output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.lastName)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.avatarUrl != null) output.encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.avatarUrl)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.favoriteTeam != null) output.encodeNullableSerializableElement(descriptor, 5, TeamSerializer, value.favoriteTeam)
        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): UserProfile = with(decoder) {
        val descriptor = this@UserProfileSerializer.descriptor
        val input = beginStructure(descriptor)
        // Bits are id 1, phone 2, firstName 4, lastName 8, avatarUrl 16, favoriteTeam 32, so input
        // with id and lastName gives 1|8 = 9.
        var seen = 0
        // The 0 is used only if id never arrives, and in that case the constructor throws instead.
        var idState: Long = 0
        var phoneState: String? = null
        var firstNameState: String? = null
        var lastNameState: String? = null
        var avatarUrlState: String? = null
        var favoriteTeamState: Team? = null
        var reading = true
        while (reading) {
            val propIndex = input.decodeElementIndex(descriptor)
            when(propIndex) {
                DECODE_DONE -> reading = false
                0 -> {
                    idState = input.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    // An explicit null still sets the bit, so the field ends up null either way.
                    phoneState = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), phoneState)
                    seen = seen or 2
                }
                2 -> {
                    firstNameState = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), firstNameState)
                    seen = seen or 4
                }
                3 -> {
                    lastNameState = input.decodeNullableSerializableElement(descriptor, 3, String.serializer(), lastNameState)
                    seen = seen or 8
                }
                4 -> {
                    avatarUrlState = input.decodeNullableSerializableElement(descriptor, 4, String.serializer(), avatarUrlState)
                    seen = seen or 16
                }
                5 -> {
                    favoriteTeamState = input.decodeNullableSerializableElement(descriptor, 5, TeamSerializer, favoriteTeamState)
                    seen = seen or 32
                }
                else -> throw UnknownFieldException(propIndex)
            }
        }
        input.endStructure(descriptor)
        // This runs only after endStructure, so a missing id is reported once the whole structure
        // has been read.
        UserProfile(seen, idState, phoneState, firstNameState, lastNameState, avatarUrlState, favoriteTeamState)
    }

    /**
     * Element names become keys; only id is non-optional, matching the single required bit, and
     * the order must match the indices used in serialize, deserialize and childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("ru.vellanix.fnl.atv.api.entities.UserProfile", this, 6).apply {
        addElement("id", isOptional = false)
        addElement("phone", isOptional = true)
        addElement("firstName", isOptional = true)
        addElement("lastName", isOptional = true)
        addElement("avatarUrl", isOptional = true)
        addElement("favoriteTeam", isOptional = true)
    }

    /**
     * These follow the descriptor's index order, with the five optional elements wrapped as
     * nullable.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Long.serializer(),
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        String.serializer().nullable,
        TeamSerializer.nullable
    )
}
