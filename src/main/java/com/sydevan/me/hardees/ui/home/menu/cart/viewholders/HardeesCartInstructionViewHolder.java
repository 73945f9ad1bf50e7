/*
 * Drives the cart's special-instructions row through three layouts chosen from an
 * AddInstructionModel: expanded for editing, an empty 55dp prompt, and a collapsed view of saved
 * instructions. Clicks on the prompt, the down arrow and the expanded arrow call the
 * InstructionsListener. The keyboardShown flag is shared by those handlers, so the soft keyboard
 * is requested only when this holder has not already asked for it. Typing text or clicking the
 * save checkbox enables the done button.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.torlevex.api.model.config.AddInstructionModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;

public class HardeesCartInstructionViewHolder extends CartInstructionsViewHolder {

    @BindView(R.id.ll_add_instruction)
    LinearLayout llAddInstruction;
    @BindView(R.id.img_down_arrow)
    AppCompatImageView imgDownArrow;
    @BindView(R.id.img_expended_arrow)
    AppCompatImageView imgExpendedArrow;


    /**
     * Tracks only what this holder last requested. It is not updated when the keyboard closes by
     * other means, and bindInstructionModel does not reset it.
     */
    public boolean keyboardShown = false;


    public HardeesCartInstructionViewHolder(View itemView, InstructionsListener listener) {
        super(itemView, listener);
        tvAddInstructions.setOnClickListener(v -> onAddInstructionClick(listener, v));
        imgDownArrow.setOnClickListener(v -> onDownArrowClick(listener, v));
        imgExpendedArrow.setOnClickListener(v -> onExpandedArrowClick(listener, v));
        // The done button is enabled as soon as the text is non-empty. Nothing in this watcher
        // disables it when the text is cleared.
        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() > 0) {
                    tvInstructionsDone.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Every click reports the checkbox's new state to the listener and also enables the done
        // button.
        cbSaveInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSaveChecked(cbSaveInstructions.isChecked());
                tvInstructionsDone.setEnabled(true);

            }
        });
    }


    @Override
    public void bindInstructionModel(AddInstructionModel model, List<Object> payload) {

        if (model == null)
            return;

        // backspacePending and maxLength are inherited fields. They are reset on each bind because
        // holders are reused for different models.
        this.backspacePending = false;
        // Example: if the stored country key equals the alternate language key (case ignored), the
        // limit is 200 characters, otherwise 100. The new LengthFilter replaces any filters set
        // earlier on the field.
        this.maxLength = SessionManager.getInstance().getPreferences().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getAlternateLanguageKey()) ? 200 : 100;
        etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        tvAddInstructions.setText(model.getInstructionPlaceholder());
        ViewGroup.LayoutParams constraintParms = clInstructionConatiner.getLayoutParams();
        // The cases are checked in this order: a non-initial view is expanded; an initial view
        // with null or empty user instructions is the prompt; an initial view with instructions is
        // the collapsed saved state.
        if (!model.isInitialView()) {
            //Expanded state for editing instructions
            tvAddInstructions.setVisibility(View.GONE);
            llAddInstruction.setVisibility(View.GONE);
            showInstructionViews();
            imgExpendedArrow.setVisibility(View.VISIBLE);
            imgDownArrow.setVisibility(View.GONE);
            setUserInstructions(model.getUserAddedInstructions(),model.isInitialView());
            setPrefetchedInstructions(model.getPreFetchedInstructions());
            cbSaveInstructions.setEnabled(true);
            cbSaveInstructions.setChecked(SessionManager.getInstance().getPreferences().isSaveForFuture());
            etInstruction.requestFocus();

            constraintParms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (model.getUserAddedInstructions() == null || model.getUserAddedInstructions().size() == 0) {
            //Case to build when the instruction is not there
            tvAddInstructions.setVisibility(View.VISIBLE);
            llAddInstruction.setVisibility(View.VISIBLE);
            cbSaveInstructions.setEnabled(false);
            hideInstructionViews();
            imgExpendedArrow.setVisibility(View.GONE);
            imgDownArrow.setVisibility(View.VISIBLE);
            // A fixed height converted from 55dp with the app context; the other two branches use
            // WRAP_CONTENT.
            constraintParms.height = AndroidUtils.dpToPx(55, App.getContext());

        } else {
            //Collapsed state showing the user's saved instructions
            showSavedState();
            imgExpendedArrow.setVisibility(View.VISIBLE);
            cbSaveInstructions.setEnabled(false);
            setUserInstructions(model.getUserAddedInstructions(), model.isInitialView());
            constraintParms.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // When instructions exist, the hint becomes a single space, so the placeholder hint shows
        // only for an empty or null list.
        if ((model.getUserAddedInstructions() != null) && (model.getUserAddedInstructions().size() > 0)) etInstruction.setHint(" ");
        else etInstruction.setHint(model.getInstructionPlaceholder());
        tvFollowInstructions.setText(AppResources.Companion.getInstance(App.getContext()).getString(R.string.add_special_cooking_instruction_optional));

        // The modified params are set back so that the height change takes effect.
        clInstructionConatiner.setLayoutParams(constraintParms);

        // Sets the checkbox from the saved preference again, which also covers the prompt and
        // collapsed branches that do not set it above.
        cbSaveInstructions.setChecked(SessionManager.getInstance().getPreferences().isSaveForFuture());
        tvWeWillFollowInstruction.setText(String.format("%s", model.getInstructionNote()));

    }

    /**
     * Does nothing without a listener. onAddClicked runs now, while onEditClicked is posted about
     * 5 ms later on the current thread's looper, so it runs after this click handler has returned.
     */
    public final void onAddInstructionClick(InstructionsListener listener, View view) {
        if (listener != null) {
            if(!keyboardShown){
                focusInstructionInput(etInstruction);
            }
            listener.onAddClicked();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onEditClicked();
                }
            }, 5);
        }
    }

    /**
     * Returns at once when the done button's text matches the change string. Otherwise it empties
     * the field, reports done for the current adapter position, and hides the keyboard if this
     * holder showed it.
     */
    public final void onExpandedArrowClick(InstructionsListener listener, View view) {
        if (tvInstructionsDone.getText().toString().equalsIgnoreCase(AppResources.Companion.getInstance(App.getContext()).getString(R.string.change))) {
            return;
        }
        etInstruction.getText().clear();
        if (etInstruction.getText().length() == 0) {
            etInstruction.setText(null);
            listener.onInstructionsDone(getAdapterPosition());
            if(keyboardShown){
                hideKeyboard(etInstruction);
            }
        }
    }


    /**
     * Works like the prompt click, but has no null check on the listener and waits 200 ms before
     * posting onEditClicked.
     */
    public final void onDownArrowClick(InstructionsListener listener, View view) {
        if(!keyboardShown) {
            focusInstructionInput(etInstruction);
        }
        listener.onAddClicked();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onEditClicked();
            }
        }, 200);
    }

    /**
     * Adds to the base saved state by hiding the prompt layout and showing the expanded arrow.
     */
    @Override
    public void showSavedState() {
        super.showSavedState();
        llAddInstruction.setVisibility(View.GONE);
        imgExpendedArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInstructionViews() {
        super.showInstructionViews();
    }

    /**
     * Uses the view's window token. A null view skips the system call.
     */
    public final void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // hideSoftInputFromWindow only ever hides the keyboard, never opens it. The flag is
            // cleared either way.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        keyboardShown = false;
    }

    /**
     * keyboardShown becomes true even when focus is refused and no keyboard is requested.
     * SHOW_IMPLICIT also lets the system decline to show it.
     */
    public void focusInstructionInput(View view) {
        if (view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
        keyboardShown = true;
    }
}
