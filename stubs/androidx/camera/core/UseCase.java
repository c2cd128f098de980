/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.UseCase: the base of Preview and
 * ImageCapture. It knows whether CameraX has it bound to a lifecycle.
 */
package androidx.camera.core;

/**
 * Holds just the bound flag that CameraX sets.
 */
public abstract class UseCase {

    volatile boolean bound;

    /** Called by CameraX when the use case is bound (true) or unbound (false). */
    void onBind(boolean bound) {
        this.bound = bound;
    }
}
