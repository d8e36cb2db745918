/*
 * Returns the serializer held in UserProfileSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class UserProfileCompanion {
   public final KSerializer serializer() {
      return UserProfileSerializer.INSTANCE;
   }
}
