/*
 * Decides whether a timer notification may show, logging why when it refuses. It refuses when
 * timerValue is Int.MIN_VALUE or is not above endValue; for example, timer 5 with end 5 hides the
 * notification.
 */
package t.tc.mtm.slky.cegcp.dialogs

class NotificationTimerCheck(
    var timerValue: Int, var endValue: Int, var errorMsg: String
) : NotificationCheck<Int>(timerValue, endValue, errorMsg) {
    override fun shouldShow(): Boolean = if (timerValue == Int.MIN_VALUE) {
        com.clevertap.android.pushtemplates.PTLog.verbose("Timer End Value not defined. Not showing notification")
        false
    } else if (timerValue <= endValue) {
        com.clevertap.android.pushtemplates.PTLog.verbose("$errorMsg. Not showing notification")
        false
    } else true
}
