/*
 * Immutable three-int key whose equals and hashCode both use group, index and slot, so it works as
 * a hash map key.
 */
package app.imaging;

public final class CacheKey {
   public final int group;
   public final int index;
   public final int slot;

   public CacheKey(int group, int index, int slot) {
      this.group = group;
      this.index = index;
      this.slot = slot;
   }

   @Override
   public final boolean equals(Object o) {
      boolean result;
      if (this == o) {
         result = true;
      } else if (o != null && CacheKey.class == o.getClass()) {
         CacheKey other = (CacheKey)o;
         if (this.group != other.group) {
            result = false;
         } else if (this.index != other.index) {
            result = false;
         } else if (this.slot != other.slot) {
            result = false;
         } else {
            result = true;
         }
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // Uses the usual 31-multiplier mix: group 1, index 2 and slot 3 give (1*31+2)*31+3 = 1026.
      // Equal keys always share a hash because it reads exactly the fields equals compares.
      return ((0 + this.group) * 31 + this.index) * 31 + this.slot;
   }
}
