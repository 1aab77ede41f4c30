package logininjection;

import com.belsavik.mobilebenefits.appauth.login.AppAuthLoginActivity;

/**
 * Entry point of the activity component that injects AppAuthLoginActivity's fields.
 */
public interface AppAuthLoginActivity_GeneratedInjector {
  void inject(AppAuthLoginActivity appAuthLoginActivity);
}
