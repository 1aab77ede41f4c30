/*
 * Stand-in for CameraX's androidx.camera.core.Preview (camera-core is not served): the use case that
 * shows the camera picture in a surface, only the members the app calls.
 */
package androidx.camera.core;

public final class Preview extends UseCase {

    /** Gives the surface the preview draws into; PreviewView offers one. */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {}

    /**
     * Only stored; CameraX would ask the provider for a surface and start drawing into it.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
