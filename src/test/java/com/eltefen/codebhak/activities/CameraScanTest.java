/*
 * Covers the path from camera to translation under Robolectric. MainActivity's camera button asks
 * for the camera permission and opens CameraPreviewActivity21 for a result; the capture goes
 * through text recognition, and the recognised text and language mode return to MainActivity,
 * which starts TranslationActivity. Pictures are real JPEGs drawn with the app's font and handed
 * to the capture through ImageCapture.picturePath. Helpers launch the app with the permission
 * granted, drain activities already started and open the requested camera screen, keeping its
 * intent so the camera's result can be sent back. Other tests cover rotated captures, the OCR
 * language list with its English fallback notice, and the older CameraPreviewActivity.
 */
package com.eltefen.codebhak.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.core.CameraX;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureConfig;
import androidx.camera.core.ImageProxy;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.StringIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.tesstwo.ClickableWordSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraScanTest {

    /** A JPEG of dark words on white, one line each, drawn with the app's own font. */
    static File picture(String... lines) throws Exception {
        // 72-point text; each line gets a 250-pixel band with its baseline 150 pixels down, so two
        // lines make a 900 by 500 picture.
        Font font = Font.createFont(Font.TRUETYPE_FONT, new File("src/main/assets/fonts/NotoSerif-Regular.ttf")).deriveFont(72f);
        BufferedImage image = new BufferedImage(900, 250 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(font);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 80, 150 + 250 * i);
        }
        g.dispose();
        // A temporary file, deleted when the JVM exits.
        File file = File.createTempFile("picture", ".jpg");
        file.deleteOnExit();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    @Before
    public void soundsPlay() {
        // The host has no media decoder: every sound is taken as a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Launches the app with the camera permission already held and no started activities left
     * pending.
     */
    static MainActivity launchWithCamera() throws Exception {
        AppRun.installDatabases();
        MainActivity main = AppRun.launch();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Clearing what launch started means the next getNextStartedActivityForResult returns the
        // camera request.
        drainStarted(main);
        return main;
    }

    static void drainStarted(Activity activity) {
        // Each call removes one started activity, so the loop ends once none is left.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // started before
        }
    }

    /** The camera button of MainActivity's camera drawer. */
    static void clickCameraButton(MainActivity main) {
        main.getSupportFragmentManager().findFragmentById(ViewIds.camera_drawer_fragment).getView()
                .findViewById(ViewIds.imageView).performClick();
    }

    /**
     * Intent of the last camera request, needed to send the camera's result back to MainActivity.
     */
    private Intent cameraIntent;

    /** The camera screen MainActivity asked for, created and shown. */
    CameraPreviewActivity21 openCamera(MainActivity main) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The request code is how MainActivity's result handling knows this answer comes from the
        // camera.
        assertEquals(MainActivity.REQUEST_CAMERA, started.requestCode);
        assertEquals(CameraPreviewActivity21.class.getName(), started.intent.getComponent().getClassName());
        cameraIntent = started.intent;
        CameraPreviewActivity21 camera = Robolectric.buildActivity(CameraPreviewActivity21.class, started.intent).setup().get();
        // Runs work the camera screen posted while starting, such as attaching the preview.
        ShadowLooper.idleMainLooper();
        return camera;
    }

    static String snackbarText(Activity activity) {
        // The snackbar is shown through the main looper, so it is idled before the view is looked
        // up; null means no snackbar is on screen.
        ShadowLooper.idleMainLooper();
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void cameraPermissionIsAskedWithItsRationaleAndGrantingOpensTheCamera() throws Exception {
        AppRun.installDatabases();
        MainActivity main = AppRun.launch();
        String[] camera = {Manifest.permission.CAMERA};

        // First time: straight to the system's question. Denied: a notice, no camera.
        clickCameraButton(main);
        // Request code 1 is the camera permission request, and no rationale is shown on the first
        // try.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        assertNull(snackbarText(main));
        // -1 is PERMISSION_DENIED.
        main.onRequestPermissionsResult(1, camera, new int[]{-1});
        assertEquals(main.getString(StringIds.permissions_not_granted), snackbarText(main));
        // Ten seconds outlasts the notice, which then leaves the window.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNull(snackbarText(main));

        // Asked again after a denial: the rationale first; its OK asks.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // Drops the screens started so far, so the check below sees only what this click starts.
        drainStarted(main);
        clickCameraButton(main);
        // With the rationale due, the click opens nothing and shows the rationale snackbar
        // instead.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(main.getString(StringIds.permission_camera_rationale), snackbarText(main));
        main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The system's permission screen.
        shadowOf(main).getNextStartedActivityForResult();

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // 0 is PERMISSION_GRANTED; with the permission now held, the camera request follows.
        main.onRequestPermissionsResult(1, camera, new int[]{0});
        openCamera(main);
    }

    @Test
    public void captureRecognisesThePictureAndOpensTheTranslation() throws Exception {
        MainActivity main = launchWithCamera();
        clickCameraButton(main);
        CameraPreviewActivity21 camera = openCamera(main);

        // A surface texture on the view finder shows that the preview was attached.
        assertNotNull(((TextureView) camera.findViewById(ViewIds.view_finder)).getSurfaceTexture());
        ImageCapture.picturePath = picture("house", "apple").getPath();
        camera.findViewById(com.eltefen.codebhak.R.id.capture).performClick();
        // Recognition runs off the main thread, so the test waits for the screen to finish.
        AppRun.await(camera::isFinishing);

        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The two drawn lines come back as one string joined by a space.
        assertEquals("house apple", result.getStringExtra("result"));
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, result.getSerializableExtra("language"));

        // Handing the result to MainActivity must start the translation with the same text and
        // mode.
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, result);
        ShadowActivity.IntentForResult translation = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_TRANSLATE, translation.requestCode);
        assertEquals("house apple", translation.intent.getStringExtra("text"));
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, translation.intent.getSerializableExtra("language"));
    }

    @Test
    public void failedCaptureOrRecognitionReturnsEmptyAndCloseReturnsNothing() throws Exception {
        MainActivity main = launchWithCamera();
        // No picture file: the capture fails. A picture wider than Tesseract takes: recognition fails.
        for (String path : new String[]{"/nonexistent.jpg", wide().getPath()}) {
            // Each round opens a new camera screen, since every capture finishes the one before.
            clickCameraButton(main);
            CameraPreviewActivity21 camera = openCamera(main);
            ImageCapture.picturePath = path;
            camera.findViewById(com.eltefen.codebhak.R.id.capture).performClick();
            AppRun.await(camera::isFinishing);
            // Both failures still return RESULT_OK, with an empty result, and the scanning line is
            // hidden again.
            assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
            assertEquals("", shadowOf(camera).getResultIntent().getStringExtra("result"));
            assertEquals(View.GONE, camera.findViewById(ViewIds.lineTextScanner).getVisibility());
        }

        clickCameraButton(main);
        CameraPreviewActivity21 camera = openCamera(main);
        // Closing finishes with RESULT_CANCELED, and MainActivity then starts nothing.
        camera.findViewById(com.eltefen.codebhak.R.id.closeCamera).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    static File wide() throws Exception {
        File file = File.createTempFile("wide", ".jpg");
        file.deleteOnExit();
        // 40000 by 8 pixels, all black, wide enough for recognition to fail in the test above.
        ImageIO.write(new BufferedImage(40000, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void translationShowsTheLookUpAndItsCameraButtonReopensTheCamera() throws Exception {
        MainActivity main = launchWithCamera();
        clickCameraButton(main);
        // The camera screen is never built here; its intent is kept only to send a scan result
        // back to MainActivity.
        cameraIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent scanned = new Intent().putExtra("result", "house").putExtra("language", ModeLanguage.MODE_MAIN_TO_ANOTHER);
        shadowOf(main).receiveResult(cameraIntent, Activity.RESULT_OK, scanned);
        Intent translationIntent = shadowOf(main).getNextStartedActivityForResult().intent;

        TranslationActivity translation = Robolectric.buildActivity(TranslationActivity.class, translationIntent).setup().get();
        TextView text = translation.findViewById(com.eltefen.codebhak.R.id.translation_text);
        TextView result = translation.findViewById(com.eltefen.codebhak.R.id.translation_result);
        assertEquals("house", text.getText().toString());
        // The translation is looked up in the background, so the test waits for the German word
        // for house.
        AppRun.await(() -> result.getText().toString().contains("Haus"));

        // The translation's camera button finishes with RESULT_OK, and MainActivity answers by
        // asking for the camera again, which openCamera checks.
        translation.findViewById(com.eltefen.codebhak.R.id.translation_camera).performClick();
        assertTrue(translation.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(translation).getResultCode());
        shadowOf(main).receiveResult(translationIntent, Activity.RESULT_OK, shadowOf(translation).getResultIntent());
        openCamera(main);

        TranslationActivity again = Robolectric.buildActivity(TranslationActivity.class, translationIntent).setup().get();
        // Back finishes with RESULT_CANCELED, and MainActivity starts nothing on it.
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        shadowOf(main).receiveResult(translationIntent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** A camera whose sensor is mounted a quarter turn off: its pictures come with 90 degrees. */
    static final class TurnedCapture extends ImageCapture {
        /**
         * Default configuration; only the rotation reported to the listener differs from a plain
         * capture.
         */
        TurnedCapture() {
            super(new ImageCaptureConfig.Builder().build());
        }

        @Override
        public void takePicture(Executor executor, OnImageCapturedListener listener) {
            // The real capture runs, but the listener is always told 90 degrees, whatever value
            // was delivered.
            super.takePicture(executor, new OnImageCapturedListener() {
                @Override
                public void onCaptureSuccess(ImageProxy image, int rotationDegrees) {
                    listener.onCaptureSuccess(image, 90);
                }
            });
        }
    }

    @Test
    public void captureRotationDegreesTurnThePictureUpright() throws Exception {
        MainActivity main = launchWithCamera();
        clickCameraButton(main);
        CameraPreviewActivity21 camera = openCamera(main);
        TurnedCapture turned = new TurnedCapture();
        // The replacement is bound to the camera screen's lifecycle and written into its private
        // imageCapture field, so the capture button uses it.
        CameraX.bindToLifecycle(camera, turned);
        Field field = CameraPreviewActivity21.class.getDeclaredField("imageCapture");
        field.setAccessible(true);
        field.set(camera, turned);

        // The picture as the turned sensor sees it: a quarter turn anticlockwise.
        BufferedImage upright = ImageIO.read(picture("house"));
        BufferedImage sideways = new BufferedImage(upright.getHeight(), upright.getWidth(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < upright.getHeight(); y++) {
            for (int x = 0; x < upright.getWidth(); x++) {
                // Pixel (x, y) moves to (y, width-1-x): in the 900-wide picture the top-left pixel
                // ends at (0, 899), the bottom-left corner of the 250 by 900 result.
                sideways.setRGB(y, upright.getWidth() - 1 - x, upright.getRGB(x, y));
            }
        }
        File file = File.createTempFile("sideways", ".jpg");
        file.deleteOnExit();
        ImageIO.write(sideways, "jpg", file);
        ImageCapture.picturePath = file.getPath();

        camera.findViewById(com.eltefen.codebhak.R.id.capture).performClick();
        AppRun.await(camera::isFinishing);
        // Reading the word back proves the screen turned the picture by the reported 90 degrees
        // before recognising it.
        assertEquals("house", shadowOf(camera).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void ocrLanguageListAndTheEnglishOnlyFallback() throws Exception {
        // Codes are matched exactly, so upper case, unknown, empty and null codes are all refused.
        assertTrue(DefaultValues.isSupportLanguage("eng"));
        assertTrue(DefaultValues.isSupportLanguage("deu"));
        assertTrue(DefaultValues.isSupportLanguage("chi_sim"));
        assertFalse(DefaultValues.isSupportLanguage("DEU"));
        assertFalse(DefaultValues.isSupportLanguage("xx"));
        assertFalse(DefaultValues.isSupportLanguage(""));
        assertFalse(DefaultValues.isSupportLanguage(null));

        MainActivity main = launchWithCamera();
        AppSettings settings = AppSettings.sharedInsance();
        // The latest dialog before any click, so the test can prove that switching showed none.
        Dialog before = ShadowDialog.getLatestDialog();
        // An OCR language: the button switches both ways, with no notice.
        clickCameraButton(main);
        CameraPreviewActivity21 camera = openCamera(main);
        ImageView button = camera.findViewById(com.eltefen.codebhak.R.id.languageImage);
        button.performClick();
        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, settings.languageMode);
        // Reverse mode shows secondaryDrawable and forward mode tertiaryDrawable; comparing
        // constant states checks which drawable was set, not the instance.
        assertSame(settings.secondaryDrawable.getConstantState(), button.getDrawable().getConstantState());
        button.performClick();
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, settings.languageMode);
        assertSame(settings.tertiaryDrawable.getConstantState(), button.getDrawable().getConstantState());
        assertSame(before, ShadowDialog.getLatestDialog());

        // Not an OCR language: opening in the reverse direction falls back to English with the notice,
        // and so does the button.
        settings.detectionLanguage = "xx";
        settings.languageMode = ModeLanguage.MODE_ANOTHER_TO_MAIN;
        clickCameraButton(main);
        camera = openCamera(main);
        button = camera.findViewById(com.eltefen.codebhak.R.id.languageImage);
        // Opening the camera has already forced forward mode and shown the notice.
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, settings.languageMode);
        assertSame(settings.tertiaryDrawable.getConstantState(), button.getDrawable().getConstantState());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Text detection available only in english.",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) notice).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal from the positive button take effect.
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());

        // The button keeps forward mode and shows the notice again.
        button.performClick();
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, settings.languageMode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(settings.tertiaryDrawable.getConstantState(), button.getDrawable().getConstantState());
        // Whatever the capture gives without a picture path, the returned language must still be
        // the forward mode.
        ImageCapture.picturePath = null;
        camera.findViewById(com.eltefen.codebhak.R.id.capture).performClick();
        AppRun.await(camera::isFinishing);
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, shadowOf(camera).getResultIntent().getSerializableExtra("language"));
    }

    @Test
    public void preLollipopNoticeKeepsItsTextThroughARotation() throws Exception {
        launchWithCamera();
        // One camera entry lets the older screen open instead of closing at once.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        AppSettings.sharedInsance().detectionLanguage = "xx";
        AppSettings.sharedInsance().languageMode = ModeLanguage.MODE_ANOTHER_TO_MAIN;
        // recreate tears the screen down and builds it again, as a rotation does; the notice lives
        // in an InfoDialogFragment tagged "language".
        CameraPreviewActivity old = Robolectric.buildActivity(CameraPreviewActivity.class, new Intent().putExtra("path", "/data"))
                .setup().recreate().get();
        ShadowLooper.idleMainLooper();
        Dialog notice = ((InfoDialogFragment) old.getSupportFragmentManager().findFragmentByTag("language")).getDialog();
        // The text is the first child of the notice's custom view.
        TextView text = (TextView) ((ViewGroup) shadowOf((android.app.AlertDialog) notice).getView()).getChildAt(0);
        assertEquals("Text dectection avalaible only in english.", text.getText().toString());
    }

    @Test
    public void preLollipopScreenPreviewsRecognisesAndSuggests() throws Exception {
        launchWithCamera();
        AppSettings settings = AppSettings.sharedInsance();
        Intent intent = new Intent().putExtra("path", "/data");
        // No camera: the screen closes at once.
        assertTrue(Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get().isFinishing());

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Not an OCR language: the reverse direction falls back with the notice, and the button does nothing.
        settings.detectionLanguage = "xx";
        settings.languageMode = ModeLanguage.MODE_ANOTHER_TO_MAIN;
        CameraPreviewActivity old = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, settings.languageMode);
        // The fallback notice is kept as a fragment tagged "language".
        assertNotNull(old.getSupportFragmentManager().findFragmentByTag("language"));
        // switchLanguage refuses the reverse direction while the language is not in the OCR list,
        // and allows it once the language is "deu".
        old.switchLanguage();
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, settings.languageMode);
        settings.detectionLanguage = "deu";
        old.switchLanguage();
        assertEquals(ModeLanguage.MODE_ANOTHER_TO_MAIN, settings.languageMode);
        settings.languageMode = ModeLanguage.MODE_MAIN_TO_ANOTHER;

        // PreviewEventHandler puts the preview beneath the overlay; the surface sizes it and allows capture.
        assertSame(old.cameraPreview, old.layout.getChildAt(0));
        // Capture stays off until the surface reports its size.
        assertFalse(old.capturing);
        shadowOf(old.cameraPreview).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        assertTrue(old.capturing);
        // The text scanner overlay takes the surface's 640-pixel width.
        assertEquals(640, old.textScannerLayout.getLayoutParams().width);

        // A tapped word is looked up, one letter shorter at a time, and offered in the popup list.
        ClickableWordSpan span = new ClickableWordSpan(0, 0, 0);
        List<String> clicked = new ArrayList<>();
        span.setOnSpanClickListener(clicked::add);
        SpannableString word = new SpannableString("waterz");
        word.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView view = new TextView(old);
        view.setText(word);
        span.onClick(view);
        // findSuggestions is private and reached by reflection; "waterz" has no match, while
        // "water", one letter shorter, does.
        Method findSuggestions = CameraPreviewActivity.class.getDeclaredMethod("findSuggestions", String.class);
        findSuggestions.setAccessible(true);
        List<?> suggestions = (List<?>) findSuggestions.invoke(old, clicked.get(0));
        assertEquals(Collections.singletonList("water"), suggestions);
        // Choosing the first suggestion finishes the screen with it as the result.
        old.showPopup(suggestions);
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog popup = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(popup).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertTrue(old.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(old).getResultCode());
        assertEquals("water", shadowOf(old).getResultIntent().getStringExtra("result"));

        // The shutter's picture is recognised and returned.
        old = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();
        // The surface size is set first, so that capture is allowed.
        shadowOf(old.cameraPreview).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        BufferedImage image = ImageIO.read(picture("house", "apple"));
        // The picture's pixels become ARGB ints for an Android bitmap, which onPhotoTaken
        // recognises like a shutter picture.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        old.onPhotoTaken(Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888));
        AppRun.await(old::isFinishing);
        assertEquals("house apple", shadowOf(old).getResultIntent().getStringExtra("result"));
        assertEquals(ModeLanguage.MODE_MAIN_TO_ANOTHER, shadowOf(old).getResultIntent().getSerializableExtra("language"));
    }
}
