/*
 * Base for click handlers that work on both views and dialog buttons, carrying an Action that
 * subclasses read back through getAction when a click arrives.
 */
package com.belsavik.mobilebenefits.onclicklistener;

import android.content.DialogInterface;
import android.view.View;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;

public abstract class ActionClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

    private Action action;

    protected ActionClickListener() {}

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }
}
