package com.belsavik.mobilebenefits.fragment.agreements;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.auth3.ThemeColorizer;
import app.navigation.AnalyticsManager;

public final class ViewAgreementDtoFragment_MembersInjector implements MembersInjector<ViewAgreementDtoFragment> {
  private final Provider colorManagerProvider;

  private final Provider analyticsManagerProvider;

  public ViewAgreementDtoFragment_MembersInjector(Provider colorManagerProvider,
      Provider analyticsManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<ViewAgreementDtoFragment> create(Provider colorManagerProvider,
      Provider analyticsManagerProvider) {
    return new ViewAgreementDtoFragment_MembersInjector(colorManagerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ViewAgreementDtoFragment instance) {
    injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
    injectAnalyticsManager(instance, (AnalyticsManager) analyticsManagerProvider.get());
  }

  public static void injectColorManager(ViewAgreementDtoFragment instance, ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }

  public static void injectAnalyticsManager(ViewAgreementDtoFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
