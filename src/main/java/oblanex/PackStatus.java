/*
 * Holds a code and a message, with a type flag that selects how toString renders them.
 */
package oblanex;

public class PackStatus {
   public final int type;
   public final String message;
   public final int code;

   public PackStatus(int code, String message, int type) {
      this.type = type;
      this.code = code;
      this.message = message;
   }

   @Override
   public final String toString() {
      // Only type 1 gets the custom form; for example, code 3 with message "x" prints "3: x".
      switch (this.type) {
         case 1:
            return this.code + ": " + this.message;
         default:
            return super.toString();
      }
   }

   /**
    * Always uses type 1. String.format throws IllegalFormatException if the arguments do not fit
    * the format.
    */
   public PackStatus(int code, String format, Object[] args) {
      this.type = 1;
      this.message = String.format(format, args);
      this.code = code;
   }
}
