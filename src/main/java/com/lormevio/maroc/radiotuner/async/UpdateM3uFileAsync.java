/*
 * Downloads an M3U playlist on a background thread, parses it into RadioDto entries and, on the UI
 * thread, shows them in a ListView whose clicks play the chosen stream through the shared
 * MyExoPlayer. The views and audio objects passed to the constructor are used only in
 * onPostExecute and the click handler, so they must stay valid until the task finishes.
 */
package com.lormevio.maroc.radiotuner.async;

import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.exoplayer2.ui.PlayerView;
import com.lormevio.maroc.radiotuner.dtos.RadioDto;
import com.lormevio.maroc.radiotuner.ui.french.RadioInformationAdapter;
import com.lormevio.maroc.radiotuner.utils.HelperUtils;
import com.lormevio.maroc.radiotuner.utils.M3uParserUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class UpdateM3uFileAsync extends AsyncTask<String, Integer, List<RadioDto>> {
    private Context mContext;
    private static final String LOG = "UpdateM3uFileAsync";
    private ListView listViewToSet;

    private PlayerView mVidView;
    private SeekBar mVolumeSeekBar;
    private AudioManager mAudioManager;

    public UpdateM3uFileAsync(ListView listViewToSet, final Context mContext, PlayerView mVidView, SeekBar mVolumeSeekBar, AudioManager mAudioManager) {
        this.mContext = mContext;
        this.listViewToSet = listViewToSet;
        this.mVidView = mVidView;
        this.mVolumeSeekBar = mVolumeSeekBar;
        this.mAudioManager = mAudioManager;
    }

    @Override
    protected List<RadioDto> doInBackground(String... params) {
        URL url;
        BufferedReader br = null;
        List<RadioDto> radios = null;

        try {
            // params[0] must be the playlist URL; other params are ignored. A malformed URL or any
            // read or parse IOException is logged and the method returns null, which onPostExecute
            // treats as no data.
            url = new URL(params[0]);
            // InputStreamReader with no charset given decodes using the platform default.
            br = new BufferedReader(new InputStreamReader(url.openStream()));
            radios = M3uParserUtils.loadListFromReader(br);

        } catch (MalformedURLException e) {
            Log.e(LOG, e.toString());
        } catch (IOException e) {
            Log.e(LOG, e.toString());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(LOG, e.toString());
                }
            }
        }
        return radios;
    }

    @Override
    protected void onPreExecute() {
    }

    protected void onProgressUpdate() {
    }

    @Override
    protected void onPostExecute(List<RadioDto> radios) {
        if (HelperUtils.isNotNullOrEmpty(radios)) {
            // An extra default RadioDto is appended after the parsed entries; the click handler
            // below ignores any row whose URL is null.
            radios.add(new RadioDto());
            processStream(radios);
        }
    }

    private void processStream(final List<RadioDto> radios) {
        RadioInformationAdapter radioInformationAdapter = new RadioInformationAdapter(mContext, radios);
        listViewToSet.setAdapter(radioInformationAdapter);
        listViewToSet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the same list the adapter was built from, so it maps directly
                // to the clicked entry; volume is set up before playStreamFr starts playback.
                if (radios.get(i).getUrl() != null) {
                    HelperUtils.initVolume(mVolumeSeekBar, mAudioManager, mContext);
                    MyExoPlayer.getInstance(mContext).playStreamFr(radios.get(i), mVidView);
                }
            }
        });
    }
}
