package com.lormevio.maroc.radiotuner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.lormevio.maroc.radiotuner.async.MyExoPlayer;
import com.lormevio.maroc.radiotuner.dtos.RadioDto;
import com.lormevio.maroc.radiotuner.utils.ConstantUtils;

import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import playlist.PlaylistServer;

public class RadioTest extends AppTestBase {

    @Test
    public void marocListsTheServedStationsWithTheirLogosThenABlankRow() throws Exception {
        ListView list = stations(R.id.idListView5);
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Radio Atlas", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("101.5", ((TextView) row.findViewById(R.id.frequency)).getText().toString());
        assertEquals(ConstantUtils.LOGO_DIR + "atlas.png", ((RadioDto) list.getAdapter().getItem(0)).getUrlImg());
        waitUntil("Glide to fetch the logo", () -> PlaylistServer.REQUESTS.contains("/casa/logos/atlas.png"));
        assertNull(((RadioDto) list.getAdapter().getItem(3)).getUrl());
    }

    @Test
    public void eachOtherRadioScreenStopsThePlayerAndListsItsOwnStations() throws Exception {
        tap(stations(R.id.idListView5), 0);
        int[][] screens = {{R.id.nav_home, R.id.idListView}, {R.id.nav_belgique, R.id.idListView3}, {R.id.nav_canada, R.id.idListView4}};
        String[] first = {"Radio Seine", "Radio Meuse", "Radio Erable"};
        for (int i = 0; i < screens.length; i++) {
            open(screens[i][0]);
            assertEquals(Player.STATE_IDLE, player().getPlaybackState());
            ListView list = stations(screens[i][1]);
            assertEquals(first[i], ((RadioDto) list.getAdapter().getItem(0)).getName());
        }
    }

    @Test
    public void canadaListsNothingOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        open(R.id.nav_canada);
        assertNull(((ListView) activity.findViewById(R.id.idListView4)).getAdapter());
        assertFalse(PlaylistServer.REQUESTS.contains("/casa/ma/dz4logobis3.m3u"));
    }

    @Test
    public void tappingAStationPlaysItsStreamAsRadio() throws Exception {
        tap(stations(R.id.idListView5), 1);
        assertEquals("http://127.0.0.1:18080/streams/radio-b.mp3", playing());
        assertTrue(player().getPlayWhenReady());
        assertTrue(MyExoPlayer.getInstance(activity).isRadio);
        waitUntil("the stream request", () -> PlaylistServer.REQUESTS.contains("/streams/radio-b.mp3"));
    }

    @Test
    public void aStationGivenAsHostAndPortOnlyPlaysToo() throws Exception {
        TemporaryFolder folder = new TemporaryFolder();
        folder.create();
        Files.writeString(new File(folder.newFolder("casa", "ma"), "dz2logobis3.m3u").toPath(),
                "#EXTINF:-1 radio tvg-freq=\"99.0\" tvg-logo=\"seine.png\" group-title=\"Infos\",Radio Port\n"
                        + "http://127.0.0.1:18080\n");
        PlaylistServer.start(folder.getRoot());
        open(R.id.nav_home);
        tap(stations(R.id.idListView), 0);
        assertEquals("http://127.0.0.1:18080", playing());
        folder.delete();
    }

    @Test
    public void theBlankRowPlaysNothing() throws Exception {
        tap(stations(R.id.idListView5), 3);
        assertNull(player());
    }

    @Test
    public void theVolumeBarAndKeysSetTheMusicVolume() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        tap(stations(R.id.idListView5), 0);
        SeekBar bar = activity.findViewById(R.id.volume_bar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(5, bar.getProgress());
        bar.setProgress(8);
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(7, bar.getProgress());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
