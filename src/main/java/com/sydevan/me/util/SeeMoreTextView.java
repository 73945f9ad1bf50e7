/*
 * Keeps the full text in fullText and redraws the view from it on every render, so the displayed
 * text may be a shortened copy while fullText stays intact. Collapsing needs a measured layout, so
 * render first shows the full text without limits, then, in a posted runnable, cuts it at the end
 * of the second line and appends the marker. Clicks flip expanded, re-render and notify the
 * listener.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shows long text collapsed to a few lines with a trailing "... See more"; a tap
 * expands it (and a second tap collapses it again). A listener hears every toggle.
 */
public class SeeMoreTextView extends AppCompatTextView {

    public interface SeeMoreListener {
        void onSeeMoreToggled(boolean expanded);
    }

    /**
     * The number of lines kept when collapsed. It is also used to index the last visible line.
     */
    private static final int COLLAPSED_LINES = 2;
    private static final String SEE_MORE = "... See more";

    private CharSequence fullText = "";
    private boolean expanded;
    private SeeMoreListener listener;

    public SeeMoreTextView(Context context) {
        super(context);
        init();
    }

    public SeeMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SeeMoreTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(v -> {
            if (isCollapsible()) {
                expanded = !expanded;
                render();
                if (listener != null) {
                    listener.onSeeMoreToggled(expanded);
                }
            }
        });
    }

    public void setSeeMoreListener(SeeMoreListener listener) {
        this.listener = listener;
    }

    /** Sets the full text, shown expanded or collapsed. */
    public void setSeeMoreText(CharSequence text, boolean expanded) {
        // Null becomes empty, so the later subSequence call always has text to work on.
        this.fullText = text == null ? "" : text;
        this.expanded = expanded;
        render();
    }

    public boolean isExpanded() {
        return expanded;
    }

    private boolean isCollapsible() {
        // True when the measured text runs past two lines, when the text is expanded, or when it
        // is currently collapsed to two lines. The last case lets a collapsed view toggle even
        // before its layout is available.
        return getLayout() != null && getLayout().getLineCount() > COLLAPSED_LINES || expanded
                || getMaxLines() == COLLAPSED_LINES;
    }

    private void render() {
        if (expanded) {
            setMaxLines(Integer.MAX_VALUE);
            setEllipsize(null);
            setText(fullText);
            return;
        }
        setMaxLines(Integer.MAX_VALUE);
        setEllipsize(null);
        setText(fullText);
        // Posting waits for layout so that line ends are known. The runnable rechecks expanded in
        // case a tap expanded the view in between.
        post(() -> {
            if (expanded || getLayout() == null || getLayout().getLineCount() <= COLLAPSED_LINES) {
                return;
            }
            int end = getLayout().getLineEnd(COLLAPSED_LINES - 1);
            // If the second line ends at index 80, the text is cut at 68 (80 minus the
            // 12-character marker) before the marker is appended, so the collapsed text keeps
            // roughly two lines. Math.max keeps the cut from going negative on short text.
            int cut = Math.max(0, end - SEE_MORE.length());
            SpannableStringBuilder collapsed = new SpannableStringBuilder(fullText.subSequence(0, cut));
            collapsed.append(SEE_MORE);
            setMaxLines(COLLAPSED_LINES);
            setEllipsize(TextUtils.TruncateAt.END);
            setText(collapsed);
        });
    }
}
