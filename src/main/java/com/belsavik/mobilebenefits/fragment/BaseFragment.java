/*
 * Fragment base that carries an AnalyticsManager field for subclasses, filled in by injection.
 */
package com.belsavik.mobilebenefits.fragment;

import app.navigation.AnalyticsManager;

/**
 * Base fragment that holds the injected analytics manager.
 */
public class BaseFragment extends Hilt_BaseFragment
{
	protected AnalyticsManager analyticsManager;
}
