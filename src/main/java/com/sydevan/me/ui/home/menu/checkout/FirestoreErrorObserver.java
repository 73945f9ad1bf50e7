/*
 * Takes the token for Firestore sign-in during checkout, stores it on the fragment and starts
 * sign-in; a blank token produces a message for the user instead.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.FireStoreAuthenticator;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

/**
 * Behaves like FirestoreIdObserver for a non-blank token. A blank token shows a generic error snackbar
 * instead of being ignored.
 */
public class FirestoreErrorObserver implements EventObserver<String> {
    private final CheckOutFragment fragment;

    public FirestoreErrorObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String token) {
        if (!ProductTextUtils.isBlank(token)) {
            // The key is saved before sign-in starts, and the fragment itself is passed to the
            // authenticator as the sign-in callback.
            CheckOutFragment.setFirestoreKey(fragment, token);

            FireStoreAuthenticator.Companion.getInstance("KFC-Firestore")
                    .signInWithToken(token, fragment.getActivity(), fragment);
        } else {
            // On this path no key is stored and no sign-in is tried.
            fragment.showCustomSnackbar(fragment.getString(R.string.txt_something_went_wrong));
        }
    }
}
