package t.tc.mtm.slky.cegcp.dialogs;

import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Behaviour of a TextInputLayout end icon (e.g. PasswordToggleDelegate): its drawable, its
 * description, what a click does, and whether it shows a checked state.
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }

    public void setUp() {
    }

    public void tearDown() {
    }

    public abstract int getIconDrawableResId();

    public abstract int getIconContentDescriptionResId();

    @Nullable
    public View.OnClickListener getOnIconClickListener() {
        return null;
    }

    public boolean isIconCheckable() {
        return false;
    }

    public boolean isIconChecked() {
        return false;
    }

    public void onEditTextAttached(@Nullable EditText editText) {
    }

    public void beforeEditTextChanged(CharSequence s, int start, int count, int after) {
    }

    /** Redraws the end icon so it shows the delegate's current checked state. */
    public final void refreshIconState() {
        textInputLayout.setEndIconCheckable(isIconCheckable());
        View endIcon = textInputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon);
        if (endIcon instanceof Checkable) {
            ((Checkable) endIcon).setChecked(isIconChecked());
        }
        textInputLayout.refreshEndIconDrawableState();
    }
}
