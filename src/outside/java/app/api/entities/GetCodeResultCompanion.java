/*
 * Returns the serializer held in GetCodeResultSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class GetCodeResultCompanion {
   public final KSerializer serializer() {
      return GetCodeResultSerializer.INSTANCE;
   }
}
