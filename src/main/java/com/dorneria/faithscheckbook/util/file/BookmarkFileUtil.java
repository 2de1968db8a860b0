/*
 * Saves the bookmark integers held in Store to a private app file, one decimal number per line,
 * and parses that file back into a new list.
 */
package com.dorneria.faithscheckbook.util.file;

import android.content.Context;

import com.dorneria.faithscheckbook.setup.Constants;
import com.dorneria.faithscheckbook.util.Store;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles saving and reading bookmarks to and from a file.
 * 
 */
public class BookmarkFileUtil {

	private Context context;

	/**
	 * Creates the util with the context used for file access.
	 * 
	 */
	public BookmarkFileUtil(Context _context) {
		context = _context;
	}

	/**
	 * Saves list of bookmarks.
	 * 
	 */
	public void saveBookmarksToFile() {
		List<Integer> bookmarkList = Store.getBookmarkList();
		// MODE_PRIVATE without append replaces the file's contents, so each save rewrites the
		// whole current list.
		try (OutputStreamWriter outWriter = new OutputStreamWriter(context.openFileOutput(
				Constants.BOOKMARKS_FILE_NAME, Context.MODE_PRIVATE))) {
			for (Integer value : bookmarkList) {
				// The trailing newline separates values so readLine in readBookmarksFromFile
				// splits them back apart.
				outWriter.write(value + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads list of bookmarks.
	 * 
	 */
	public List<Integer> readBookmarksFromFile() {
		List<Integer> bookmarkList = new ArrayList<Integer>();

		try (InputStream inputStream = context.openFileInput(Constants.BOOKMARKS_FILE_NAME)) {
			if (inputStream != null) {
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String receiveString = "";

				while ((receiveString = bufferedReader.readLine()) != null) {
					// A missing file or any line that fails to parse throws into the empty catch,
					// and the list keeps only the numbers read before that point, e.g. lines "5",
					// "x", "9" give [5].
					bookmarkList.add(Integer.parseInt(receiveString));
				}
			}
		} catch (Exception e) {
		}

		return bookmarkList;
	}

}
