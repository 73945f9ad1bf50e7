package lib.tracking.runtime.support.common.dialogs

/**
 * SDK runtime service registered in the Koin graph (SdkModuleKt). Nothing in the SDK resolves it
 * yet, so it declares no members beyond what its registration needs.
 */
interface ResourceProvider
