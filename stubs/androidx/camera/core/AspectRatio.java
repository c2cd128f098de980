/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.AspectRatio: the target aspect
 * ratios of a use case config.
 */
package androidx.camera.core;

/**
 * Two ratio values only.
 */
public enum AspectRatio {
    RATIO_4_3,
    RATIO_16_9
}
