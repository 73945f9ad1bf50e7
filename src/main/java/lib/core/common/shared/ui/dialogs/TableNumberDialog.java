package lib.core.common.shared.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;

/**
 * Asks for the dine-in table number at checkout. Arguments: "tblNum" (the number shown now),
 * "isMandatory" (a blank number cannot be saved) and "isEditable" (the number can be changed; when
 * false it is only confirmed). The saved number goes to the {@link TableNumberListener}: the one
 * set, or else the fragment that showed the dialog.
 */
public class TableNumberDialog extends DialogFragment {

    /** Dine-in table numbers are up to 3 digits, as in the dine-in bottom sheet. */
    private static final int MAX_LENGTH = 3;

    public interface TableNumberListener {
        void onTableNumberSaved(String tableNo);
    }

    private TableNumberListener listener;

    public void setListener(TableNumberListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String tableNumber = args.getString("tblNum", "");
        boolean isMandatory = args.getBoolean("isMandatory", false);
        boolean isEditable = args.getBoolean("isEditable", true);

        EditText input = new EditText(requireContext());
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        input.setHint(PrefManager.getInstance().getDineInPlaceholder());
        input.setText(tableNumber);
        input.setEnabled(isEditable);

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.your_table_number)
                .setMessage(PrefManager.getInstance().getDineInNote())
                .setView(input)
                .setPositiveButton(R.string.done, (d, which) -> saveTableNumber(input.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, (d, which) -> dismiss())
                .create();

        if (isMandatory) {
            // A mandatory number cannot be saved blank: Done is enabled only while digits are entered.
            dialog.setOnShowListener(d -> {
                Button done = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                done.setEnabled(input.getText().toString().trim().length() > 0);
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        done.setEnabled(s.toString().trim().length() > 0);
                    }
                });
            });
        }
        return dialog;
    }

    private void saveTableNumber(String tableNo) {
        TableNumberListener target = listener;
        // A dialog recreated by the system has lost the listener; the checkout that showed it
        // (its parent fragment) is the listener then.
        Fragment parent = getParentFragment();
        if (target == null && parent instanceof TableNumberListener) {
            target = (TableNumberListener) parent;
        }
        if (target != null) {
            target.onTableNumberSaved(tableNo);
        }
    }
}
