/*
 * Injects ScreenBaseFragment on attach, using the component of this instance seen as a
 * GeneratedComponentManagerHolder rather than a manager of its own. The first attach builds a
 * context wrapper, which getContext returns and the cloned inflater uses. inject casts the
 * component to ScreenBaseFragment_GeneratedInjector and fills the fields once. The wrapper and the
 * injected flag are each written at most once.
 */
package com.belsavik.mobilebenefits.fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.flags.FragmentGetContextFix;

abstract class Hilt_ScreenBaseFragment extends BaseFragment {
  /**
   * Created once per instance on the first attach or getContext call and never cleared.
   */
  private ContextWrapper componentContext;

  private boolean injected = false;

  private boolean disableGetContextFix;

  /**
   * When onAttach(Context) forwards to onAttach(Activity), both overrides run, but only the first
   * pass builds the wrapper and injects.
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
    ContextWrapper wrapper = componentContext;
    // Reattachment to a different activity than the wrapper's own throws IllegalStateException.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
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
    // Null when detached with the flag off; in every other case the single wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  /**
   * Overrides BaseFragment's inject(), so the superclass's calls reach this version. The casts
   * throw ClassCastException unless this is a GeneratedComponentManagerHolder and its component
   * implements the injector interface.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ScreenBaseFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectScreenBaseFragment(UnsafeCasts.<ScreenBaseFragment>unsafeCast(this));
    }
  }

  /**
   * Clones the inflater with a context wrapped for this fragment.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
