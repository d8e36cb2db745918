/*
 * Returns the serializer held in VideoSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class VideoCompanion {
   public final KSerializer serializer() {
      return VideoSerializer.INSTANCE;
   }
}
