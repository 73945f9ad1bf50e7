/*
 * End-icon delegate for a TextInputLayout that switches its EditText between masked and plain
 * text. The EditText arrives through onEditTextAttached and is kept in inputEditText; the click
 * listener swaps the transformation method, restores the cursor and calls refreshIconState. setUp
 * masks the field only when its input type is one of the password variations, while tearDown masks
 * any attached field.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Delegate to set up and manage the password visibility toggle icon.
 */
public class PasswordToggleDelegate extends EndIconDelegate {
  /**
   * Reads the current transformation and flips it: masked text is unmasked, anything else is
   * masked.
   */
  public final View.OnClickListener onIconClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      // The field is null until an EditText is attached, so clicks before that do nothing.
      EditText editText = inputEditText;
      if (editText == null) {
        return;
      }
      // Changing the transformation resets the text and with it the cursor, so the position is
      // saved first; a negative value means there is no selection to restore.
      int selection = editText.getSelectionEnd();

      // isPasswordVisible is true while PasswordTransformationMethod is in place, that is, while
      // characters are hidden.
      if(isPasswordVisible()) {
        inputEditText.setTransformationMethod(null);
      }else{
        inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }

      if (selection >= 0) {
        inputEditText.setSelection(selection);
      }

      refreshIconState();
    }
  };

  public EditText inputEditText;
  /**
   * Default eye drawable; the constructor replaces it when customEndIcon is non-zero, and
   * getIconDrawableResId returns whichever is set.
   */
  public int iconResId = com.google.android.material.R.drawable.design_password_eye;

  public PasswordToggleDelegate(@NonNull com.google.android.material.textfield.TextInputLayout textInputLayout, int customEndIcon) {
    super(textInputLayout);
    if (customEndIcon != 0) {
      iconResId = customEndIcon;
    }
  }

  /**
   * True when the attached field is masked, and false when no field is attached.
   */
  public final boolean isPasswordVisible() {
    return inputEditText != null
        && inputEditText.getTransformationMethod() instanceof PasswordTransformationMethod;
  }

  @Override
  public boolean isIconCheckable() {
    return true;
  }

  @Override
  public void beforeEditTextChanged(CharSequence s, int start, int before, int count) {
    refreshIconState();
  }

  @Override
  public boolean isIconChecked() {
    // The checked state means the field is masked.
    return !isPasswordVisible();
  }

  @Override
  public void onEditTextAttached(@Nullable EditText editText) {
    inputEditText = editText;
    refreshIconState();
  }

  @Override
  public void setUp() {
    if (isPasswordField(inputEditText)) {
      // Hide the text again for password fields
      inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public void tearDown() {
    if (inputEditText != null) {
      // Go back to hiding the password
      inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
  }

  @Override
  public int getIconContentDescriptionResId() {
    return com.google.android.material.R.string.password_toggle_content_description;
  }

  @Override
  public int getIconDrawableResId() {
    return iconResId;
  }

  @Override
  public View.OnClickListener getOnIconClickListener() {
    return onIconClickListener;
  }

  public static boolean isPasswordField(EditText editText) {
    return editText != null
        && (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD
        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
        || editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        || editText.getInputType() == InputType.TYPE_NUMBER_VARIATION_PASSWORD);
  }
}
