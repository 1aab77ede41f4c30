/*
 * Declares the method through which a Hilt component injects a PreLoginInfoFragment's fields.
 */
package com.belsavik.mobilebenefits.fragment;

public interface PreLoginInfoFragment_GeneratedInjector
{
    void injectPreLoginInfoFragment(PreLoginInfoFragment iFragment);
}
