/*
 * A single void method. The given HsaInvestmentsActivity is not created here, and only its
 * injected members are set.
 */
package di;

import com.belsavik.mobilebenefits.activity.HsaInvestmentsActivity;

/**
 * The component implements this so the Hilt base of HsaInvestmentsActivity can inject it without knowing the
 * concrete component type.
 */
public interface HsaInvestmentsActivityGeneratedInjector {
  void injectHsaInvestmentsActivity(HsaInvestmentsActivity instance);
}
