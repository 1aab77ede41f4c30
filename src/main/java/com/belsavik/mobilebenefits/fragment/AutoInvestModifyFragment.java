package com.belsavik.mobilebenefits.fragment;

/**
 * Common base of the auto-invest and auto-sell change and suspend forms: server-driven screens
 * that lay out their own views and submit their form through ScreenBaseFragment.
 */
public abstract class AutoInvestModifyFragment extends ScreenBaseFragment
{
}
