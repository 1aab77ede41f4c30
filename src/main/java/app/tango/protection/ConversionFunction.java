/*
 * Stateless adapter: apply() casts its input to ConversionInput and returns Conversions.convert of
 * it; INSTANCE can be shared.
 */
package app.tango.protection;

import com.welrorel.protection.functional.ThrowingFunction;

final class ConversionFunction implements ThrowingFunction {
  public static final ConversionFunction INSTANCE = new ConversionFunction();

  public ConversionFunction() {}

  @Override
  public final Object apply(final Object value) {
    return Conversions.convert((ConversionInput) value);
  }

}
