/*
 * Stand-in for CameraX's androidx.camera.core.ImageInfo (camera-core is not served): the metadata of
 * one analysed frame, only the member the app calls.
 */
package androidx.camera.core;

public interface ImageInfo {
    /** Degrees the frame must be turned clockwise to be upright. */
    int getRotationDegrees();
}
