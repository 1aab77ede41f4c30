/*
 * Binds a handler and a URL when it is built, so that transform() can pass both, together with its
 * response cast to handleToken, to TokenFetcher.access$4300.
 */
package app.tango.protection;

import app.tango.security.TokenFetcher;

import com.welrorel.protection.functional.Transformer;
import com.welrorel.protection.model.handleToken;

import java.net.URL;

public final class BoundUrlFunction implements Transformer {
  private final URL url;
  private final com.welrorel.protection.functional.BiResultFunction handler;

  public BoundUrlFunction(final com.welrorel.protection.functional.BiResultFunction handler, final URL url) {
    this.handler = handler;
    this.url = url;
  }

  @Override
  public final Object transform(final Object response) {
    // A response that is not a handleToken fails the cast with ClassCastException before the call
    // is made.
    return TokenFetcher.access$4300(handler, url, (handleToken) response);
  }

}
