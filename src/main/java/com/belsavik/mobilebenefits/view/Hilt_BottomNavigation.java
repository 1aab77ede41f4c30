/*
 * Base for the BottomNavigation view that injects its dependencies during construction. inject
 * gets the component from a lazily created ViewComponentManager and passes this view, cast to
 * BottomNavigation, to injectBottomNavigation.
 */
package com.belsavik.mobilebenefits.view;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class Hilt_BottomNavigation extends BottomNavigationView implements GeneratedComponentManager {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_BottomNavigation(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    // Injection happens inside this constructor, before any subclass constructor code after its
    // super call.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    // The flag keeps injection to a single run per instance.
    if (!injected) {
      injected = true;
      ((BottomNavigationInjector) generatedComponent()).injectBottomNavigation(UnsafeCasts.<BottomNavigation>unsafeCast(this));
    }
  }
}
