/*
 * Returns the shared PaginationDataSerializer instance for PaginationData objects.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class PaginationDataCompanion {
   public final KSerializer serializer() {
      return PaginationDataSerializer.INSTANCE;
   }
}
