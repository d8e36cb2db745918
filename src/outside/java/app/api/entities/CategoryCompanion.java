/*
 * Returns the serializer held in CategorySerializer.INSTANCE without building one.
 */
package app.api.entities;

import kotlinx.serialization.KSerializer;

public final class CategoryCompanion {
   public final KSerializer serializer() {
      return CategorySerializer.INSTANCE;
   }
}
