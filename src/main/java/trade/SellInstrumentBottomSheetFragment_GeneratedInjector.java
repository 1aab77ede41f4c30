/*
 * One void method that the component implements. It takes an already created
 * SellInstrumentBottomSheetFragment and sets its injected members from the bindings.
 */
package trade;

import com.belsavik.mobilebenefits.investment.view.trade.SellInstrumentBottomSheetFragment;

/**
 * Entry point through which the DI component injects SellInstrumentBottomSheetFragment's fields.
 */
public interface SellInstrumentBottomSheetFragment_GeneratedInjector {
  void inject(SellInstrumentBottomSheetFragment sellInstrumentBottomSheetFragment);
}
