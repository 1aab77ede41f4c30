package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import D6.c_2;
import D6.e_2;
import app.di.NonLoginComponent;

/**
 * Runs the injection once the context is available, before subclasses use injected fields.
 */
public abstract class Hilt_NonLoginActivity extends BaseActivity {
    private boolean injected2 = false;

    Hilt_NonLoginActivity() {
        registerContextListener();
    }



    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes injection run only once even if both the listener and an explicit call
        // reach here.
        if (!injected2) {
            injected2 = true;
            c_2 componentManager = (c_2) e_2.a(this);
            NonLoginComponent component = ((NonLoginComponent) (componentManager.generatedComponent()));
            component.injectNonLoginActivity((NonLoginActivity) e_2.a(this));
        }
    }

}
