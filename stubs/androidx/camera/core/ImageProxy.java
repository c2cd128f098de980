/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.ImageProxy: the captured image.
 */
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy {

    Image getImage();
}
