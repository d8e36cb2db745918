/*
 * Returns the serializer held in LoginRequestSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class LoginRequestCompanion {
   public final KSerializer serializer() {
      return LoginRequestSerializer.INSTANCE;
   }
}
