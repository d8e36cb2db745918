/*
 * Returns the serializer held in TourSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class TourCompanion {
   public final KSerializer serializer() {
      return TourSerializer.INSTANCE;
   }
}
