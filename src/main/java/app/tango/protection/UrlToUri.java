/*
 * Converts a URL to a URI. A URISyntaxException from toURI is rethrown as is through the generic
 * cast, so callers get the checked exception without it being declared.
 */
package app.tango.protection;

import com.welrorel.protection.functional.ThrowingFunction;

import java.net.URL;

public final class UrlToUri implements ThrowingFunction {
  public static final UrlToUri INSTANCE = new UrlToUri();

  public UrlToUri() {}

  @Override
  public final Object apply(final Object value) {
    try {
      return ((URL) value).toURI();
    } catch (final Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
