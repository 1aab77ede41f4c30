/*
 * Stand-in for CameraX's androidx.camera.lifecycle.ProcessCameraProvider (camera-core is not
 * served), only the members the app calls. It binds use cases to a lifecycle on a camera the
 * device reports through CameraManager, and fails as CameraX does when the device has no camera
 * with the asked-for lens. It is a plain device stand-in: it opens no camera and delivers no frames.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {

    private final CameraManager cameraManager;
    private final List<UseCase> boundUseCases = new ArrayList<>();

    private ProcessCameraProvider(Context context) {
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        // Resolved at once here; CameraX completes this future only after its own initialisation.
        future.set(new ProcessCameraProvider(context));
        return future;
    }

    /**
     * Binds the use cases to the camera with the selector's lens until the owner is destroyed.
     *
     * @throws IllegalArgumentException when the device has no such camera
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // No main-thread check here, unlike CameraX, which throws IllegalStateException when
        // bindToLifecycle runs off the main thread.
        if (findCamera(selector.getLensFacing()) == null) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        boundUseCases.addAll(Arrays.asList(useCases));
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(LifecycleOwner lifecycleOwner) {
                boundUseCases.removeAll(Arrays.asList(useCases));
            }
        });
        return new Camera() {};
    }

    public void unbindAll() {
        boundUseCases.clear();
    }

    private String findCamera(int lensFacing) {
        if (cameraManager == null) {
            return null;
        }
        try {
            for (String id : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == lensFacing) {
                    return id;
                }
            }
        } catch (CameraAccessException e) {
            return null;
        }
        return null;
    }
}
