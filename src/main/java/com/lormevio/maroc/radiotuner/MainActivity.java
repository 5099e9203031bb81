/*
 * Runs the app's single navigation-drawer screen. On creation it keeps the display on, writes the
 * parameter file, connects the toolbar and drawer to the navigation controller, requests an
 * interstitial ad and starts a foreground service. Public fields (the channel lists, channelIndex,
 * audioManager, the ad) hold shared state that the channel, volume and ad methods read, while the
 * lists themselves are assigned outside this class. The settings handlers each rewrite one value
 * of the semicolon-separated parameter file. Playback goes through the MyExoPlayer singleton:
 * onStop pauses it unless it is playing radio, and onDestroy stops it.
 */
package com.lormevio.maroc.radiotuner;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.lormevio.maroc.radiotuner.async.ForegroundService;
import com.lormevio.maroc.radiotuner.async.MyExoPlayer;
import com.lormevio.maroc.radiotuner.dtos.ParametersDto;
import com.lormevio.maroc.radiotuner.dtos.RadioDto;
import com.lormevio.maroc.radiotuner.utils.ConnexionWifiUtils;
import com.lormevio.maroc.radiotuner.utils.ConstantUtils;
import com.lormevio.maroc.radiotuner.utils.M3uParserUtils;

import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Built once in onCreate and reused by onSupportNavigateUp, so every listed destination counts
     * as top level and shows the drawer icon instead of an up arrow.
     */
    private AppBarConfiguration mAppBarConfiguration;
    public AudioManager audioManager;
    public SeekBar volumeSeekBar;
    /**
     * None of these lists is assigned in this class; it only reads them, in changeChannelplus and
     * changeChannelmoins.
     */
    public List<RadioDto> radioDtos;
    public List<RadioDto> radioDtosFr;
    public List<RadioDto> radioDtosMov;
    public List<RadioDto> radioDtosMovAnime;
    public List<RadioDto> radioDtosAr;
    public List<RadioDto> radioDtosUs;
    public List<RadioDto> radioDtosSerie;
    /**
     * Set only from the load callback in onCreate. showInterstitial checks it for null before
     * showing.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Clamped to 0 at the low end and to size - 1 of the list in use at the high end. It is not
     * reset when another list becomes active, so with index 9 and a 5-item list, moving back gives
     * 8 and plays item 8 % 5 = 3.
     */
    public int channelIndex = 0;
    public NavigationView navigationView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared again at the end of onDestroy, so the screen stays on for as long as this
        // activity exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The start destination's fragment reads audioManager while setContentView inflates the nav host.
        audioManager = (AudioManager)
                getSystemService(Context.AUDIO_SERVICE);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs on every creation, before any settings click can reach the update helpers, which
        // read this file back.
        M3uParserUtils.writeFileOnInternalStorage(getBaseContext(),ConstantUtils.FILE_PARAM_PROPERTIES,ConstantUtils.INIT_BODY_PARAM,false);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        mAppBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_maroc, R.id.nav_tv_maroc,R.id.nav_home,R.id.nav_arabic,
                R.id.nav_tv_french,R.id.nav_tv_us,R.id.nav_movie,R.id.nav_serie,R.id.nav_movie_anime
                ,R.id.nav_gallery,R.id.nav_belgique,R.id.nav_canada,R.id.nav_about,R.id.nav_settings_1)
                .setDrawerLayout(drawer)
                .build();
        // Needs the nav_host_fragment inflated by setContentView above, so it must stay after that
        // call.
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, mAppBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        // The completion callback is empty, and the ad load below does not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        // The load is asynchronous, so the ad is only available once onAdLoaded has run. On
        // failure no retry is made here.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the field on failure lets showInterstitial fall through to its
                        // log branch instead of showing a stale ad.
                        mInterstitialAd = null;
                    }
                });
        startService();
    }

    public void startService() {
        Intent serviceIntent = new Intent(this, ForegroundService.class);
        serviceIntent.putExtra("inputExtra", getString(R.string.inprogress));
        // From API 26 the started service must call startForeground shortly after this call, or
        // the system stops it.
        ContextCompat.startForegroundService(this, serviceIntent);
    }

    public void stopService() {
        Intent serviceIntent = new Intent(this, ForegroundService.class);
        // Calls the Context.stopService(Intent) overload, not the no-argument method it sits in,
        // so there is no recursion.
        stopService(serviceIntent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(navController, mAppBarConfiguration)
                || super.onSupportNavigateUp();
    }

    /**
     * Because super is never called, Back neither pops the navigation back stack nor finishes the
     * activity. The drawer and the up arrow are the only ways to move between destinations.
     */
    @Override
    public void onBackPressed() {
        // Back button is intentionally ignored.
    }

    /**
     * Each settings click handler passes a fixed value that is stored as is, without conversion.
     */
    public void onClicked300ms(View view) {
        updateFileBufferPrameter(300);
    }

    public void onClicked600ms(View view) {
        updateFileBufferPrameter(600);
    }

    public void onClicked1000ms(View view) {
        updateFileBufferPrameter(1000);
    }

    public void onClickedPause0ms(View view) {
        updateFilePauseParameter(0);
    }

    public void onClickedPause500ms(View view) {
        updateFilePauseParameter(500);
    }

    public void onClickedPause1000ms(View view) {
        updateFilePauseParameter(1000);
    }

    public void onClickedMAJ1(View view) {
        updateFileUpdateParameter(1);
    }

    public void onClickedMAJ0(View view) {
        updateFileUpdateParameter(0);
    }

    /**
     * Read-modify-write: it loads the file, replaces one field and writes all three fields back in
     * the order buffer;pause;update. For example, with the file holding "600;500;1", onClickedMAJ0
     * writes "600;500;0". The other two helpers follow the same pattern.
     */
    private void updateFileUpdateParameter(int nb) {

        ParametersDto parametersDto = M3uParserUtils.loadRadioParameterDataFromFile(getApplicationContext(),ConstantUtils.FILE_PARAM_PROPERTIES);
        parametersDto.setUpdate(nb);
        M3uParserUtils.writeFileOnInternalStorage(getApplicationContext(),ConstantUtils.FILE_PARAM_PROPERTIES,parametersDto.getBufferTime()+";"+parametersDto.getPauseTime()+";"+parametersDto.getUpdate(),true);

    }
    /**
     * Replaces only the first field, so with "600;500;1" a 300 click writes "300;500;1".
     */
    private void updateFileBufferPrameter(int nb) {

        ParametersDto parametersDto = M3uParserUtils.loadRadioParameterDataFromFile(getApplicationContext(),ConstantUtils.FILE_PARAM_PROPERTIES);
        parametersDto.setBufferTime(nb);
        M3uParserUtils.writeFileOnInternalStorage(getApplicationContext(),ConstantUtils.FILE_PARAM_PROPERTIES,parametersDto.getBufferTime()+";"+parametersDto.getPauseTime()+";"+parametersDto.getUpdate(),true);

    }
    /**
     * Replaces only the middle field, so with "600;500;1" a 0 click writes "600;0;1".
     */
    private void updateFilePauseParameter(int nb) {

        ParametersDto parametersDto = M3uParserUtils.loadRadioParameterDataFromFile(getApplicationContext(),ConstantUtils.FILE_PARAM_PROPERTIES);
        parametersDto.setPauseTime(nb);
        M3uParserUtils.writeFileOnInternalStorage(getApplicationContext(),ConstantUtils.FILE_PARAM_PROPERTIES,parametersDto.getBufferTime()+";"+parametersDto.getPauseTime()+";"+parametersDto.getUpdate(),true);

    }
    /**
     * Toggles full screen, using the app bar's visibility as the only record of which mode is
     * active. The height is set to 0 as well, because an INVISIBLE view still takes up layout
     * space. Without that, the player would not grow into the freed area.
     */
    public void btnToolbar_onClick(View view) {
        AppBarLayout appBarLayout = findViewById(R.id.appbarlayoutspec);
        ImageView imageView = findViewById(R.id.exo_fullscreen_icon);
        if (appBarLayout.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            params.height = 0;
            appBarLayout.setLayoutParams(params);
            appBarLayout.setVisibility(View.INVISIBLE);
            hideSystemUI();
            // In full screen the button shows the exit icon, and the else branch puts the enter
            // icon back.
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_exitfullscreen_exit_24));
        } else {
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            // WRAP_CONTENT gives the bar back its natural height after full screen had set it to
            // 0.
            params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            appBarLayout.setLayoutParams(params);
            appBarLayout.setVisibility(View.VISIBLE);
            showSystemUI();
            imageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_fullscreen_24));
        }
    }

    /**
     * With SYSTEM_UI_FLAG_IMMERSIVE, a swipe from a screen edge brings the bars back and clears
     * the hide flags. They stay visible until this method runs again.
     */
    private void hideSystemUI() {
        // Enables regular immersive mode.
        // For "lean back" mode, remove SYSTEM_UI_FLAG_IMMERSIVE.
        // Or for "sticky immersive," replace it with SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        this.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                // Set the content to appear under the system bars so that the
                                // content doesn't resize when the system bars hide and show.
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                                | View.SYSTEM_UI_FLAG_IMMERSIVE
                );
    }

    // Shows the system bars by removing all the flags
