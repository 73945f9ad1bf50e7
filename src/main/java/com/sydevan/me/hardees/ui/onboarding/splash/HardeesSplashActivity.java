/*
 * Decides where the splash screen sends the user, and closes the splash screen after starting the
 * next one. navigateToHome sends deep-link intents through handleDeeplinkIntent. Otherwise it
 * opens home, carrying reorder data when the intent asks for a reorder. openDeepLink opens home
 * with a bundle, and openLogin opens the onboarding screen.
 */
package com.sydevan.me.hardees.ui.onboarding.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.util.AppConstants;
import com.torlevex.api.model.DeeplinkAction;

import androidx.core.app.ActivityCompat;

public class HardeesSplashActivity extends SplashActivity {

    public final void handleDeeplinkIntent(Intent intent) {
        Uri deepLinkUri = intent.getData();
        if (deepLinkUri != null) {
            String deepLink = String.valueOf(deepLinkUri);
            // Links containing this host string go to handleUrl. Any other link opens home with a
            // MENU action if the text contains menu anywhere, else with a HOME action; e.g. a link
            // ending in /menu/burgers gets MENU.
            if (deepLink.contains("hardees.qa"))
                handleUrl(deepLink);
            else {
                DeeplinkAction action = new DeeplinkAction();
                if (deepLink.contains("menu")) {
                    action.setAction("MENU");
                    Intent menuIntent = new Intent(this, HardeesHomeActivity.class).putExtra("redirect_action", action);
                    startActivity(menuIntent);
                } else {
                    action.setAction("HOME");
                    Intent homeIntent = new Intent(this, HardeesHomeActivity.class).putExtra("redirect_action", action);
                    startActivity(homeIntent);
                }
                finishAfterTransition();
            }
        }
    }

    @Override
    public void navigateToHome() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            handleDeeplinkIntent(intent);
        } else {
            Intent bIntent = new Intent(this, HardeesHomeActivity.class);
            // Reorder data is forwarded only when the action matches and the extras hold the key;
            // a matching action without that data opens a plain home screen.
            if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(AppConstants.REORDER_ACTION_KEY)) {
                Bundle bundle = intent.getExtras();
                if (bundle != null && bundle.containsKey(AppConstants.REORDER_DATA_KEY)) {
                    bIntent.setAction(AppConstants.REORDER_ACTION_KEY);
                    bIntent.putExtra(AppConstants.REORDER_DATA_KEY, bundle.getString(AppConstants.REORDER_DATA_KEY));
                }
            }
            startActivity(bIntent);
        }
        finishAfterTransition();
    }

    @Override
    public void openDeepLink(Bundle data) {
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        intent.putExtra("deepPickUpHome", data);
        // CLEAR_TOP together with SINGLE_TOP reuses an existing home activity and removes anything
        // above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void openLogin() {
        startActivity(new Intent(this, HardeesOnBoardingActivity.class));
        finishAfterTransition();
    }
}
