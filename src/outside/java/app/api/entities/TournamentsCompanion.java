/*
 * Returns the serializer held in TournamentsSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class TournamentsCompanion {
   public final KSerializer serializer() {
      return TournamentsSerializer.INSTANCE;
   }
}
