/*
 * Hosts the camera-roll fragment and exposes the output URI and confirmation message from the
 * launching intent. It reacts to the storage permission result by filling the grid, asking again
 * or closing.
 */
package com.belsavik.mobilebenefits.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.belsavik.mobilebenefits.fragment.CameraRollFragment;

import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.navigation.PermissionHelper;

public class CameraRollActivity extends NonLoginActivity {
	private CameraRollFragment rollFragment;
	public Uri outputUri;
	private String confirmationMessage;

	public String getConfirmationMessage() {
		return this.confirmationMessage;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ViewIds.activity_fragment_container);
		setToolbarTitle(getString(ResourceIds2.camera_roll_title));
		// After recreation the fragment manager has already restored the fragment, so it is found
		// again instead of a second one being added.
		if (savedInstanceState != null) {
			this.rollFragment = (CameraRollFragment) getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container);
		}
		// A new fragment is added only when none was found and the layout has the container. A
		// failed commit leaves rollFragment null.
		if (this.rollFragment == null && findViewById(ResourceIds.fragment_container) != null) {
			try {
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				if (this.rollFragment != null) {
					fragmentTransaction.remove(this.rollFragment);
				}
				this.rollFragment = new CameraRollFragment();
				fragmentTransaction.add(ResourceIds.fragment_container, this.rollFragment);
				fragmentTransaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
				this.rollFragment = null;
			}
		}
		this.outputUri = (Uri) getIntent().getParcelableExtra("output");
		this.confirmationMessage = getIntent().getStringExtra("ExtraConfirmationMessage");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array, as when the request is interrupted, is ignored. A first result of
		// 0 sets up the grid. Otherwise the permission is requested again, unless the user denied
		// it permanently, in which case the activity closes.
		if (requestCode == 2 && grantResults.length > 0) {
			if (grantResults[0] == 0) {
				this.rollFragment.setupGridView(this.rollFragment.getView());
			} else if (!PermissionHelper.isPermissionDeniedPermanently(this, "android.permission.READ_EXTERNAL_STORAGE")) {
				PermissionHelper.checkOrRequestPermission(this, permissions[0]);
			} else {
				finish();
			}
		}
	}
}
