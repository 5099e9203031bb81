package com.lormevio.maroc.radiotuner;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import androidx.navigation.Navigation;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lormevio.maroc.radiotuner.async.MyExoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import playlist.PlaylistServer;

/**
 * Starts the playlist server stand-in and MainActivity as Android does, and drives the app the way
 * a user does: through the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws IOException {
        PlaylistServer.start();
        PlaylistServer.REQUESTS.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    /** The player and Glide are process-wide: each test gets new ones, as a new process would. */
    @After
    public void releasePlayer() throws Exception {
        Glide.tearDown();
        Field instance = MyExoPlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (player() != null) {
            player().release();
        }
        instance.set(null, null);
    }

    protected SimpleExoPlayer player() {
        return MyExoPlayer.getInstance(activity).getExoPlayer();
    }

    protected String playing() {
        return player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    /** The station list of the radio screen shown, once downloaded. */
    protected ListView stations(int listId) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        waitUntil("the stations", () -> list.getAdapter() != null);
        return list;
    }

    /** A tap on a station's row. */
    protected void tap(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    /** A tap on the drawer item. */
    protected void open(int id) {
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    protected int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper until the condition holds: downloads and playback run on their own threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            idle();
        }
    }
}
