/*
 * Landscape video screen for the US_TV_URL playlist. A worker thread downloads and parses the
 * list. A runnable posted to the root view then hands it to MainActivity, nulls the other category
 * lists, plays the first entry and fills the drawer's tv_group with one item per entry. Drawer
 * item ids equal list indexes, so each click plays the matching entry in vidView77. A failed or
 * empty download shows a centered toast instead.
 */
package com.lormevio.maroc.radiotuner.ui.us;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.navigation.NavigationView;
import com.lormevio.maroc.radiotuner.MainActivity;
import com.lormevio.maroc.radiotuner.R;
import com.lormevio.maroc.radiotuner.async.MyExoPlayer;
import com.lormevio.maroc.radiotuner.dtos.RadioDto;
import com.lormevio.maroc.radiotuner.utils.ConnexionWifiUtils;
import com.lormevio.maroc.radiotuner.utils.ConstantUtils;
import com.lormevio.maroc.radiotuner.utils.M3uParserUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class USTVFragment extends Fragment {
    /**
     * Target of every playback call made by this fragment.
     */
    PlayerView vidView77;
    /**
     * Set on the worker thread; the posted runnable and the menu click handlers read it afterwards
     * on the main thread.
     */
    List<RadioDto> radioDtosUs;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // StrictMode is only present from API level 9; permitAll drops all thread checks for the
        // main thread that runs this method.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        View root = inflater.inflate(R.layout.fragment_tv_us, container, false);
        vidView77 = root.findViewById(R.id.videoView77);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // No network means no download: the empty layout is returned and the drawer keeps its old
        // items.
        if (ConnexionWifiUtils.isOnline(getContext())) {
            // The playlist is downloaded on its own thread. The screen is filled on the main thread once it has come.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocking read kept off the main thread; yields null if the stream cannot be
                    // opened or read.
                    radioDtosUs = doInBackground(ConstantUtils.US_TV_URL);
                    // The rest must run on the main thread, so it is queued there with post.
                    root.post(new Runnable() {
                        // The activity keeps only this list; the other categories are nulled and
                        // channelIndex reset to 0 to match entry 0 played below.
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).radioDtosUs = radioDtosUs;
                            ((MainActivity) getActivity()).radioDtosFr = null;
                            ((MainActivity) getActivity()).radioDtosAr = null;
                            ((MainActivity) getActivity()).radioDtosMov = null;
                            ((MainActivity) getActivity()).radioDtosMovAnime = null;
                            ((MainActivity) getActivity()).radioDtos = null;
                            ((MainActivity) getActivity()).radioDtosSerie = null;
                            ((MainActivity) getActivity()).channelIndex = 0;

                            // Null means the download failed and empty means the playlist had no
                            // entries; either case shows the toast.
                            if (radioDtosUs != null && !radioDtosUs.isEmpty()) {
                                // First entry plays with flag false; clicked entries use true.
                                MyExoPlayer.getInstance(getContext()).playVideoFr(radioDtosUs.get(0), vidView77, false);
                                tansformNaviView(((MainActivity) getActivity()).navigationView, radioDtosUs);
                                ((MainActivity) getActivity()).showInterstitial();
                            } else {
                                Toast toast = Toast.makeText(getContext(), "désactiver le \"mode strict\" dans \"option du développeur\" ou problème de connexion internet", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            }
                        }
                    });
                }
            }).start();
        }

        return root;
    }

    /**
     * Clears tv_group before adding so only the current list appears, and hides group2. The
     * counter gives ids 0 to n-1 in list order, so for five entries the last item has id 4 and
     * plays get(4).
     */
    private void tansformNaviView(NavigationView navigationView, List<RadioDto> radioDtos) {
        //hide second group
        navigationView.getMenu().setGroupVisible(R.id.group2, false);
        //remove old programme
        Menu menu = navigationView.getMenu();
        menu.removeGroup(R.id.tv_group);
        int i = 0;
        for (RadioDto radioDto : radioDtos) {
            menu.add(R.id.tv_group, i++, 0, radioDto.getName()).setIcon(R.drawable.ic_action_tv);
            MenuItem menuItem = menu.getItem(menu.size() - 1);
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Indexes the radioDtosUs field, which is the list this menu was built from
                    // when called from onCreateView.
                    MyExoPlayer.getInstance(getContext()).playVideoFr(radioDtosUs.get(item.getItemId()), vidView77, true);

                    return true;
                }
            });
        }

        // Exclusive mode keeps a single channel item checked.
        menu.setGroupCheckable(R.id.tv_group, true, true);
        menu.setGroupVisible(R.id.tv_group, true);
    }

    /**
     * Uses params[0] alone. Any malformed-URL or I/O error is swallowed, and the method returns
     * null instead of a list.
     */
    protected List<RadioDto> doInBackground(String... params) {
        URL url = null;
        List<RadioDto> programTV = null;
        BufferedReader reader = null;
        try {
            url = new URL(params[0]);
            reader = new BufferedReader(new InputStreamReader(url.openStream()));
            programTV = M3uParserUtils.loadListFromReader(reader);

        } catch (MalformedURLException ex) {

        } catch (IOException ex) {

        } finally {
            // Reader is null when opening failed; a failing close is ignored so the result is
            // still returned.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) {
                }
            }
        }
        return programTV;
    }
}
