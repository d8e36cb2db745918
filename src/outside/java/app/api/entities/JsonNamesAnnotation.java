/*
 * Implements the JsonNames annotation as an object holding alternative names, with equality and
 * hashing over the array contents.
 */
package app.api.entities;

import java.util.Arrays;

import kotlinx.serialization.json.JsonNames;

import text.StringUtils;

public final class JsonNamesAnnotation implements JsonNames {
   public final String[] names;

   public JsonNamesAnnotation(String[] names) {
      this.names = names;
   }

   @Override
   public final String[] names() {
      // Returns the stored array itself, so changing its elements changes equals and hashCode
      // results.
      return this.names;
   }

   @Override
   public final Class annotationType() {
      return JsonNames.class;
   }

   @Override
   public final boolean equals(Object o) {
      if (!(o instanceof JsonNames)) {
         return false;
      } else {
         String[] otherNames = ((JsonNames)o).names();
         // Compares element by element, so equal contents match across distinct arrays. A null
         // array equals only another null.
         return Arrays.equals(this.names, otherNames);
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(this.names) ^ 0x17afccb8;
   }

   @Override
   public final String toString() {
      return StringUtils.concat("@kotlinx.serialization.json.JsonNames(names=", Arrays.toString(this.names), ")");
   }
}
