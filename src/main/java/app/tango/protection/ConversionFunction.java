package app.tango.protection;

import com.welrorel.protection.functional.lambdaprotection4;

/**
 * Adapts Conversions.convert to the function interface; the input must be a ConversionInput.
 */
final class ConversionFunction implements lambdaprotection4 {
  public static final ConversionFunction INSTANCE = new ConversionFunction();

  public ConversionFunction() {}

  @Override
  public final Object protection(final Object value) {
    return Conversions.convert((ConversionInput) value);
  }

}
