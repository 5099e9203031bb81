package com.lormevio.maroc.radiotuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.Menu;

import com.lormevio.maroc.radiotuner.async.ForegroundService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StartTest extends AppTestBase {

    static final int[] SECTIONS = {R.id.nav_maroc, R.id.nav_tv_maroc, R.id.nav_home, R.id.nav_arabic,
            R.id.nav_tv_french, R.id.nav_tv_us, R.id.nav_movie, R.id.nav_serie, R.id.nav_movie_anime,
            R.id.nav_gallery, R.id.nav_belgique, R.id.nav_canada, R.id.nav_about, R.id.nav_settings_1};

    static String settings(MainActivity activity) throws Exception {
        File file = new File(activity.getFilesDir(), "config/radiotuneralgerie.properties");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void startShowsTheDrawerAndMarocRadioSeedsSettingsAndLoadsTheInterstitial() throws Exception {
        assertEquals("Radio Maroc", activity.getSupportActionBar().getTitle().toString());
        assertEquals(R.id.nav_maroc, destination());
        Menu menu = activity.navigationView.getMenu();
        for (int id : SECTIONS) {
            assertNotNull(menu.findItem(id));
        }
        assertEquals("300;0;1", settings(activity));
        assertNotNull(activity.mInterstitialAd);
    }

    @Test
    public void startKeepsSettingsThatAreThere() throws Exception {
        Files.write(new File(activity.getFilesDir(), "config/radiotuneralgerie.properties").toPath(),
                "1000;500;0".getBytes(StandardCharsets.UTF_8));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1000;500;0", settings(activity));
    }

    @Test
    public void foregroundServiceShowsTheInProgressText() {
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), started.getComponent().getClassName());
        ForegroundService service = Robolectric.buildService(ForegroundService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(activity.getString(R.string.inprogress), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
