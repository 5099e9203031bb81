/*
 * Shows a landscape video player for the anime TV playlist. When the device is online, a worker
 * thread downloads and parses the M3U list through doInBackground, then posts back to the main
 * thread. There the list is stored on MainActivity, the activity's six other lists are set to null
 * and channelIndex is reset to 0. With a non-empty list it plays the first entry in videoView77,
 * rebuilds the drawer menu so each entry is a clickable item, and asks the activity for an
 * interstitial; otherwise it shows a centered toast. When offline, the screen stays blank.
 */
package com.lormevio.maroc.radiotuner.ui.french;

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

public class AnimeTVFragment extends Fragment {

    /**
     * The player that both the first entry and every menu click play into.
     */
    PlayerView videoView77;
    /**
     * Written by the worker thread and read by the posted Runnable; it is null when the download
     * or parse failed.
     */
    List<RadioDto> radioDtosAnimeMov;

    public AnimeTVFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // ThreadPolicy exists from API level 9, hence the check; permitAll turns off every
        // thread-policy check on the main thread that runs this method.
        if (Build.VERSION.SDK_INT > 8) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }


        View root = inflater.inflate(R.layout.anime_movie_tv_french, container, false);

        videoView77 = root.findViewById(R.id.videoView77);

        // On verrouille l'affichage en paysage
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Display the list of online radio on elisting.
        if(ConnexionWifiUtils.isOnline(getContext())){
            // The playlist is downloaded on its own thread. The screen is filled on the main thread once it has come.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocks only the worker thread until the whole playlist has been read or has
                    // failed.
                    radioDtosAnimeMov = doInBackground(ConstantUtils.MO_ANIME_TV_URL);
                    // post queues the Runnable on the main thread, where the activity fields,
                    // menu, player view and toast may be touched.
                    root.post(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).radioDtosMovAnime = radioDtosAnimeMov;
                            ((MainActivity) getActivity()).radioDtosAr = null;
                            ((MainActivity) getActivity()).radioDtosMov = null;
                            ((MainActivity) getActivity()).radioDtosFr = null;
                            ((MainActivity) getActivity()).radioDtos = null;
                            ((MainActivity) getActivity()).radioDtosUs = null;
                            ((MainActivity) getActivity()).radioDtosSerie = null;
                            ((MainActivity) getActivity()).channelIndex = 0;

                            // on fait ça pour que le videoView77 n'affiche pas d'erreur si la liste est nulle.
                            if (radioDtosAnimeMov != null && !radioDtosAnimeMov.isEmpty()) {

                                // Starts entry 0, matching the channelIndex of 0 set above; the
                                // flag is false here, while menu clicks pass true.
                                MyExoPlayer.getInstance(getContext()).playVideoFr(radioDtosAnimeMov.get(0), videoView77, false);
                                // The menu is built from the same list only after playback has
                                // begun.
                                tansformNaviView(((MainActivity) getActivity()).navigationView, radioDtosAnimeMov);
                                ((MainActivity) getActivity()).showInterstitial();
                            } else {
                                // Reached both when doInBackground returned null and when the
                                // parsed list was empty.
                                Toast toast=Toast.makeText(getContext(),"désactiver le \"mode strict\" dans \"option du développeur\"" +
                                                " ou problème de connexion internet"
                                        ,Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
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
     * Replaces the tv_group items in the activity's drawer with one item per entry. Each item's id
     * is its list position, so the click handler can use the id as an index. For example, with
     * three channels the ids are 0, 1 and 2, and tapping the item with id 2 plays
     * radioDtos.get(2). The list is captured as final, so clicks keep using the list passed on
     * this call.
     */
    private void tansformNaviView(NavigationView navigationView, final List<RadioDto> radioDtos) {
        // Hides the drawer's group2 items while the channels are listed.
        navigationView.getMenu().setGroupVisible(R.id.group2, false);

        Menu menu = navigationView.getMenu();
        // Clears the items from any earlier call so that reopening the screen does not duplicate
        // channels.
        menu.removeGroup(R.id.tv_group);

        int i = 0;
        for (RadioDto radioDto : radioDtos) {

            menu.add(R.id.tv_group, i, 0, radioDto.getName()).setIcon(R.drawable.ic_action_tv);
            // The handler ignores everything about the item except its id, so ids must keep
            // matching list positions.
            menu.getItem(menu.size() - 1).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // On joue la video.
                    MyExoPlayer.getInstance(getContext()).playVideoFr(radioDtos.get(item.getItemId()), videoView77, true);
                    return true;
                }
            });
            i++;
        }

        // Exclusive checkable mode, so at most one channel shows as checked at a time.
        menu.setGroupCheckable(R.id.tv_group, true, true);
        menu.setGroupVisible(R.id.tv_group, true);
    }

    /**
     * Downloads and parses the playlist at url[0] on the calling thread; any further arguments are
     * ignored. It returns null when the URL is malformed or the stream cannot be opened or read,
     * and otherwise whatever M3uParserUtils yields. The reader is closed in finally whether
     * parsing succeeded or not, and a failure to close is ignored.
     */
    protected List<RadioDto> doInBackground(String... url) {
        List<RadioDto> radioDtoList = null;
        BufferedReader br = null;
        try {
            // On récupere le fichier m3u validé
            URL urlAdress = new URL(url[0]);
            // openStream makes the network request; here it runs on the worker thread started in
            // onCreateView.
            br = new BufferedReader(new InputStreamReader(urlAdress.openStream()));
            radioDtoList = M3uParserUtils.loadListFromReader(br);
        } catch (MalformedURLException e) {
            // Impossible de convertir la chaîne url en url java.
        } catch (IOException e) {
            // impossible d'ouvrir le flux vers l'url.
        }  finally{
            try{
                if(br!= null){
                    br.close();
                }
            }catch (IOException e){
                // impossible de fermer le flux vers l'url
            }
        }
        return radioDtoList;
    }

}
