/*
 * Supplies the fragment subclass with its dependency-injection wiring. A FragmentComponentManager,
 * built lazily, yields the component. Each onAttach first caches a wrapped host context and then
 * injects the subclass through its injector interface. getContext and onGetLayoutInflater hand out
 * wrapped contexts, so code reached through them resolves against this fragment's component. The
 * wrapper, the manager and the injected flag outlive a detach, since nothing here clears them.
 */
package com.belsavik.mobilebenefits.fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base for the fragment subclass: wraps its context so lookups resolve against this fragment's
 * component, and injects it once on attach.
 */
abstract class Hilt_InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Host context wrapped so lookups go through this fragment's component; null until the first
   * initializeComponentContext with a host, then kept.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so a thread that reads a non-null value also sees the fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Never reset, so a detach and reattach to the same activity keeps the first injected members.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  Hilt_InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment() {
  }

  Hilt_InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public GeneratedComponentManager componentManager() {
    // Built lazily on first use, so this works before onAttach.
    return requireComponentManager();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper must exist before inject(), since injection resolves through the component this
    // wrapper serves.
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before initializeComponentContext, so the check compares against the wrapper from an
    // earlier attach; on a first attach it is null and passes.
    ContextWrapper wrapper = componentContext;
    // A second attach is allowed only to the same activity; a different one means the instance
    // outlived its host, and its wrapper and injected members would point at the old one.
    Preconditions.checkState(wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }

  private void initializeComponentContext() {
    // Created once; later attaches keep the first wrapper and the flag read with it.
    if (componentContext == null) {
      // super.getContext() yields the host's own context and avoids re-entering the getContext
      // override, which calls this method itself.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Called at most once, under the lock in requireComponentManager; a subclass may override it to
   * supply another manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return requireComponentManager().generatedComponent();
  }

  public final FragmentComponentManager requireComponentManager() {
    // Double-checked locking: the volatile field plus the lock make concurrent first calls build
    // exactly one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public Context getContext() {
    // While detached, returns null like the plain Fragment unless the flag turned this off; then
    // the stale wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the plain default factory so view models asked of this fragment can be built by the DI
    // library, with the plain one as fallback.
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    // Both onAttach overloads may run for one attach; the flag keeps members from being injected
    // twice.
    if (!injected) {
      // The flag is set first; then the component is cast to this fragment's injector interface
      // and this instance to the concrete subclass, whose @Inject fields get filled.
      injected = true;
      ((InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_GeneratedInjector) generatedComponent()).injectInvestmentsTransferDollarToDollarSellEnterDollarAmountFragment(UnsafeCasts.<InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment>unsafeCast(this));
    }
  }

  /**
   * Clones the inflater with a context wrapped for this fragment.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Each call wraps afresh, unlike the cached componentContext, so views inflated by the clone
    // resolve against this fragment's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }
}
