/*
 * Members injector for BaseFragment: it stores one Provider and, on injectMembers, takes a value
 * from it and writes it to the analyticsManager field.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.navigation.AnalyticsManager;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider analyticsManagerProvider;

  public BaseFragment_MembersInjector(Provider analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider analyticsManagerProvider) {
    return new BaseFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The raw Provider's result is cast to AnalyticsManager, so a wrongly typed binding fails here
    // with ClassCastException.
    injectAnalyticsManager(instance, (AnalyticsManager) analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(BaseFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
