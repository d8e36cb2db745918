/*
 * Describes a JSON object as a map from string keys to JSON elements, reusing the map serializer's
 * descriptor but reporting JsonObject's serial name.
 */
package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(ExperimentalSerializationApi::class)
private object JsonObjectDescriptor : SerialDescriptor by MapSerializer(String.serializer(), JsonElementSerializer).descriptor {
    override val serialName: String = "kotlinx.serialization.json.JsonObject"
}
