/*
 * Adds nothing to ActionClickListener: the type marks submit actions, and only subclasses can
 * create it.
 */
package com.belsavik.mobilebenefits.onclicklistener;

/**
 * Listener for an Action whose behavior submits the screen: the button at the end of a form, or a
 * dialog button that posts the action's URI.
 */
public abstract class SubmitActionOnClickListener extends ActionClickListener {

    protected SubmitActionOnClickListener() {}
}
