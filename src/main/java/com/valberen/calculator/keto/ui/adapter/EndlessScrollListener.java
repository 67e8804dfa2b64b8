/*
 * Calls onLoadMore once a linear list is scrolled so its last item is visible, unless the subclass
 * reports that a load is running or that the last page has been reached.
 */
package com.valberen.calculator.keto.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 
 * Base class for implementing infinite scroll.
 * 
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

  private LinearLayoutManager layoutManager;

  public EndlessScrollListener(LinearLayoutManager layoutManager) {
    this.layoutManager = layoutManager;
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    super.onScrolled(view, dx, dy);

    int visibleItemCount = layoutManager.getChildCount();
    int totalItemCount = layoutManager.getItemCount();
    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

    if (!isLastPage() && !isLoading()) {
      // With 5 visible rows starting at position 15 of 20, 5 + 15 >= 20 triggers a load; the >= 0
      // test skips scrolls where no item is visible and the first position is -1.
      if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
        onLoadMore();
      }
    }
  }

  public abstract boolean isLastPage();

  public abstract boolean isLoading();

  protected abstract void onLoadMore();
}