// except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
        // Keeping the three layout flags keeps the content laid out under the bars, so leaving
        // full screen does not make the view jump.
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Does nothing while offline or when every list is null. The list in use must not be empty:
     * with size 0 the clamp sets the index to -1 and the % divides by zero. Only the first list
     * goes through playVideo, and the others use playVideoFr with their own player view. At the
     * last channel the clamp still replays that channel.
     */
    public void changeChannelplus(View view) {

        if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtos != null) {
            // The first non-null list in this chain decides which player view the button drives,
            // and channelIndex is one index shared by all the lists. Moving forward stops at the last
            // channel and does not wrap: with 5 channels, channelIndex 4 stays at 4.
            if (++channelIndex >= radioDtos.size()) {
                channelIndex = radioDtos.size() - 1;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideo(radioDtos.get(channelIndex % radioDtos.size()), findViewById(R.id.videoView),true);

        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosFr != null) {
            if (++channelIndex >= radioDtosFr.size()) {
                channelIndex = radioDtosFr.size() - 1;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosFr.get(channelIndex % radioDtosFr.size()), findViewById(R.id.videoView2),true);
        }

        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosMov != null) {
            if (++channelIndex >= radioDtosMov.size()) {
                channelIndex = radioDtosMov.size() - 1;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosMov.get(channelIndex % radioDtosMov.size()), findViewById(R.id.videoView3),true);
        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosMovAnime != null) {
            if (++channelIndex >= radioDtosMovAnime.size()) {
                channelIndex = radioDtosMovAnime.size() - 1;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosMovAnime.get(channelIndex % radioDtosMovAnime.size()), findViewById(R.id.videoView77),true);
        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosAr != null) {
            if (++channelIndex >= radioDtosAr.size()) {
                channelIndex = radioDtosAr.size() - 1;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosAr.get(channelIndex % radioDtosAr.size()), findViewById(R.id.videoView33),true);
        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosUs != null) {
            if (++channelIndex >= radioDtosUs.size()) {
                channelIndex = radioDtosUs.size() - 1;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosUs.get(channelIndex % radioDtosUs.size()), findViewById(R.id.videoView77),true);
        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosSerie != null) {
            if (++channelIndex >= radioDtosSerie.size()) {
                channelIndex = radioDtosSerie.size() - 1;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosSerie.get(channelIndex % radioDtosSerie.size()), findViewById(R.id.videoView177),true);
        }

    }

    /**
     * Same preconditions as changeChannelplus. At index 0 another click replays channel 0 rather
     * than doing nothing.
     */
    public void changeChannelmoins(View view) {
        // Moving back stops at the first channel and does not wrap: channelIndex 0 stays at 0. The lists
        // are checked in the same order as in changeChannelplus, so both buttons act on the same
        // list.
        if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtos != null) {
            if (--channelIndex < 0) {
                channelIndex = 0;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideo(radioDtos.get(channelIndex % radioDtos.size()), findViewById(R.id.videoView),true);
        } else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosFr != null) {
            if (--channelIndex < 0) {
                channelIndex = 0;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosFr.get(channelIndex % radioDtosFr.size()), findViewById(R.id.videoView2),true);
        }

        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosMov != null) {
            if (--channelIndex < 0) {
                channelIndex = 0;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosMov.get(channelIndex % radioDtosMov.size()), findViewById(R.id.videoView3),true);
        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosMovAnime != null) {
            if (--channelIndex < 0) {
                channelIndex = 0;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosMovAnime.get(channelIndex % radioDtosMovAnime.size()), findViewById(R.id.videoView77),true);
        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosAr != null) {
            if (--channelIndex < 0) {
                channelIndex = 0;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosAr.get(channelIndex % radioDtosAr.size()), findViewById(R.id.videoView33),true);
        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosUs != null) {
            if (--channelIndex < 0) {
                channelIndex = 0;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosUs.get(channelIndex % radioDtosUs.size()), findViewById(R.id.videoView77),true);
        }
        else if (ConnexionWifiUtils.isOnline(getBaseContext()) && radioDtosSerie != null) {
            if (--channelIndex < 0) {
                channelIndex = 0;
            }
            MyExoPlayer.getInstance(getBaseContext()).playVideoFr(radioDtosSerie.get(channelIndex % radioDtosSerie.size()), findViewById(R.id.videoView177),true);
        }
    }

    /**
     * Both seek bars are looked up because only the one in the visible layout exists, and each one
     * found moves one step, with SeekBar keeping the progress in its range. Returning false leaves
     * the key unconsumed, so the platform's own volume handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // The field is reused for each lookup, so after this method it holds the volume_bar
            // result, which may be null.
            volumeSeekBar = findViewById(R.id.volume_barpod);
            if (volumeSeekBar != null) {
                volumeSeekBar.setProgress(volumeSeekBar.getProgress() + 1);
            }
            volumeSeekBar = findViewById(R.id.volume_bar);
            if (volumeSeekBar != null) {

                volumeSeekBar.setProgress(volumeSeekBar.getProgress() + 1);
            }
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeSeekBar = findViewById(R.id.volume_barpod);
            if (volumeSeekBar != null) {

                volumeSeekBar.setProgress(volumeSeekBar.getProgress() - 1);
            }
            volumeSeekBar = findViewById(R.id.volume_bar);
            if (volumeSeekBar != null) {

                volumeSeekBar.setProgress(volumeSeekBar.getProgress() - 1);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

   /**
    * If the ad has not been delivered yet, this only logs, so it can be called at any time without
    * checking first.
    */
   public void showInterstitial() {
        // Show the ad if it's ready.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Only non-radio playback is paused when the activity leaves the screen, so radio keeps
        // playing while the foreground service runs.
        if (MyExoPlayer.getInstance(getApplicationContext()) != null
                && MyExoPlayer.getInstance(getApplicationContext()).getExoPlayer() != null
                && !MyExoPlayer.getInstance(getApplicationContext()).isRadio) {
            MyExoPlayer.getInstance(getApplicationContext()).getExoPlayer().setPlayWhenReady(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unlike onStop, this stops the player even when isRadio is set, so destroying the
        // activity also ends radio playback. The player is stopped before super.onDestroy runs.
        MyExoPlayer.getInstance(getApplicationContext()).stop();
        onStop();
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
