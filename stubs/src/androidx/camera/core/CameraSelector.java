/*
 * Stand-in for CameraX's androidx.camera.core.CameraSelector (camera-core is not served): which lens
 * a camera provider should open.
 */
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    /**
     * Only the back default exists here; CameraX also offers DEFAULT_FRONT_CAMERA and a Builder.
     */
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    private final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    /** The lens facing asked for, one of the LENS_FACING_ values. */
    public int getLensFacing() {
        return lensFacing;
    }
}
