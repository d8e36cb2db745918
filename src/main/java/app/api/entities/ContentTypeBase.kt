/*
 * Root of the serializable content variants, which JSON tells apart by their content_type field.
 */
package app.api.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The content_type key replaces kotlinx's default "type" key for picking a subclass.
 */
@Serializable
@JsonClassDiscriminator("content_type")
sealed class ContentTypeBase
