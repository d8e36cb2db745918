/*
 * Returns the serializer held in BannersSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class BannersCompanion {
   public final KSerializer serializer() {
      return BannersSerializer.INSTANCE;
   }
}
