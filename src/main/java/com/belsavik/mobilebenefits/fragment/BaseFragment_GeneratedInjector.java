/*
 * Interface a component implements so it can inject a BaseFragment's members.
 */
package com.belsavik.mobilebenefits.fragment;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
