/*
 * Returns the serializer held in TeamsSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class TeamsCompanion {
   public final KSerializer serializer() {
      return TeamsSerializer.INSTANCE;
   }
}
