/*
 * Holds one shared ExoPlayer behind a lazily created singleton and loads a stream URL from a
 * RadioDto into it, attaching the player to a given PlayerView. Each play method follows the same
 * path: create the player on first use or else stop it and drop the restart listener, build an
 * HTTP data source factory with its own user agent and default headers, pick a media source type
 * in buildMediaSource, prepare, then set playWhenReady and the isRadio flag. The play methods
 * differ in their headers, in whether playback waits, and in whether a restart-on-end listener is
 * added. All of them go through the static instance, so they act on the same player whichever
 * reference they are called on.
 */
package com.lormevio.maroc.radiotuner.async;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.lormevio.maroc.radiotuner.dtos.RadioDto;

public final class MyExoPlayer {

    /**
     * Kept from the first getInstance call only; every later Context argument is ignored, and all
     * players and data sources are built with this one.
     */
    private Context context;

    /**
     * Set to false by the three video methods and to true by playStreamFr, so it records which
     * kind of method prepared the current source; stop leaves it unchanged.
     */
    public boolean isRadio;
    private static volatile MyExoPlayer instance;
    /**
     * Null until the first play method runs, so getExoPlayer returns null before then; once built
     * it is reused and is not released anywhere in this class.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * The listener that playVideoFr adds to restart its source. Each play method removes it, so only
     * the source prepared last is ever restarted.
     */
    private Player.EventListener restartListener;

