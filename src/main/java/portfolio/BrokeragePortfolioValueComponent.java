/*
 * The component implements this single method, which fills an existing
 * BrokeragePortfolioValueFragment's injected members from its bindings.
 */
package portfolio;

import com.belsavik.mobilebenefits.investment.view.brokerage.portfoliobreakdown.BrokeragePortfolioValueFragment;

/**
 * Entry point through which the DI component injects BrokeragePortfolioValueFragment's fields.
 */
public interface BrokeragePortfolioValueComponent {
  void inject(BrokeragePortfolioValueFragment brokeragePortfolioValueFragment);
}
