package t.tc.mtm.slky.cegcp.dialogs

import android.widget.EditText
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom-sheet dialog of the store-selection screens, with the input helpers their note fields
 * use.
 */
abstract class BaseDialogFragment : BottomSheetDialogFragment() {

    /** Limits the field to [maxLength] characters and drops any character of [blockCharSet]. */
    protected fun setBlockedCharacters(editText: EditText, blockCharSet: String, maxLength: Int) {
        AndroidUtils.setBlockedCharacters(editText, blockCharSet, maxLength)
    }

    /** Turns off copy/paste selection on the field. */
    protected fun disableTextSelection(editText: EditText) {
        AndroidUtils.disableTextSelection(editText)
    }
}
