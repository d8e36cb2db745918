/*
 * Implements the JsonClassDiscriminator annotation interface as an ordinary object whose
 * discriminator is always "content_type". kind picks a switch branch in each method, but every
 * branch returns the same value. Instances therefore behave the same whatever kind holds.
 */
package app.api.entities;

import kotlinx.serialization.json.JsonClassDiscriminator;

public final class JsonClassDiscriminatorAnnotation implements JsonClassDiscriminator {
   public final int kind;

   public JsonClassDiscriminatorAnnotation(int kind) {
      this.kind = kind;
   }

   @Override
   public final Class annotationType() {
      // Reporting JsonClassDiscriminator as the annotation type lets this object stand where that
      // annotation is expected.
      switch(this.kind) {
      case 0:
         return JsonClassDiscriminator.class;
      case 1:
         return JsonClassDiscriminator.class;
      default:
         return JsonClassDiscriminator.class;
      }
   }

   @Override
   public final String discriminator() {
      switch(this.kind) {
      case 0:
         return "content_type";
      case 1:
         return "content_type";
      default:
         return "content_type";
      }
   }

   @Override
   public final boolean equals(Object o) {
      switch(this.kind) {
      case 0:
         // Follows annotation equality: any JsonClassDiscriminator, including a real annotation,
         // equals this one when its discriminator is "content_type".
         if (o instanceof JsonClassDiscriminator && "content_type".equals(((JsonClassDiscriminator)o).discriminator())) {
            return true;
         }

         return false;
      case 1:
         if (o instanceof JsonClassDiscriminator && "content_type".equals(((JsonClassDiscriminator)o).discriminator())) {
            return true;
         }

         return false;
      default:
         if (o instanceof JsonClassDiscriminator && "content_type".equals(((JsonClassDiscriminator)o).discriminator())) {
            return true;
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      switch(this.kind) {
      case 0:
         // A constant keeps hashCode consistent with equals, since every equal instance has the
         // same discriminator.
         return 463794212;
      case 1:
         return 463794212;
      default:
         return 463794212;
      }
   }

   @Override
   public final String toString() {
      switch(this.kind) {
      case 0:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=content_type)";
      case 1:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=content_type)";
      default:
         return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=content_type)";
      }
   }
}
