/*
 * One void method that the component implements. It sets an existing InstrumentDetailsActivity's
 * injected members from the component's bindings.
 */
package instrumentdetails;

import com.belsavik.mobilebenefits.investment.view.instrumentdetails.InstrumentDetailsActivity;

/**
 * Entry point through which the DI component injects InstrumentDetailsActivity's fields.
 */
public interface InstrumentDetailsActivityComponent {
  void inject(InstrumentDetailsActivity instrumentDetailsActivity);
}
