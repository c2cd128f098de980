/*
 * Camera screen that takes a photo, runs Firebase on-device text recognition on it, and returns
 * the recognized text with the current language mode through setResult. On failure the result text
 * is empty. Creation settles the language mode against a fixed list of OCR codes, reads the photo
 * folder from the "path" extra, binds the views and starts the preview. A capture tap takes a
 * picture, plays a sound, stops the preview and passes the bitmap to onPhotoTaken. That method
 * rotates the bitmap, starts a scan-line animation and a scanner sound, and waits for the
 * recognizer. The found text, rotation and image path are kept in private preferences. A word
 * chosen from a suggestion popup fed by PhraseProvider is returned the same way.
 */
package com.eltefen.codebhak.activities;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltefen.codebhak.ColorResources;
import com.eltefen.codebhak.DrawableIds;
import com.eltefen.codebhak.LayoutIds;
import com.eltefen.codebhak.SoundIds;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.DataLoader.AppTimer;
import com.eltefen.codebhak.data.Mode.ModeLanguage;
import com.eltefen.codebhak.data.phrase.PhraseProvider;
import com.eltefen.codebhak.tesstwo.CameraPreview;
import com.eltefen.codebhak.tesstwo.ClickableWordSpan;
import com.eltefen.codebhak.tesstwo.PopUpList;
import com.eltefen.codebhak.tesstwo.PopUpListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;

import java.util.ArrayList;
import java.util.List;

public class CameraPreviewActivity extends AppCompatActivity implements PopUpListener {

    private ModeLanguage modeLanguage;

    /**
     * Preference key for the word most recently tapped, after its symbols are stripped.
     */
    final String PREFS_SELECTED_TEXT = "PREFS_SELECTED_TEXT";

    /**
     * Preference key for the last recognized text, after each pair of whitespace characters is
     * replaced by one space.
     */
    final String PREFS_FOUND_TEXT = "PREFS_FOUND_TEXT";

    /**
     * Name of the private SharedPreferences file that every read and write in this class uses.
     */
    private final String PREFS_NAME = "PREFS_NAME";

    /**
     * onCreate writes true under this key, onDestroy writes the current cameraActive, and
     * restoreCameraState reads it.
     */
    private final String PREFS_IS_CAMERA_ACTIVE = "PREFS_IS_CAMERA_ACTIVE";

    /**
     * Static, so the value is shared by all instances. Built from the "path" extra plus a slash,
     * so a missing extra yields "null/".
     */
    public static String photoDirectory;

    /**
     * Written under "PREFS_PATH" with each successful recognition.
     */
    protected String imagePath;

    /**
     * Display rotation in degrees, copied from the preview when a photo arrives. It is used to
     * turn the bitmap and is saved under "PREFS_RUTATE".
     */
    protected int rotation;

    /**
     * True while the preview should be running. onStart builds a new preview whenever it is false.
     */
    private Boolean cameraActive = true;

    /**
     * Holds whichever sound was created last: first the capture sound from the button, then the
     * scanner sound from onPhotoTaken. onDestroy and the recognition listeners act on whichever is
     * current.
     */
    private MediaPlayer shutterPlayer;

    /**
     * Moves the scan line down the scanner area and back until recognition ends or a later capture
     * tap cancels it.
     */
    private TranslateAnimation scanAnimation;

    private ImageButton languageButton;

    private ImageButton captureButton;

    private ImageView scanLineView;

    /**
     * Set in onResume; showPopup uses it without a null check, so popups depend on onResume having
     * run.
     */
    private FragmentManager fragmentManager;

    /**
     * A fresh editor is stored here before each group of writes, and each group ends with apply.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * The suggestion popup shown most recently, kept so onDismiss can close it.
     */
    private PopUpList popUpList;

    /**
     * Replaced by a new instance on every startCamera; stopCapture and the capture button use
     * whichever one is current.
     */
    CameraPreview cameraPreview;

    RelativeLayout layout;

    LinearLayout textScannerLayout;

    /**
     * The capture button acts only while this is true. stopCapture is the only method here that
     * sets it to true; startCamera, showPreview and resetCapture clear it.
     */
    boolean capturing = false;

    /**
     * Upper limit on the rows findSuggestions keeps from a single query.
     */
    public int maxSuggestions = 10;

