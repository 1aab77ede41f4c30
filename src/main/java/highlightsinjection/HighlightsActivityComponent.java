/*
 * One member-injection method. Passing an existing HighlightsActivity sets its injected fields
 * from the component's bindings, and nothing is constructed.
 */
package highlightsinjection;

import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity;

/**
 * The component implements this so the Hilt base of HighlightsActivity can inject it without knowing the
 * concrete component type.
 */
public interface HighlightsActivityComponent {
  void inject(HighlightsActivity instance);
}
