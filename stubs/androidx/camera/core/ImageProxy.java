/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.ImageProxy: the captured image.
 */
package androidx.camera.core;

import android.media.Image;

/**
 * Offers only getImage and close, unlike CameraX's ImageProxy.
 */
public interface ImageProxy extends AutoCloseable {

    Image getImage();

    /** Closes the image, giving its buffer back to the camera. */
    @Override
    default void close() {
        getImage().close();
    }
}
