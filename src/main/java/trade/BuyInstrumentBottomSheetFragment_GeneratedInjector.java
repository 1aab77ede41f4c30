/*
 * One member-injection method. It takes a BuyInstrumentBottomSheetFragment that already exists and
 * fills its injected fields from the component's bindings.
 */
package trade;

import com.belsavik.mobilebenefits.investment.view.trade.BuyInstrumentBottomSheetFragment;

/**
 * Entry point through which the DI component injects BuyInstrumentBottomSheetFragment's fields.
 */
public interface BuyInstrumentBottomSheetFragment_GeneratedInjector {
  void inject(BuyInstrumentBottomSheetFragment buyInstrumentBottomSheetFragment);
}
