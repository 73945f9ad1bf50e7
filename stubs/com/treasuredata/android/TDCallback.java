// Stand-in for Treasure Data's TDCallback (td-android-sdk, not served): result of an upload.
package com.treasuredata.android;

public interface TDCallback {
    void onSuccess();

    void onError(String errorCode, Exception e);
}
