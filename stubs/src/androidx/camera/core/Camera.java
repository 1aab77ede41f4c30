/*
 * Stand-in for CameraX's androidx.camera.core.Camera (camera-core is not served): the camera that
 * use cases were bound to. The app calls none of its members.
 */
package androidx.camera.core;

/**
 * Unlike CameraX's Camera, which has getCameraControl and getCameraInfo, this stub declares no
 * members.
 */
public interface Camera {
}
