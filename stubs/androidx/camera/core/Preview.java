/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.Preview. Once bound, the
 * stand-in camera hands its listener one output: a fresh SurfaceTexture of 640x480 at 0 degrees,
 * which nothing draws into (there is no sensor).
 */
package androidx.camera.core;

import android.graphics.SurfaceTexture;
import android.util.Size;

/**
 * Keeps the last output and hands it to a listener set later, and unbinding clears the output
 * without telling the listener.
 */
public class Preview extends UseCase {

    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    public static final class PreviewOutput {
        private final SurfaceTexture surfaceTexture;
        private final Size textureSize;
        private final int rotationDegrees;

        PreviewOutput(SurfaceTexture surfaceTexture, Size textureSize, int rotationDegrees) {
            this.surfaceTexture = surfaceTexture;
            this.textureSize = textureSize;
            this.rotationDegrees = rotationDegrees;
        }

        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }

        public Size getTextureSize() {
            return textureSize;
        }

        public int getRotationDegrees() {
            return rotationDegrees;
        }
    }

    private OnPreviewOutputUpdateListener listener;
    private PreviewOutput output;

    /**
     * The config is dropped, unlike CameraX, where it sets lens, aspect ratio and rotation.
     */
    public Preview(PreviewConfig config) {
    }

    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
        if (listener != null && output != null) {
            listener.onUpdated(output);
        }
    }

    @Override
    void onBind(boolean bound) {
        super.onBind(bound);
        output = bound ? new PreviewOutput(new SurfaceTexture(0), new Size(640, 480), 0) : null;
        if (listener != null && output != null) {
            listener.onUpdated(output);
        }
    }
}
