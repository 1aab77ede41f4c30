/*
 * Base dialog fragment that gives the fingerprint dialog a Hilt fragment component and fills its
 * members when it attaches. On attach it wraps the host context once. inject() then asks the
 * lazily built FragmentComponentManager for the component and passes this fragment, cast to
 * FingerprintAuthenticationDialogFragment, to the component's inject method. getContext and
 * onGetLayoutInflater both hand out wrapped contexts, so lookups and inflated views go through the
 * component. The default view-model factory is routed through Hilt's fragment factory.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import injectors.FingerprintAuthenticationDialogFragment_GeneratedInjector;

abstract class HiltFingerprintAuthenticationDialogFragment extends DialogFragment implements GeneratedComponentManager<Object> {
  /**
   * Wrapped host context, built once by initializeComponentContext and returned by getContext; it
   * is null until the first attach.
   */
  private ContextWrapper contextWrapper;

  private boolean injected = false;

  /**
   * True when the getContext fix flag is disabled for the host; getContext then keeps returning
   * the wrapper even after the base context is gone.
   */
  private boolean hasWrappedContext;

  // Created lazily by componentManager().
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Fragment.onAttach(Context) also calls the Activity overload through super, so both overloads
   * run; the injected flag keeps injection to one pass.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Rejects a later attach to a different activity, because the existing wrapper was built
    // around the first one and would keep pointing there.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // The null check fixes the wrapper, and the flag read beside it, at the first attach; later
    // calls change neither.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Returns the component manager, creating it on first use. */
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile read lets the common path skip the lock, and the second
    // check under componentLock means racing threads create only one manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager for this fragment. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach while the flag is off, there is no base context, so null is
    // returned rather than a wrapper around null.
    if (super.getContext() == null && !hasWrappedContext) {
      return null;
    }

    initializeComponentContext();
    return contextWrapper;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects the fragment's members once. */
  protected void inject() {
    if (!injected) {
      // Set before the component is used, so the second onAttach overload finds it true and does
      // nothing.
      injected = true;
      // The component must implement FingerprintAuthenticationDialogFragment_GeneratedInjector, or
      // this cast throws ClassCastException.
      FingerprintAuthenticationDialogFragment_GeneratedInjector injector = ((FingerprintAuthenticationDialogFragment_GeneratedInjector) this.generatedComponent());
      FingerprintAuthenticationDialogFragment fragment = ((FingerprintAuthenticationDialogFragment) UnsafeCasts.<Object>unsafeCast(this));

      injector.inject(fragment);
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater superLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a wrapper of itself, so views inflated for this dialog resolve
    // through the fragment component.
    return superLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superLayoutInflater, this));
  }
}
