/*
 * Map fragment that lays a transparent, full-size frame over the map view, so presses and releases
 * can be observed without stopping the gestures from reaching the map.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class MySupportMapFragment extends SupportMapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        // Added last, so it sits above the map and sees touches first; the cast assumes the map's
        // root view is a ViewGroup.
        View touchView = new TouchableWrapper(getActivity());
        touchView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).
                addView(touchView, new ViewGroup.
                        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }


    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        /**
         * Calls the callback on ACTION_DOWN and ACTION_UP when getTouchCallback returns one. It
         * then always passes the event on, so the map still pans and zooms.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    TouchCallback touchCallback = getTouchCallback();
                    if (touchCallback != null) {
                        touchCallback.onTouch();
                    }
                    break;

            }

            return super.dispatchTouchEvent(event);
        }
    }

    public interface TouchCallback {
        void onTouch();
    }

     /**
      * Supplies the listener for TouchableWrapper; returning null leaves touches unreported.
      */
     public TouchCallback getTouchCallback() {
            return null;
    }
}
