package com.sydevan.me.hardees.ui.home.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.ui.home.profile.ProfileFragment;

/**
 * The brand's profile screen: the base profile with a delete-account entry, whose tap goes to the host's
 * ProfileFragment.Callback.
 */
public class HardeesProfileFragment extends ProfileFragment {

    @BindView(R.id.tv_delete_account)
    AppCompatTextView tvDeleteAccount;

    public Callback callback;

    public static HardeesProfileFragment newInstance() {
        return new HardeesProfileFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        callback = (Callback) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvDeleteAccount.setText(R.string.delete_account);
    }

    @OnClick(R.id.tv_delete_account)
    public void onDeleteAccountClicked() {
        callback.onDeleteAccountClicked();
    }

    /** Touch-down on the screen (the host passes the view that holds the focus): that view gives up its focus. */
    public void clearFocus(View focused) {
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /** A number verified from the profile (the host's verification result): handled as an add-number result. */
    public void onNumberVerified(boolean isDrawDate) {
        onProfileUpdateResult(isDrawDate);
    }
}
