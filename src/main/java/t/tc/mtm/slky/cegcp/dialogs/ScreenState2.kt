package t.tc.mtm.slky.cegcp.dialogs

/**
 * Events a rider-tracking view model emits to its screen. The four common states are nested
 * here; each view model adds its own events by extending this class (so it is open, not sealed).
 */
abstract class ScreenState2 {

    object LoadingState : ScreenState2()

    object IdleState : ScreenState2()

    object ErrorState : ScreenState2()

    data class ErrorWithData(val data: ApiErrorResponse?) : ScreenState2() {
        val error: ApiErrorResponse?
            get() = data
    }
}
