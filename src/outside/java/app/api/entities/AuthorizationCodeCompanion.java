/*
 * Returns the serializer held in AuthorizationCodeSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class AuthorizationCodeCompanion {
   public final KSerializer serializer() {
      return AuthorizationCodeSerializer.INSTANCE;
   }
}
