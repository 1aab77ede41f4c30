package app.tango.protection;

import com.welrorel.protection.functional.access000;
import com.welrorel.protection.model.addErrorHandler;

/**
 * Maps an addErrorHandler response to its String form through the RequestFunctions dispatch.
 */
final class ErrorHandlerToString implements access000 {
  public static final ErrorHandlerToString INSTANCE = new ErrorHandlerToString();

  public ErrorHandlerToString() {}

  @Override
  public final Object protection(final Object response) {
    return (String) RequestFunctions.dispatch(new Object[]{(addErrorHandler) response}, 627064871, -627064871, (int)System.currentTimeMillis());
  }

}
