/*
 * Shows a spinning icon while the splash view model clears the data sets named in the launching
 * intent's "PUSH_DATA" string list, then sends one local "DATA_CLEAR" broadcast for each
 * recognised name and closes itself. onCreate fixes the order of the steps: the views are bound
 * before the spinner starts, and the list is read before clearData receives it. When the clear
 * result arrives, the broadcasts and the finish wait a 2-second Handler delay, and onDestroy drops
 * that pending work if the activity goes first. Back presses are swallowed, so the screen stays
 * until the clear completes.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import app.shared.core.base.common.dialogs.SplashRepository;
import app.shared.core.base.common.dialogs.SplashViewModel;
import app.shared.core.base.common.dialogs.SplashViewModelFactory;

public class SplashDataClearProgressActivity extends ActivityLanguageHost {

    @BindView(R.id.iv_setting)
    AppCompatImageView ivSetting;

    public SplashViewModel viewModel;

    /**
     * Names of the data sets to clear, read from the intent; null when the intent carries no
     * "PUSH_DATA" extra.
     */
    public ArrayList<String> pushData;

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the activity;
     * it holds only the delayed broadcast-and-finish runnable, which onDestroy removes.
     */
    private final Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_data_clear);
        // Must run before startSpinner, because ivSetting stays null until ButterKnife binds it.
        ButterKnife.bind(this);
        startSpinner();
        loadPushData();
        // Relies on loadPushData having already filled pushData, since that list is handed to
        // clearData and later iterated.
        startDataClear();
    }

    public final void loadPushData() {
        pushData = getIntent().getStringArrayListExtra("PUSH_DATA");
    }

    public final void startSpinner() {
        // Both pivots are 0.5 of the view's own size, so the icon turns from 0 to 360 degrees
        // about its own centre.
        Animation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn every 2000 ms, restarting from 0 with no end, so the spinner runs until
        // the activity finishes.
        rotate.setDuration(2000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setRepeatMode(Animation.RESTART);
        ivSetting.startAnimation(rotate);
    }

    private void startDataClear() {
        // The factory wraps the session singleton in a repository; ViewModelProvider returns the
        // same SplashViewModel for this activity across configuration changes.
        SplashViewModelFactory factory = new SplashViewModelFactory(new SplashRepository(SessionManager.getInstance()));
        viewModel = new ViewModelProvider(this, factory).get(SplashViewModel.class);
        // The Boolean result is never inspected: any emission schedules the broadcasts and the
        // finish.
        viewModel.clearData(pushData).observe(this, new EventObserver<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Broadcasts and finishAfterTransition run 2000 ms after the result arrives;
                // removeCallbacksAndMessages in onDestroy cancels this runnable if the activity
                // dies first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Notify listeners about each cleared data set
                        for (String data : pushData) {
                            // String switch: a name that matches no case sends nothing, and each
                            // matching name sends its own broadcast, so duplicates in the list
                            // produce duplicate broadcasts.
                            switch (data) {
                                case "Menu_DB":
                                    Intent menuDataCleared = new Intent("DATA_CLEAR");
                                    menuDataCleared.putExtra("DATA", "Menu_DB");
                                    LocalBroadcastManager.getInstance(SplashDataClearProgressActivity.this).sendBroadcast(menuDataCleared);
                                    break;
                                case "Home_DB":
                                    Intent homeDataCleared = new Intent("DATA_CLEAR");
                                    homeDataCleared.putExtra("DATA", "Home_DB");
                                    LocalBroadcastManager.getInstance(SplashDataClearProgressActivity.this).sendBroadcast(homeDataCleared);
                                    break;
                                case "Addresses":
                                    Intent addressDataCleared = new Intent("DATA_CLEAR");
                                    addressDataCleared.putExtra("DATA", "Addresses");
                                    LocalBroadcastManager.getInstance(SplashDataClearProgressActivity.this).sendBroadcast(addressDataCleared);
                                    break;
                                // Three names collapse into one "User_Preferences" broadcast; for
                                // example, ["All_Preferences", "Clear_Storage"] sends two
                                // identical User_Preferences intents.
                                case "User_Preferences":
                                case "All_Preferences":
                                case "Clear_Storage":
                                    Intent userPref = new Intent("DATA_CLEAR");
                                    userPref.putExtra("DATA", "User_Preferences");
                                    LocalBroadcastManager.getInstance(SplashDataClearProgressActivity.this).sendBroadcast(userPref);
                                    break;
                            }
                        }
                        // Runs only after every name in the list has been handled, so receivers
                        // get all their broadcasts before the activity closes.
                        finishAfterTransition();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed broadcast-and-finish runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onBaseInit() {

    }

    /**
     * Left empty without calling super, so the back button cannot close the screen while clearing
     * is in progress.
     */
    @Override
    public void onBackPressed() {

    }
}
