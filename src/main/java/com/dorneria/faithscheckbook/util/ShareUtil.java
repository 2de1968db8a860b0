/*
 * Sends the app link, a day's devotion or a feedback email through Android's share chooser, using
 * the context given at construction. For a devotion, the English and Telugu lines are fetched
 * through Store according to the language preference, English first. Each line's leading marker is
 * removed before sending.
 */
package com.dorneria.faithscheckbook.util;

import android.content.Context;
import android.content.Intent;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.loader.LanguagePreference;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ShareUtil {

    /**
     * Needed to start the chooser and to read string resources and assets; every method depends on
     * it.
     */
    Context context;

    static String appLink = "https://play.google.com/store/apps/details?id=com.dorneria.faithscheckbook";

    public ShareUtil(Context _context) {
        context = _context;
    }

    public void shareApp() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "share app link");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, appLink);
        context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.shareApp)));
    }

    public void shareDevotion(LocalDate devotionOnDate, LanguagePreference languagePreference) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "share devotion");

        // Get devotion.
        List<String> devotionLines = new ArrayList<String>();

        if (languagePreference == LanguagePreference.EnglishAndTelugu ||
                languagePreference == LanguagePreference.EnglishOnly) {
            // Copy so the cached devotion is not modified below.
            devotionLines = new ArrayList<String>(Store.getDevotion(context.getAssets(), devotionOnDate));
        }
        if (languagePreference == LanguagePreference.EnglishAndTelugu ||
                languagePreference == LanguagePreference.TeluguOnly) {
            // In both cases the target is an ArrayList created here, so addAll never changes a
            // cached or fixed-size list.
            devotionLines.addAll(Store.getTeluguDevotion(context.getAssets(), devotionOnDate));
        }

        // If the preference matches neither branch, the list stays empty and no chooser opens.
        // Otherwise the fallback placeholders keep the list non-empty.
        if (devotionLines.size() > 0) {
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getDevotionLinesWithNoFormatting(devotionLines));
            context.startActivity(Intent.createChooser(sharingIntent, context.getResources().getString(R.string.shareDevotion)));
        }
    }

    /**
     * Only a line's leading marker is removed, as on the screen, so "said:" inside a line stays.
     * Each line gets a trailing newline, including the last.
     */
    private String getDevotionLinesWithNoFormatting(List<String> devotionLines) {
        StringBuilder stringBuilder = new StringBuilder();

        for (String line : devotionLines) {
            // Worked example: "dh:Title" becomes "Title" and "d:Text" becomes "Text"; a line
            // without a marker passes through unchanged.
            String formattedLine = line.replaceFirst("^(mh|dh|dv|dc|db|d):", "");
            stringBuilder.append(formattedLine);
            stringBuilder.append("\n");
        }
        return stringBuilder.toString();
    }

    public void sendFeedback(){
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/plain");
        // EXTRA_EMAIL takes an array of addresses, here the single one from resources.
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getResources().getString(R.string.feedback_email_address)});
        email.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) +" Feedback");
        email.putExtra(Intent.EXTRA_TEXT, "Thank You! ...");
        context.startActivity(Intent.createChooser(email, context.getResources().getString(R.string.feedback)));
    }
}
