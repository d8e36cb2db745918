package app.api.entities;

import app.exception.LazyInitializer;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonClassDiscriminator;

/**
 * In JSON, subtypes are identified by a "content_type" key instead of the default discriminator
 * key.
 */
@Serializable
@JsonClassDiscriminator(
   discriminator = "content_type"
)
public abstract class ContentTypeBase {
   public static final ContentTypeBaseCompanion Companion = new ContentTypeBaseCompanion();
   // Lazily created serializer, read through the companion
   public static final Object serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(8));
}
