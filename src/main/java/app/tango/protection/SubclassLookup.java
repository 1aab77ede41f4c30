package app.tango.protection;

import app.tango.security.TokenFetcher;

import com.welrorel.protection.functional.Transformer;
import com.welrorel.protection.functional.Maybe;

/**
 * Looks up a Maybe for a String key through the TokenFetcher dispatch.
 */
public final class SubclassLookup implements Transformer {
  public static final SubclassLookup INSTANCE = new SubclassLookup();

  public SubclassLookup() {}

  @Override
  public final Object transform(final Object s) {
    return (Maybe) TokenFetcher.dispatch(new Object[]{(String) s}, -2045692247, 2045692249, (int)System.currentTimeMillis());
  }

}
