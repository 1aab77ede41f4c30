/*
 * One void method. It fills an existing BrokerageHoldingsFragment's injected fields from the
 * component's bindings.
 */
package holdings;

import com.belsavik.mobilebenefits.investment.view.brokerage.holdings.BrokerageHoldingsFragment;

/**
 * Entry point through which the DI component injects BrokerageHoldingsFragment's fields.
 */
public interface BrokerageHoldingsComponent {
  void inject(BrokerageHoldingsFragment brokerageHoldingsFragment);
}
