/*
 * Checks the picture screen: with no result yet, home's CmdPicture button only toasts and starts
 * nothing. After 10 miles and 6 ft are typed it opens a screen showing the stored short values and
 * the refracted line, and CmdClose finishes that screen.
 */
package com.renvevio.flatearthcurvecalculator;

import static com.renvevio.flatearthcurvecalculator.Screens.home;
import static com.renvevio.flatearthcurvecalculator.Screens.open;
import static com.renvevio.flatearthcurvecalculator.Screens.text;
import static com.renvevio.flatearthcurvecalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {

    @Test
    public void pictureShowsStoredResultAndCloses() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.CmdPicture).performClick();
        assertEquals("Empty Result !", ShadowToast.getTextOfLatestToast());
        // A null next intent shows that the click fired no intent at all.
        assertNull(shadowOf(home).getNextStartedActivity());

        type(home, R.id.TxtDistance, "10");
        type(home, R.id.TxtViewer, "6");
        PictureActivity picture = open(home, R.id.CmdPicture, PictureActivity.class);
        assertEquals("10.00 mil", text(picture, R.id.TxtDistance));
        assertEquals("6.00 ft", text(picture, R.id.TxtViewerHeight));
        assertEquals("32.68 ft", text(picture, R.id.TxtHidden));
        assertTrue(text(picture, R.id.TxtRefraksi).endsWith(" Refracted HIDDEN = 26.12 ft"));

        picture.findViewById(R.id.CmdClose).performClick();
        assertTrue(picture.isFinishing());
    }
}
