/*
 * One member-injection method. It takes a DebitCardDetailsActivity that already exists and sets
 * its injected members from the component's bindings.
 */
package di;

import com.belsavik.mobilebenefits.activity.DebitCardDetailsActivity;

/**
 * The component implements this so the Hilt base of DebitCardDetailsActivity can inject it without knowing the
 * concrete component type.
 */
public interface DebitCardDetailsActivityGeneratedInjector {
  void injectDebitCardDetailsActivity(DebitCardDetailsActivity instance);
}
