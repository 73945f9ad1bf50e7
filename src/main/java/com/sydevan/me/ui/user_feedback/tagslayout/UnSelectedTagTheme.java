package com.sydevan.me.ui.user_feedback.tagslayout;

/**
 * How unselected tags look: LIGHT uses each tag's own colours, DARK swaps them. A selected tag
 * shows the opposite of its unselected look.
 */
public enum UnSelectedTagTheme {
    LIGHT,
    DARK
}
