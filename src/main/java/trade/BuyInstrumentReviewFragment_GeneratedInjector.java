/*
 * One member-injection method. It sets an already created BuyInstrumentReviewFragment's injected
 * members from the component's bindings.
 */
package trade;

import com.belsavik.mobilebenefits.investment.view.trade.BuyInstrumentReviewFragment;

/**
 * Entry point through which the DI component injects BuyInstrumentReviewFragment's fields.
 */
public interface BuyInstrumentReviewFragment_GeneratedInjector {
  void inject(BuyInstrumentReviewFragment buyInstrumentReviewFragment);
}
