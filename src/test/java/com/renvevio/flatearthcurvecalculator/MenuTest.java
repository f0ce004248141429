/*
 * Exercises the Copy, Share and Help menu items on the home, globe and picture screens. Before
 * each test both home and globe are opened, so they share one application, and picture() gives all
 * three screens a result before opening the picture screen from home. Copy puts the visible result
 * on the clipboard or toasts when there is none. Share starts a chooser whose content URI serves a
 * screenshot file saved in app storage. Help shows a popup that a second Help or its close button
 * hides.
 */
package com.renvevio.flatearthcurvecalculator;

import static com.renvevio.flatearthcurvecalculator.Screens.adsShown;
import static com.renvevio.flatearthcurvecalculator.Screens.home;
import static com.renvevio.flatearthcurvecalculator.Screens.menu;
import static com.renvevio.flatearthcurvecalculator.Screens.open;
import static com.renvevio.flatearthcurvecalculator.Screens.text;
import static com.renvevio.flatearthcurvecalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.PopupWindow;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Copy, Share and Help on each of the three screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    private HomeActivity home;
    private GlobeActivity globe;

    @Before
    public void openHomeAndGlobe() throws Exception {
        home = home();
        globe = open(home, R.id.CmdGlobe, GlobeActivity.class);
    }

    /**
     * Fills home with 10 miles and 6 ft and globe with angle 1, so every screen has a result, then
     * opens the picture screen from home's CmdPicture button.
     */
    private PictureActivity picture() throws Exception {
        type(home, R.id.TxtDistance, "10");
        type(home, R.id.TxtViewer, "6");
        type(globe, R.id.TxtSudutKameraGlobe, "1");
        return open(home, R.id.CmdPicture, PictureActivity.class);
    }

    /**
     * Reads the first item of the current primary clip; this throws when nothing has been copied
     * yet, so call it only after a copy that succeeded.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void copyPutsResultOnClipboard() throws Exception {
        // With empty fields neither home nor globe copies anything; the globe refusal is checked
        // only by the toast count reaching two, not by its text.
        menu(home, R.id.CmdCopyText);
        assertEquals("Empty Result !", ShadowToast.getTextOfLatestToast());
        menu(globe, R.id.CmdCopyText);
        assertEquals(2, ShadowToast.shownToastCount());

        PictureActivity picture = picture();
        menu(home, R.id.CmdCopyText);
        assertEquals(text(home, R.id.TxtResult), clipboard());
        menu(globe, R.id.CmdCopyText);
        assertEquals(text(globe, R.id.TxtResultGlobe), clipboard());
        // The picture screen keeps the result it opened with: changing home to 20 afterwards still
        // copies the 10-mile text.
        type(home, R.id.TxtDistance, "20");
        menu(picture, R.id.CmdCopyText);
        assertTrue(clipboard().contains(" Distance = 10.00 miles"));
    }

    /**
     * Checks that the chooser wraps an image share whose content URI grants read access and,
     * queried through the content resolver, reports the saved file's name and its exact byte size.
     */
    private static void assertShared(Activity screen, String fileName) throws Exception {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        File file = screen.getFileStreamPath(fileName);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(file.length() > 0);
        try (Cursor image = screen.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(image.moveToFirst());
            assertEquals(fileName, image.getString(image.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), image.getLong(image.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void shareSendsScreenshotAndCountsSharesOfAllScreens() throws Exception {
        PictureActivity picture = picture();
        // Shares are counted across screens: the first share, from home, shows no ad, and the
        // second, from globe, shows one.
        menu(home, R.id.CmdSharetoFB);
        assertShared(home, "fecurvecalculator.jpg");
        assertEquals(0, adsShown());
        menu(globe, R.id.CmdSharetoFB);
        assertShared(globe, "feglobecalculator.jpg");
        assertEquals(1, adsShown());
        File old = globe.getFileStreamPath("feglobecalculator.jpg");
        // Replacing the saved screenshot with a directory of the same name makes the next write
        // fail, so no chooser starts and the failure toast appears instead.
        assertTrue(old.delete() && old.mkdir());
        menu(globe, R.id.CmdSharetoFB);
        assertNull(shadowOf(globe).getNextStartedActivity());
        assertEquals("Screenshot failed !", ShadowToast.getTextOfLatestToast());
        menu(picture, R.id.CmdSharetoFB);
        assertShared(picture, "fecurvecalculatorpict.jpg");
        // Sharing from the picture screen also finishes that screen.
        assertTrue(picture.isFinishing());
    }

    /**
     * Help toggles: the first call shows the latest popup and the second hides that same popup; a
     * third call shows a new popup, which the screen's own close button inside its content then
     * hides.
     */
    private static void assertHelpToggles(Activity screen, int closeButton) {
        menu(screen, R.id.CmdHelp);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        menu(screen, R.id.CmdHelp);
        assertFalse(popup.isShowing());
        menu(screen, R.id.CmdHelp);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(closeButton).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void helpOpensAndClosesThePopup() throws Exception {
        assertHelpToggles(home, R.id.ib_close);
        assertHelpToggles(globe, R.id.ib_closeGlobe);
        assertHelpToggles(picture(), R.id.ib_close);
    }
}
