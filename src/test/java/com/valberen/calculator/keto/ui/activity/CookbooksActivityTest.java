/*
 * Drives the cookbook list and the book-opening screen under Robolectric. A tap on a list row
 * either asks for storage permission or, once permission is granted, starts BookInitActivity. The
 * test then builds that activity from the started intent and follows the download into
 * FolioReader. await polls the main looper because the opened book appears only after work outside
 * the test thread finishes. Every test runs after StandInServers.start() in the @Before method.
 * The failure tests check that BookInitActivity finishes on an unknown book id or on missing
 * extras.
 */
package com.valberen.calculator.keto.ui.activity;

import static com.valberen.calculator.keto.ui.fragment.CalorieDiaryFragmentTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.folioreader.FolioReader;
import com.folioreader.util.FileUtil;
import com.valberen.calculator.keto.R;
import com.valberen.calculator.keto.StandInServers;
import com.valberen.calculator.keto.ui.model.Cookbook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class CookbooksActivityTest {

    /**
     * The pair of permissions a tap requests. The granted test gives exactly these to the
     * application, so the tap starts the book screen instead of a request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void startServers() throws Exception {
        StandInServers.start();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit. Each round idles the main looper so that
        // callbacks posted by background work can run and change the condition.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more after the loop, so a condition met in the last round passes and one
        // never met fails with "timed out" instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static RecyclerView books(Activity cookbooks) {
        return cookbooks.findViewById(R.id.recyclerview);
    }

    private static void tapBook(Activity cookbooks, int position) {
        // findViewHolderForAdapterPosition has no holder for a row that is not laid out, so the
        // position must be in view first. Row 0 is in view right after setup.
        books(cookbooks).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void listShowsTheTenBooksAndATapAsksForStorage() {
        Activity cookbooks = Robolectric.buildActivity(CookbooksActivity.class).setup().get();
        RecyclerView list = books(cookbooks);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Easy Ketogenic Diet Slow Cooking: Low-Carb, High-Fat Keto Recipes That Cook Themselves",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        // Row 9 is not laid out after setup; scrolling and idling create its view holder.
        list.scrollToPosition(9);
        idle();
        assertEquals("The Keto Instant Pot Cookbook: Ketogenic Diet Pressure Cooker Recipes Made Easy and Fast",
                ((TextView) list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.title)).getText().toString());

        // Storage is not granted here, so the tap may only request the permissions and must not
        // start BookInitActivity.
        tapBook(cookbooks, 9);
        assertArrayEquals(STORAGE, shadowOf(cookbooks).getLastRequestedPermission().requestedPermissions);
        // The only screen started is the system's permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(cookbooks).getNextStartedActivity().getAction());
        assertNull(shadowOf(cookbooks).getNextStartedActivity());
    }

    @Test
    public void grantedTapDownloadsTheBookAndOpensACopyThatGoesOnClose() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity cookbooks = Robolectric.buildActivity(CookbooksActivity.class).setup().get();
        tapBook(cookbooks, 0);
        Intent intent = shadowOf(cookbooks).getNextStartedActivity();
        assertEquals(BookInitActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric records the started intent without launching it, so the test builds
        // BookInitActivity from that intent to run the download.
        Activity init = Robolectric.buildActivity(BookInitActivity.class, intent).setup().get();
        // The opened book is set only once the download has finished, hence polling rather than a
        // single idle.
        await(() -> FolioReader.get().getOpenedBook() != null);
        // FolioReader opens a copy under its own epub folder with the name shown, while the
        // downloaded file is kept in the app's files directory.
        File copy = new File(FileUtil.getFolioEpubFolderPath("de_B072LTX6WS.epub"));
        assertEquals(copy.getPath(), FolioReader.get().getOpenedBook());
        // Reading the OPF entry inside the copy shows that the bytes are the requested book's
        // epub, not just a file with the expected name.
        try (ZipFile epub = new ZipFile(copy); InputStream opf = epub.getInputStream(epub.getEntry("OEBPS/content.opf"))) {
            assertTrue(new String(opf.readAllBytes(), StandardCharsets.UTF_8).contains("urn:asin:B072LTX6WS"));
        }
        assertTrue(new File(init.getFilesDir(), "B072LTX6WS.epub").exists());
        assertTrue(init.isFinishing());

        // Closing the reader must delete the copy it opened.
        FolioReader.get().close();
        assertFalse(copy.exists());
    }

    @Test
    public void aBookTheServerDoesNotHaveClosesTheBookScreen() throws Exception {
        // The intent is built by hand with the two extras BookInitActivity reads, for a book id
        // the server has no file for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInitActivity.class);
        intent.putExtra("P_TITLE", "B000000000.epub");
        intent.putExtra("url", new Cookbook("B000000000", "None", 0).getDownloadUrl());
        Activity init = Robolectric.buildActivity(BookInitActivity.class, intent).setup().get();
        await(init::isFinishing);
        assertNull(FolioReader.get().getOpenedBook());
    }

    @Test
    public void withoutItsExtrasTheBookScreenClosesWithTheFailureToast() {
        // With no extras the activity already finishes during setup, so no await is needed before
        // the checks.
        Activity init = Robolectric.buildActivity(BookInitActivity.class).setup().get();
        assertTrue(init.isFinishing());
        assertEquals("Failed to open the file.", ShadowToast.getTextOfLatestToast());
    }
}
