/*
 * Converts a numeric duration in the configured TimeUnit to milliseconds. longValue() drops any
 * fraction, and toMillis saturates on overflow.
 */
package app.tango.protection;

import com.welrorel.protection.functional.Transformer;

import java.util.concurrent.TimeUnit;

public final class TimeUnitToMillis implements Transformer {
  private final TimeUnit unit;

  public TimeUnitToMillis(final TimeUnit unit) {
    this.unit = unit;
  }

  @Override
  public final Object transform(final Object duration) {
    return this.unit.toMillis(((Number) duration).longValue());
  }

}
