/*
 * Returns the serializer held in LeagueDescriptorSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class LeagueDescriptorCompanion {
   public final KSerializer serializer() {
      return LeagueDescriptorSerializer.INSTANCE;
   }
}
