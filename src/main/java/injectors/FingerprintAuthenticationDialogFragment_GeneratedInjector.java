/*
 * The component implements inject. It takes a FingerprintAuthenticationDialogFragment that already
 * exists and sets its injected fields, returning nothing.
 */
package injectors;

import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogFragment;

/**
 * Entry point of the fragment component that injects FingerprintAuthenticationDialogFragment's
 * fields.
 */
public interface FingerprintAuthenticationDialogFragment_GeneratedInjector {
  void inject(FingerprintAuthenticationDialogFragment fragment);
}
