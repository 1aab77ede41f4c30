/*
 * Adds nothing to ActionClickListener; the type marks close actions, and only subclasses can
 * construct it.
 */
package com.belsavik.mobilebenefits.onclicklistener;

/**
 * Listener for an Action whose behavior closes the current form, for example the button that
 * leaves a SmartScan claim.
 */
public abstract class CloseActionOnClickListener extends ActionClickListener {

    protected CloseActionOnClickListener() {}
}
