// Stand-in for Google Pay's AutoResolveHelper (play-services-wallet, not served): reports a finished task to the activity's onActivityResult.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    /**
     * No resolution screen is ever started, and the task's outcome goes straight to
     * onActivityResult. The library instead launches the payment sheet when the task needs
     * resolution.
     */
    public static <TResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, finished -> {
            Intent data = null;
            int resultCode;
            if (finished.isCanceled()) {
                resultCode = Activity.RESULT_CANCELED;
            } else if (finished.isSuccessful()) {
                resultCode = Activity.RESULT_OK;
                TResult result = finished.getResult();
                if (result instanceof PaymentData) {
                    data = new Intent().putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) result).toJson());
                }
            } else {
                resultCode = RESULT_ERROR;
            }
            deliver(activity, requestCode, resultCode, data);
        });
    }

    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the payment result", e);
        }
    }
}
