/*
 * A single void method that fills an existing BuyInstrumentFragment's injected fields in place.
 */
package trade;

import com.belsavik.mobilebenefits.investment.view.trade.BuyInstrumentFragment;

/**
 * Entry point through which the DI component injects BuyInstrumentFragment's fields.
 */
public interface BuyInstrumentFragment_GeneratedInjector {
  void inject(BuyInstrumentFragment buyInstrumentFragment);
}
