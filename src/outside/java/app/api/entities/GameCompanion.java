/*
 * Returns the serializer held in GameSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class GameCompanion {
   public final KSerializer serializer() {
      return GameSerializer.INSTANCE;
   }
}
