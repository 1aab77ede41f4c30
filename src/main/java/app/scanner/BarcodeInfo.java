/*
 * Gives the app one view of a scanned barcode, so code that reads its format, value and position
 * does not depend on which scanner produced it.
 */
package app.scanner;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * What the app reads of one scanned barcode, whichever scanner produced it.
 */
public interface BarcodeInfo {
    /**
     * The smallest box around the corner points, or null when the corners are unknown.
     */
    Rect getBoundingBox();

    /**
     * The barcode format (QR code, EAN-13, ...).
     */
    int getFormat();

    /**
     * The type of value the barcode holds (text, url, product, ...).
     */
    int getFormatCode();

    String getRawValue();

    Point[] getCornerPoints();
}
