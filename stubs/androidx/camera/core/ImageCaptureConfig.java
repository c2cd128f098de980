/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.ImageCaptureConfig. The stand-in
 * camera has one lens and takes its pictures from a file, so the settings are accepted and change
 * nothing.
 */
package androidx.camera.core;

/**
 * Builder setters store nothing and return the same builder, and build gives an empty config.
 */
public final class ImageCaptureConfig {

    private ImageCaptureConfig() {
    }

    public static final class Builder {

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            return this;
        }

        public Builder setCaptureMode(ImageCapture.CaptureMode captureMode) {
            return this;
        }

        public Builder setTargetAspectRatio(AspectRatio aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig();
        }
    }
}
