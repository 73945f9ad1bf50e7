/*
 * Runs the cart's special-instructions row, which bindInstructionModel puts in one of three
 * states: a collapsed placeholder, an editing state (removable chips, a text field, suggested
 * chips and a counter), or a read-only saved state with a change button. Typed text becomes an
 * instruction on the keyboard Done action, on a typed comma, or on the Done button. Each path
 * hands the text to InstructionsListener and does not add a chip itself. Chips are built only in
 * setUserInstructions, so new ones appear when the holder is bound again. maxLength and
 * remainingCount are shared by every handler: each bind resets them by language, and existing and
 * accepted chips spend the budget that the counter and length filter show.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.Instructions;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Every user action goes to the listener given at construction. The fields below are filled by
 * ButterKnife from ids in the item layout.
 */
public class CartInstructionsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_add_instructions)
    public AppCompatTextView tvAddInstructions;
    @BindView(R.id.iv_add_instruction)
    AppCompatImageView ivAddInstruction;
    @BindView(R.id.chip_container)
    ChipGroup chipContainer;
    @BindView(R.id.v_dotted)
    View vDotted;
    @BindView(R.id.tv_follow_instructions)
    protected AppCompatTextView tvFollowInstructions;
    @BindView(R.id.prefetched_chip_container)
    ChipGroup prefetchedChipContainer;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_instructions_done)
    protected AppCompatTextView tvInstructionsDone;
    @BindView(R.id.cb_save_instructions)
    protected AppCompatCheckBox cbSaveInstructions;
    @BindView(R.id.et_instruction)
    protected AppCompatEditText etInstruction;
    @BindView(R.id.cl_instruction_container)
    protected ConstraintLayout clInstructionConatiner;
    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;
    @BindView(R.id.lt_instruction)
    LinearLayout itInstruction;
    @BindView(R.id.tv_we_will_follow_instruction)
    protected AppCompatTextView tvWeWillFollowInstruction;
    /**
     * Per-bind cap, used as the counter's denominator and as the default input filter.
     */
    public int maxLength = 200;
    /**
     * Budget left after the chips already counted. The counter shows this minus what is typed. It
     * is reduced only while above zero, so one long instruction can take it below zero: 10
     * remaining minus 20 gives -10.
     */
    public int remainingCount = 200;
    public final InstructionsListener listener;
    /**
     * Set by the first backspace on an empty field so that the second one clears. Reset on every
     * bind.
     */
    public boolean backspacePending = false;

    public CartInstructionsViewHolder(View itemView, InstructionsListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        AndroidUtils.disableTextSelection(etInstruction);

        // Tapping the placeholder reports onAddClicked at once and onEditClicked 200 ms later.
        tvAddInstructions.setOnClickListener(v -> onAddInstructionsClicked(listener, v));
        etInstruction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Done action does anything, but true is returned for every action,
                // so the keyboard's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Blank text, or text longer than maxLength, is not reported, but the field is
                    // still cleared below. Example: with remainingCount 200, adding "no onions"
                    // leaves 191.
                    if (!ProductTextUtils.isBlank(etInstruction.getText()) && etInstruction.getText().length() <= CartInstructionsViewHolder.this.maxLength) {
                        if (CartInstructionsViewHolder.this.remainingCount > 0) {
                            CartInstructionsViewHolder.this.remainingCount -= etInstruction.getText().length();
                        }
                        listener.onInstructionAdded(etInstruction.getText().toString());
                    }
                    etInstruction.setText(null);
                }
                return true;
            }
        });

        etInstruction.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                    // itInstruction is re-added as the last child in setUserInstructions. A count
                    // above one therefore means at least one chip comes before it, and index
                    // childCount - 2 is the last chip.
                    int childCount = chipContainer.getChildCount();

                    if (childCount > 1 && ProductTextUtils.isBlank(etInstruction.getText())) {
                        if (!backspacePending) {
                            // First backspace only highlights the last chip
                            backspacePending = true;
                            View view = chipContainer.getChildAt(childCount - 2);
                            if (view instanceof TextView) {
                                Typeface typeface = ResourceProvider.Companion.getInstance(App.getContext()).getFont(R.font.muli_extrabold);
                                ((TextView) view).setTypeface(typeface);
                            }
                        } else {
                            // Second backspace on an empty field removes it
                            if (ProductTextUtils.isBlank(etInstruction.getText())) {
                                backspacePending = false;
                                // Clearing is left to the listener. The chips stay here until the
                                // holder is bound again.
                                notifyCleared();
                            }
                        }
                        // Returning false lets the key reach the EditText as well.
                        return false;
                    }
                }
                return false;
            }
        });

        etInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClicked();
            }
        });
        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With remainingCount 191 and 5 characters typed, the counter reads 186/200.
                tvCounter.setText(remainingCount - s.toString().length() + "/" + maxLength);
                AppLogger.debug("Count", remainingCount - s.toString().length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A comma acts as a separator: the text with its commas removed becomes an
                // instruction, and a lone comma is only cleared. setText(null) runs this watcher
                // again with empty text, which is blank, so it stops there.
                if (!ProductTextUtils.isBlank(s) && s.toString().contains(",")) {
                    if (s.length() > 1) {
                        listener.onInstructionAdded(etInstruction.getText().toString().replace(",", ""));
                    }
                    etInstruction.setText(null);
                }
            }
        });

        tvInstructionsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any non-empty text counts here, including whitespace. It is charged to the
                // budget before the field is cleared, and onInstructionsDone fires even when
                // nothing was typed.
                if (remainingCount > 0) {
                    remainingCount -= etInstruction.getText().length();
                }
                if (etInstruction.getText().length() > 0) {
                    listener.onInstructionAdded(etInstruction.getText().toString());
                    etInstruction.setText(null);
                }
                listener.onInstructionsDone(getAdapterPosition());
            }
        });

        cbSaveInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSaveChecked(cbSaveInstructions.isChecked());
            }
        });

    }

    private void notifyCleared() {
        listener.onInstructionsCleared();
    }

    private void onAddInstructionsClicked(InstructionsListener listener, View v) {
        if (listener != null) {
            listener.onAddClicked();

            // A Handler built without a Looper uses the current thread's looper, which is the main
            // thread for a click.
            Handler handler = new Handler();
            handler.postDelayed(new DelayedClickRunnable(this, listener), 200L);
        }
    }

    /**
     * Rebuilds the chip row and recomputes remainingCount from scratch. When isIntialView is true,
     * chips are read-only: they get no trailing icon and ignore taps.
     */
    public void setUserInstructions(List<Instructions> instructions, boolean isIntialView) {
        // removeAllViews also detaches itInstruction. It is re-added last, so the input row always
        // follows the chips.
        chipContainer.removeAllViews();
        // 200 when the session language equals the default language (ignoring case), otherwise
        // 100. Each chip's length is then subtracted.
        remainingCount = SessionManager.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getDefaultLanguage()) ? 200 : 100;

        if (instructions != null && instructions.size() > 0) {
            for (int i = 0; i < instructions.size(); i++) {
                TextView chip = (TextView) LayoutInflater.from(chipContainer.getContext()).inflate(R.layout.layput_user_instructions, chipContainer, false);
                // The id is the list index. The click handler uses it to find the instruction this
                // chip shows.
                chip.setId(i);
                if (!isIntialView) {
                    Drawable drawable = ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(2131231867);
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                chip.setText(instructions.get(i).getInstructionText());
                Typeface typeface = ResourceProvider.Companion.getInstance(App.getContext()).getFont(R.font.muli_bold);
                chip.setTypeface(typeface);
                // With a budget of 200, "no ice" (6) and "extra sauce" (11) leave 183.
                if (remainingCount > 0) {
                    remainingCount -= instructions.get(i).getInstructionText().length();
                }
                chipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (getListener() != null) {
                            if (!isIntialView) {
                                // The removal is reported and the length is refunded to the
                                // budget, but the chip stays until the next bind.
                                getListener().onInstructionRemoved(instructions.get(view.getId()));
                                remainingCount += instructions.get(view.getId()).getInstructionText().length();
                            }
                        }
                    }
                });

                tvInstructionsDone.setEnabled(true);
            }
            // The filter is tightened to the remaining budget only when at least one chip exists.
            // With none, the maxLength filter set in bindInstructionModel stays.
            etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(remainingCount)});
        }

        chipContainer.addView(itInstruction);
    }

    private InstructionsListener getListener() {
        return listener;
    }

    /**
     * Per-bind entry point; a null model changes nothing. Per-bind state is reset first because
     * holders are reused, then one of three layouts is chosen.
     */
    public void bindInstructionModel(AddInstructionModel addInstructionModel, List<Object> prefetchedInstructions) {
        if (addInstructionModel != null) {
            backspacePending = false;
            // Uses the same language test as setUserInstructions, which may lower remainingCount
            // and the filter further.
            maxLength = SessionManager.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getDefaultLanguage()) ? 200 : 100;
            remainingCount = SessionManager.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageManager.Companion.getInstance().getDefaultLanguage()) ? 200 : 100;
            etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            tvAddInstructions.setText(addInstructionModel.getInstructionPlaceholder());
            ViewGroup.LayoutParams params = clInstructionConatiner.getLayoutParams();
            // Editing state. setUserInstructions runs before setPrefetchedInstructions, so a
            // suggestion tap is checked against a budget that already counts the user's chips.
            if (!addInstructionModel.isInitialView()) {
                tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                showInstructionViews();
                setUserInstructions(addInstructionModel.getUserAddedInstructions(), addInstructionModel.isInitialView());
                setPrefetchedInstructions(addInstructionModel.getPreFetchedInstructions());
                cbSaveInstructions.setEnabled(true);
                etInstruction.requestFocus();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else if (addInstructionModel.getUserAddedInstructions() == null || addInstructionModel.getUserAddedInstructions().size() == 0) {
                tvAddInstructions.setVisibility(View.VISIBLE);
                tvAddInstructions.setText(addInstructionModel.getInstructionPlaceholder());
                tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_notepad, 0, 0, 0);
                cbSaveInstructions.setEnabled(false);
                hideInstructionViews();
                params.height = AndroidUtils.dpToPx(40, App.getContext());

            } else {
                // Saved state: read-only chips under a change button, with saving disabled.
                showSavedState();
                cbSaveInstructions.setEnabled(false);
                setUserInstructions(addInstructionModel.getUserAddedInstructions(), addInstructionModel.isInitialView());
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            if (addInstructionModel.getUserAddedInstructions() != null && addInstructionModel.getUserAddedInstructions().size() > 0) {
                // A single space hides the placeholder hint once chips sit in front of the field.
                etInstruction.setHint(" ");
            } else {
                etInstruction.setHint(addInstructionModel.getInstructionPlaceholder());
            }
            tvFollowInstructions.setText(String.format("%s %s", "✋", addInstructionModel.getInstructionNote()));
            clInstructionConatiner.setLayoutParams(params);
            // Runs after showSavedState, so the model's flag overrides the session value that
            // method set.
            cbSaveInstructions.setChecked(addInstructionModel.isSaveForFuture());

        }
    }

    /**
     * Sets the editing views to GONE so they take no space. tvAddInstructions and etInstruction
     * are left as they are.
     */
    public void hideInstructionViews() {
        ivAddInstruction.setVisibility(View.GONE);
        tvFollowInstructions.setVisibility(View.GONE);
        tvWeWillFollowInstruction.setVisibility(View.GONE);
        chipContainer.setVisibility(View.GONE);
        prefetchedChipContainer.setVisibility(View.GONE);
        vDivider.setVisibility(View.GONE);
        vDotted.setVisibility(View.GONE);
        tvInstructionsDone.setVisibility(View.GONE);
        cbSaveInstructions.setVisibility(View.GONE);
        tvCounter.setVisibility(View.GONE);
    }

    /**
     * Shows suggested instructions as tappable chips. The list must be non-null, since size() is
     * called on it directly.
     */
    public void setPrefetchedInstructions(List<Instructions> prefetchedInstructions) {
        prefetchedChipContainer.removeAllViews();

        if (prefetchedChipContainer != null && prefetchedInstructions.size() > 0) {
            for (int i = 0; i < prefetchedInstructions.size(); i++) {
                Chip chip = (Chip) LayoutInflater.from(prefetchedChipContainer.getContext()).inflate(R.layout.layout_pre_fetched_chip, prefetchedChipContainer, false);
                // Ids are not renumbered when chips are removed, so each id still maps to its own
                // list entry.
                chip.setId(i);
                chip.setText(prefetchedInstructions.get(i).getInstructionText());
                Typeface typeface = ResourceProvider.Companion.getInstance(App.getContext()).getFont(R.font.muli_black);
                chip.setTypeface(typeface);
                prefetchedChipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A suggestion is accepted only if it is strictly shorter than the budget.
                        // With 10 remaining, "no salt" (7) leaves 3, while "extra cheese" (12)
                        // shows a toast.
                        if ((prefetchedInstructions.get(view.getId()).getInstructionText().length() < remainingCount)) {
                            if (remainingCount > 0) {
                                remainingCount -= chip.getText().length();
                            }
                            // The chip is removed at once, unlike user chips, so it cannot be
                            // picked twice in the same bind.
                            prefetchedChipContainer.removeView(view);
                            getListener().onPrefetchedSelected(prefetchedInstructions.get(view.getId()));
                        } else {
                            AppLogger.debug("Note", "Cant add more instructions");
                            Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.maximum_value_reached), Toast.LENGTH_SHORT).show();

                        }
                    }
                });
            }
        }
    }

    /**
     * Restores every editing view and enables Done with its done label. It also empties the field,
     * which refreshes the counter through the text watcher.
     */
    public void showInstructionViews() {
        ivAddInstruction.setVisibility(View.VISIBLE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        tvWeWillFollowInstruction.setVisibility(View.VISIBLE);
        chipContainer.setVisibility(View.VISIBLE);
        prefetchedChipContainer.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        vDotted.setVisibility(View.VISIBLE);
        tvInstructionsDone.setVisibility(View.VISIBLE);
        cbSaveInstructions.setVisibility(View.VISIBLE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        tvInstructionsDone.setEnabled(true);
        tvInstructionsDone.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.done));
        etInstruction.setText(null);
        etInstruction.setVisibility(View.VISIBLE);
        tvCounter.setVisibility(View.VISIBLE);
    }

    /**
     * Read-only layout: input, counter and suggestions are GONE, while chips and the change button
     * are visible. The checkbox is INVISIBLE, so it keeps its space.
     */
    public void showSavedState() {
        tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvAddInstructions.setVisibility(View.GONE);
        prefetchedChipContainer.setVisibility(View.GONE);
        vDotted.setVisibility(View.GONE);
        tvFollowInstructions.setVisibility(View.GONE);
        tvWeWillFollowInstruction.setVisibility(View.GONE);
        tvCounter.setVisibility(View.GONE);
        etInstruction.setVisibility(View.GONE);
        ivAddInstruction.setVisibility(View.VISIBLE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        cbSaveInstructions.setVisibility(View.INVISIBLE);
        chipContainer.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        tvInstructionsDone.setVisibility(View.VISIBLE);
        tvInstructionsDone.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.change));
        cbSaveInstructions.setChecked(SessionManager.getInstance().getPreferences().isSaveForFuture());
    }

    /**
     * onInstructionAdded comes from the keyboard Done action, a typed comma or the Done button.
     * onInstructionRemoved comes from a chip tap in the editing state, onPrefetchedSelected from
     * an accepted suggestion, and onInstructionsCleared from the second backspace on an empty
     * field. onEditClicked comes from a field tap and 200 ms after onAddClicked.
     */
    public interface InstructionsListener {

        void onInstructionRemoved(Instructions instructions);

        void onInstructionAdded(String text);

        void onPrefetchedSelected(Instructions instructions);

        void onInstructionsCleared();

        /**
         * May receive RecyclerView.NO_POSITION if the holder is not laid out.
         */
        void onInstructionsDone(int adapterPosition);

        void onEditClicked();

        void onSaveChecked(boolean isSaveForFuture);

        void onAddClicked();
    }
}
