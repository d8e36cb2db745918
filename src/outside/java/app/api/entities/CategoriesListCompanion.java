/*
 * Returns the serializer held in CategoriesListSerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class CategoriesListCompanion {
   public final KSerializer serializer() {
      return CategoriesListSerializer.INSTANCE;
   }
}
