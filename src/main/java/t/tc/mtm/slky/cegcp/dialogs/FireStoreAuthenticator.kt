package t.tc.mtm.slky.cegcp.dialogs

import android.app.Activity
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth

/**
 * Signs the named Firebase app (the one the order documents live in) in with the custom token the
 * backend hands out at checkout. The screen is told through ScreenCallbacks: onShow when signed in,
 * onHide when sign-in failed (the token is then dropped by the screen and fetched again).
 */
class FireStoreAuthenticator private constructor(private val appName: String) {

    fun signInWithToken(token: String, activity: Activity?, callbacks: ScreenCallbacks) {
        val auth = FirebaseAuth.getInstance(firebaseApp(appName))
        val task = auth.signInWithCustomToken(token)
        val onComplete = com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.AuthResult> { result ->
            if (result.isSuccessful) callbacks.onShow() else callbacks.onHide()
        }
        if (activity != null) task.addOnCompleteListener(activity, onComplete) else task.addOnCompleteListener(onComplete)
    }

    /** Same sign-in; used when a fresh token arrives for a session that already had one. */
    fun authenticate(token: String, activity: Activity?, callbacks: ScreenCallbacks) {
        signInWithToken(token, activity, callbacks)
    }

    companion object {
        private val instances = HashMap<String, FireStoreAuthenticator>()

        @JvmStatic
        @Synchronized
        fun getInstance(appName: String): FireStoreAuthenticator =
            instances.getOrPut(appName) { FireStoreAuthenticator(appName) }

        /** The named app the order documents live in, started on first use with the app's own Firebase settings. */
        @JvmStatic
        @Synchronized
        fun firebaseApp(appName: String): FirebaseApp =
            FirebaseApp.getApps(FirebaseApp.getInstance().applicationContext).firstOrNull { it.name == appName }
                ?: FirebaseApp.getInstance().let { FirebaseApp.initializeApp(it.applicationContext, it.options, appName) }
    }
}
