/*
 * Binding class for GreatOfferAdapterNew$ViewHolder. Its constructor looks up the required
 * iv_image view and then throws, so it never returns an instance. unbind throws
 * IllegalStateException on every call.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class GreatOfferAdapterNew$ViewHolder_ViewBinding implements Unbinder {
    public GreatOfferAdapterNew$ViewHolder_ViewBinding(GreatOfferAdapterNew$ViewHolder target, View source) {
        AppCompatImageView imageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
        throw null;
    }

    @Override
    @CallSuper
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
