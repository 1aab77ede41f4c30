/*
 * Stand-in for CameraX's androidx.camera.view.PreviewView (camera-view needs camera-core, which is
 * not served): the view a Preview draws the camera picture into, only the members the app calls.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {

    /**
     * A fixed provider that gives no surface; CameraX's supplies a real one.
     */
    private final Preview.SurfaceProvider surfaceProvider = new Preview.SurfaceProvider() {};

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }
}
