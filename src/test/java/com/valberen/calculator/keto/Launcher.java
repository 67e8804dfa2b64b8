/*
 * Entry point that reuses the JUnit runner. main runs the single test, which starts the local
 * servers and launches HomeActivity in Robolectric, with native graphics, through a launcher
 * intent. It then lays the window out at 1080 by 1920, prints every visible non-empty text, and
 * saves the drawn screen as a PNG.
 */
package com.valberen.calculator.keto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberen.calculator.keto.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): the stand-in servers up, then the launcher activity started in Robolectric as a
 * phone's launcher starts it; prints the screen's visible texts and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    public static void main(String[] args) {
        // Exits with status 0 when the test passed and 1 otherwise, so a script can check the
        // result.
        System.exit(new JUnitCore().run(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StandInServers.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.valberen.calculator.keto", HomeActivity.class.getName());
        // setup() takes the activity through create, start and resume before get returns it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        View screen = home.getWindow().getDecorView();
        // Measure and layout are done by hand at a phone-sized 1080 by 1920, so the views have
        // sizes to print and draw.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/home.png");
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with all its children, so hidden texts never
        // print.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
