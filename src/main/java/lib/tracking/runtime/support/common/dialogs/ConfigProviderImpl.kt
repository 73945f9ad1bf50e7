package lib.tracking.runtime.support.common.dialogs

import t.tc.mtm.slky.cegcp.dialogs.SdkConfig

/** The Koin-registered ConfigProvider: the SDK configuration and the local storage beside it. */
class ConfigProviderImpl(val sdkConfig: SdkConfig, val localStorage: LocalStorage) : ConfigProvider
