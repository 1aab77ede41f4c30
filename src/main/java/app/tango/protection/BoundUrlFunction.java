package app.tango.protection;

import com.welrorel.protection.functional.access000;
import com.welrorel.protection.model.handleToken;

import java.net.URL;

/**
 * Binds the handler and URL, so that only the response needs to be supplied later.
 */
final class BoundUrlFunction implements access000 {
  private final URL url;
  private final com.welrorel.protection.functional.protection handler;

  public BoundUrlFunction(final com.welrorel.protection.functional.protection handler, final URL url) {
    this.handler = handler;
    this.url = url;
  }

  @Override
  public final Object protection(final Object response) {
    // The response must be a handleToken, or the cast fails.
    return RequestFunctions.access$4300(handler, url, (handleToken) response);
  }

}
