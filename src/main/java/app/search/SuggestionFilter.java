package app.search;

import android.database.Cursor;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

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
        return ((CursorAdapter) adapter).convertToString((Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        CursorAdapter suggestions = (CursorAdapter) adapter;
        // The adapter queries only while its view is visible, loads the cursor here on the
        // filter's worker thread and treats a failing query as no results.
        Cursor cursor = suggestions.runQueryOnBackgroundThread(constraint);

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
        Cursor oldCursor = ((CursorAdapter) adapter).getCursor();
        // The cursor is swapped only if a new one arrived, so an unchanged or null result leaves
        // the current cursor alone.
        if (results.values != null && results.values != oldCursor) {
            ((CursorAdapter) adapter).changeCursor((Cursor) results.values);
        }
    }

    public interface SearchHost {
    }

}
