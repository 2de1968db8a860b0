/*
 * Opens a Bible reference in a separate Telugu Bible app by naming its activity explicitly, and
 * passes the current theme, font size and reference as extras. When that app is not installed,
 * startActivity throws ActivityNotFoundException and an install-request dialog is shown instead.
 */
package com.dorneria.faithscheckbook.util;

import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.dorneria.faithscheckbook.activity.dialog.BibleAppInstallRequestDialogFragment;
import com.dorneria.faithscheckbook.model.BibleReference;
import com.dorneria.faithscheckbook.setup.Constants;

import java.io.Serializable;

public class StartBibleUtil {

    public static void startReadChapterActivity(Context context, FragmentManager fragmentManager, BibleReference bibleReference) {
        try {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(
                    Constants.TELUGU_BIBLE_PACKAGE,
                    Constants.TELUGU_BIBLE_ACTIVITY);
            intent.setComponent(componentName);
            // NEW_TASK lets a non-activity context start the activity, and it runs the activity in
            // its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("FROM_SEEYONU_GEETAMULU", true);

            // Only a pure white background is reported as the light theme.
            if (Constants.BACKGROUND_COLOR == Color.WHITE) {
                intent.putExtra("BACKGROUND_COLOR_WHITE", true);
            } else {
                intent.putExtra("BACKGROUND_COLOR_WHITE", false);
            }

            // Send Font Size.
            if (Store.getSetupMap().get(Constants.CONSTANT_FONT_SIZE) != null) {
                // The cast selects the Serializable overload of putExtra, so the Integer from
                // setupMap travels as a Serializable extra. With no saved size, the extra is left
                // out.
                intent.putExtra("FONT_SIZE_SONG_DISPLAY", (Serializable) Store.getSetupMap().get(Constants.CONSTANT_FONT_SIZE));
            }

            intent.putExtra("KEY_BOOK_NUMBER", bibleReference.getBook());
            intent.putExtra("KEY_WELCOME_MSG", bibleReference.getChapter());
            intent.putExtra("KEY_CHAPTER_VERSE", bibleReference.getVerse());

            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {

            // Ask the user to install the Telugu Bible app.
            BibleAppInstallRequestDialogFragment dialogFragment = new BibleAppInstallRequestDialogFragment();
            dialogFragment.setContext(context);
            dialogFragment.show(fragmentManager, "Download Request");
        } catch (Exception exp) {
        }
    }
}
