/*
 * Returns the serializer held in GamesSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class GamesCompanion {
   public final KSerializer serializer() {
      return GamesSerializer.INSTANCE;
   }
}
