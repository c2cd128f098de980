/*
 * Connects a CameraX Preview to a TextureView and keeps the view turned and scaled to match the
 * camera frame. PreviewBuilder.build creates the Preview and one ViewFinderUpdater, and registers
 * that updater both as the preview's output listener and as the view's layout listener. Each new
 * output reattaches the view, gives it the SurfaceTexture and records the buffer size. That size,
 * the view's size and the display rotation then feed a matrix that counter-rotates and rescales
 * the view. bufferSize is the only state the two callbacks share, and no transform is set until a
 * buffer size and an attached, laid-out view both exist.
 */
package com.eltefen.codebhak.tesstwo;

import android.graphics.Matrix;
import android.util.Size;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.Preview;
import androidx.camera.core.PreviewConfig;

/**
 * Camera settings shared by the CameraX screens.
 */
public final class CameraConfig {

    /**
     * Builds a CameraX Preview that shows its frames in a TextureView.
     */
    public static final PreviewBuilder previewBuilder = new PreviewBuilder();

    private CameraConfig() {
    }

    /**
     * Only the static previewBuilder instance exists; the private constructor keeps callers from
     * making more.
     */
    public static final class PreviewBuilder {

        private PreviewBuilder() {
        }

        /**
         * The returned Preview shows in viewFinder once it is bound; the view is turned against
         * the display rotation and keeps the frame's aspect ratio whenever it is laid out.
         */
        public Preview build(PreviewConfig config, TextureView viewFinder) {
            Preview preview = new Preview(config);
            // The same updater is registered twice below, so the output callback and the layout
            // callback read and write one shared bufferSize.
            ViewFinderUpdater updater = new ViewFinderUpdater(viewFinder);
            preview.setOnPreviewOutputUpdateListener(updater);
            viewFinder.addOnLayoutChangeListener(updater);
            return preview;
        }
    }

    private static final class ViewFinderUpdater implements Preview.OnPreviewOutputUpdateListener, View.OnLayoutChangeListener {
        private final TextureView viewFinder;
        /**
         * Null until the first preview output arrives; while it is null, updateTransform returns
         * without touching the view.
         */
        private Size bufferSize;

        ViewFinderUpdater(TextureView viewFinder) {
            this.viewFinder = viewFinder;
        }

        @Override
        public void onUpdated(Preview.PreviewOutput output) {
            // A TextureView takes a new SurfaceTexture only after it is attached again.
            ViewGroup parent = (ViewGroup) viewFinder.getParent();
            // A view with no parent only receives the new texture, without being reattached.
            if (parent != null) {
                // Reinserting at the same index keeps the sibling order, so the surrounding layout
                // is unchanged.
                int index = parent.indexOfChild(viewFinder);
                parent.removeView(viewFinder);
                parent.addView(viewFinder, index);
            }
            viewFinder.setSurfaceTexture(output.getSurfaceTexture());
            bufferSize = output.getTextureSize();
            updateTransform();
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Any change of bounds, such as the first layout or a rotation, recomputes the matrix
            // from the new width and height.
            updateTransform();
        }

        private void updateTransform() {
            Display display = viewFinder.getDisplay();
            int width = viewFinder.getWidth();
            int height = viewFinder.getHeight();
            // The display is null before the view is attached, and the size is 0 before the first
            // layout; returning keeps a zero width or height out of the divisions below.
            if (display == null || bufferSize == null || width == 0 || height == 0) {
                return;
            }
            // Surface.ROTATION_0..270 are 0..3.
            int rotationDegrees = 90 * display.getRotation();
            float centerX = width / 2f;
            float centerY = height / 2f;

            // Before the turn the frame stands upright: its long side spans the view's long side
            // and its short side follows the frame's aspect ratio.
            float longSide = Math.max(width, height);
            // Short side over long side, so the value is at most 1 in either buffer orientation:
            // 1920x1080 and 1080x1920 both give 0.5625.
            float frameRatio = (float) Math.min(bufferSize.getWidth(), bufferSize.getHeight())
                    / Math.max(bufferSize.getWidth(), bufferSize.getHeight());

            Matrix matrix = new Matrix();
            matrix.postRotate(-rotationDegrees, centerX, centerY);
            // preScale applies to points before the postRotate turn. Example: a 1920x1080 view at
            // rotation 1 (90°) with a 1920x1080 buffer gives longSide 1920, an x scale of
            // 1080/1920 = 0.5625 and a y scale of 1920/1080 ≈ 1.778. That is an upright 1080x1920
            // frame about the centre, which the -90° turn then lays across the view. A 1080x1920
            // view at rotation 0 gets 1.0 by 1.0, so no change.
            matrix.preScale(longSide * frameRatio / width, longSide / height, centerX, centerY);
            viewFinder.setTransform(matrix);
        }
    }
}
