/*
 * Returns SortOrder's serializer, which its lazy delegate builds on first access.
 */
package app.api.entities;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class SortOrderCompanion {
   public final KSerializer serializer() {
      return (KSerializer) ((Lazy) SortOrder.serializerDelegate).getValue();
   }
}
