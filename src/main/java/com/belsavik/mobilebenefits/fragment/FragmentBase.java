/*
 * Declares an empty abstract class with no members or behavior.
 */
package com.belsavik.mobilebenefits.fragment;

public abstract class FragmentBase {

}
