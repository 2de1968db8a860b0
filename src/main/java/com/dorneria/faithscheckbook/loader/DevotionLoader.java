/*
 * Builds the swipeable set of daily devotion pages around a chosen date, one inflated page per day
 * in a window centred on that date. For each day it reads the stored English devotion and the
 * verse reference, then, depending on the language preference, asks DevotionLayoutHelper for
 * English views, Telugu views, or both. It appends those views to the page's devotion container
 * and collects the pages in date order in a doubly linked list.
 */
package com.dorneria.faithscheckbook.loader;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorneria.faithscheckbook.R;
import com.dorneria.faithscheckbook.model.BibleReference;
import com.dorneria.faithscheckbook.setup.Config;
import com.dorneria.faithscheckbook.util.DevotionVerseUtil;
import com.dorneria.faithscheckbook.util.Store;
import com.dorneria.faithscheckbook.util.list.DoublyLinkedListImpl;

import java.util.List;

import org.joda.time.LocalDate;

public class DevotionLoader {

    /**
     * Loads the data maintained in the assets as List<String> and returns a list of the layouts
     * Uses DevotionLayoutHelper to get the Views (in Layout)
     * @param assetManager asset
     * @param context context
     * @param dateToDisplay date
     * @return DoublyLinkedListImpl
     */
    public static DoublyLinkedListImpl<RelativeLayout> loadDevotionList(
            AssetManager assetManager, Context context, FragmentManager fragmentManager,
            LocalDate dateToDisplay, LanguagePreference languagePreference) {
        DoublyLinkedListImpl<RelativeLayout> devotions = new DoublyLinkedListImpl<>();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Offsets run from minus N up to N, giving 2N + 1 pages; with N = 3 that is days -3 to
        // +3, and the requested date sits at index 3.
        for (int dateOffset = Config.getDevotionsOnEitherSide() * -1;
             dateOffset <= Config.getDevotionsOnEitherSide(); dateOffset++) {
            // A fresh page is inflated on every pass so that no view is added to two parents; a
            // null parent means the root's XML layout parameters are not applied here.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.content_main, null);
            LinearLayout devotionLayout = layout.findViewById(R.id.layout_devotion);
            // The English text is read for every day, even under TeluguOnly, and the date is
            // shifted by the current offset, so offset -3 from 10 March reads 7 March.
            List<String> devotion = Store.getDevotion(assetManager, dateToDisplay.plusDays(dateOffset));
            // A single reference per day is shared by both language sections, so English and
            // Telugu views point to the same verse.
            BibleReference reference =
                    new DevotionVerseUtil().getReferenceFromFile(assetManager, dateToDisplay.plusDays(dateOffset));
            // This English block runs before the Telugu block, so under EnglishAndTelugu the
            // English views sit above the Telugu ones in the container.
            if (languagePreference == LanguagePreference.EnglishAndTelugu
                    || languagePreference == LanguagePreference.EnglishOnly) {
                List<View> devotionViews = new DevotionLayoutHelper().getDevotionViews(
                        devotion, context, fragmentManager, Language.English, reference);
                for (int i = 0; i < devotionViews.size(); i++) {
                    devotionLayout.addView(devotionViews.get(i));
                }
            }
            // The Telugu text is fetched only inside this branch, so EnglishOnly never reads it.
            if (languagePreference == LanguagePreference.EnglishAndTelugu
                    || languagePreference == LanguagePreference.TeluguOnly) {
                List<String> teluguDevotion = Store.getTeluguDevotion(assetManager, dateToDisplay.plusDays(dateOffset));
                List<View> devotionViews = new DevotionLayoutHelper().getDevotionViews(
                        teluguDevotion, context, fragmentManager, Language.Telugu, reference);
                for (int i = 0; i < devotionViews.size(); i++) {
                    devotionLayout.addView(devotionViews.get(i));
                }
            }
            // Offsets rise through the loop, so appending at the end keeps the pages in
            // chronological order, earliest day first.
            devotions.addLast(layout);
        }
        return devotions;
    }
}
