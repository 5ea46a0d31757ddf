package app.search;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.a1_2;

/**
 * A Filter which performs Filtering over SuggestionCursor
 */
public final class SuggestionFilter extends Filter {
    public final SearchHost adapter;

    public SuggestionFilter(SearchHost adapter) {
        this.adapter = adapter;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        // A result value is always a Cursor, because performFiltering publishes the cursor as
        // FilterResults.values.
        return ((a1_2) adapter).d((Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        a1_2 suggestions = (a1_2) adapter;
        String query = "";
        if (constraint != null) {
            query = constraint.toString();
        }
        Cursor cursor = null;

        View searchView = suggestions.l;
        // Suggestions are queried only while the view and its window are visible; otherwise the
        // result is empty.
        if (searchView.getVisibility() == View.VISIBLE && searchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = suggestions.h(suggestions.m, query);
                // Trigger cursor reload
                if (cursor != null) {
                    // getCount forces the cursor to load here on the filter's worker thread
                    // instead of later on the UI thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A failing query is logged and treated as no results, so filtering never throws.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }

        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = ((SuggestionCursor) adapter).cursor;
        // The cursor is swapped only if a new one arrived, so an unchanged or null result leaves
        // the current cursor alone.
        if (results.values != null && results.values != oldCursor) {
            ((a1_2) adapter).c((Cursor) results.values);
        }
    }

    public interface SearchHost {
    }

}
