/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.CameraX, a device: a plain
 * camera with no hardware behind it. bindToLifecycle records the use cases as bound until the owner's
 * lifecycle is destroyed, as CameraX does; ImageCapture then takes its pictures from a file (see
 * ImageCapture.picturePath).
 */
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Marks use cases bound at once and unbound on ON_DESTROY, unlike CameraX, which runs them only
 * while the lifecycle is started.
 */
public final class CameraX {

    public enum LensFacing {
        FRONT,
        BACK
    }

    private CameraX() {
    }

    public static void bindToLifecycle(LifecycleOwner lifecycleOwner, final UseCase... useCases) {
        for (UseCase useCase : useCases) {
            useCase.onBind(true);
        }
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (UseCase useCase : useCases) {
                    useCase.onBind(false);
                }
            }
        });
    }
}
