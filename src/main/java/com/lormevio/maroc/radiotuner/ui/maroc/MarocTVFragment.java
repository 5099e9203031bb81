/*
 * Shows a landscape video screen for the Moroccan TV playlist. A worker thread downloads and
 * parses the playlist. The main thread then stores the result as the host MainActivity's main
 * list, clears its other lists and plays entry 0. It also fills the navigation drawer with one
 * item per channel. Drawer items carry their list index as id, so a click finds its channel with a
 * plain get. The host must be a MainActivity.
 */
package com.lormevio.maroc.radiotuner.ui.maroc;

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

public class MarocTVFragment extends Fragment {

    /**
     * Player surface for the first channel and for every drawer selection.
     */
    PlayerView vidView;

    /**
     * Filled by the worker thread before the post, so the main thread reads a finished value. It
     * is null after a failed download.
     */
    List<RadioDto> radioDtos;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // StrictMode exists from API 9 onward. The permissive policy is set for the main thread,
        // which runs this method.
        if (Build.VERSION.SDK_INT > 8){
            StrictMode.ThreadPolicy policy =new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        View root = inflater.inflate(R.layout.fragment_tv_maroc, container, false);
        vidView = root.findViewById(R.id.videoView);
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // When the device is offline no thread starts, and the screen shows no video.
        if(ConnexionWifiUtils.isOnline(this.getContext())) {
            // The playlist is downloaded on its own thread. The screen is filled on the main thread once it has come.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    radioDtos = doInBackground(ConstantUtils.MA_TV_URL);
                    // Runs on the main thread, because the activity fields, the drawer menu and
                    // the toast must be changed there.
                    root.post(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).radioDtos = radioDtos;
                            ((MainActivity)getActivity()).radioDtosMov = null;
                            ((MainActivity)getActivity()).radioDtosMovAnime = null;
                            ((MainActivity)getActivity()).radioDtosFr = null;
                            ((MainActivity)getActivity()).radioDtosAr = null;
                            ((MainActivity)getActivity()).radioDtosUs = null;
                            ((MainActivity)getActivity()).radioDtosSerie = null;
                            ((MainActivity)getActivity()).channelIndex = 0;

                            // A null list comes from a malformed URL or an I/O failure, and an
                            // empty list has no channel to start. Both cases show the same
                            // message.
                            if (radioDtos == null || radioDtos.isEmpty()) {
                                Toast toast = Toast.makeText(getContext(), "d\u00e9sactiver le \"mode strict\" dans \"option du d\u00e9veloppeur\" ou probl\u00e8me de connexion internet", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                toast.show();
                            } else {
                                // channelIndex was reset to 0 just above, in step with starting
                                // entry 0.
                                MyExoPlayer.getInstance(getContext()).playVideo(radioDtos.get(0), vidView, false);
                                tansformNaviView(((MainActivity) getActivity()).navigationView, radioDtos);
                                ((MainActivity) getActivity()).showInterstitial();
                            }
                        }
                    });
                }
            }).start();
        }

        return root;

    }

    private void tansformNaviView(NavigationView navigationView, List<RadioDto> radioDtos) {
        // Hides the other drawer group while the channels are shown.
        navigationView.getMenu().setGroupVisible(R.id.group2,false);
        Menu menu = navigationView.getMenu();
        // Clearing the group first keeps channels from being listed twice when the fragment is
        // created again.
        menu.removeGroup(R.id.tv_group);
        int i=0;
        for(RadioDto r : radioDtos)
        {
            // The id given here is the position i. With four channels the ids run from 0 to 3, and
            // selecting id 3 plays radioDtos.get(3).
            menu.add(R.id.tv_group,i,0,r.getName()).setIcon(R.drawable.ic_action_tv);
            menu.getItem(menu.size() - 1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    MyExoPlayer.getInstance(getContext()).playVideo(radioDtos.get(item.getItemId()),vidView,true);
                    return true;
                }
            });
            i++;
        }
        // Exclusive checking means that selecting one channel unchecks the one before.
        menu.setGroupCheckable(R.id.tv_group, true, true);
        menu.setGroupVisible(R.id.tv_group,true);

    }

    protected List<RadioDto> doInBackground(String... params) {
        URL url;
        List<RadioDto> list  =null;

        BufferedReader br = null;
        try {
            // Only params[0] is used as the playlist address.
            url = new URL(params[0]);
            br = new BufferedReader(new InputStreamReader(url.openStream()));


            list = M3uParserUtils.loadListFromReader(br);



        } catch (MalformedURLException ignored) {

        } catch (IOException ignored) {

        } finally {
            // The finally block closes the reader whenever it was opened, including after a
            // failure while parsing.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {

                }
            }
        }

        // This stays null on a malformed URL or any I/O failure, because those exceptions are
        // caught without a result.
        return list;
    }
}
