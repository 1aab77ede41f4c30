package app.tango.protection;

import com.welrorel.protection.functional.lambdaprotection4;

import java.net.URL;

/**
 * Converts a URL to a URI and rethrows URISyntaxException unchanged rather than wrapping it.
 */
final class UrlToUri implements lambdaprotection4 {
  public static final UrlToUri INSTANCE = new UrlToUri();

  public UrlToUri() {}

  @Override
  public final Object protection(final Object value) {
    try {
      // A ClassCastException follows if the input is not a URL.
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
