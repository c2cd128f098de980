/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.PreviewConfig. The stand-in
 * camera has one lens and one output size, so the settings are accepted and change nothing.
 */
package androidx.camera.core;

/**
 * Setters store nothing, and build gives an empty config, unlike CameraX's.
 */
public final class PreviewConfig {

    private PreviewConfig() {
    }

    public static final class Builder {

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            return this;
        }

        public Builder setTargetAspectRatio(AspectRatio aspectRatio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig();
        }
    }
}
