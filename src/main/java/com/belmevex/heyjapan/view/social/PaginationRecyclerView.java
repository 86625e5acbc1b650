/*
 * Scroll listener that asks a subclass to load the next page when the end of a LinearLayoutManager
 * list comes into view, unless a load is already running or the last page has been reached.
 */
package com.belmevex.heyjapan.view.social;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PaginationRecyclerView extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager linearLayoutManager;

    public PaginationRecyclerView(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = linearLayoutManager.getChildCount();
        int totalItemCount = linearLayoutManager.getItemCount();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (!isLoading() && !isLastPage()) {
            // A negative first position means no item is visible, as in an empty list. For
            // example, 5 children shown from position 15 in a list of 20 gives 20 >= 20, so
            // loadMoreItem runs, and it runs again on each scroll event until isLoading returns
            // true.
            if (firstVisibleItemPosition >= 0 && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount) {
                loadMoreItem();
            }
        }
    }


    public abstract boolean isLoading();

    public abstract boolean isLastPage();

    public abstract void loadMoreItem();

}
