/*
 * Launches MainActivity under Robolectric as the launcher would, optionally on a day taken from a
 * system property. It then prints each line of the shown devotion page and renders the whole
 * window to a PNG. The shown page is found by using the pager's current index into Config's
 * devotion list.
 */
package com.dorneria.faithscheckbook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorneria.faithscheckbook.activity.MainActivity;
import com.dorneria.faithscheckbook.setup.Config;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MainActivity from the launcher's intent (with "devotionDay" from -Dday), its shown
 * page's text printed and the screen written to target/screen.png.
 * mvn -q test -Dtest=StartApp -Dday="January 2"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String day = System.getProperty("day");
        // An unset or empty property leaves the extra off, so MainActivity picks its day without
        // it.
        if (day != null && !day.isEmpty()) {
            launcher.putExtra("devotionDay", day);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager's pages are the devotion list's layouts, in the same order.
        ViewGroup devotion = Config.getDevotionList().getNodesFromBeginning().get(pager.getCurrentItem())
                .findViewById(R.id.layout_devotion);
        for (int i = 0; i < devotion.getChildCount(); i++) {
            // Every child is cast to TextView; a Button is a TextView, so a verse button's label
            // prints too.
            System.out.println(((TextView) devotion.getChildAt(i)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; the NATIVE graphics mode is what lets draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist or the
        // stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/screen.png");
    }
}
