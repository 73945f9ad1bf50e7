package lib.tracking.runtime.support.common.dialogs

import android.content.Context

/** The Koin-registered ResourceProvider, over the application context Koin was started with. */
class ResourceProviderImpl(val context: Context) : ResourceProvider
