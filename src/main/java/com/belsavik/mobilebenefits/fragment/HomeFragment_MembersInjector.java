/*
 * Fills a HomeFragment's fields from nine providers kept since construction. injectMembers first
 * sets inherited fields through BaseFragment_MembersInjector and
 * ScreenBaseFragment_MembersInjector. It then sets HomeFragment's own fields through the static
 * setters below, calling get() on each provider once per call. The providers are raw, so each
 * result is cast to the field's type as it is set.
 */
package com.belsavik.mobilebenefits.fragment;

import app.provisioning.DalviRix;

import javax.inject.Provider;

import app.auth3.SettingsManager;
import app.auth3.ThemeColorizer;
import app.auth3.StartupBundleHolder;
import app.auth3.TokenManager;

import app.navigation.AnalyticsManager;

import dagger.MembersInjector;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {

  //region Initialization
  //=================================================================================================

  public HomeFragment_MembersInjector(Provider analyticsManagerProvider, Provider startupBundleManagerProvider, Provider colorManagerProvider, Provider settingsManagerProvider, Provider credentialManagerProvider, Provider dalviRixManagerProvider, Provider settingsManagerProvider2, Provider bundleManagerProvider, Provider fdicProvider) {
    // Parameter order matters: the first settings provider feeds ScreenBaseFragment's setter and
    // the second feeds HomeFragment's. Because all the parameters are raw Provider, swapping any
    // two would still compile.
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.startupBundleManagerProvider = startupBundleManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.dalviRixManagerProvider = dalviRixManagerProvider;
    this.settingsManagerProvider2 = settingsManagerProvider2;
    this.bundleManagerProvider = bundleManagerProvider;
    this.fdicProvider = fdicProvider;
  }

  /**
   * Static factory taking the same nine providers in the same order as the constructor, returned
   * as a raw MembersInjector.
   */
  public static MembersInjector create(Provider analyticsManagerProvider, Provider startupBundleManagerProvider, Provider colorManagerProvider, Provider settingsManagerProvider, Provider credentialManagerProvider, Provider dalviRixManagerProvider, Provider settingsManagerProvider2, Provider bundleManagerProvider, Provider fdicProvider) {
    return new HomeFragment_MembersInjector(analyticsManagerProvider, startupBundleManagerProvider, colorManagerProvider, settingsManagerProvider, credentialManagerProvider, dalviRixManagerProvider, settingsManagerProvider2, bundleManagerProvider, fdicProvider);
  }

  /**
   * Nothing here caches values; whether two get() calls yield the same object depends on each
   * provider.
   */
  private final Provider analyticsManagerProvider;
  private final Provider startupBundleManagerProvider;
  private final Provider colorManagerProvider;
  private final Provider settingsManagerProvider;
  private final Provider credentialManagerProvider;
  private final Provider dalviRixManagerProvider;
  private final Provider settingsManagerProvider2;
  private final Provider bundleManagerProvider;
  private final Provider fdicProvider;

  //=================================================================================================
  //endregion

  public void injectMembers(HomeFragment instance) {
    // Each get() result is cast on the spot. A provider yielding the wrong type throws
    // ClassCastException at that line, and fields set on earlier lines stay set.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) analyticsManagerProvider.get());
    ScreenBaseFragment_MembersInjector.injectStartupBundleManager(instance, (StartupBundleHolder) startupBundleManagerProvider.get());
    ScreenBaseFragment_MembersInjector.injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
    ScreenBaseFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) settingsManagerProvider.get());
    ScreenBaseFragment_MembersInjector.injectCredentialManager(instance, (TokenManager) credentialManagerProvider.get());
    // HomeFragment's own fields come after the inherited ones. settingsManager is assigned a
    // second time here from settingsManagerProvider2, through HomeFragment's setter.
    HomeFragment_MembersInjector.injectDalviRixManager(instance, (DalviRix) dalviRixManagerProvider.get());
    HomeFragment_MembersInjector.injectSettingsManager(instance, (SettingsManager) settingsManagerProvider2.get());
    HomeFragment_MembersInjector.injectBundleManager(instance, (StartupBundleHolder) bundleManagerProvider.get());
    // The FDIC header and footer come from a HeaderFooterProvider.
    HomeFragment_MembersInjector.injectFdicProvider(instance, (headerfooter.HeaderFooterProvider) fdicProvider.get());
  }

  //region Setter injection helpers
  //=================================================================================================

  public static void injectBundleManager(HomeFragment instance, StartupBundleHolder bundleManager) {
    // Public and static so that another injector can set this one field alone, the way this class
    // reuses ScreenBaseFragment_MembersInjector.
    instance.bundleManager = bundleManager;
  }

  public static void injectDalviRixManager(HomeFragment instance, DalviRix dalviRixManager) {
    instance.dalviRixManager = dalviRixManager;
  }

  public static void injectFdicProvider(HomeFragment instance, headerfooter.HeaderFooterProvider fdicProvider) {
    instance.fdicProvider = fdicProvider;
  }

  public static void injectSettingsManager(HomeFragment instance, SettingsManager settingsManager) {
    // Writes the settingsManager field as resolved from the HomeFragment type, separately from
    // ScreenBaseFragment_MembersInjector.injectSettingsManager.
    instance.settingsManager = settingsManager;
  }

  //=================================================================================================
  //endregion

}
