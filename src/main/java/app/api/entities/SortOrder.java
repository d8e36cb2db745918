/*
 * Enumerates ascending and descending order, and toString yields the label, so DESC prints "desc".
 * The serializer is built lazily behind Companion.
 */
package app.api.entities;

import app.exception.LazyInitializer;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;

@Serializable
public enum SortOrder {
   ASC("asc"),
   DESC("desc");

   public static final SortOrderCompanion Companion = new SortOrderCompanion();
   // Lazily created serializer, read through the companion
   public static final Object serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(14));
   public final String label;

   SortOrder(String label) {
      this.label = label;
   }

   @Override
   public final String toString() {
      return this.label;
   }
}
