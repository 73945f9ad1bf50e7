package lib.tracking.runtime.support.common.dialogs

/**
 * Registered as a Koin factory (SdkModuleKt). Nothing in the SDK resolves it yet, so it declares
 * no members beyond its registration.
 */
class DeliveryStatusMapper
