/*
 * Declares the one method a component implements to fill a HomeFragment's injected fields.
 */
package com.belsavik.mobilebenefits.fragment;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
