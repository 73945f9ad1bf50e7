/*
 * Smoothly scrolls the home RecyclerView back to its first item, printing a message instead of
 * letting any exception from the scroll escape.
 */
package com.sydevan.me.hardees.ui.home;

public class ScrollToTopRunnable implements Runnable {
    public final HardeesHomeFragment fragment;

    public ScrollToTopRunnable(HardeesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.rvHome.smoothScrollToPosition(0);
        } catch (Exception e) {
            System.out.println("issue in scrolling recycler view ");
        }

    }
}
