package lib.tracking.runtime.support.common.dialogs

import android.content.Context

/**
 * SDK local storage registered in the Koin graph (SdkModuleKt), over the application context.
 * Nothing in the SDK resolves it yet, so it declares no members beyond its registration.
 */
class LocalStorage(val context: Context)
