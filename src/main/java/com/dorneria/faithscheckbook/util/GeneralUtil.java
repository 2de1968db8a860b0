package com.dorneria.faithscheckbook.util;

import java.util.ArrayList;
import java.util.List;

public class GeneralUtil {

    /**
     * Cuts the text into pieces of the given size, in order; only the last piece may be shorter.
     * Empty text gives no pieces.
     */
    public static List<String> splitStringBySize(String text, int size) {
        List<String> pieces = new ArrayList<String>();
        for (int start = 0; start < text.length(); start += size) {
            pieces.add(text.substring(start, Math.min(start + size, text.length())));
        }
        return pieces;
    }
}
