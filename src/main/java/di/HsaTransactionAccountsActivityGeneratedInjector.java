/*
 * One member-injection method. It sets the injected fields of an existing
 * HsaTransactionAccountsActivity from the component's bindings and returns nothing.
 */
package di;

import com.belsavik.mobilebenefits.activity.HsaTransactionAccountsActivity;

/**
 * The component implements this so the Hilt base of HsaTransactionAccountsActivity can inject it without knowing the
 * concrete component type.
 */
public interface HsaTransactionAccountsActivityGeneratedInjector {
  void injectHsaTransactionAccountsActivity(HsaTransactionAccountsActivity instance);
}
