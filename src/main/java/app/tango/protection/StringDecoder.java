package app.tango.protection;

import com.welrorel.protection.functional.access000;

/**
 * Function wrapper around RequestFunctions.access$4400; the input must be a String.
 */
final class StringDecoder implements access000 {
  public static final StringDecoder INSTANCE = new StringDecoder();

  public StringDecoder() {}

  @Override
  public final Object protection(final Object s) {
    return RequestFunctions.access$4400((String) s);
  }

}
