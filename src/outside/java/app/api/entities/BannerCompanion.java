/*
 * Returns the serializer held in BannerSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class BannerCompanion {
   public final KSerializer serializer() {
      return BannerSerializer.INSTANCE;
   }
}
