/*
 * Injects dependencies into NonLoginActivity once, when a context first becomes available. The
 * constructor registers a listener that calls inject. inject treats this activity as a generated
 * component manager and asks its NonLoginComponent to inject the NonLoginActivity.
 */
package com.belsavik.mobilebenefits.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.di.NonLoginComponent;

public abstract class Hilt_NonLoginActivity extends BaseActivity {
    /**
     * Set before injecting, so every later call to inject does nothing.
     */
    private boolean injected2 = false;

    Hilt_NonLoginActivity() {
        // Registered in the constructor so the listener exists before the context becomes
        // available.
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
        if (!injected2) {
            injected2 = true;
            // Requires the concrete activity to be a GeneratedComponentManager whose component is
            // a NonLoginComponent. Otherwise the casts that follow throw.
            GeneratedComponentManager<?> componentManager = UnsafeCasts.unsafeCast(this);
            NonLoginComponent component = ((NonLoginComponent) (componentManager.generatedComponent()));
            component.injectNonLoginActivity((NonLoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }

}
