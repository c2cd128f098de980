package com.eltefen.codebhak.wordbook;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.eltefen.codebhak.AppRun;
import com.eltefen.codebhak.ViewIds;
import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h600dp")
public class ScratchI4TwoTest {
    @Test
    public void twoPane() throws Exception {
        AppRun.installDatabases();
        org.robolectric.android.controller.ActivityController<MainActivity> c = ScratchI4Test.launch();
        MainActivity main = c.get();
        ScratchI4Test.settle();
        System.out.println("twopane " + main.isTwoPane() + " rows " + ScratchI4Test.rows(main));
        RecyclerView list = main.findViewById(ViewIds.recyclerView);
        list.getChildAt(0).performClick();
        ScratchI4Test.settle();
        TextView text = main.findViewById(ViewIds.item_detail);
        System.out.println("detail: " + (text == null ? null : text.getText()));
        Toolbar tb = main.findViewById(ViewIds.toolbar_actionbar);
        System.out.println("menu: " + ScratchI4Test.menuState(tb));
        tb.getMenu().performIdentifierAction(ViewIds.action_sound_active, 0);
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        System.out.println("spoken: " + shadowOf(tts).getLastSpokenText());
        try {
            tb.getMenu().performIdentifierAction(ViewIds.action_add_favorite, 0);
            ScratchI4Test.settle();
            System.out.println("fav toast " + ShadowToast.getTextOfLatestToast());
        } catch (Throwable t) { t.printStackTrace(System.out); }
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(ViewIds.action_swich_ab));
        ScratchI4Test.settle();
        System.out.println("rows " + ScratchI4Test.rows(main));
        list = main.findViewById(ViewIds.recyclerView);
        ScratchI4Test.rows(main);
        list.getChildAt(4).performClick();  // Katze
        ScratchI4Test.settle();
        text = main.findViewById(ViewIds.item_detail);
        System.out.println("detail: " + (text == null ? null : text.getText()) + " menu: " + ScratchI4Test.menuState(tb));
        tb.getMenu().performIdentifierAction(ViewIds.action_sound_passive, 0);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick(); // Hallo
        ScratchI4Test.settle();
        text = main.findViewById(ViewIds.item_detail);
        System.out.println("detail: " + (text == null ? null : text.getText()) + " menu: " + ScratchI4Test.menuState(tb));
        list.getChildAt(6).performClick(); // unknown? Wasser
        ScratchI4Test.settle();
        main.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(ViewIds.action_swich_ba));
        ScratchI4Test.settle();
        c.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, "zebra")); ScratchI4Test.settle();
        list = main.findViewById(ViewIds.recyclerView);
        System.out.println("rows zebra " + ScratchI4Test.rows(main) + " empty vis " + main.findViewById(ViewIds.emptyView).getVisibility());
        // selection translate in two-pane
        list.getChildAt(0).performClick();
        ScratchI4Test.settle();
        text = main.findViewById(ViewIds.item_detail);
        System.out.println("detail: " + text.getText());
    }
}
