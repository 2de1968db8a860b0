/*
 * Answers search-suggestion queries with devotion day labels loaded from IndexReader. Each query
 * builds a new MatrixCursor with an ID, the label, and an intent data ID; for each row, both IDs
 * hold the label's position in the list. A search_suggest_query/<text> URI returns
 * case-insensitive substring matches, up to the requested limit. A URI with a numeric path returns
 * the one label at that position. The list is loaded on the first query and loaded again while it
 * is null or empty; the write and type methods all throw.
 */
package com.dorneria.faithscheckbook.activity.search;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.dorneria.faithscheckbook.util.index.IndexReader;

import java.util.List;

public class SongSuggestionProvider extends ContentProvider {
    private static final String AUTHORITY = "com.dorneria.faithscheckbook.songsuggestion";
    private static final int TYPE_ALL_SUGGESTIONS = 1;
    private static final int TYPE_SINGLE_SUGGESTION = 2;

    private List<String> devotionMonthDays;
    private UriMatcher mUriMatcher;

    @Override
    public boolean onCreate() {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        // "#" matches a numeric path segment, which query uses as a list position.
        mUriMatcher.addURI(AUTHORITY, "/#", TYPE_SINGLE_SUGGESTION);
        mUriMatcher.addURI(AUTHORITY,"search_suggest_query/*", TYPE_ALL_SUGGESTIONS);
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // Loads the labels on demand instead of in onCreate, and loads them again while they are
        // missing or empty.
        if (devotionMonthDays == null || devotionMonthDays.isEmpty()) {
            devotionMonthDays = IndexReader.getDevotionMonthDays();
        }

        MatrixCursor matrixCursor = new MatrixCursor(new String[] {BaseColumns._ID,
                SearchManager.SUGGEST_COLUMN_TEXT_1,
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID});

        if (mUriMatcher.match(uri) == TYPE_ALL_SUGGESTIONS) {
            if (devotionMonthDays != null) {
                // Both sides are upper-cased, so "jan" matches "January 5".
                String userTypedText = uri.getLastPathSegment().toUpperCase();
                // The limit query parameter must be present and numeric, because parseInt throws
                // otherwise.
                int numberOfResults = Integer.parseInt(uri.getQueryParameter(SearchManager.SUGGEST_PARAMETER_LIMIT));

                String devotionMonthDay;
                int size = devotionMonthDays.size();

                for (int i = 0; i < size; i++) {
                    // Stops once the cursor holds the limit; with a limit of 3 and five matches,
                    // the first three in list order are returned.
                    if (matrixCursor.getCount() >= numberOfResults) {
                        break;
                    }

                    devotionMonthDay = devotionMonthDays.get(i);

                    if (devotionMonthDay.toUpperCase().contains(userTypedText)) {
                        // The position i is used as both the ID and the intent data ID, which is
                        // the same number the numeric URI form looks up.
                        matrixCursor.addRow(new Object[] {i, devotionMonthDay, i});
                    }
                }
            }
        } else if (mUriMatcher.match(uri) == TYPE_SINGLE_SUGGESTION) {
            // The path number is used directly as a list index, so it must be within the list's
            // range.
            int id = Integer.parseInt(uri.getLastPathSegment());
            String devotionMonthDay = devotionMonthDays.get(id);
            matrixCursor.addRow(new Object[]{id, devotionMonthDay, id});
        }

        // A URI that matches neither pattern gets an empty cursor that still has the three
        // columns.
        return matrixCursor;
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
