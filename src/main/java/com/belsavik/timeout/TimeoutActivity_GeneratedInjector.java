/*
 * Hilt_TimeoutActivity casts its generated component to this to fill TimeoutActivity's fields.
 */
package com.belsavik.timeout;

/**
 * Entry point of the activity component that injects TimeoutActivity's fields.
 */
public interface TimeoutActivity_GeneratedInjector {
  void injectTimeoutActivity(TimeoutActivity timeoutActivity);
}
