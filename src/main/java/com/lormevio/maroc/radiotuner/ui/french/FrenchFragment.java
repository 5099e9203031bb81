/*
 * Builds the French radio screen. It inflates the layout, locks the activity to portrait, stops
 * the shared player and stores this screen's volume bar on MainActivity. It then starts an
 * UpdateM3uFileAsync task with the French playlist URL, passing it the list, player view, volume
 * bar and the activity's audio manager, and requests a banner ad. The volume bar is assigned to
 * the activity first because the task is built from that field.
 */
package com.lormevio.maroc.radiotuner.ui.french;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lormevio.maroc.radiotuner.MainActivity;
import com.lormevio.maroc.radiotuner.R;
import com.lormevio.maroc.radiotuner.async.MyExoPlayer;
import com.lormevio.maroc.radiotuner.async.UpdateM3uFileAsync;
import com.lormevio.maroc.radiotuner.utils.ConstantUtils;

public class FrenchFragment extends Fragment {


    ListView listView;
    PlayerView vidView;

    private AdView mAdView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager, not the inflater, attaches the view to
        // the container.
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        listView = root.findViewById(R.id.idListView);
        vidView = root.findViewById(R.id.videoView15);
        mAdView = root.findViewById(R.id.adView2);


        AdRequest adRequest = new AdRequest.Builder().build();

        // On verrouille l'affichage en portrait
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // on stoppe la musique.
        MyExoPlayer.getInstance(getContext()).stop();

        ((MainActivity) getActivity()).volumeSeekBar = root.findViewById(R.id.volume_bar);
        // Display the list of online radio on elisting.
        UpdateM3uFileAsync updateM3uFileAsync = new UpdateM3uFileAsync(listView,getContext(),vidView,((MainActivity) getActivity()).volumeSeekBar,((MainActivity) getActivity()).audioManager);
        // The playlist URL is the only argument, and nothing here waits for the task, so the root
        // may be returned before the list fills.
        updateM3uFileAsync.execute(ConstantUtils.FR_RADIO_URL);
        // Requested without a connection check, on every visit.
        mAdView.loadAd(adRequest);
        return root;
    }
}
