/*
 * Adds Hilt injection to AcceptDocumentFragment on top of ViewAgreementDtoFragment. Each onAttach
 * overload first wraps the context once, then injects once through
 * AcceptDocumentFragment_GeneratedInjector. getContext returns that wrapper, and
 * onGetLayoutInflater clones the inflater over a wrapper of its own so inflated views see the same
 * component.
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

import com.belsavik.mobilebenefits.fragment.agreements.ViewAgreementDtoFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

abstract class Hilt_AcceptDocumentFragment extends ViewAgreementDtoFragment {
  /**
   * Made on the first attach and never replaced, because initializeComponentContext only fills it
   * while null.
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
    // Re-attaching to a different activity throws here rather than keep a wrapper of the old one.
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
    // While detached, null comes back unless the fix flag read at first attach is set.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting so repeated calls from either overload or a parent onAttach do
      // nothing; the cast below needs some class in the parent chain to implement
      // GeneratedComponentManager.
      injected = true;
      ((AcceptDocumentFragment_GeneratedInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAcceptDocumentFragment(((AcceptDocumentFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
