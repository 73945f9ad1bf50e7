// Stand-in for Google Pay's PaymentsClient (play-services-wallet, not served): no payment is made; loadPaymentData is cancelled unless a test supplied the payment data.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static volatile String testPaymentDataJson;

    private final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** For tests only: the payment data JSON the next loadPaymentData calls answer with (null: unpaid). */
    public static void setPaymentDataForTest(String paymentDataJson) {
        testPaymentDataJson = paymentDataJson;
    }

    public int getEnvironment() {
        return environment;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String json = testPaymentDataJson;
        if (json == null) {
            return Tasks.forCanceled();
        }
        return Tasks.forResult(PaymentData.fromJson(json));
    }
}
