package lib.tracking.runtime.support.common.dialogs

import androidx.lifecycle.ViewModel

/**
 * Registered as a Koin factory (SdkModuleKt). Nothing in the SDK resolves it yet, so it declares
 * no members beyond its registration.
 */
class LoadingViewModel : ViewModel()
