/*
 * Shows a back-camera preview and, when the capture button is tapped, takes one picture, plays a
 * scanner sound and sweeps a scan line while text recognition runs, then finishes with the
 * recognized text and the language mode as its result. onCreate posts PreviewReadyRunnable on the
 * view finder, which calls bindCamera once the view has a display. The capture click leads to
 * capturePicture, which hands ImageCaptureCallback to CameraX. Its recognition listeners call
 * stopScanAnimation and then finishWithResult. The language mode is kept in AppSettings and
 * mirrored in languageMode; ensureSupportedLanguage may override it.
 */
package com.eltefen.codebhak.activities

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.TextureView
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraX
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureConfig
import androidx.camera.core.Preview
import androidx.camera.core.PreviewConfig
import androidx.lifecycle.LifecycleOwner
import com.eltefen.codebhak.DataLoader.AppSettings
import com.eltefen.codebhak.DataLoader.AppTimer
import com.eltefen.codebhak.LayoutIds
import com.eltefen.codebhak.SoundIds
import com.eltefen.codebhak.ViewIds
import com.eltefen.codebhak.data.Mode.ModeLanguage
import com.eltefen.codebhak.tesstwo.CameraConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.android.synthetic.main.activity_camera_preview21.*

class CameraPreviewActivity21 : AppCompatActivity(), LifecycleOwner {

    // A field, not a getter: a getDisplayId() would override the hidden Context.getDisplayId().
    @JvmField
    var displayId = -1

    // Created by bindCamera and used by capturePicture to take the picture.
    private var imageCapture: ImageCapture? = null
    // Stays null until the first capture, so its presence marks a capture as started; onDestroy
    // shuts it down.
    private var executor: ExecutorService? = null
    private var preview: Preview? = null
    // Assigned in onCreate and read by PreviewReadyRunnable and bindCamera for the display and
    // rotation.
    lateinit var viewFinder: TextureView

