/*
 * Passes list or grid item clicks on to the camera roll fragment with only the clicked position;
 * the clicked view and row id from the adapter are dropped.
 */
package com.belsavik.mobilebenefits.onclicklistener;

import android.view.View;
import android.widget.AdapterView;

import com.belsavik.mobilebenefits.fragment.CameraRollFragment;

public class CameraRollItemClickListener implements AdapterView.OnItemClickListener {

    private final CameraRollFragment fragment;

    public CameraRollItemClickListener(CameraRollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.itemSelected(position);
    }
}
