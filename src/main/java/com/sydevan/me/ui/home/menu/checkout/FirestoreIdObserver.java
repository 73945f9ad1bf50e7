package com.sydevan.me.ui.home.menu.checkout;

import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.FireStoreAuthenticator;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

/**
 * Acts only on a non-blank token. A blank token is ignored without any message.
 */
public class FirestoreIdObserver implements EventObserver<String> {
    private final CheckOutFragment fragment;

    public FirestoreIdObserver(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String token) {
        if (!ProductTextUtils.isBlank(token)) {
            // The token is stored as the Firestore key before sign-in starts.
            CheckOutFragment.setFirestoreKey(fragment, token);

            FireStoreAuthenticator.Companion.getInstance("KFC-Firestore")
                    .signInWithToken(token, fragment.getActivity(), fragment);
        }
    }
}
