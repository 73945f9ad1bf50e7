/*
 * Turns an SMS Retriever broadcast into one code event. onReceive checks the action and status,
 * reads the message text and posts the first matching digit run to a single LiveData that all
 * three getters return.
 */
package app.core.shared.common.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.torlevex.api.model.base.Event;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS Retriever broadcast and publishes the one-time code found in the message (the
 * first run of 4 to 6 digits) as an Event.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {

    /**
     * find() is greedy and takes the first match, so "Code 12345678" yields "123456" and "12
     * 34567" yields "34567".
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(\\d{4,6})");

    private final MutableLiveData<Event<String>> otpEvent = new MutableLiveData<>();

    /**
     * All three getters return this same LiveData, so observers of any of them see each code.
     */
    public LiveData<Event<String>> getOtpEvent() {
        return otpEvent;
    }

    public LiveData<Event<String>> getOtpLiveData() {
        return getOtpEvent();
    }

    public LiveData<Event<String>> getMessages() {
        return getOtpEvent();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each check below returns silently, so no event is posted for a missing or failed
        // retrieval.
        if (intent == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) return;
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        Object statusExtra = extras.get(SmsRetriever.EXTRA_STATUS);
        if (!(statusExtra instanceof Status)) return;
        // Any status other than SUCCESS, such as a timeout, is dropped.
        if (((Status) statusExtra).getStatusCode() != CommonStatusCodes.SUCCESS) return;
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        if (message == null) return;
        Matcher matcher = OTP_PATTERN.matcher(message);
        // setValue must run on the main thread, where onReceive runs unless the receiver was
        // registered with another handler.
        if (matcher.find()) otpEvent.setValue(new Event<>(matcher.group(1)));
    }
}
