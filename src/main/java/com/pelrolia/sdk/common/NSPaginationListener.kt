/*
 * Calls loadMoreItems once scrolling in the nested scroll view brings the last item into view.
 * isLoading blocks repeat calls, and a page of -1 stops loading for good.
 */
package com.pelrolia.sdk.common

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

abstract class NSPaginationListener(val layoutManager: LinearLayoutManager) :
    NestedScrollView.OnScrollChangeListener {
    var page = 0

    /**
     * Set to true before loadMoreItems and never cleared here, so the subclass must reset it to
     * allow the next page.
     */
    var isLoading = false

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int, scrollY: Int,
        oldScrollX: Int, oldScrollY: Int
    ){
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (scrollY > 0) {
                if (!isLoading && page != -1) {
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                        && firstVisibleItemPosition >= 0
                    ) {
                        isLoading = true
                        loadMoreItems()
                    }
                }
            }

    }

    abstract fun loadMoreItems()
}