    private MyExoPlayer(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the unsynchronized null check avoids taking the class lock on every
     * call, and the volatile field ensures a thread that sees a non-null instance sees it fully
     * constructed.
     */
    public static MyExoPlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (MyExoPlayer.class) {
                if (instance == null) {
                    instance = new MyExoPlayer(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the player on first use and otherwise stops the current source. The playWhenReady flag decides
     * whether playback starts as soon as the source is ready or waits paused.
     */
    public synchronized void playVideo(RadioDto radioDto, PlayerView mVidView, boolean playWhenReady) {
        if (MyExoPlayer.instance.exoPlayer == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            MyExoPlayer.instance.exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        } else {
            MyExoPlayer.instance.exoPlayer.stop();
            MyExoPlayer.instance.exoPlayer.removeListener(restartListener);
        }
        Uri uri = Uri.parse(radioDto.getUrl());
        mVidView.setPlayer(MyExoPlayer.instance.exoPlayer);
        // Headers set on the factory's default request properties are sent with every request made
        // by data sources it creates, including manifest and segment fetches.
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("VLC/3.0.12 LibVLC/3.0.12", null);
        HttpDataSource.RequestProperties requestProperties = dataSourceFactory.getDefaultRequestProperties();
        requestProperties.set("Host", "cdnamd-hls-globecast.akamaized.net:80");
        requestProperties.set("Connection", "keep-alive");
        MediaSource mediaSource = buildMediaSource(uri, dataSourceFactory, context);
        MyExoPlayer.instance.exoPlayer.prepare(mediaSource);
        MyExoPlayer.instance.exoPlayer.setPlayWhenReady(playWhenReady);
        isRadio = false;
    }

    /**
     * Same flow as playVideo; only the user agent and the fixed set of request headers differ.
     */
    public synchronized void playVideoDz(RadioDto radioDto, PlayerView mVidView, boolean playWhenReady) {
        if (MyExoPlayer.instance.exoPlayer == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            MyExoPlayer.instance.exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        } else {
            MyExoPlayer.instance.exoPlayer.stop();
            MyExoPlayer.instance.exoPlayer.removeListener(restartListener);
        }
        Uri uri = Uri.parse(radioDto.getUrl());
        mVidView.setPlayer(MyExoPlayer.instance.exoPlayer);
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("SampleTvPlayer", null);
        HttpDataSource.RequestProperties requestProperties = dataSourceFactory.getDefaultRequestProperties();
        requestProperties.set("Accept-Encoding", "identity");
        requestProperties.set("IcyMetaData", "1");
        requestProperties.set("Host", "203.0.113.10:25461");
        requestProperties.set("Connection", "keep-alive");
        MediaSource mediaSource = buildMediaSource(uri, dataSourceFactory, context);
        MyExoPlayer.instance.exoPlayer.prepare(mediaSource);
        MyExoPlayer.instance.exoPlayer.setPlayWhenReady(playWhenReady);
        isRadio = false;
    }

    /**
     * Same flow as playVideo but with no fixed Host header, and after preparing it registers a
     * listener that re-prepares the same source whenever playback reaches STATE_ENDED, so a stream
     * that closes is loaded again rather than left finished.
     */
    public synchronized void playVideoFr(RadioDto radioDto, PlayerView mVidView, boolean playWhenReady) {
        if (MyExoPlayer.instance.exoPlayer == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();
            MyExoPlayer.instance.exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();

        } else {
            MyExoPlayer.instance.exoPlayer.stop();
            MyExoPlayer.instance.exoPlayer.removeListener(restartListener);
        }
        Uri uri = Uri.parse(radioDto.getUrl());
        mVidView.setPlayer(MyExoPlayer.instance.exoPlayer);
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("VLC/3.0.12 LibVLC/3.0.12", null);
        HttpDataSource.RequestProperties requestProperties = dataSourceFactory.getDefaultRequestProperties();
        requestProperties.set("Connection", "keep-alive");
        final MediaSource mediaSource = buildMediaSource(uri, dataSourceFactory, context);
        MyExoPlayer.instance.exoPlayer.prepare(mediaSource);
        MyExoPlayer.instance.exoPlayer.setPlayWhenReady(playWhenReady);
        // Built after prepare so the captured mediaSource is the one just prepared; storing it in
        // the field lets the next play method remove it.
        restartListener = new Player.EventListener() {

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Restart the stream once it has ended
                if (playbackState == Player.STATE_ENDED) {
                    // Uses the mediaSource captured at the time the listener was added. A later
                    // play call removes this listener.
                    instance.exoPlayer.prepare(mediaSource);
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }
        };
        MyExoPlayer.instance.exoPlayer.addListener(restartListener);
        isRadio = false;
    }

    /**
     * Audio path used by the list click handler: always starts playback at once, sends only the
     * user agent with no fixed headers, adds no restart listener (though it still removes any
     * earlier one) and marks isRadio true.
     */
    public synchronized void playStreamFr(RadioDto radioDto, PlayerView mVidView) {
        if (MyExoPlayer.instance.exoPlayer == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();

            MyExoPlayer.instance.exoPlayer = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        } else {
            MyExoPlayer.instance.exoPlayer.stop();
            MyExoPlayer.instance.exoPlayer.removeListener(restartListener);
        }
        Uri uri = Uri.parse(radioDto.getUrl());
        mVidView.setPlayer(MyExoPlayer.instance.exoPlayer);
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("stream", null);
        final MediaSource mediaSource = buildMediaSource(uri, dataSourceFactory, context);
        MyExoPlayer.instance.exoPlayer.prepare(mediaSource);
        MyExoPlayer.instance.exoPlayer.setPlayWhenReady(true);
        isRadio = true;
    }

    /**
     * DASH and SmoothStreaming get a DefaultDataSourceFactory wrapping the HTTP factory for
     * manifest loading, while HLS and progressive sources use the HTTP factory directly, so the
     * caller's headers reach the network requests in each case.
     */
    private synchronized MediaSource buildMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Context context) {
        // The type comes only from the extension at the end of the path. For example,
        // ".../live.m3u8" gives TYPE_HLS and ".../manifest.mpd" gives TYPE_DASH. Query parameters
        // play no part, and a URL with no path, such as "http://host:8000", gives TYPE_OTHER.
        switch (Util.inferContentType(uri.getPath())) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory),
                        new DefaultDataSourceFactory(context, null, dataSourceFactory)).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory),
                        new DefaultDataSourceFactory(context, null, dataSourceFactory)).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                // Progressive covers plain HTTP audio or video streams; DefaultExtractorsFactory
                // tries its container extractors on the incoming data to find the format.
                return new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(uri);
            // Any other inferred type throws, and the exception propagates out of the calling play
            // method after the player has already been stopped.
            default:
                throw new IllegalStateException("Unsupported type: " + Util.inferContentType(uri.getPath()));
        }
    }

    /**
     * Stops without releasing the player, so the next play method reuses it; does nothing if no
     * player exists yet. A restart listener stays attached, but stopping moves the player to
     * STATE_IDLE rather than STATE_ENDED, so it does not fire.
     */
    public synchronized void stop() {
        if (MyExoPlayer.instance.exoPlayer != null) {
            MyExoPlayer.instance.exoPlayer.stop();
        }
    }

    /**
     * Unsynchronized read; returns null until a play method has created the player.
     */
    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

}
