/*
 * Supplies dependency injection to the brokerage holdings fragment. Either onAttach overload first
 * builds one context wrapper around the attach context, then injects through the component of a
 * lazily created FragmentComponentManager. getContext returns that wrapper, onGetLayoutInflater
 * clones the inflater with a fresh wrapper, and getDefaultViewModelProviderFactory wraps the
 * default factory, so context lookups, inflated views and view models all reach the fragment's
 * component. Both overloads build the wrapper before they call inject, and injection runs only
 * once per instance.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.holdings;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import holdings.BrokerageHoldingsComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment that owns its own component manager and injects itself on attach through a wrapped
 * Context.
 */
public abstract class Hilt_BrokerageHoldingsFragment extends Fragment implements GeneratedComponentManager {
  /**
   * Wrapper over the attach context; it stays null until the first onAttach or post-attach
   * getContext, and nothing here ever clears it.
   */
  private ContextWrapper componentContext;

  /**
   * Filled only by componentManager(); volatile so the unlocked read sees a fully constructed
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Never reset, so a fragment attached again after detaching is not injected a second time.
   */
  private boolean injected = false;

  /**
   * Read by getContext: when true, the wrapper is still returned after the base context turns
   * null, such as after detach.
   */
  private boolean isHiltContext;

  /**
   * layoutId is handed to Fragment, which inflates it as the fragment's view.
   */
  Hilt_BrokerageHoldingsFragment(int layoutId) {
    super(layoutId);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A second attach is only allowed against the same activity; attaching to a different one
    // would leave the component bound to the old activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Built once and kept; later attaches reuse this wrapper rather than making a new one.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the fast path skip the lock, and the second
    // check stops two threads creating two managers.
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
   * Override point for the manager; componentManager() calls it at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach with a plain context this matches the platform and returns null; otherwise the
    // wrapper is created lazily and returned.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so ViewModels here can be built through the dependency graph.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Both onAttach overloads call this, so the flag keeps injection to a single pass.
    if (!injected) {
      // Flag first, then the component call: a nested inject during injection sees the flag and
      // returns. unsafeCast narrows this to the BrokerageHoldingsFragment subclass whose fields
      // the component fills.
      injected = true;
      ((BrokerageHoldingsComponent) generatedComponent()).inject((BrokerageHoldingsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    // Each call makes a new wrapper around this inflater's own context, separate from
    // componentContext.
    LayoutInflater  localInflater = super.onGetLayoutInflater(bundle);
    // Layout inflation uses a wrapped context so views inflated here can reach the fragment's
    // component.
    return  localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
