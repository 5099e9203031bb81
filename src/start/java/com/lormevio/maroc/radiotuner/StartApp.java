/*
 * The start: launches the app the way Android would, under Robolectric, its host here. It starts the
 * playlist server stand-in (stubs/server), builds MainActivity through create, start, resume and
 * visible, runs the main looper until the first screen has loaded, and prints what the screen shows.
 * Run it with: mvn -q test -Dtest=StartApp (a plain mvn test doesn't run it).
 */
package com.lormevio.maroc.radiotuner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import playlist.PlaylistServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PlaylistServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView stations = activity.findViewById(R.id.idListView5);
        long end = System.currentTimeMillis() + 20000;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (stations.getChildCount() == 0 && System.currentTimeMillis() < end);
        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        print(activity.findViewById(R.id.nav_host_fragment));
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
