/*
 * One member-injection method. It takes an already created VerticalButtonsDialogFragment and fills
 * its injected fields.
 */
package di;

import com.belsavik.mobilebenefits.dialog.VerticalButtonsDialogFragment;

/**
 * The component implements this so the Hilt base of VerticalButtonsDialogFragment can inject it without knowing the
 * concrete component type.
 */
public interface VerticalButtonsComponent {
  void inject(VerticalButtonsDialogFragment instance);
}
