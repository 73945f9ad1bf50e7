package t.tc.mtm.app.core.dialogs

import com.app.ridertrackinglibrary.R

/** Font resources of the rider-tracking chips: Cairo for Arabic, Rubik otherwise (as in the app). */
object AppFonts {
    val ARABIC = R.font.cairo
    val DEFAULT = R.font.rubik
}
