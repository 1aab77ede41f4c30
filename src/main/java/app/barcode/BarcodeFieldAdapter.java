/*
 * Adapts a wrapped object to the BarcodeInfo interface by reading its fields directly. Four
 * getters return a field unchanged. getBoundingBox builds the smallest rectangle that holds every
 * corner point.
 */
package app.barcode;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.android.gms.internal.mlkit_vision_barcode.zzu;

import app.scanner.BarcodeInfo;

public final class BarcodeFieldAdapter implements BarcodeInfo
{
	private final zzu barcode;

	public BarcodeFieldAdapter(zzu barcode)
	{
		this.barcode = barcode;
	}

	@Override
	public final Rect getBoundingBox()
	{
		// With no corner array the result is null. An empty array skips the loop and gives a Rect
		// with MAX_VALUE left and top and MIN_VALUE right and bottom.
		if (barcode.zze != null) {
			// For example, corners (10,5), (30,2) and (28,20) give Rect(10, 2, 30, 20).
			int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE;
			int right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
			for (int i = 0; i < barcode.zze.length; i++) {
				Point corner = barcode.zze[i];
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
		return barcode.zza;
	}

	@Override
	public final int getFormatCode()
	{
		return barcode.zzd;
	}

	@Override
	public final String getRawValue()
	{
		return barcode.zzb;
	}

	@Override
	public final Point[] getCornerPoints()
	{
		return barcode.zze;
	}
}
