package com.welrorel.protection.android;

import androidx.annotation.Keep;

/**
 * Implemented by callers to provide their own error handling.
 */
@FunctionalInterface
@Keep
public interface ErrorHandler {
  /**
   * @param e the exception that occurred.
   * @return true if the error was handled.
   */
  boolean handleError(Throwable e);
}
