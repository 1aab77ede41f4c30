/*
 * Shows a loading message with either a horizontal progress bar or a spinner. Which one appears
 * depends on loadingViewType. Callers must set the public loadingViewType and args before the view
 * is created, because onCreateView reads both to format the message. The visible indicator is then
 * passed to a lazily created ProgressBarAdapter.
 */
package com.belsavik.mobilebenefits.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.PendingAction;
import app.core.ProgressBarAdapter;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.navigation.ActionTypeMapper;

public class LoadingFragment extends Fragment {
    /**
     * Created on first access with a null bar; the visible indicator is attached during
     * onCreateView.
     */
    private ProgressBarAdapter updateProgressBarOnPostProgressChangedHandler;
    public PendingAction loadingViewType;
    public Object[] args;

    /**
     * Lazy getter; repeated calls return the same adapter instance.
     */
    private ProgressBarAdapter getUpdateProgressBarOnPostProgressChangedHandler() {
        if (updateProgressBarOnPostProgressChangedHandler == null) {
            updateProgressBarOnPostProgressChangedHandler = new ProgressBarAdapter(null);
        }
        return updateProgressBarOnPostProgressChangedHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds.fragmentLoading, container, false);

        String message = ActionTypeMapper.formatMessage(getActivity(), loadingViewType, args);

        TextView textViewMessage = view.findViewById(ResourceIds.textViewLoadingMessage);
        textViewMessage.setText(message);

        ProgressBar progressBar = view.findViewById(ResourceIds.progressBarLoading);
        ProgressBar progressSpinner = view.findViewById(ResourceIds.progressBarLoadingSpinner);
        // Receipt submissions show the bar and every other type shows the spinner. In the else
        // branch progressBar is reassigned to the spinner, so the adapter always drives whichever
        // indicator is visible.
        if (ActionTypeMapper.isReceiptSubmission(loadingViewType)) {
            progressSpinner.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressSpinner.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            progressBar = progressSpinner;
        }

        getUpdateProgressBarOnPostProgressChangedHandler().setProgressBar(progressBar);

        return view;
    }
}
