/*
 * Launches the app's launcher screen through TestSupport and waits until the day card image holds
 * a bitmap. It then prints the day card, the star count for each area and the spread tiles. Last,
 * it draws the window's decor view into a bitmap and saves it as target/home.png.
 */
package com.obneren.tarotread_tarotcard_application;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import app.matrix.MagicMatrixBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the app as Android does, prints what the
 * home screen shows and writes a screenshot of it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity home = TestSupport.launch().get();
        // Polls up to 100 times, 50 ms apart (about 5 s), running due main-looper work each round,
        // since the card image is set later; on timeout printing goes ahead anyway.
        for (int i = 0; i < 100 && !(home.dayCardImage.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Card of the day: " + home.dayCardName.getText() + " - " + home.dayCardKey.getText());
        System.out.println("Stars: overall " + home.lineStarRecycler1.getAdapter().getItemCount()
                + ", work " + home.lineStarRecycler2.getAdapter().getItemCount()
                + ", love " + home.lineStarRecycler3.getAdapter().getItemCount()
                + ", friendship " + home.lineStarRecycler4.getAdapter().getItemCount());
        for (MagicMatrixBean tile : home.matrixGroups) {
            System.out.println("Spread: " + tile.title + (tile.pro ? " (Pro)" : ""));
        }
        View screen = home.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup having laid the
        // window out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Resolved against the working directory; FileOutputStream throws if target/ does not
        // exist.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