    public static int maxPreviewWidth = 1200;

    public static int minPreviewHeight = 100;

    public static int maxTimeout = 2000;

    /**
     * Rotates the whole bitmap by the given number of degrees, without bilinear filtering.
     * createBitmap sizes the result to the rotated bounds, so 90 turns a 640x480 frame into
     * 480x640.
     */
    private Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        Matrix matrix = new Matrix();
        matrix.preRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
    }

    /**
     * Synchronized on the activity, so the flag reset and the creation of the preview are not
     * interleaved by another synchronized call. Each call builds a fresh CameraPreview and hands a
     * PreviewEventHandler for this activity to it.
     */
    private synchronized void startCamera() {
        cameraActive = true;
        capturing = false;

        cameraPreview = new CameraPreview(this, 0, CameraPreview.LayoutMode.FitToParent);
        cameraPreview.setOnPreviewReadyListener(new PreviewEventHandler(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initViews. It may change the stored mode, and initViews picks the
        // language icon from that stored mode.
        checkLanguageMode();

        photoDirectory = getIntent().getStringExtra("path") + "/";

        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();

        // Written as true just before restoreCameraState reads it, so each launch starts the
        // preview whatever onDestroy stored last time.
        editor.putBoolean(PREFS_IS_CAMERA_ACTIVE, true);
        editor.apply();

        setContentView(LayoutIds.activity_camera_preview);

        initViews();

        restoreCameraState();

        // Assigned after restoreCameraState, and ready before any capture can finish.
        imagePath = photoDirectory + "/dictionary_text.jpg";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player may be the capture sound or the scanner sound. It is stopped only if still
        // playing, then released in either case.
        if (shutterPlayer != null && shutterPlayer.isPlaying()) {
            shutterPlayer.stop();
        }
        if (shutterPlayer != null) {
            shutterPlayer.release();
        }

        AppTimer.instance.ActivateActiveTimeInterestical();

        prefsEditor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        // Saves whether the preview was running. The next onCreate overwrites this key with true
        // before it reads it.
        prefsEditor.putBoolean(PREFS_IS_CAMERA_ACTIVE, cameraActive);
        prefsEditor.apply();
    }

    @Override
    public void onDismiss() {
        if (popUpList != null && fragmentManager != null) {
            fragmentManager.beginTransaction().remove(popUpList);
            popUpList.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onItemClick(String item) {
        // The popup is closed first, so an empty choice still leaves it dismissed.
        onDismiss();

        // A null or empty item leaves the screen open with no result set.
        if (item != null && !item.isEmpty()) {

            Bundle data = new Bundle();

            // The caller reads the chosen word and the mode as it reads a scan's text.
            data.putString("result", item);
            data.putSerializable("language", modeLanguage);

            setResult(RESULT_OK, new Intent().putExtras(data));
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaves cameraActive false and capturing true, so a later onStart builds a new preview
        // when the screen comes back.
        stopCapture();
    }

    /**
     * Closes any suggestion popup before it finishes, without setting a result.
     */
    final void dismissAndFinish() {
        onDismiss();

        finish();
    }

    /**
     * Exact, case-sensitive match against a fixed list of codes, some with a script or period
     * suffix such as "_frak" or "_cyrl". A null language throws NullPointerException.
     */
    private boolean isOcrSupported(String language) {
        return
                language.equals("afr") ||
                        language.equals("amh") ||
                        language.equals("ara") ||
                        language.equals("asm") ||
                        language.equals("aze") ||
                        language.equals("aze_cyrl") ||
                        language.equals("bel") ||
                        language.equals("ben") ||
                        language.equals("bod") ||
                        language.equals("bos") ||
                        language.equals("bul") ||
                        language.equals("cat") ||
                        language.equals("ceb") ||
                        language.equals("ces") ||
                        language.equals("chi_sim") ||
                        language.equals("chi_tra") ||
                        language.equals("chr") ||
                        language.equals("cym") ||
                        language.equals("dan") ||
                        language.equals("dan_frak") ||
                        language.equals("deu") ||
                        language.equals("deu_frak") ||
                        language.equals("dzo") ||
                        language.equals("ell") ||
                        language.equals("eng") ||
                        language.equals("enm") ||
                        language.equals("epo") ||
                        language.equals("equ") ||
                        language.equals("est") ||
                        language.equals("eus") ||
                        language.equals("fas") ||
                        language.equals("fin") ||
                        language.equals("fra") ||
                        language.equals("frk") ||
                        language.equals("frm") ||
                        language.equals("gle") ||
                        language.equals("glg") ||
                        language.equals("grc") ||
                        language.equals("guj") ||
                        language.equals("hat") ||
                        language.equals("heb") ||
                        language.equals("hin") ||
                        language.equals("hrv") ||
                        language.equals("hun") ||
                        language.equals("iku") ||
                        language.equals("ind") ||
                        language.equals("isl") ||
                        language.equals("ita") ||
                        language.equals("ita_old") ||
                        language.equals("jav") ||
                        language.equals("jpn") ||
                        language.equals("kan") ||
                        language.equals("kat") ||
                        language.equals("kat_old") ||
                        language.equals("kaz") ||
                        language.equals("khm") ||
                        language.equals("kir") ||
                        language.equals("kor") ||
                        language.equals("kur") ||
                        language.equals("lao") ||
                        language.equals("lat") ||
                        language.equals("lav") ||
                        language.equals("lit") ||
                        language.equals("mal") ||
                        language.equals("mar") ||
                        language.equals("mkd") ||
                        language.equals("mlt") ||
                        language.equals("msa") ||
                        language.equals("mya") ||
                        language.equals("nep") ||
                        language.equals("nld") ||
                        language.equals("nor") ||
                        language.equals("ori") ||
                        language.equals("osd") ||
                        language.equals("pan") ||
                        language.equals("pol") ||
                        language.equals("por") ||
                        language.equals("pus") ||
                        language.equals("ron") ||
                        language.equals("rus") ||
                        language.equals("san") ||
                        language.equals("sin") ||
                        language.equals("slk") ||
                        language.equals("slk_frak") ||
                        language.equals("slv") ||
                        language.equals("spa") ||
                        language.equals("spa_old") ||
                        language.equals("sqi") ||
                        language.equals("srp") ||
                        language.equals("srp_latn") ||
                        language.equals("swa") ||
                        language.equals("swe") ||
                        language.equals("syr") ||
                        language.equals("tam") ||
                        language.equals("tel") ||
                        language.equals("tgk") ||
                        language.equals("tgl") ||
                        language.equals("tha") ||
                        language.equals("tir") ||
                        language.equals("tur") ||
                        language.equals("uig") ||
                        language.equals("ukr") ||
                        language.equals("urd") ||
                        language.equals("uzb") ||
                        language.equals("uzb_cyrl") ||
                        language.equals("vie") ||
                        language.equals("yid");
    }

    /**
     * Copies the stored mode into modeLanguage. When that mode is MODE_ANOTHER_TO_MAIN and the
     * detection language is not in the OCR list, both the field and the stored mode become
     * MODE_MAIN_TO_ANOTHER and a notice is shown. A null stored mode throws in equals.
     */
    private void checkLanguageMode() {
        modeLanguage = AppSettings.sharedInsance().languageMode;
        if (modeLanguage.equals(ModeLanguage.MODE_ANOTHER_TO_MAIN) && !isOcrSupported(AppSettings.sharedInsance().detectionLanguage)) {
            modeLanguage = ModeLanguage.MODE_MAIN_TO_ANOTHER;
            AppSettings.sharedInsance().languageMode = modeLanguage;

            showNotice("Notice!!!", "Text dectection avalaible only in english.");
        }
    }

    protected void onPhotoTaken(Bitmap bitmap) {
        // Clears capturing first, so later taps on the capture button return early while
        // recognition runs.
        resetCapture();

        rotation = cameraPreview.displayRotation;

        Bitmap rotatedBitmap = rotateBitmap(bitmap, rotation);

        // A null result is checked here; in that case the notice appears, the preview stops and no
        // result is set.
        if (rotatedBitmap == null) {
            showNotice("OOPS!!!", "Something was wrong.");
            stopCapture();
            return;
        }

        // Recognition works on a mutable ARGB_8888 copy of the rotated bitmap.
        Bitmap imageBitmap = rotatedBitmap.copy(Bitmap.Config.ARGB_8888, true);

        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(imageBitmap);

        FirebaseVisionTextRecognizer recognizer = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
        // processImage runs asynchronously. Because the listeners are added without an executor
        // they fire on the main thread, after the animation and sound set up below have started.
        Task<FirebaseVisionText> result =
                recognizer.processImage(image)
                        .addOnSuccessListener(new OnSuccessListener<FirebaseVisionText>() {
                            @Override
                            public void onSuccess(FirebaseVisionText firebaseVisionText) {
                                // Task completed successfully

                                String textString = firebaseVisionText.getText();

                                if (scanAnimation != null) {
                                    scanAnimation.cancel();
                                }

                                if (shutterPlayer != null && shutterPlayer.isPlaying()) {
                                    shutterPlayer.pause();
                                }

                                // The possessive {2}+ matches exactly two whitespace characters,
                                // so each pair becomes one space. Four spaces become two, three
                                // become two, "\n\n" becomes " ", and a single newline stays.
                                textString = textString.replaceAll("([\\s]){2}+", " ");

                                highlightText(textString);

                                // Text, rotation and path are saved before finish, so they are in
                                // place whatever the caller does next.
                                prefsEditor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                                prefsEditor.putString(PREFS_FOUND_TEXT, textString);
                                prefsEditor.putInt("PREFS_RUTATE", rotation);
                                prefsEditor.putString("PREFS_PATH", imagePath);
                                prefsEditor.apply();

                                // Stops the preview before returning; this sets capturing true and
                                // cameraActive false, and onDestroy then stores that false.
                                stopCapture();

                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("result", textString);
                                returnIntent.putExtra("language", modeLanguage);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // Task failed with an exception

                                if (scanAnimation != null) {
                                    scanAnimation.cancel();
                                }

                                if (shutterPlayer != null && shutterPlayer.isPlaying()) {
                                    shutterPlayer.pause();
                                }

                                // Failure still returns RESULT_OK, but with an empty "result" and
                                // no preference writes, so an empty string is how the caller can
                                // tell this case apart.
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("result", "");
                                returnIntent.putExtra("language", modeLanguage);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                        });

        // These steps run straight after recognition is started, before either listener can run.
        scanLineView.setVisibility(View.VISIBLE);

        // Moves the line from its own position down by the scanner area's current height. With
        // REVERSE repeat it goes down in 500 ms and back in 500 ms, again and again, until
        // cancelled.
        scanAnimation = new TranslateAnimation(0, 0, 0, textScannerLayout.getHeight());
        scanAnimation.setDuration(500);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setRepeatMode(Animation.REVERSE);

        // This replaces the reference to the capture-sound player created in the button handler,
        // which is released once its sound has played.
        if (shutterPlayer != null && shutterPlayer.isPlaying()) {
            shutterPlayer.setOnCompletionListener(MediaPlayer::release);
        } else if (shutterPlayer != null) {
            shutterPlayer.release();
        }
        shutterPlayer = MediaPlayer.create(CameraPreviewActivity.this, SoundIds.scanner);

        shutterPlayer.start();

        scanLineView.startAnimation(scanAnimation);
    }

    /**
     * Builds a ClickableWordSpan for each space-separated word of the trimmed text, with a space
     * added after every newline so line breaks also split words. For example, "cat\ndog" becomes
     * "cat\n dog" and splits into "cat\n" and "dog". Text that is blank after trimming produces no
     * spans, and adjacent spaces give empty words.
     */
    private void highlightText(String text) {

        String modifiedSentence = text.trim();

        if (modifiedSentence.length() > 0) {
            modifiedSentence = modifiedSentence.replaceAll("\n", "\n ");
            String[] words = modifiedSentence.split(" ");

            for (String w : words) {
                final ClickableWordSpan clickableWordSpan = new ClickableWordSpan(getResources().getColor(ColorResources.background_white), getResources().getColor(ColorResources.background_black), getResources().getColor(ColorResources.background_black));
                clickableWordSpan.setOnSpanClickListener(clickedText -> {
                    // Removes the listed symbols, including '|', but leaves '.' and ','. For
                    // example, "(hello)" becomes "hello" while "end." stays "end.".
                    String word = clickedText.replaceAll("([!|#|$|%|^|&|*|(|)|_|+|\\-|=|{|}|\\'|\\\"|;|:|\\\\|\\||/|*|<|>|?|`|~])+", "");
                    // Suggestions are looked up for the stripped word before that word is saved
                    // under PREFS_SELECTED_TEXT.
                    showPopup(findSuggestions(word));
                    prefsEditor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                    prefsEditor.putString(PREFS_SELECTED_TEXT, word);
                    prefsEditor.apply();
                });


                SpannableString spannableString = new SpannableString(w);
                spannableString.setSpan(clickableWordSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void setCaptureBackground(int resId) {
        // setBackground exists only from JELLY_BEAN.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            captureButton.setBackgroundDrawable(getResources().getDrawable(resId));
        } else {
            captureButton.setBackground(getResources().getDrawable(resId));
        }
    }

    private void initViews() {
        // The close button finishes without calling setResult, so the caller gets RESULT_CANCELED.
        findViewById(ViewIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        captureButton = (ImageButton) findViewById(ViewIds.getImage);
        languageButton = (ImageButton) findViewById(ViewIds.languageImage);
        scanLineView = (ImageView) findViewById(ViewIds.lineTextScanner);
        // Hidden until onPhotoTaken shows it for the scan animation.
        scanLineView.setVisibility(View.GONE);

        // Reads the stored mode, which checkLanguageMode in onCreate has already settled.
        updateLanguageIcon(AppSettings.sharedInsance().languageMode);

        if (captureButton != null) {
            setCaptureBackground(DrawableIds.camera_button_background);
            captureButton.setImageDrawable(getResources().getDrawable(DrawableIds.trigger));
        }

        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLanguage();
            }
        });

        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps do nothing unless capturing is true, and onPhotoTaken clears it once the
                // photo arrives.
                if (!capturing) {
                    return;
                }

                if (scanAnimation != null) {
                    scanAnimation.cancel();
                }

                try {
                    // The callback plays the capture sound, stops the preview and passes the
                    // bitmap on. onPhotoTaken then puts its scanner sound in shutterPlayer
                    // instead.
                    cameraPreview.takePicture(bitmap -> {

                        shutterPlayer = MediaPlayer.create(CameraPreviewActivity.this, SoundIds.camera_capture_sound);
                        shutterPlayer.start();

                        cameraPreview.stop();

                        onPhotoTaken(bitmap);
                    });

                } catch (Exception ex) {
                    // Any exception from takePicture restarts through showPreview, which builds a
                    // new CameraPreview.
                    showPreview();
                }
            }
        });

        layout = (RelativeLayout) findViewById(ViewIds.layout);
        textScannerLayout = (LinearLayout) findViewById(ViewIds.textScanner);
    }

    /**
     * MODE_MAIN_TO_ANOTHER shows the tertiary drawable and MODE_ANOTHER_TO_MAIN the secondary one.
     * Any other mode sets a null background, and a null mode throws in the switch.
     */
    private void updateLanguageIcon(ModeLanguage mode) {
        Drawable languageDrawable = null;
        Drawable resultDrawable = null;

        switch (mode) {
            case MODE_MAIN_TO_ANOTHER:
                resultDrawable = AppSettings.sharedInsance().tertiaryDrawable;
                // The button gets a new drawable built from the shared drawable's constant state,
                // not the AppSettings instance itself.
                languageDrawable = resultDrawable.getConstantState().newDrawable();
                break;
            case MODE_ANOTHER_TO_MAIN:
                resultDrawable = AppSettings.sharedInsance().secondaryDrawable;
                languageDrawable = resultDrawable.getConstantState().newDrawable();
                break;
            default:
                break;
        }

        if (languageButton == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            languageButton.setBackgroundDrawable(languageDrawable);
        } else {
            languageButton.setBackground(languageDrawable);
        }
    }

    /**
     * Turns off both the preview flag and the capture flag and restores the trigger image. Unlike
     * stopCapture, it does not touch the preview or the scan line.
     */
    private void resetCapture() {
        cameraActive = false;
        capturing = false;

        if (captureButton != null) {
            setCaptureBackground(DrawableIds.camera_button_background);
            captureButton.setImageDrawable(getResources().getDrawable(DrawableIds.trigger));
        }
    }

    /**
     * Hides the scan line, resets the capture button and builds a new preview through startCamera;
     * capturing stays false.
     */
    private void showPreview() {
        cameraActive = true;
        capturing = false;

        if (scanLineView != null) {
            scanLineView.setVisibility(View.INVISIBLE);
        }

        if (captureButton != null) {
            setCaptureBackground(DrawableIds.camera_button_background);
            captureButton.setImageDrawable(getResources().getDrawable(DrawableIds.trigger));
        }

        startCamera();
    }

    /**
     * Sets capturing to true, which lets the capture button respond, and stops the current
     * preview.
     */
    private void stopCapture() {
        cameraActive = false;
        capturing = true;

        if (scanLineView != null) {
            scanLineView.setVisibility(View.INVISIBLE);
        }

        if (captureButton != null) {
            setCaptureBackground(DrawableIds.camera_button_background);
            captureButton.setImageDrawable(getResources().getDrawable(DrawableIds.trigger));
        }

        cameraPreview.stop();
    }

    /**
     * commitAllowingStateLoss lets the notice be added even from onCreate or after state has been
     * saved. Every notice uses the tag "language".
     */
    private void showNotice(String title, String subtitle) {
        InfoDialogFragment dialogFragment = InfoDialogFragment.instance(title, subtitle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialogFragment, "language");
        ft.commitAllowingStateLoss();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void restoreCameraState() {

        // The current field value is the default used when the key is absent.
        cameraActive = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PREFS_IS_CAMERA_ACTIVE, cameraActive);

        if (cameraActive) {
            showPreview();
        } else {
            stopCapture();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume; showPopup and onDismiss use it.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On the first start, onCreate has already run showPreview and left cameraActive true, so
        // no second preview is built. After onPause it is false, and a fresh preview starts.
        if (!cameraActive) {
            showPreview();
        }
    }

    /**
     * Queries PhraseProvider's suggest URI with the word as the only selection argument and reads
     * SUGGEST_COLUMN_TEXT_1 from at most maxSuggestions rows. If no rows come back it drops the
     * last character and queries again; "walked" can go to "walke", then "walk", and so on. The
     * search stops when some rows arrive or the word is empty, and a null cursor stops it at once.
     */
    private List findSuggestions(String word) {
        boolean suggesting = true;
        List suggestions = new ArrayList();

        while (suggesting) {
            Cursor c = getContentResolver().query(PhraseProvider.suggestUri, null, " ?", new String[]{word}, null);

            if (c != null) {

                if (c.moveToFirst()) {
                    // i counts the rows read. With 25 matching rows, rows 0 to 9 are added, and
                    // the jump happens when i is 9.
                    int i = 0;

                    while (!c.isAfterLast()) {
                        String s = c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));

                        suggestions.add(s);
                        c.moveToNext();

                        // Once maxSuggestions rows are read the cursor jumps past its last row,
                        // which ends the loop.
                        if (i == maxSuggestions - 1) {
                            c.moveToPosition(c.getCount());
                        }

                        i++;
                    }
                }
                c.close();

                // Nothing found: retry with the last character removed
                if (suggestions.size() == 0 && word.length() > 0) {
                    word = word.substring(0, word.length() - 1);
                    continue;
                }
            }

            suggesting = false;
        }

        return suggestions;
    }

    /**
     * An empty list shows nothing. Otherwise a new PopUpList, with this activity as its listener,
     * is added through the fragmentManager set in onResume.
     */
    public void showPopup(List items) {
        if (items.size() > 0) {
            popUpList = PopUpList.newInstance(items, this);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(popUpList, "popup");
            ft.commitAllowingStateLoss();
        }
    }

    public void switchLanguage() {
        // When the detection language has no OCR support the mode stays as it is, so the button
        // does nothing.
        if (!isOcrSupported(AppSettings.sharedInsance().detectionLanguage)) {
            return;
        }

        if (AppSettings.sharedInsance().languageMode == ModeLanguage.MODE_ANOTHER_TO_MAIN) {
            AppSettings.sharedInsance().languageMode = ModeLanguage.MODE_MAIN_TO_ANOTHER;
        } else {
            AppSettings.sharedInsance().languageMode = ModeLanguage.MODE_ANOTHER_TO_MAIN;
        }

        // Copies the flipped mode into modeLanguage. The language is supported at this point, so
        // the check cannot switch the mode back.
        checkLanguageMode();
        updateLanguageIcon(AppSettings.sharedInsance().languageMode);
    }
}
