/*
 * One member-injection method. It fills an already created InfoDialogFragment's injected fields
 * from the component's bindings.
 */
package injectors;

import com.belsavik.mobilebenefits.dialog.InfoDialogFragment;

/**
 * The component implements this so the Hilt base of InfoDialogFragment can inject it without knowing the
 * concrete component type.
 */
public interface InfoDialogFragment_GeneratedInjector {
  void inject(InfoDialogFragment instance);
}
