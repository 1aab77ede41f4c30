/*
 * The component implements inject, which fills an existing SellDeniedFragment's injected fields.
 */
package trade;

import com.belsavik.mobilebenefits.investment.view.trade.SellDeniedFragment;

/**
 * Entry point through which the DI component injects SellDeniedFragment's fields.
 */
public interface SellDeniedFragment_GeneratedInjector {
  void inject(SellDeniedFragment sellDeniedFragment);
}
