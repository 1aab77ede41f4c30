package app.tango.protection;

import app.tango.security.TokenFetcher;

import com.welrorel.protection.functional.Transformer;

/**
 * Function wrapper around TokenFetcher.access$4400; the input must be a String.
 */
public final class StringDecoder implements Transformer {
  public static final StringDecoder INSTANCE = new StringDecoder();

  public StringDecoder() {}

  @Override
  public final Object transform(final Object s) {
    return TokenFetcher.access$4400((String) s);
  }

}
