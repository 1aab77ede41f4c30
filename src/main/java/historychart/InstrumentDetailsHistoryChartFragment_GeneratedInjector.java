/*
 * The component implements this single method. It takes an already created
 * InstrumentDetailsHistoryChartFragment and fills its injected members from the component's
 * bindings.
 */
package historychart;

import com.belsavik.mobilebenefits.investment.view.instrumentdetails.historychart.InstrumentDetailsHistoryChartFragment;

/**
 * Entry point through which the DI component injects InstrumentDetailsHistoryChartFragment's fields.
 */
public interface InstrumentDetailsHistoryChartFragment_GeneratedInjector {
  void inject(InstrumentDetailsHistoryChartFragment instrumentDetailsHistoryChartFragment);
}
