/*
 * Returns the serializer held in SeasonSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class SeasonCompanion {
   public final KSerializer serializer() {
      return SeasonSerializer.INSTANCE;
   }
}
