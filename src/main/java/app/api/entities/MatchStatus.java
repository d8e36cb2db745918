/*
 * Enumerates match states, each carrying the lowercase label that toString returns, so LIVE prints
 * "live". The enum's serializer is built lazily and handed out through Companion.
 */
package app.api.entities;

import app.exception.LazyInitializer;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.Serializable;

@Serializable
public enum MatchStatus {
   UPCOMING("upcoming"),
   LIVE("live"),
   FINISHED("finished"),
   CANCELLED("cancelled");

   public static final MatchStatusCompanion Companion = new MatchStatusCompanion();
   // Lazily created serializer, read through the companion
   public static final Object serializerDelegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer(10));
   public final String label;

   MatchStatus(String label) {
      this.label = label;
   }

   @Override
   public final String toString() {
      return this.label;
   }
}
