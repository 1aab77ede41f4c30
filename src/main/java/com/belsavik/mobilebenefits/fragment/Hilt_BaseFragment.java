/*
 * Gives BaseFragment its Hilt component and injection. The component manager is created lazily and
 * shared behind a lock; the first attach wraps the context and injects through
 * BaseFragment_GeneratedInjector, guarded by a flag. getContext and onGetLayoutInflater hand out
 * wrapped contexts so code using them reaches the component, and the default ViewModel factory is
 * wrapped the same way.
 */
package com.belsavik.mobilebenefits.fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

/** A fragment with Hilt. */
abstract class Hilt_BaseFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked first read in fragmentComponentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  public GeneratedComponentManager<?> componentManager() {
    return fragmentComponentManager();
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  public final FragmentComponentManager fragmentComponentManager() {
    // Double-checked: the fast path skips the lock once set, and the second check inside stops two
    // threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Passes the layout id to Fragment so subclasses can let it inflate their content.
   */
  Hilt_BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  Hilt_BaseFragment() {}

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = componentContext;
    // Throws if the fragment is reattached to another activity while still holding a wrapper of
    // the first.
    Preconditions.checkState(wrappedActivityContext == null
            || FragmentComponentManager.findActivity(wrappedActivityContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should"
            + " not be retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Overridable so a subclass can supply its own manager; it is called at most once, under the
   * lock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach the flag is still false, so a null parent context gives null instead of
    // building a wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * A subclass that overrides inject replaces this body; the flag keeps this one from injecting
   * twice.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((BaseFragment_GeneratedInjector) generatedComponent()).injectBaseFragment(((BaseFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
