/*
 * Shows the portrait radio list screen. It stops whatever the shared player was playing and puts
 * the layout's volume bar on the host MainActivity. It then starts UpdateM3uFileAsync with the
 * radio playlist address, handing it the list, the player view, the volume bar and the activity's
 * audio manager. A banner ad is requested last.
 */
package com.lormevio.maroc.radiotuner.ui.maroc;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lormevio.maroc.radiotuner.MainActivity;
import com.lormevio.maroc.radiotuner.R;
import com.lormevio.maroc.radiotuner.async.MyExoPlayer;
import com.lormevio.maroc.radiotuner.async.UpdateM3uFileAsync;
import com.lormevio.maroc.radiotuner.utils.ConstantUtils;

public class MarocFragment extends Fragment {

    ListView listView;
    PlayerView vidView;

    private AdView mAdView;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_maroc, container, false);
        listView = root.findViewById(R.id.idListView5);
        vidView = root.findViewById(R.id.videoView15);
        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Portrait here, while the TV screens force landscape.
        this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The player is a shared instance, so a stream started from another screen would keep
        // running without this stop.
        MyExoPlayer.getInstance(getContext()).stop();

        ((MainActivity) this.getActivity()).volumeSeekBar = root.findViewById(R.id.volume_bar);

        // The seek bar is first stored on the activity and then read back from it, so the task and
        // the activity refer to the same bar.
        UpdateM3uFileAsync updateM3uFileAsync = new UpdateM3uFileAsync(listView,this.getContext(),vidView,((MainActivity)getActivity()).volumeSeekBar,((MainActivity)getActivity()).audioManager);
        updateM3uFileAsync.execute(ConstantUtils.MA_RADIO_URL);


        // The request built above is only sent here, after the playlist task has been started.
        mAdView.loadAd(adRequest);

        return root;
    }



}
