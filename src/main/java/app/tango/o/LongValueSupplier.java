/*
 * Supplies, as a TokenSupplier, the long that ElapsedClock.invoke returns with no arguments,
 * autoboxed back to a Long.
 */
package app.tango.o;

final class LongValueSupplier implements com.welrorel.protection.functional.TokenSupplier {
   public static final LongValueSupplier INSTANCE = new LongValueSupplier();

   public LongValueSupplier() {
   }

   @Override
   public final Object get() {
      return ((Long)ElapsedClock.invoke(new Object[0], 1848676426, -1848676426, (int)System.currentTimeMillis())).longValue();
   }
}
