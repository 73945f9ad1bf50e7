/*
 * Receives Firebase push messages through the CleverTap FCM listener base class, reports each one
 * to analytics, and treats data payloads that carry a "ClearInBackground" key as commands to wipe
 * local data. The key's value is a JSON list of clear-type names. In the foreground that list goes
 * to SplashDataClearProgressActivity; otherwise clearInBackground runs handleClearRequests on the
 * IO scheduler, which maps each name to one or more clear* methods. Each clear* method starts its
 * own chain: a static worker subscribed on RxSchedulers.io(), a static callback observed on the
 * main thread, and errors routed to AppCommonUtils.logThrowable rather than thrown. Payloads
 * without the key that CleverTap recognises become a notification through PushProvider, and new
 * FCM tokens go to FcmTokenManager when it asks for a sync.
 */
package com.sydevan.me;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.onboarding.splash.SplashDataClearProgressActivity;
import com.sydevan.me.util.AppCommonUtils;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.NotificationInfo;
import com.clevertap.android.sdk.pushnotification.fcm.FcmMessageListenerService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torlevex.api.db.DBManager;
import com.torlevex.api.model.base.Result;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.AsyncRunner;
import app.shared.lib.core.common.dialogs.FcmTokenManager;
import androidx.lifecycle.MutableLiveData;
import t.tc.mtm.slky.cegcp.dialogs.PushProvider;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;

