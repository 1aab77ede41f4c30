/*
 * Holds one method taking a TradeDeniedFragment; whatever implements this interface performs that
 * fragment's field injection.
 */
package trade;

import com.belsavik.mobilebenefits.investment.view.trade.TradeDeniedFragment;

/**
 * Entry point through which the DI component injects TradeDeniedFragment's fields.
 */
public interface TradeDeniedFragment_GeneratedInjector {
  void inject(TradeDeniedFragment tradeDeniedFragment);
}
