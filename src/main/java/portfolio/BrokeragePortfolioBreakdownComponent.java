/*
 * One member-injection method. It takes an already created BrokeragePortfolioBreakdownFragment and
 * sets its injected fields from the component's bindings.
 */
package portfolio;

import com.belsavik.mobilebenefits.investment.view.brokerage.portfoliobreakdown.BrokeragePortfolioBreakdownFragment;

/**
 * Entry point through which the DI component injects BrokeragePortfolioBreakdownFragment's fields.
 */
public interface BrokeragePortfolioBreakdownComponent {
  void inject(BrokeragePortfolioBreakdownFragment brokeragePortfolioBreakdownFragment);
}
