/*
 * Stand-in for Firebase ML Kit's com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer (the
 * on-device Latin text recognizer): hands on to Tesseract. Off the main thread it writes the picture to
 * a PNG file with javax.imageio and runs the `tesseract` command (Debian tesseract-ocr with
 * tesseract-ocr-eng: `tesseract in.png stdout -l eng`). The Task it returns runs listeners added
 * without an executor on the main thread.
 */
package com.google.firebase.ml.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class FirebaseVisionTextRecognizer {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FirebaseVisionTextRecognizer");
        thread.setDaemon(true);
        return thread;
    });

    /** For FirebaseVision.getOnDeviceTextRecognizer. */
    public FirebaseVisionTextRecognizer() {
    }

    /**
     * The library's close() is absent, and every recognizer shares one worker thread.
     */
    public Task<FirebaseVisionText> processImage(final FirebaseVisionImage image) {
        final TaskCompletionSource<FirebaseVisionText> source = new TaskCompletionSource<>();
        EXECUTOR.execute(() -> {
            try {
                source.setResult(new FirebaseVisionText(recognize(image)));
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private static String recognize(FirebaseVisionImage image) throws IOException, InterruptedException {
        File png = File.createTempFile("vision", ".png");
        try {
            ImageIO.write(image.getUprightPicture(), "png", png);
            Process process = new ProcessBuilder("tesseract", png.getPath(), "stdout", "-l", "eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                throw new IOException("tesseract exited with " + exitCode);
            }
            // Tesseract ends a page with a form feed; the recognized text is what comes before.
            return new String(out.toByteArray(), StandardCharsets.UTF_8).replace("\f", "").trim();
        } finally {
            png.delete();
        }
    }
}
