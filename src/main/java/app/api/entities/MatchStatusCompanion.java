/*
 * Returns MatchStatus's serializer, which its lazy delegate builds on first access.
 */
package app.api.entities;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

public final class MatchStatusCompanion {
   public final KSerializer serializer() {
      return (KSerializer) ((Lazy) MatchStatus.serializerDelegate).getValue();
   }
}
