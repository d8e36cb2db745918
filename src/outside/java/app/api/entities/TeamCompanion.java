/*
 * Returns the serializer held in TeamSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class TeamCompanion {
   public final KSerializer serializer() {
      return TeamSerializer.INSTANCE;
   }
}
