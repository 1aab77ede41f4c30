/*
 * A single void method that the component implements. It fills an already created
 * InvestmentsDashboardActivity's injected members from the component's bindings.
 */
package di;

import com.belsavik.mobilebenefits.activity.InvestmentsDashboardActivity;

/**
 * The component implements this so the Hilt base of InvestmentsDashboardActivity can inject it without knowing the
 * concrete component type.
 */
public interface InvestmentsDashboardActivityGeneratedInjector {
  void injectInvestmentsDashboardActivity(InvestmentsDashboardActivity instance);
}
