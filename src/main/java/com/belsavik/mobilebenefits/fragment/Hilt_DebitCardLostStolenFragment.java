/*
 * Plugs DebitCardLostStolenFragment into Hilt. Either onAttach overload wraps the host context
 * once and then injects the fragment once through DebitCardLostStolenFragment_GeneratedInjector,
 * in that order. getContext returns the wrapper, and onGetLayoutInflater clones the inflater over
 * a wrapper so inflated views reach the same component.
 */
package com.belsavik.mobilebenefits.fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

abstract class Hilt_DebitCardLostStolenFragment extends BaseFragment {
  /**
   * Stays null until the first attach and is never replaced afterwards.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivityContext = componentContext;
    // Fails with an exception if a fragment that already has a wrapper is attached to another
    // activity.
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

  @Override
  public Context getContext() {
    // Until the first attach the fix flag is false, so a null parent context yields null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the second call in each onAttach, and any call from a
      // parent onAttach, does nothing.
      injected = true;
      ((DebitCardLostStolenFragment_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDebitCardLostStolenFragment(((DebitCardLostStolenFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
