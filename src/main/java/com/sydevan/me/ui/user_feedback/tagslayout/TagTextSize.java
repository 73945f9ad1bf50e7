package com.sydevan.me.ui.user_feedback.tagslayout;

/**
 * Text size of the tags in a TagsLayout, in sp.
 */
public enum TagTextSize {
    SMALL(12f),
    MEDIUM(14f),
    LARGE(16f);

    private final float sp;

    TagTextSize(float sp) {
        this.sp = sp;
    }

    public float getSp() {
        return sp;
    }
}