    // Created anew by each startScanEffect, so stopScanAnimation must run only after a capture has
    // started.
    private lateinit var mediaPlayer: MediaPlayer
    // Holds the mode last read or written to AppSettings, and is returned to the caller as the
    // "language" extra.
    private var languageMode: ModeLanguage? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_camera_preview21)

        // Runs before the icon update, so the icon shows the fallback mode when the detection
        // language is unsupported; false tells the dialog listener this was not a user switch.
        ensureSupportedLanguage(false)
        updateLanguageIcon(AppSettings.sharedInsance().languageMode)

        viewFinder = findViewById(ViewIds.view_finder)!!
        // Posting defers binding until the view is attached, because viewFinder.display is null
        // before that.
        viewFinder.post (PreviewReadyRunnable(this))

        capture.setOnClickListener(CameraCaptureClickListener(this))
        closeCamera.setOnClickListener(CameraCloseClickListener(this))
        languageImage.setOnClickListener(CameraSwitchLanguageClickListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resumes the interstitial countdown MainActivity stopped when it opened the camera.
        AppTimer.instance.ActivateActiveTimeInterestical()
        // Ends the capture thread once its work is done.
        executor?.shutdown()
    }

    fun capturePicture() {

        // Only one capture is started per activity
        if (executor != null) {
            return
        }

        // Moves the line from its start to 200 dp below it, using the pixel value from
        // DefaultValues.
        val animation = TranslateAnimation(0f, 0f, 0f, DefaultValues.convertDpToPixel(200f,this@CameraPreviewActivity21))
        startScanEffect(animation)

        // A single-thread executor delivers the capture callback off the main thread, so
        // ImageCaptureCallback.onError posts back to the UI thread.
        executor = Executors.newSingleThreadExecutor()
        imageCapture?.takePicture(executor!!, ImageCaptureCallback(this, animation))
    }

    private fun startScanEffect(animation : TranslateAnimation) {

        mediaPlayer = MediaPlayer.create(this, SoundIds.scanner)
        mediaPlayer.start()

        val lineTextScanner = findViewById<ImageView>(ViewIds.lineTextScanner) as ImageView
        lineTextScanner.visibility = View.VISIBLE

        startLineAnimation(animation)
    }

    fun stopScanAnimation(animation: TranslateAnimation) {

        val lineTextScanner = findViewById<ImageView>(ViewIds.lineTextScanner) as ImageView
        lineTextScanner.visibility = View.GONE

        // Cancelling is needed because the animation repeats forever.
        animation.cancel()

        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        // The player is released, not reused; the next scan effect creates a new one.
        mediaPlayer.release()
    }

    private fun startLineAnimation(animation : TranslateAnimation) {
        // Each pass takes 500 ms, and REVERSE with INFINITE makes the line go down and back up
        // every second until stopScanAnimation cancels it.
        animation.duration = 500
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE

        val lineTextScanner = findViewById<ImageView>(ViewIds.lineTextScanner) as ImageView
        lineTextScanner.startAnimation(animation)
    }

    // An empty string is the result for failed captures and failed recognition.
    fun finishWithResult(result: String) {
        val intent = Intent()
        intent.putExtra("result", result)
        intent.putExtra("language", languageMode)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // Flips the stored mode, for example from MODE_ANOTHER_TO_MAIN to MODE_MAIN_TO_ANOTHER; a flip
    // to MODE_ANOTHER_TO_MAIN is reverted by ensureSupportedLanguage when the detection language
    // is unsupported.
    fun switchLanguage() {
        languageMode = if (AppSettings.sharedInsance().languageMode == ModeLanguage.MODE_ANOTHER_TO_MAIN) ModeLanguage.MODE_MAIN_TO_ANOTHER else ModeLanguage.MODE_ANOTHER_TO_MAIN
        AppSettings.sharedInsance().languageMode = languageMode

        ensureSupportedLanguage(true)

        updateLanguageIcon(AppSettings.sharedInsance().languageMode)
    }

    // Each call builds a new drawable from the shared constant state instead of attaching the
    // shared one to this view.
    private fun updateLanguageIcon(mode: ModeLanguage) {
        val drawable = when (mode) {
            ModeLanguage.MODE_MAIN_TO_ANOTHER -> AppSettings.sharedInsance().tertiaryDrawable.constantState!!.newDrawable()
            ModeLanguage.MODE_ANOTHER_TO_MAIN -> AppSettings.sharedInsance().secondaryDrawable.constantState!!.newDrawable()
        }
        languageImage.setImageDrawable(drawable)
    }

    // Falls back to MODE_MAIN_TO_ANOTHER when the detection language cannot be recognized
    private fun ensureSupportedLanguage(switch: Boolean) {

        languageMode = AppSettings.sharedInsance().languageMode

        // Only MODE_ANOTHER_TO_MAIN depends on the detection language, so the other mode never
        // triggers the notice.
        if (languageMode === ModeLanguage.MODE_ANOTHER_TO_MAIN && !DefaultValues.isSupportLanguage(AppSettings.sharedInsance().detectionLanguage)) {
            languageMode = ModeLanguage.MODE_MAIN_TO_ANOTHER
            AppSettings.sharedInsance().languageMode = languageMode
            showLanguageNotice(switch)
        }
    }

    // switch is passed to CameraDialogClickListener, so it can tell a user toggle from the check
    // made at start.
    private fun showLanguageNotice(switch: Boolean) {

        val message = "Text detection available only in english."
        val title = "Notice!!!"
        val dialog = AlertDialog.Builder(this)

        with(dialog) {
            setTitle(title)
            setMessage(message)
            setPositiveButton("Ok", CameraDialogClickListener(this@CameraPreviewActivity21, switch))
            setIcon(android.R.drawable.ic_dialog_alert)
            show()
        }
    }

    fun bindCamera() {
        val metrics = DisplayMetrics()
        // Real metrics give the full display size, and the preview and capture aspect ratio is
        // derived from it.
        viewFinder.display.getRealMetrics(metrics)
        val screenAspectRatio =
            DefaultValues.aspectRatio(metrics.widthPixels, metrics.heightPixels)

        val previewConfig = PreviewConfig.Builder().apply {
            // Preview and capture share lens, aspect ratio and rotation, so the captured frame
            // matches what the user sees.
            setLensFacing(CameraX.LensFacing.BACK)
            setTargetAspectRatio(screenAspectRatio)
            setTargetRotation(viewFinder.display.rotation)
        }.build()

        preview = CameraConfig.previewBuilder.build(previewConfig,viewFinder)

        val config = ImageCaptureConfig.Builder().apply {
            setLensFacing(CameraX.LensFacing.BACK)
            // MIN_LATENCY trades image quality for a faster capture.
            setCaptureMode(ImageCapture.CaptureMode.MIN_LATENCY)
            setTargetAspectRatio(screenAspectRatio)
            setTargetRotation(viewFinder.display.rotation)
        }.build()

        imageCapture = ImageCapture(config)

        // Binding both use cases to this activity makes CameraX start and stop the camera with its
        // lifecycle.
        CameraX.bindToLifecycle(this,preview,imageCapture)
    }
}
