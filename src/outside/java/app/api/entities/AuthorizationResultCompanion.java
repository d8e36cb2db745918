/*
 * Returns the serializer held in AuthorizationResultSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class AuthorizationResultCompanion {
   public final KSerializer serializer() {
      return AuthorizationResultSerializer.INSTANCE;
   }
}
