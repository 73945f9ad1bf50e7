package lib.shared.core.common.support.dialogs

import com.app.ridertrackinglibrary.base.BaseViewModel

/**
 * View model of RiderSDKMainActivity. The activity only routes loader events through it; all
 * screen state lives in the fragments' view models and SharedViewModel.
 */
class RiderSdkMainViewModel : BaseViewModel()
