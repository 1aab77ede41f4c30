/*
 * The component implements inject, which sets an existing BuyDeniedFragment's injected members.
 */
package trade;

import com.belsavik.mobilebenefits.investment.view.trade.BuyDeniedFragment;

/**
 * Entry point through which the DI component injects BuyDeniedFragment's fields.
 */
public interface BuyDeniedFragment_GeneratedInjector {
  void inject(BuyDeniedFragment buyDeniedFragment);
}
