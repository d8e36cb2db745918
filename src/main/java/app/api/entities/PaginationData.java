/*
 * Holds one page of paging metadata: total count, page size and page number, with value equality
 * over all three. The constructor takes a bitmask of the fields that were seen and rejects input
 * missing any of them.
 */
package app.api.entities;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class PaginationData {
   public static final PaginationDataCompanion Companion = new PaginationDataCompanion();
   public final long total;
   public final int limit;
   public final int page;

   /**
    * Parameter order differs from field order, because limit and page come before total. Bits 0 to
    * 2 of seen must all be set. For example, seen=5 gives 5&7=5, not 7, so the missing-field
    * exception is thrown.
    */
   public PaginationData(int seen, int limit, int page, long total) {
      // all three fields are required
      if (7 != (seen & 7)) {
         PluginExceptionsKt.throwMissingFieldException(seen, 7, PaginationDataSerializer.INSTANCE.getDescriptor());
         throw null;
      } else {
         this.total = total;
         this.limit = limit;
         this.page = page;
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }

      if (!(o instanceof PaginationData)) {
         return false;
      } else {
         PaginationData other = (PaginationData)o;
         if (this.total != other.total) {
            return false;
         } else if (this.limit != other.limit) {
            return false;
         } else {
            return this.page == other.page;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Computes 31*(31*hash(total)+hash(limit))+hash(page) over the same fields equals compares.
      // For example, total=0, limit=1, page=2 gives 33.
      return Integer.hashCode(this.page) + (Integer.hashCode(this.limit) + Long.hashCode(this.total) * 31) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("PaginationData(total=");
      builder.append(this.total);
      builder.append(", limit=");
      builder.append(this.limit);
      builder.append(", page=");
      builder.append(this.page);
      builder.append(')');
      return builder.toString();
   }
}
