package app.di;

import com.belsavik.mobilebenefits.activity.NonLoginActivity;

/**
 * Entry point of the activity component that injects the fields of activities extending
 * NonLoginActivity.
 */
public interface NonLoginComponent {
  void injectNonLoginActivity(NonLoginActivity nonLoginActivity);
}
