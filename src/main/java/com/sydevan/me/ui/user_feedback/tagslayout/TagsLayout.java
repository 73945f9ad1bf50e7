/*
 * Builds one rounded, bordered text view per tag inside a wrapping flexbox, and keeps the tag list
 * and the child views in the same order, so tags index i always matches child i. setTags rebuilds
 * everything using the text size and theme current at that moment. A click toggles the tag's
 * selected flag, restyles its view and reports to the callback, and a new selection is refused
 * once maxSelectedNumber tags are selected. The setters only store values, so set size and theme
 * before setTags; views that already exist are not restyled.
 */
package com.sydevan.me.ui.user_feedback.tagslayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import lib.common.core.support.helpers.dialogs.Tag;
import lib.common.core.support.helpers.dialogs.TagsCallback;

/**
 * Wrapping row of selectable tags. Tapping a tag toggles it, up to a maximum number of selected
 * tags (a message is shown when the limit is hit), and reports the change to the TagsCallback.
 */
public class TagsLayout extends FlexboxLayout {

    /**
     * Holds the tags in child-view order. The Tag objects themselves carry the selected flag, so
     * toggling a tag changes the same objects the caller passed in.
     */
    private final List<Tag> tags = new ArrayList<>();
    private TagTextSize tagTextSize = TagTextSize.MEDIUM;
    private UnSelectedTagTheme unSelectedTagTheme = UnSelectedTagTheme.LIGHT;
    /**
     * With 0 or a negative value, every unselected tag is refused, because the selected count is
     * never below 0.
     */
    private int maxSelectedNumber = Integer.MAX_VALUE;
    /**
     * A null or empty message suppresses the toast when the limit is hit.
     */
    private String maxNumberMessage;
    private TagsCallback tagsCallback;

    public TagsLayout(Context context) {
        super(context);
        // Wrapping lets tags flow onto new lines instead of overflowing one row. Each constructor
        // sets it.
        setFlexWrap(FlexWrap.WRAP);
    }

    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public TagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setTagTextSize(TagTextSize tagTextSize) {
        this.tagTextSize = tagTextSize;
    }

    public void setUnSelectedTagTheme(UnSelectedTagTheme unSelectedTagTheme) {
        this.unSelectedTagTheme = unSelectedTagTheme;
    }

    public void setMaxSelectedNumber(int maxSelectedNumber) {
        this.maxSelectedNumber = maxSelectedNumber;
    }

    public void setMaxNumberMessage(String maxNumberMessage) {
        this.maxNumberMessage = maxNumberMessage;
    }

    public void setTagsCallback(TagsCallback tagsCallback) {
        this.tagsCallback = tagsCallback;
    }

    /**
     * Replaces the shown tags.
     */
    public void setTags(Context context, List<Tag> newTags) {
        // Views and tags are cleared before the null check, so passing null empties the layout.
        removeAllViews();
        tags.clear();
        if (newTags == null) return;
        tags.addAll(newTags);
        for (Tag tag : tags) {
            AppCompatTextView view = new AppCompatTextView(context);
            view.setText(tag.getText());
            // Text size is read here, so a later setTagTextSize affects only the next setTags
            // call.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tagTextSize.getSp());
            int padH = dp(12), padV = dp(6);
            view.setPadding(padH, padV, padH, padV);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            view.setLayoutParams(params);
            applyStyle(view, tag);
            // The lambda captures this iteration's tag, so each view toggles and restyles its own
            // Tag.
            view.setOnClickListener(v -> onTagClicked((TextView) v, tag));
            addView(view);
        }
    }

    /**
     * Scans all tags and returns a fresh list on each call. onTagClicked uses its size to count
     * the current selection.
     */
    public List<Tag> getSelectedTags() {
        List<Tag> selected = new ArrayList<>();
        for (Tag tag : tags) if (tag.isSelected()) selected.add(tag);
        return selected;
    }

    /**
     * Unselects every tag without telling the callback.
     */
    public void clearSelectedTags() {
        // Walks tags and children in parallel by index, relying on setTags having added one view
        // per tag in list order. The double bound stops at whichever is shorter.
        for (int i = 0; i < tags.size() && i < getChildCount(); i++) {
            Tag tag = tags.get(i);
            tag.setSelected(false);
            applyStyle((TextView) getChildAt(i), tag);
        }
    }

    private void onTagClicked(TextView view, Tag tag) {
        if (tag.isSelected()) {
            tag.setSelected(false);
            applyStyle(view, tag);
            if (tagsCallback != null) tagsCallback.onTagUnselected(tag);
            return;
        }
        // Reached only for an unselected tag. With a maximum of 3 and three tags already selected,
        // a fourth tap shows the message and changes nothing.
        if (getSelectedTags().size() >= maxSelectedNumber) {
            if (maxNumberMessage != null && !maxNumberMessage.isEmpty())
                Toast.makeText(getContext(), maxNumberMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        tag.setSelected(true);
        applyStyle(view, tag);
        if (tagsCallback != null) tagsCallback.onTagSelected(tag);
    }

    /**
     * The inequality decides when to swap the tag's colours: LIGHT unselected gives false, LIGHT
     * selected true, DARK unselected true, DARK selected false. The stroke always uses the text
     * colour, so the border blends into the fill whenever the colours are swapped.
     */
    private void applyStyle(TextView view, Tag tag) {
        int background = parseColor(tag.getBackgroundColor(), Color.WHITE);
        int text = parseColor(tag.getTextColor(), Color.BLACK);
        boolean swap = (unSelectedTagTheme == UnSelectedTagTheme.DARK) != tag.isSelected();
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dp(16));
        shape.setColor(swap ? text : background);
        shape.setStroke(dp(1), text);
        view.setBackground(shape);
        view.setTextColor(swap ? background : text);
    }

    /**
     * Null, empty or unparseable strings (Color.parseColor throws IllegalArgumentException) fall
     * back, giving a white background and black text by default.
     */
    private static int parseColor(String color, int fallback) {
        try {
            return color == null || color.isEmpty() ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Converts dp to pixels with the display density and rounds the result. At density 2.0, dp(16)
     * gives 32 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
