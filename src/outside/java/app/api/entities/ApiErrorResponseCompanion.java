/*
 * Returns the serializer held in ApiErrorResponseSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class ApiErrorResponseCompanion {
   public final KSerializer serializer() {
      return ApiErrorResponseSerializer.INSTANCE;
   }
}
