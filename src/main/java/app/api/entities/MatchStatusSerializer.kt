package app.api.entities

import kotlinx.serialization.KSerializer

/** MatchStatus, a Java enum, written as its lowercase label by the serializer its companion holds. */
@Suppress("UNCHECKED_CAST")
object MatchStatusSerializer : KSerializer<MatchStatus> by (MatchStatus.Companion.serializer() as KSerializer<MatchStatus>)
