package com.sydevan.me.mapbasedstoreselection.ui

import com.torlevex.api.model.onboarding.UserModel

/**
 * Discards the user list, whether it is null or not. Invoking it has no effect.
 */
internal object ChangeCountryAction : (List<UserModel?>?) -> Unit {
    override fun invoke(userList: List<UserModel?>?) {
        // Nothing to do with the result.
    }
}
