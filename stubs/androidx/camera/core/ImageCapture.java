/*
 * Stand-in for CameraX (camera-core 1.0.0-alpha) androidx.camera.core.ImageCapture. The stand-in
 * camera takes its picture from a file: takePicture reads the file named by the public static field
 * ImageCapture.picturePath (initially the system property "androidx.camera.core.picture"), a JPEG,
 * and hands the listener, on the given executor, an ImageProxy whose image is an android.media.Image
 * of format JPEG with one plane holding the file's bytes, at 0 rotation degrees. No file set, a file
 * that cannot be read, or a use case not bound to a lifecycle: onError.
 */
package androidx.camera.core;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

/**
 * Ignores its config and checks only the bound flag and the picture file, so every capture
 * succeeds or fails the same way whatever was configured.
 */
public class ImageCapture extends UseCase {

    /** The picture file of the stand-in camera; a run points it at a picture it made. */
    public static volatile String picturePath = System.getProperty("androidx.camera.core.picture");

    public enum CaptureMode {
        MIN_LATENCY,
        MAX_QUALITY
    }

    public enum ImageCaptureError {
        UNKNOWN_ERROR,
        FILE_IO_ERROR
    }

    public abstract static class OnImageCapturedListener {

        public void onCaptureSuccess(ImageProxy image, int rotationDegrees) {
        }

        public void onError(ImageCaptureError imageCaptureError, String message, Throwable cause) {
        }
    }

    /**
     * The config is dropped, unlike CameraX, where it sets lens, capture mode, aspect ratio and
     * target rotation.
     */
    public ImageCapture(ImageCaptureConfig config) {
    }

    public void takePicture(Executor executor, final OnImageCapturedListener listener) {
        executor.execute(() -> capture(listener));
    }

    private void capture(OnImageCapturedListener listener) {
        String path = picturePath;
        if (!bound) {
            listener.onError(ImageCaptureError.UNKNOWN_ERROR, "Not bound to a valid Camera [ImageCapture]", null);
            return;
        }
        if (path == null) {
            listener.onError(ImageCaptureError.UNKNOWN_ERROR, "No picture file is set", null);
            return;
        }
        final JpegImage image;
        try {
            byte[] jpeg = Files.readAllBytes(new File(path).toPath());
            // The image is decoded only to learn its width and height, and a file ImageIO cannot
            // decode ends as FILE_IO_ERROR.
            BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(jpeg));
            if (decoded == null) {
                throw new IOException("Not a picture: " + path);
            }
            image = new JpegImage(jpeg, decoded.getWidth(), decoded.getHeight(), System.nanoTime());
        } catch (IOException e) {
            listener.onError(ImageCaptureError.FILE_IO_ERROR, e.getMessage(), e);
            return;
        }
        listener.onCaptureSuccess(() -> image, 0);
    }
}
