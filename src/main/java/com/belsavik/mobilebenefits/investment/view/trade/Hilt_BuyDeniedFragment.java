/*
 * Adds injection for the buy-denied screen on top of TradeDeniedFragment, keeping its own context
 * wrapper and injected flag. Each attach builds the wrapper at most once and then injects.
 * getContext and the layout inflater expose the wrapper rather than the raw host context.
 */
package com.belsavik.mobilebenefits.investment.view.trade;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import trade.BuyDeniedFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_BuyDeniedFragment extends TradeDeniedFragment {
  private ContextWrapper componentContext;

  private boolean injected = false;

  private boolean isHiltContext;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects a second attach to a different activity than the one the existing wrapper was built
    // around.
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
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /*fragment=*/ this);
      isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while detached unless the get-context-fix flag was disabled when the wrapper
    // was built.
    if (super.getContext() == null && !isHiltContext) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // Overrides the parent's inject(), so this version runs. The cast to GeneratedComponentManager
    // throws ClassCastException unless a superclass implements it. The flag blocks a second
    // injection.
    if (!injected) {
      injected = true;
      ((BuyDeniedFragment_GeneratedInjector)((GeneratedComponentManager)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((BuyDeniedFragment)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater  localInflater = super.onGetLayoutInflater(bundle);
    return  localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }
}
