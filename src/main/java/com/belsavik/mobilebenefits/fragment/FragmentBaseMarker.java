/*
 * Empty abstract class with no members, state or behavior to inherit.
 */
package com.belsavik.mobilebenefits.fragment;

public abstract class FragmentBaseMarker {
}
