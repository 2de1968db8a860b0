/*
 * Builds a two-level scripture index from two asset text files: the book names become the header
 * list, and each book maps to the de-duplicated "scripture date" entries from the index lines that
 * mention it. prepareScriptureIndex must run before the getters return filled data. Both files are
 * read once and cached in static fields, so later calls reuse them and only rebuild the child map.
 */
package com.dorneria.faithscheckbook.util.index;

import android.content.res.AssetManager;

import com.dorneria.faithscheckbook.setup.Constants;
import com.dorneria.faithscheckbook.util.DataReaderUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.joda.time.LocalDate;

public class ScriptureIndexReader {

	private static List<String> scriptureIndexListDataHeader = new ArrayList<String>();
	private static HashMap<String, List<String>> scriptureIndexListDataChild = new HashMap<String, List<String>>();
	private static List<String> scriptureIndexLines = new ArrayList<String>();
	private static List<String> bibleBooksWithDevotion = new ArrayList<String>();

	public static List<String> getScriptureIndexListDataHeader() {
		return scriptureIndexListDataHeader;
	}

	public static HashMap<String, List<String>> getScriptureIndexListDataChild() {
		return scriptureIndexListDataChild;
	}

	public static void prepareScriptureIndex(AssetManager assetManager) {
		// The header list is the same cached list object as bibleBooksWithDevotion.
		scriptureIndexListDataHeader = getBibleBooksWithDevotion(assetManager);

		scriptureIndexLines = getScriptureIndexLines(assetManager);

		List<String> array = new ArrayList<String>();
		String line = "";
		String bibleBook = "";
		String scripture = "";
		String devotionDate = "";
		int counter = 1;

		// line and counter start one line apart: line holds the current line, and counter indexes
		// the next one to read.
		line = scriptureIndexLines.get(0);

		// Index lines must be grouped by book in the header order; a line that lacks the current
		// book ends that book's run.
		for (int i = 0; i < scriptureIndexListDataHeader.size(); i++) {
			bibleBook = scriptureIndexListDataHeader.get(i);
			// consecutive index lines belonging to the same book; the date follows "-->"
			while (line.contains(bibleBook)) {
				// The scripture is the text after the book name and one separator up to the last
				// space, e.g. "Ruth 2:3 -->X" gives "2:3".
				scripture = line.substring(line.indexOf(bibleBook) + bibleBook.length() + 1, line.lastIndexOf(" "));
				devotionDate = line.substring(line.lastIndexOf("-->") + 3).trim();
				// The text after the last "-->" must parse as a Joda LocalDate, or the constructor
				// throws.
				array.add(scripture + " " + new LocalDate(devotionDate).toString(Constants.formatterMonthDay));
				// Past the last line, an empty line ends the last book's run.
				line = counter < scriptureIndexLines.size() ? scriptureIndexLines.get(counter) : "";

				counter++;
			}
			// LinkedHashSet drops duplicates but keeps first-seen order, e.g. [A, B, A] becomes
			// [A, B].
			LinkedHashSet<String> hs = new LinkedHashSet<String>();
			hs.addAll(array);
			array.clear();
			array.addAll(hs);

			scriptureIndexListDataChild.put(scriptureIndexListDataHeader.get(i), array);
			// A new list is needed because the previous one is now stored in the map, and clearing
			// it would empty that book's entries.
			array = new ArrayList<String>();
		}
	}

	/**
	 * If reading fails, the stack trace is printed and the empty list is returned; size stays 0,
	 * so the next call tries again.
	 */
	private static List<String> getBibleBooksWithDevotion(AssetManager assetManager) {
		if (bibleBooksWithDevotion.size() > 0) {
			return bibleBooksWithDevotion;
		}

		try {
			bibleBooksWithDevotion = DataReaderUtil.readAssetLines(assetManager, "index/bibleBooksWithDevotion.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bibleBooksWithDevotion;
	}

	/**
	 * Cached the same way: a failed read returns an empty list and is retried on the next call.
	 */
	private static List<String> getScriptureIndexLines(AssetManager assetManager) {
		if (scriptureIndexLines.size() > 0) {
			return scriptureIndexLines;
		}

		try {
			scriptureIndexLines = DataReaderUtil.readAssetLines(assetManager, "index/scriptureIndexLines.txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return scriptureIndexLines;
	}

}
