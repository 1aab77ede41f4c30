/*
 * The component implements inject. It fills an already created BrokerageActivity and returns
 * nothing.
 */
package di;

import com.belsavik.mobilebenefits.investment.view.brokerage.BrokerageActivity;

/**
 * Entry point through which the DI component injects BrokerageActivity's fields.
 */
public interface ActivityComponent {
  void inject(BrokerageActivity brokerageActivity);
}
