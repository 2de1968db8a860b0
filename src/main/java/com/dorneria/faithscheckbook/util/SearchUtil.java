/*
 * Finds the index headings that contain the search text, ignoring case, and returns them in index
 * order. A blank query returns an empty list rather than every heading.
 */
package com.dorneria.faithscheckbook.util;

import com.dorneria.faithscheckbook.util.index.IndexReader;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SearchUtil {

    public static List<String> getDevotion(String searchString) {

        if (StringUtils.isBlank(searchString)) {
            return new ArrayList<String>();
        }

        // LinkedHashSet drops repeated headings and keeps the order in which they were first met.
        Set<String> devotionSet = new LinkedHashSet<String>();
        List<String> devotionLineHeadingList = IndexReader.getDevotionMonthDays();
        for (String devotionHeading : devotionLineHeadingList) {
            String uppercaseString = devotionHeading.toUpperCase();
            // Upper-casing both sides lets "grace" match a heading containing "Grace".
            String uppercaseSearchString = searchString.toUpperCase();
            if (uppercaseString.contains(uppercaseSearchString)) {
                devotionSet.add(devotionHeading);
            }
        }
        return new ArrayList<String>(devotionSet);
    }

}
