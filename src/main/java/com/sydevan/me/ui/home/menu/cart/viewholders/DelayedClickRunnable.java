/*
 * Posted by CartInstructionsViewHolder 200 ms after the add-instructions tap. When run, it calls
 * onEditClicked on the stored listener, if there is one.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

public class DelayedClickRunnable implements Runnable {
    public final CartInstructionsViewHolder instructionsViewHolder;
    public final CartInstructionsViewHolder.InstructionsListener listener;

    public DelayedClickRunnable(CartInstructionsViewHolder instructionsViewHolder, CartInstructionsViewHolder.InstructionsListener listener) {
        this.instructionsViewHolder = instructionsViewHolder;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onEditClicked();
        }
    }
}
