/*
 * Pages a list adapter's rows. getView asks the subclass for the next page once, when the last row
 * shows, and the subclass's loader reports back through onPageLoaded and the notify methods.
 */
package com.valberen.calculator.keto.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Base of the paged lists: rows come from getItemView, and when the last row shows while more
 * pages may come, loadPage is asked for the page after the current one.
 */
public abstract class PagingAdapter extends BaseAdapter implements SectionIndexer {
    /** The last page loaded, starting at 1. */
    public int page = 1;
    /**
     * Starts false, so no page after the first is asked for until notifyMayHaveMorePages is
     * called.
     */
    private boolean mayHaveMorePages;

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected abstract void loadPage(int page);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getItemView(position, convertView, parent);
        // Example: page 1 arrives with 15 rows and more is flagged. Showing row 14 calls
        // loadPage(2), and onPageLoaded then makes page 2 current.
        if (position == getCount() - 1 && mayHaveMorePages) {
            // Only one request per page: the loader tells again whether more may follow.
            mayHaveMorePages = false;
            loadPage(page + 1);
        }
        return view;
    }

    /** Forgets any pending paging; nothing more is asked for until notifyMayHaveMorePages. */
    public void resetPaging() {
        mayHaveMorePages = false;
    }

    /** A requested page arrived: it is now the current page. */
    public void onPageLoaded() {
        // Call only after a page asked for by loadPage has arrived. resetPaging leaves this
        // counter as it is.
        page++;
    }

    public void notifyMayHaveMorePages() {
        mayHaveMorePages = true;
    }

    public void notifyNoMorePages() {
        mayHaveMorePages = false;
    }
}
