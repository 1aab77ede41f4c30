/*
 * Fragment that lists device images in a grid and lets the user copy a chosen one to the output
 * path held by CameraRollActivity. onCreateView inflates the layout and fills the grid only when
 * READ_EXTERNAL_STORAGE is already granted. A tap reaches itemSelected through
 * CameraRollItemClickListener, which asks for confirmation. On confirm the file is copied; success
 * finishes the activity with RESULT_OK, and failure shows an error and finishes without setting a
 * result.
 */
package com.belsavik.mobilebenefits.fragment;

import app.core.BoolIds;
import app.core.LayoutIds;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.navigation.ConfigLocator;
import app.navigation.PermissionHelper;
import app.network.MimeUtils;
import app.rows.CameraRollItem;
import app.rows.ImageGridAdapter;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import com.belsavik.mobilebenefits.activity.CameraRollActivity;
import com.belsavik.mobilebenefits.onclicklistener.CameraRollItemClickListener;

import java.io.File;
import java.util.ArrayList;

public class CameraRollFragment extends BaseFragment
{
	/**
	 * Backing list for the grid; positions passed to itemSelected index into it, so it must be the
	 * same list given to the adapter.
	 */
	private ArrayList<CameraRollItem> mCameraRollItems;

	/**
	 * Queries external images under a DCIM folder with JPEG, PNG or GIF type, newest first by
	 * datetaken, and keeps each row's path and MIME type. The order of columns fixes indexes 0 and
	 * 1 in the loop.
	 */
	private ArrayList<CameraRollItem> getCameraRollItems()
	{
		// Specify which fields to retrieve
		String[] columns = {MediaStore.Images.Media.DATA, "mime_type"};
		// Only JPEG, PNG and GIF images under a DCIM folder
		String where = "_data like '%/DCIM/%' AND (mime_type = 'image/jpeg' OR mime_type = 'image/png' OR mime_type = 'image/gif')";
		// Select the image objects from the external storage
		Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, where, null, "datetaken DESC");

		ArrayList<CameraRollItem> result = new ArrayList<>();

		while (cursor.moveToNext())
		{
			String path = cursor.getString(0);
			String mime = cursor.getString(1);

			result.add(new CameraRollItem(path, mime));
		}

		cursor.close();

		return result;
	}

	private int getGridViewColumnCount()
	{
		// Three columns when the mainLayout boolean resource is true, otherwise two.
		return getResources().getBoolean(BoolIds.mainLayout) ? 3 : 2;
	}

	private void saveImageAndFinishSuccessfully(final CameraRollItem item)
	{
		// The activity's output path is passed through MimeUtils.withMimeExtension with the picked
		// image's MIME type before the copy.
		String f = MimeUtils.withMimeExtension(((CameraRollActivity) getActivity()).outputUri.getPath(), item.getMimeType());
		File input = new File(item.getPath());
		File output = new File(f);
		boolean saveSuccessful = ConfigLocator.copyFile(input, output);

		if (saveSuccessful)
		{
			getActivity().setResult(Activity.RESULT_OK);
			getActivity().finish();
		}
		else
		{
			new AlertDialog.Builder(getContext())
				.setTitle(getString(ResourceIds2.errorTitle))
				.setMessage(getString(ResourceIds2.imageSaveFailedMessage))
				.setPositiveButton(android.R.string.ok, (dialog, m) -> 
				{
					// Finishing without setResult leaves the activity's default result,
					// RESULT_CANCELED.
					getActivity().finish();
				})
				.setCancelable(false)
				.show();
		}
	}

	public void itemSelected(final int position)
	{
		new AlertDialog.Builder(getContext())
			.setMessage(((CameraRollActivity) getActivity()).getConfirmationMessage())
			.setPositiveButton(getString(ResourceIds2.confirmButtonText), (dialog, m) -> 
			{
				// The position is resolved only when confirm is clicked, against the list built in
				// setupGridView.
				saveImageAndFinishSuccessfully(mCameraRollItems.get(position));
			})
			.setNegativeButton(getString(ResourceIds2.cancelButtonText), null)
			.show();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(LayoutIds.cameraRollFragmentLayout, container, false);

		// Without the permission the grid is not filled here; setupGridView is public so it can be
		// run once access is granted.
		if (PermissionHelper.checkOrRequestPermission(getActivity(), "android.permission.READ_EXTERNAL_STORAGE"))
		{
			setupGridView(v);
		}

		return v;
	}

	public void setupGridView(View view)
	{
		mCameraRollItems = getCameraRollItems();
		// The adapter and the click listener share mCameraRollItems, which keeps grid positions
		// and itemSelected lookups in step.
		final GridView gridView = view.findViewById(ResourceIds.cameraRollGridView);

		gridView.setNumColumns(getGridViewColumnCount());

		gridView.setAdapter(new ImageGridAdapter(getContext(), mCameraRollItems));
		gridView.setOnItemClickListener(new CameraRollItemClickListener(this));
	}
}
