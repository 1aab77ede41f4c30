/*
 * Injects VerticalButtonsDialogFragment's dependencies when the fragment attaches, using a lazily
 * built FragmentComponentManager. Both onAttach overloads first build a context wrapper, only
 * once, and then inject. The injected flag keeps injection to a single run. getContext and
 * onGetLayoutInflater hand out contexts wrapped for this fragment, and the view-model factory is
 * wrapped by Hilt's default fragment factory.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.VerticalButtonsComponent;

/**
 * Hilt base class that injects the dependencies of VerticalButtonsDialogFragment.
 */
public abstract class Hilt_VerticalButtonsDialogFragment extends AppCompatDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Double-checked lazy creation. volatile makes the instance built inside the lock visible to
     * other threads, and componentLock ensures only one manager is built.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;

    /**
     * Set from FragmentGetContextFix. When true, getContext still returns the wrapper after the
     * fragment is detached.
     */
    private boolean fallbackContextEnabled;
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails when the fragment is attached to a different activity than the one its wrapper was
        // built for, which happens with a retained fragment.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    Hilt_VerticalButtonsDialogFragment() {
    }

    private void initializeComponentContext() {
        // Builds the wrapper only on the first attach; later calls keep the existing one.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fallbackContextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /** Creates the component manager. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null, as a detached fragment would, unless the fallback is enabled.
        if (super.getContext() == null && !fallbackContextEnabled) {
            return null;
        }

        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Set before injecting, so the second onAttach overload does not inject again.
        if (!injected) {
            injected = true;
            ((VerticalButtonsComponent) generatedComponent()).inject(((VerticalButtonsDialogFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so views inflated by this fragment get the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