public class MyFcmMessageListenerService
        extends FcmMessageListenerService {
    // Tracks the received push with its message text and campaign id.
    public final void showNotification(RemoteMessage remoteMessage) {
        // Defaults used when no text is found: title "push_notification" and message "NA". Only
        // the "nm" branch replaces the title, using the "wzrk_cid" data value, which is null if
        // that key is absent.
        String notificationTitle = "push_notification";
        String notificationMessage = "NA";
        if (remoteMessage != null) {
            try {
                // Sources are checked in a fixed order: notification body, then the data keys
                // "body", "message" and "nm", and the first one present wins. For example, data
                // {"message":"Hi","nm":"Yo"} gives the message "Hi" and keeps the default title.
                if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
                    notificationMessage = remoteMessage.getNotification().getBody();
                } else if (remoteMessage.getData().containsKey("body")) {
                    notificationMessage = remoteMessage.getData().get("body");
                } else if (remoteMessage.getData().containsKey("message")) {
                    notificationMessage = remoteMessage.getData().get("message");
                } else if (remoteMessage.getData().containsKey("nm")) {
                    notificationMessage = remoteMessage.getData().get("nm");
                    notificationTitle = remoteMessage.getData().get("wzrk_cid");
                }
            } catch (Exception e) {
                // A failure while reading the message is only printed; tracking below still runs
                // with whatever values were set before it.
                e.printStackTrace();
            }
        }
        // Runs even for a null message, so each call reports exactly one push, using the defaults
        // in that case.
        AnalyticsLogger2.trackPushNotification(notificationTitle, notificationMessage);
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        try {
            // Messages whose data map is empty are skipped entirely, so they are neither tracked
            // nor cleared here.
            if (remoteMessage != null && remoteMessage.getData().size() > 0) {
                // Copies every data entry into a Bundle because CleverTapAPI.getNotificationInfo
                // reads its input from a Bundle.
                Bundle extras = new Bundle();
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                }
                NotificationInfo notificationInfo = CleverTapAPI.getNotificationInfo(extras);

                // Tracking happens before any clear handling, so the push is recorded even if
                // parsing the clear list later throws.
                showNotification(remoteMessage);
                // A push carrying this key is handled only as a data-clear command and is never
                // passed to PushProvider, even when it comes from CleverTap.
                if (remoteMessage.getData().containsKey("ClearInBackground") || extras.containsKey("ClearInBackground")) {
                    ArrayList<String> updatedClearType;
                    if (remoteMessage.getData().containsKey("ClearInBackground")) {
                        // Gson parses the value as a JSON string array, e.g.
                        // "[\"Home_DB\",\"Cart_Purge\"]". Malformed JSON throws and is caught by
                        // the outer catch, so nothing is cleared.
                        updatedClearType = new Gson().fromJson(remoteMessage.getData().get("ClearInBackground"), new TypeToken<List<String>>() {
                        }.getType());
                    } else {
                        updatedClearType = new Gson().fromJson(extras.getString("ClearInBackground"), new TypeToken<List<String>>() {
                        }.getType());
                    }

                    // The JSON literal null parses to null, and "[]" gives an empty list; both
                    // leave nothing to do.
                    if (updatedClearType != null && updatedClearType.size() > 0) {
                        // In the foreground the list is passed to SplashDataClearProgressActivity
                        // under "PUSH_DATA". In the background it is processed here with no UI.
                        if (AppCommonUtils.isAppInForeground(App.getContext())) {
                            Intent dataClearIntent = new Intent(this, SplashDataClearProgressActivity.class);
                            dataClearIntent.putStringArrayListExtra("PUSH_DATA", updatedClearType);
                            // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                            // service context. FLAG_ACTIVITY_CLEAR_TASK drops the app's existing
                            // task, so the app restarts from this screen.
                            dataClearIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            PendingIntent intent;

                            int mutabilityFlag = PendingIntent.FLAG_IMMUTABLE;
                            // API 31 (S) and above require an explicit mutability flag, so
                            // FLAG_IMMUTABLE is used there and FLAG_ONE_SHOT is used below it.
                            // Both paths use request code 0.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                                intent = PendingIntent.getActivity(this, 0, dataClearIntent, mutabilityFlag);
                            else
                                intent = PendingIntent.getActivity(this, 0, dataClearIntent, PendingIntent.FLAG_ONE_SHOT);
                            try {
                                // send() launches the activity right away. If the PendingIntent
                                // was cancelled, the exception is logged and no clearing takes
                                // place.
                                intent.send();
                            } catch (PendingIntent.CanceledException e) {
                                AppCommonUtils.logException(e);
                            }
                        } else {
                            ArrayList<String> finalUpdatedClearType = updatedClearType;
                            // The LiveData returned by clearInBackground is not kept, so this path
                            // does not wait for the clearing to finish.
                            clearInBackground(finalUpdatedClearType);
                            Log.d("PUSH_CHECK- - ", " " + remoteMessage.getData().get("ClearInBackground"));
                        }
                    }
                } else if (notificationInfo.fromCleverTap)
                    new PushProvider().createNotification(getApplicationContext(), remoteMessage);
            }
        } catch (Throwable throwable) {
            // Any error in the whole handling, including JSON parsing, is logged and swallowed, so
            // the service callback always returns normally.
            AppCommonUtils.logThrowable(throwable);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The base class handles the new token first; this class then forwards it only when
        // FcmTokenManager reports that a sync is needed.
        super.onNewToken(token);
        Log.e("tokenNew", "New token received");
        if (FcmTokenManager.needsTokenSync()) {
            FcmTokenManager.syncToken(token, App.getContext());
        }
    }

    public void clearLegacyCache() {

    }

    public void clearCustomization() {
        // Shared pattern of the clear* methods: run the static worker on RxSchedulers.io(), call
        // the matching on*Cleared callback on the main thread, and send any exception to
        // AppCommonUtils.logThrowable instead of to the caller.
        AsyncRunner.supply(MyFcmMessageListenerService::clearCustomizationCache)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onCustomizationCleared, AppCommonUtils::logThrowable);
    }

    public static void clearCustomizationCache() throws Exception {

    }

    public static void onCustomizationCleared() throws Exception {

    }

    public void clearImage() {
        AsyncRunner.supply(MyFcmMessageListenerService::clearImageDb)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onImageCleared, AppCommonUtils::logThrowable);
    }

    public static void clearImageDb() throws Exception {
        // Deletes every row of the image ETag table obtained from the DbHelper singleton.
        DbHelper.getInstance().getImageEtagDao().deleteAll();
    }

    public static void onImageCleared() throws Exception {

    }

    public void clearFavourites() {
        AsyncRunner.supply(MyFcmMessageListenerService::clearFavouritesCache)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onFavouritesCleared, AppCommonUtils::logThrowable);
    }

    public static void clearFavouritesCache() throws Exception {

    }

    public static void onFavouritesCleared() throws Exception {

    }

    public void clearHome() {
        AsyncRunner.supply(MyFcmMessageListenerService::clearHomeCache)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onHomeCleared, AppCommonUtils::logThrowable);
    }

    public static void clearHomeCache() throws Exception {

    }

    public static void onHomeCleared() throws Exception {

    }

    public void clearMenu() {
        AsyncRunner.supply(MyFcmMessageListenerService::clearMenuCache)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onMenuCleared, AppCommonUtils::logThrowable);
    }

    public static void clearMenuCache() throws Exception {

    }

    public static void onMenuCleared() throws Exception {

    }

    public void clearBlobs() {
        AsyncRunner.supply(MyFcmMessageListenerService::clearBlobCache)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onBlobsCleared, AppCommonUtils::logThrowable);

    }

    public static void clearBlobCache() throws Exception {

    }

    public static void onBlobsCleared() throws Exception {

    }

    public final void clearConfig() {
        AsyncRunner.supply(MyFcmMessageListenerService::clearConfigDb)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onConfigCleared, AppCommonUtils::logThrowable);
    }

    public static void clearConfigDb() throws Exception {
        // Empties the config table in the shared DBManager database.
        DBManager.Holder.INSTANCE.getDatabase().getConfigDao().deleteAll();
    }

    public static void onConfigCleared() throws Exception {

    }

    public void clearAddresses() {
        // The API status is saved as FAILURE synchronously, on the caller's thread, before the
        // address table is cleared in the background.
        PrefManager.getInstance().saveApipStatus(Result.Status.FAILURE);
        AsyncRunner.supply(MyFcmMessageListenerService::clearAddressesDb)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onAddressesCleared, AppCommonUtils::logThrowable);
    }

    public static void clearAddressesDb() throws Exception {
        DBManager.Holder.INSTANCE.getDatabase().getAddressDao().clearAll();
    }

    public static void onAddressesCleared() throws Exception {

    }

    public void clearStore() {
        AsyncRunner.supply(MyFcmMessageListenerService::clearStoreCache)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyFcmMessageListenerService::onStoreCleared, AppCommonUtils::logThrowable);

    }

    public void clearPreferences() {
        // Runs in order: unused preferences are cleared, then the cache clears, then the saved
        // address preference.
        PrefManager.getInstance().clearUnusedPrefs();
        clearAllCaches();
        PrefManager.getInstance().clearSavedAddress();
    }

    public void clearAllCaches() {
        // The address, blob and config steps each start a separate background chain. The API
        // status is also set to FAILURE here.
        clearAddresses();
        clearBlobs();
        clearLegacyCache();
        PrefManager.getInstance().saveApipStatus(Result.Status.FAILURE);
        clearConfig();
    }

    public static void clearStoreCache() throws Exception {

    }

    public static void onStoreCleared() throws Exception {

    }

    // Runs the requested clear actions off the main thread; the returned value is set once they are done.
    public MutableLiveData<Boolean> clearInBackground(List<String> clearTypes) {
        // A new LiveData is created for each call. It gets a value only when the work succeeds; on
        // an error only logThrowable runs, so it never receives a value.
        MutableLiveData<Boolean> backgroundTaskDone = new MutableLiveData<>();

        // A null list starts no work, so the returned LiveData never receives a value.
        if (clearTypes != null)
            AsyncRunner.supply(() -> handleClearRequests(clearTypes))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> markFinished(backgroundTaskDone), AppCommonUtils::logThrowable);

        // Returned before the work finishes; callers must observe it and wait for TRUE.
        return backgroundTaskDone;
    }

    public static void markFinished(MutableLiveData<Boolean> backgroundTaskDone) throws Exception {
        // LiveData.setValue must be called on the main thread, which the
        // observeOn(AndroidSchedulers.mainThread()) in clearInBackground provides.
        backgroundTaskDone.setValue(Boolean.TRUE);
        Log.d("TASK", "Finished");
    }

    // Clears the data for each requested type, tracks it and stores the handled list.
    public final void handleClearRequests(List<String> clearTypes) throws Exception {
        // Names run in list order, and duplicates run again. Matching is case-sensitive and
        // unknown names are skipped silently, so ["Home_DB","home_db"] clears home once. A null
        // element makes the String switch throw NullPointerException, which stops the loop before
        // the list is saved.
        for (String clearType : clearTypes) {
            switch (clearType) {
                // Each branch calls its clear method before tracking, so the analytics event is
                // sent before the queued background deletion has run.
                case "clear_customization":
                    clearCustomization();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "clear_Image":
                    clearImage();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "Favourites":
                    clearFavourites();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "Home_DB":
                    clearHome();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "Menu_DB":
                    clearMenu();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "User_Preferences":
                // Both preference names share one branch and behave identically.
                case "All_Preferences":
                    clearPreferences();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "clear_store":
                    clearStore();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "Clear_Storage":
                    // Full wipe: home, menu, favourites, images and cart, then preferences, which
                    // in turn clear addresses, blobs and config. Only this branch guards the
                    // tracking call, so a tracking failure does not end the loop.
                    clearHome();
                    clearMenu();
                    clearFavourites();
                    clearImage();
                    purgeCart();
                    clearPreferences();
                    try {
                        AnalyticsLogger2.trackSilentPush(clearType, "background");
                    } catch (Exception e){
                        AppCommonUtils.logException(e);
                    }
                    break;

                case "Cart_Purge":
                    purgeCart();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "Addresses":
                    clearAddresses();
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;

                case "Clear_Cache":
                    // This type is only tracked; no data is cleared for it.
                    AnalyticsLogger2.trackSilentPush(clearType, "background");
                    break;
            }
        }

        // Saves the whole requested list as JSON, including unknown names, and only when the loop
        // finished without an exception.
        PrefManager.getInstance().saveClearDataType(new Gson().toJson(clearTypes));
    }

    public void purgeCart() {
        // The coupon and deal preferences are reset at once on the caller's thread; the cart table
        // is emptied afterwards on the IO chain.
        PrefManager.getInstance().saveCouponCode("");
        PrefManager.getInstance().saveDeal(null);

        AsyncRunner.supply(() -> clearCartDb())
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onCartCleared(), AppCommonUtils::logThrowable);
    }

    public static void clearCartDb() throws Exception {
        DBManager.Holder.INSTANCE.getDatabase().getCartDao().deleteAll();
    }

    public static void onCartCleared() throws Exception {

    }
}
