/*
 * Lists the options of one feedback Reason in a RecyclerView and collects the user's picks into
 * reasonsByPosition, keyed by adapter position. setReason stores the reason and starts
 * loadOptions, which moves options labelled "other" to the end off the main thread and then
 * redraws. Normal options become checkbox rows with sub-option tags, and "other" options become a
 * free-text box. Each checkbox, tag or text change updates the map and calls notifyListener, which
 * passes the map and the reason's rating to ReasonsListener.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.user_feedback.tagslayout.TagTextSize;
import com.sydevan.me.ui.user_feedback.tagslayout.TagsLayout;
import com.sydevan.me.ui.user_feedback.tagslayout.UnSelectedTagTheme;
import com.google.android.flexbox.FlexboxLayout;
import com.torlevex.api.model.feedback.Option;
import com.torlevex.api.model.feedback.Reason;
import com.torlevex.api.model.feedback.userfeedback.UserFeedbackReason;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import io.reactivex.Observable;
import io.reactivex.SingleObserver;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import lib.common.core.support.helpers.dialogs.Tag;
import lib.common.core.support.helpers.dialogs.TagsCallback;

public class FeedbackReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Reason currentReason;
    /**
     * Key is the binding adapter position; value is the label and sub-reasons picked there. The
     * map is cleared whenever the reason or the option order changes, because positions then point
     * at different options.
     */
    public HashMap<Integer, UserFeedbackReason> reasonsByPosition = new HashMap<>();
    public ReasonsListener listener;
    /**
     * View type for a checkbox row, while descriptionViewType marks the free-text "other" row;
     * getItemViewType and onCreateViewHolder must agree on both values.
     */
    public final int singleViewType     = 1;
    public final int descriptionViewType = 2;

    public interface ReasonsListener {
        void onReasonsChanged(HashMap<Integer, UserFeedbackReason> reasonsByPosition, String rating);
    }

    public FeedbackReasonsAdapter(ReasonsListener listener) {
        this.listener = listener;
    }

    // Reorders the options so that the "other" option comes last
    public final void loadOptions() {
        final Reason reason = currentReason;
        // Two passes over the same list, comparing English labels without regard to case: the
        // first keeps the non-"other" options in order, and the second appends the "other" ones.
        // Options A, other, B become A, B, other.
        Observable.fromIterable(reason.getOption())
                .filter(option -> !option.getLabelEn().equalsIgnoreCase("other"))
                .toList()
                .subscribeOn(RxSchedulers.background())
                .subscribe(new SingleObserver<List<Option>>() {
            @Override
            public void onSuccess(List<Option> options) {
                final List<Option> merged = new ArrayList<>(options);

                Observable.fromIterable(reason.getOption())
                        .filter(option -> option.getLabelEn().equalsIgnoreCase("other"))
                        .toList()
                        .subscribeOn(RxSchedulers.background())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<List<Option>>() {
                            @Override
                            public void onSuccess(List<Option> list) {
                                merged.addAll(list);
                                // Drops the result if setReason has swapped in another reason
                                // meanwhile, so an old list cannot overwrite the new one.
                                if (reason != currentReason) return;
                                reason.setOption(merged);
                                reasonsByPosition.clear();
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onSubscribe(Disposable disposable) {}
                        });
            }

            // A failure in either pass leaves the options in their original order and reports
            // nothing.
            @Override
            public void onError(Throwable e) {}

            @Override
            public void onSubscribe(Disposable disposable) {}
        });
    }

    /**
     * Runs from a row's checkbox listener. Checking shows the tags, bolds the title and stores a
     * new UserFeedbackReason labelled in the country's language. Unchecking removes the entry,
     * clears the selected tags, hides them and restores normal text. In both cases the listener is
     * told.
     */
    public final void onReasonChecked(RecyclerView.ViewHolder viewHolder, Option option, CompoundButton checkBox, boolean isChecked) {
        if (isChecked) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tagsLayout.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextAppearance(App.getContext(), R.style.boldText);
            UserFeedbackReason reason = new UserFeedbackReason();
            if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("En")) {
                reason.setLabel(option.getLabelEn());
            } else {
                reason.setLabel(option.getLabelAr());
            }
            reasonsByPosition.put(viewHolder.getBindingAdapterPosition(), reason);
        } else {
            reasonsByPosition.remove(viewHolder.getBindingAdapterPosition());
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tagsLayout.clearSelectedTags();
            holder.tagsLayout.setVisibility(View.GONE);
            holder.tvTitle.setTextAppearance(App.getContext(), R.style.normalText);
        }
        notifyListener();
    }

    /**
     * Picks are cleared and the list is redrawn at once with the options in their given order.
     * When options exist, loadOptions redraws them again later with "other" moved last. A null
     * reason or a null option list gives an empty list.
     */
    public void setReason(Reason reason) {
        currentReason = reason;
        reasonsByPosition.clear();
        if (currentReason != null && currentReason.getOption() != null) {
            loadOptions();
        }
        notifyDataSetChanged();
    }

    /**
     * Builds one Tag per sub-option in the country's language, numbered by its index, then sets up
     * the row's TagsLayout and passes it the tags.
     */
    public final void bindTags(ViewHolder holder, Option option) {
        List<String> subOptions = new ArrayList<>();
        if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("En")) {
            subOptions = option.getSubOptionsEn();
        } else {
            subOptions = option.getSubOptionsAr();
        }
        List<Tag> tags = new ArrayList<>();
        for (int i = 0; i < subOptions.size(); i++) {
            String tag = subOptions.get(i);
            Tag tagObj = new Tag(i, tag, "#f0f6ff", "#262626", false);
            tags.add(tagObj);
        }
        holder.tagsLayout.setTagTextSize(TagTextSize.SMALL);// set size of tags
        holder.tagsLayout.setUnSelectedTagTheme(UnSelectedTagTheme.LIGHT);
        holder.tagsLayout.setMaxSelectedNumber(10);// set max selection
        holder.tagsLayout.setMaxNumberMessage("You can't choose more than 10 tags");// set message when max selection accrue
        holder.tagsLayout.setTags(holder.tagsLayout.getContext(), tags);
    }

    public final void notifyListener() {
        // Does nothing when no listener or no reason is set, so callers need no null checks.
        if (listener != null && currentReason != null) listener.onReasonsChanged(reasonsByPosition, currentReason.getRating());
    }

    @Override
    public int getItemCount() {
        return currentReason != null && currentReason.getOption() != null ? currentReason.getOption().size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // "other" is matched on the English label, ignoring case, whatever the country key is.
        Option option = currentReason.getOption().get(position);
        if (!option.getLabelEn().equalsIgnoreCase("other")) {
            return singleViewType;
        } else {
            return descriptionViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        Option option = currentReason.getOption().get(pos);
        if (holder instanceof ViewHolder) {
            // Titles are numbered from pos + 1, so position 0 reads "1. <label>". The checkbox
            // listener is removed before setChecked so that restoring a recycled row cannot fire
            // onReasonChecked for its previous option. The box starts checked only when the
            // reason's default is "yes".
            if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("En")) {
                ((ViewHolder) holder).tvTitle.setText(String.format("%d. %s",(pos + 1), option.getLabelEn()));
            } else {
                ((ViewHolder) holder).tvTitle.setText(String.format("%d. %s",(pos + 1), option.getLabelAr()));
            }

            ((ViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
            ((ViewHolder) holder).checkBox.setChecked(currentReason.getDefault().equalsIgnoreCase("yes"));
            ((ViewHolder) holder).checkBox.setOnCheckedChangeListener((checkBox, isChecked) -> onReasonChecked(holder, option, checkBox, isChecked));

            // Tags are rebuilt on each bind, so a recycled row shows this option's sub-options.
            bindTags(((ViewHolder) holder), option);

            ((ViewHolder) holder).tagsLayout.setTagsCallback(new TagsCallback() {
                @Override
                public void onTagUnselected(Tag tag) {
                    // Both tag callbacks read the row's position when the event fires. They expect
                    // the entry that onReasonChecked stored when the row was checked. Unselecting
                    // also refreshes the label.
                    UserFeedbackReason reason = reasonsByPosition.get(holder.getBindingAdapterPosition());
                    if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("En")) {
                        reason.setLabel(option.getLabelEn());
                    } else {
                        reason.setLabel(option.getLabelAr());
                    }
                    // With no sub-reasons held, unselecting only relabels the entry and notifies
                    // the listener.
                    if (reason.getSubReasons() != null && reason.getSubReasons().size() > 0 ) {
                        reason.getSubReasons().remove(tag.getText());
                        reasonsByPosition.put(holder.getBindingAdapterPosition(), reason);
                    }
                    notifyListener();
                }

                @Override
                public void onTagSelected(Tag tag) {
                    // The tag text is appended to the stored entry's sub-reasons before the
                    // listener is told.
                    UserFeedbackReason reason = reasonsByPosition.get(holder.getBindingAdapterPosition());
                    reason.getSubReasons().add(tag.getText());
                    reasonsByPosition.put(holder.getBindingAdapterPosition(), reason);
                    notifyListener();
                }
            });

        } else if (holder instanceof DescriptionViewHolder) {
            // A recycled row still carries its old watcher. Removing it first stops the
            // setText("") below, and any later typing, from writing into the previous option's
            // position.
            if (((DescriptionViewHolder) holder).textWatcher != null) {
                ((DescriptionViewHolder) holder).etDescription.removeTextChangedListener(((DescriptionViewHolder) holder).textWatcher);
            }
            ((DescriptionViewHolder) holder).etDescription.setText("");
            // The title is the first sub-option of the "other" option, so that list needs at least
            // one entry.
            if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("En")) {
                ((DescriptionViewHolder) holder).otherTitle.setText(option.getSubOptionsEn().get(0));
            } else {
                ((DescriptionViewHolder) holder).otherTitle.setText(option.getSubOptionsAr().get(0));
            }
            ((DescriptionViewHolder) holder).textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Blank text leaves the earlier entry in place, though the listener is still
                    // notified. Typing "hi" and then erasing it leaves the entry that was made
                    // from "h".
                    if (!ProductTextUtils.isBlank(s)) {
                        // Each non-blank change replaces the entry with a new object marked as
                        // other, and the current trimmed text is added to its sub-reasons.
                        UserFeedbackReason reason = new UserFeedbackReason();
                        reason.setOther(true);
                        if (PrefManager.getInstance().getCountryKey().equalsIgnoreCase("En")) {
                            reason.setLabel(option.getLabelEn());
                        } else {
                            reason.setLabel(option.getLabelAr());
                        }
                        reason.getSubReasons().add(s.toString().trim());
                        reasonsByPosition.put(holder.getBindingAdapterPosition(), reason);
                    }
                    notifyListener();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            ((DescriptionViewHolder) holder).etDescription.addTextChangedListener(((DescriptionViewHolder) holder).textWatcher);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup container, int viewType) {
        if (viewType == singleViewType) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.userfeedback_reason_single_row, container, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.detail_user_feedback, container, false);
            return new DescriptionViewHolder(view);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reason_title)
        AppCompatTextView tvTitle;
        @BindView(R.id.check_reason)
        AppCompatCheckBox checkBox;
        @BindView(R.id.fl_go_green)
        FlexboxLayout flexboxLayout;
        @BindView(R.id.tags_layout)
        TagsLayout tagsLayout;

        public ViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Row for the "other" option. textWatcher remembers the listener attached to etDescription so
     * that onBindViewHolder can detach it when the row is bound again.
     */
    public class DescriptionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.et_description)
        AppCompatEditText etDescription;
        @BindView(R.id.tv_other_title)
        AppCompatTextView otherTitle;
        TextWatcher textWatcher;

        public DescriptionViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
            AndroidUtils.disableTextSelection(etDescription);
        }
    }
}
