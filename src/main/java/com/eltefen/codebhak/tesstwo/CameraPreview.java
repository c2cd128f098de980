/*
 * Shows an android.hardware.Camera preview in a SurfaceView and sizes the view to the preview's
 * aspect ratio. The constructor opens the camera and sets its display orientation. surfaceCreated
 * attaches the holder, and surfaceChanged picks a preview size once, starts the preview and asks
 * for a new layout so that onMeasure can fit the view to that size. camera, previewing and
 * previewSize are the shared state. releaseCamera clears the first two on every failure path, in
 * surfaceDestroyed and in stop, and every other method returns early on a null camera. takePicture
 * needs a running preview and leaves previewing false, so the next picture needs another
 * surfaceChanged.
 */
package com.eltefen.codebhak.tesstwo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview on the old android.hardware.Camera API. The camera is opened on construction;
 * setOnPreviewReadyListener reports whether that worked, and the host then adds this view to its
 * layout. The preview starts once the surface exists, and the surface listener gets its size.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * FitToParent: the largest size with the preview's aspect ratio that fits in the parent.
     */
    public enum LayoutMode {
        FitToParent
    }

    public interface OnSurfaceReadyListener {
        void onSurfaceReady(int width, int height);
    }

    public interface OnPictureTakenListener {
        void onPictureTaken(Bitmap bitmap);
    }

    /**
     * Clockwise degrees from the camera image to the screen; a picture turned by it is upright.
     */
    public int displayRotation;

    private final Activity activity;
    private final int cameraId;
    private final LayoutMode layoutMode;
    private Camera camera;
    /**
     * Chosen at the first surfaceChanged that finds a match and never reset, so later surface
     * changes and onMeasure keep using it.
     */
    private Camera.Size previewSize;
    /**
     * True only between startPreview and a stop, a release or a taken picture; it guards the
     * stopPreview calls and takePicture.
     */
    private boolean previewing;
    private OnSurfaceReadyListener surfaceReadyListener;

    public CameraPreview(Activity activity, int cameraId, LayoutMode layoutMode) {
        super(activity);
        this.activity = activity;
        this.cameraId = cameraId;
        this.layoutMode = layoutMode;
        // The callback is registered before the camera opens, so surface callbacks still arrive
        // when opening fails; each of them then returns early on the null camera.
        getHolder().addCallback(this);

        try {
            // Camera.open throws a RuntimeException when the camera cannot be opened. The catch
            // leaves camera null, which setOnPreviewReadyListener then reports as an error.
            camera = Camera.open(cameraId);
            displayRotation = cameraDisplayRotation();
            camera.setDisplayOrientation(displayRotation);
        } catch (RuntimeException e) {
            releaseCamera();
        }
    }

    /**
     * The callback is not kept; it is answered at once with the camera's state at the time of the
     * call.
     */
    public void setOnPreviewReadyListener(CameraPreviewCallback callback) {
        if (camera == null) {
            callback.onErrorOpeningCamera();
        } else {
            callback.onPreviewReady();
        }
    }

    public void setOnSurfaceReadyListener(OnSurfaceReadyListener listener) {
        this.surfaceReadyListener = listener;
    }

    /**
     * Takes one picture; the listener gets it decoded, as the camera delivered it (not rotated).
     * Throws when the preview is not running.
     */
    public void takePicture(final OnPictureTakenListener listener) {
        if (camera == null || !previewing) {
            throw new IllegalStateException("Camera preview is not running");
        }
        camera.takePicture(null, null, (data, c) -> {
            // The preview stops by itself once a picture is taken.
            previewing = false;
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so the
            // listener can receive null.
            listener.onPictureTaken(BitmapFactory.decodeByteArray(data, 0, data.length));
        });
    }

    /**
     * Releases the camera and takes this view out of its parent. Safe to call more than once.
     */
    public void stop() {
        releaseCamera();
        ViewParent parent = getParent();
        // A view that is already detached has a null parent, which fails the instanceof test, so
        // nothing is removed.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            // setPreviewDisplay throws IOException when the surface cannot be used; releasing then
            // makes every later callback return early.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        // The preview is stopped before its parameters change, and it is restarted below at the
        // surface's new size.
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        boolean sizeChosen = false;
        // Only a change that yields a usable size makes the choice. A null result (no supported
        // sizes, or a zero width or height) keeps the camera's current preview size, and the next
        // change tries again.
        if (previewSize == null) {
            Camera.Parameters parameters = camera.getParameters();
            previewSize = choosePreviewSize(parameters.getSupportedPreviewSizes(), width, height);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                camera.setParameters(parameters);
                sizeChosen = true;
            }
        }
        camera.startPreview();
        previewing = true;

        if (sizeChosen) {
            // Measures again with the preview's aspect ratio; the surface changes once more.
            requestLayout();
        }
        // Called on every surface change, so after a newly chosen size the listener runs once with
        // the old size and may run again after the new layout.
        if (surfaceReadyListener != null) {
            surfaceReadyListener.onSurfaceReady(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nothing in this class opens the camera again after this, so showing the camera once more
        // needs a new CameraPreview.
        releaseCamera();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Example: a 1080x1920 parent, a 1920x1080 preview and displayRotation 90 give 1080x1920
        // on screen and a scale of min(1.0, 1.0), so 1080x1920. A 1080x1700 parent gives a scale
        // of min(1.0, 0.885), so 956x1700. With no preview size yet, the view takes the spec sizes
        // as given.
        if (previewSize != null && layoutMode == LayoutMode.FitToParent) {
            // Sizes are in camera orientation; a quarter turn swaps them on screen.
            boolean turned = displayRotation % 180 != 0;
            float previewWidth = turned ? previewSize.height : previewSize.width;
            float previewHeight = turned ? previewSize.width : previewSize.height;
            float scale = Math.min(width / previewWidth, height / previewHeight);
            width = Math.round(previewWidth * scale);
            height = Math.round(previewHeight * scale);
        }
        setMeasuredDimension(width, height);
    }

    private void releaseCamera() {
        // camera is checked first, so a second call only clears the fields, and stopPreview runs
        // only while a preview is running.
        if (camera != null) {
            if (previewing) {
                camera.stopPreview();
            }
            camera.release();
        }
        camera = null;
        previewing = false;
    }

    /**
     * The supported size whose aspect ratio is closest to the view's (in camera orientation);
     * among equally close ones the largest.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty() || width == 0 || height == 0) {
            return null;
        }
        boolean turned = displayRotation % 180 != 0;
        // The target ratio is in camera orientation. Example: a portrait 1080x1920 surface with
        // displayRotation 90 gives 1920/1080 ≈ 1.778, so 1920x1080 and 1280x720 both have a
        // difference of 0, and the tie rule below picks the larger, 1920x1080.
        double target = turned ? (double) height / width : (double) width / height;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - target);
            // The 0.001 margin treats nearly equal ratios as ties, which the larger area then
            // decides; a size must beat the best difference by more than 0.001 to win on ratio
            // alone.
            if (best == null || diff < bestDiff - 0.001
                    || (Math.abs(diff - bestDiff) <= 0.001 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * The standard orientation formula of android.hardware.Camera.setDisplayOrientation.
     */
    private int cameraDisplayRotation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        // Converts Surface.ROTATION_* into the degrees the screen is turned; ROTATION_0 keeps the
        // initial 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: a front image is mirrored, so the sum is turned the other way.
            // Example: orientation 270 at 0 degrees gives (360 - 270) % 360 = 90, and orientation
            // 270 at 90 degrees gives 360 % 360 = 0. Back camera: orientation 90 at 90 degrees
            // gives 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
