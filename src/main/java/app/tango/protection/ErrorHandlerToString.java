/*
 * Stateless and shareable through INSTANCE. transform() casts the input to addErrorHandler and
 * passes it as the only argument to TokenFetcher.dispatch. The result is then cast to String, so
 * any other result type throws ClassCastException.
 */
package app.tango.protection;

import app.tango.security.TokenFetcher;

import com.welrorel.protection.functional.Transformer;
import com.welrorel.protection.model.addErrorHandler;

/**
 * Maps an addErrorHandler response to its String form through the TokenFetcher dispatch.
 */
public final class ErrorHandlerToString implements Transformer {
  public static final ErrorHandlerToString INSTANCE = new ErrorHandlerToString();

  public ErrorHandlerToString() {}

  @Override
  public final Object transform(final Object response) {
    return (String) TokenFetcher.dispatch(new Object[]{(addErrorHandler) response}, 627064871, -627064871, (int)System.currentTimeMillis());
  }

}
