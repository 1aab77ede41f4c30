/*
 * One void method. It fills an existing LoginActivity's injected fields in place.
 */
package di;

import com.belsavik.mobilebenefits.activity.LoginActivity;

/**
 * Entry point of the activity component that injects LoginActivity's fields.
 */
public interface LoginActivityGeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
