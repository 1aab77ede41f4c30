/*
 * Adapts a wrapped object to the BarcodeInfo interface through its accessor methods, passing each
 * value through unchanged. getBoundingBox is the one exception: it derives the smallest rectangle
 * that encloses all corner points returned by the accessor.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzyb;

import app.scanner.BarcodeInfo;

public final class BarcodeMethodAdapter implements BarcodeInfo
{
	private final zzyb barcode;

	public BarcodeMethodAdapter(zzyb barcode)
	{
		this.barcode = barcode;
	}

	@Override
	public final Rect getBoundingBox()
	{
		// The corners are fetched once so the null check and the loop see the same array.
		// getCornerPoints calls the accessor again on its own.
		Point[] corners = barcode.zzo();
		if (corners != null) {
			// Each bound starts at the opposite integer extreme, so the first corner sets all four
			// bounds. An empty array leaves these extremes in the Rect.
			int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE;
			int right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
			for (int i = 0; i < corners.length; i++) {
				Point corner = corners[i];
				left = Math.min(left, corner.x);
				right = Math.max(right, corner.x);
				top = Math.min(top, corner.y);
				bottom = Math.max(bottom, corner.y);
			}
			return new Rect(left, top, right, bottom);
		}
		return null;
	}

	@Override
	public final int getFormat()
	{
		return barcode.zza();
	}

	@Override
	public final int getFormatCode()
	{
		return barcode.zzb();
	}

	@Override
	public final String getRawValue()
	{
		return barcode.zzm();
	}

	@Override
	public final Point[] getCornerPoints()
	{
		return barcode.zzo();
	}
}
