/*
 * Null-safe emptiness checks for collections and maps, plus a helper that binds a volume SeekBar
 * to the device audio: the slider's range and start value come from the music stream, and each
 * move sets the volume of the stream that the shared player's audio attributes map to.
 */
package com.lormevio.maroc.radiotuner.utils;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.google.android.exoplayer2.util.Util;
import com.lormevio.maroc.radiotuner.async.MyExoPlayer;

import java.util.Collection;
import java.util.Map;

public class HelperUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(Map<?, ?> collection) {
        return collection == null || collection.isEmpty();
    }


    public static boolean isNotNullOrEmpty(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }

    public static boolean isNotNullOrEmpty(Map<?, ?> collection) {
        return !isNullOrEmpty(collection);
    }

    public static void initVolume(final SeekBar seekBarVolume, final AudioManager audioManager, final Context context) {
        seekBarVolume.setMax(audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBarVolume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The listener is attached after the initial setProgress, so syncing the slider to the
        // current volume does not write that volume back.
        seekBarVolume
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // The target stream is looked up again on every change from the player's
                        // current audio usage, and flags 0 applies the level without showing the
                        // system volume panel.
                        audioManager.setStreamVolume(Util.getStreamTypeForAudioUsage(MyExoPlayer.getInstance(context).getExoPlayer().getAudioAttributes().usage),
                                progress, 0);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });

    }

}
