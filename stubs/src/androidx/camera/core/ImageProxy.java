/*
 * Stand-in for CameraX's androidx.camera.core.ImageProxy (camera-core is not served): one camera
 * frame handed to an ImageAnalysis.Analyzer, only the members the app calls.
 */
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    /** The frame's media image, or null when the frame has none. */
    Image getImage();

    ImageInfo getImageInfo();

    /** Releases the frame, so the camera can deliver the next one. */
    @Override
    void close();
}
