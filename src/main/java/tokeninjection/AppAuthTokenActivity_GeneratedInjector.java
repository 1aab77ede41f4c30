/*
 * One void method. It fills an already created AppAuthTokenActivity's injected fields from the
 * component's bindings.
 */
package tokeninjection;

import com.belsavik.mobilebenefits.appauth.token.AppAuthTokenActivity;

/**
 * Entry point of the activity component that injects AppAuthTokenActivity's fields.
 */
public interface AppAuthTokenActivity_GeneratedInjector {
  void inject(AppAuthTokenActivity appAuthTokenActivity);
}
