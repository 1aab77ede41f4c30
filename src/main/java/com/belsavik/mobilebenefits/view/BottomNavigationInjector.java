/*
 * Contract for a component that fills a BottomNavigation's injected fields.
 */
package com.belsavik.mobilebenefits.view;

public interface BottomNavigationInjector {
  void injectBottomNavigation(BottomNavigation bottomNavigation);
}
