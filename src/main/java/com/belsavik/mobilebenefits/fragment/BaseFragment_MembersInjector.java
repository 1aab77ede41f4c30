package com.belsavik.mobilebenefits.fragment;

import F6.a_2;

import dagger.MembersInjector;

import app.navigation.AnalyticsManager;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final a_2 analyticsManagerProvider;

  public BaseFragment_MembersInjector(a_2 analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<BaseFragment> create(
      a_2 analyticsManagerProvider) {
    return new BaseFragment_MembersInjector(analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectAnalyticsManager(instance, (AnalyticsManager) analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(BaseFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
