/*
 * Stand-in for CameraX's androidx.camera.core.UseCase (camera-core is not served): what a camera
 * provider binds to a lifecycle.
 */
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {}
}
