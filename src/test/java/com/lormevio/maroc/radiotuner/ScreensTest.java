package com.lormevio.maroc.radiotuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import org.junit.Test;

/** Settings, about, gallery, and leaving the app. */
public class ScreensTest extends AppTestBase {

    private void assertChecked(int... ids) {
        for (int id : ids) {
            assertTrue(((RadioButton) activity.findViewById(id)).isChecked());
        }
    }

    @Test
    public void settingsRewriteTheFileShowItOnReopeningAndTheDefaultButtonRestoresIt() throws Exception {
        open(R.id.nav_settings_1);
        assertChecked(R.id.radioButton1, R.id.radioButton4, R.id.radioButton7);
        activity.findViewById(R.id.radioButton2).performClick();
        activity.findViewById(R.id.radioButton6).performClick();
        activity.findViewById(R.id.radioButton8).performClick();
        assertEquals("600;1000;0", StartTest.settings(activity));
        open(R.id.nav_about);
        open(R.id.nav_settings_1);
        assertChecked(R.id.radioButton2, R.id.radioButton6, R.id.radioButton8);
        activity.findViewById(R.id.button2).performClick();
        assertEquals("300;0;1", StartTest.settings(activity));
        assertChecked(R.id.radioButton1, R.id.radioButton4, R.id.radioButton7);
    }

    @Test
    public void aboutAndGalleryShowTheirTexts() {
        open(R.id.nav_about);
        assertEquals("Radio Tuner TV Maroc\nVersion 1.0.7", ((TextView) activity.findViewById(R.id.text_about)).getText().toString());
        open(R.id.nav_gallery);
        assertEquals("This is gallery fragment", ((TextView) activity.findViewById(R.id.text_gallery)).getText().toString());
    }

    @Test
    public void stoppingTheActivityPausesATvChannelButNotARadioStation() throws Exception {
        tap(stations(R.id.idListView5), 0);
        controller.pause().stop();
        assertTrue(player().getPlayWhenReady());
        controller.restart().resume();
        open(R.id.nav_tv_maroc);
        waitUntil("the channels", () -> activity.radioDtos != null);
        activity.navigationView.getMenu().performIdentifierAction(1, 0);
        assertTrue(player().getPlayWhenReady());
        controller.pause().stop();
        assertFalse(player().getPlayWhenReady());
    }

    @Test
    public void destroyingTheActivityStopsThePlayerAndBackIsIgnored() throws Exception {
        open(R.id.nav_tv_french);
        waitUntil("the channels", () -> activity.radioDtosFr != null);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(R.id.nav_tv_french, destination());
        assertFalse(activity.isFinishing());
        activity.navigationView.getMenu().performIdentifierAction(1, 0);
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, player().getPlaybackState());
    }
}
