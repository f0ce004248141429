/*
 * Checks the home calculator through its real widgets: distance and viewer height typed into
 * TxtDistance and TxtViewer produce the TxtResult text and short imperial texts held on the
 * application object. Switching to metric converts both fields and relabels their units, while
 * picking the unit already chosen leaves the fields alone. Empty or lone-dot entries count as
 * zero, a target nearer than the horizon hides nothing, and only the third metric pick in the row
 * of toggles logs an interstitial ad.
 */
package com.renvevio.flatearthcurvecalculator;

import static com.renvevio.flatearthcurvecalculator.Screens.adsShown;
import static com.renvevio.flatearthcurvecalculator.Screens.home;
import static com.renvevio.flatearthcurvecalculator.Screens.text;
import static com.renvevio.flatearthcurvecalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Uses the whole text as the failure message, so a missing part shows what was actually
     * rendered; every part must appear, in any order.
     */
    private static void assertHas(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text, text.contains(part));
        }
    }

    @Test
    public void imperialResultIsShownAndStored() throws Exception {
        HomeActivity home = home();
        type(home, R.id.TxtDistance, "10");
        type(home, R.id.TxtViewer, "6");
        assertHas(text(home, R.id.TxtResult), " Distance = 10.00 miles", " HIDDEN = 32.68 feet", " Refracted HIDDEN = 26.12 feet");
        // The application object is a VariableClass, and it keeps the shorter unit forms (mil, ft)
        // rather than the miles and feet used in TxtResult.
        VariableClass stored = (VariableClass) home.getApplication();
        assertEquals("10.00 mil", stored.GetNilaiTextDistance());
        assertEquals("32.68 ft", stored.GetNilaiTextHidden());
        assertHas(stored.GetNilaiTextRefraksi(), " Refracted HIDDEN = 26.12 ft");
    }

    @Test
    public void metricSwitchConvertsBothFieldsAndBack() throws Exception {
        HomeActivity home = home();
        type(home, R.id.TxtDistance, "10");
        type(home, R.id.TxtViewer, "6");
        home.findViewById(R.id.OpsiMetric).performClick();
        assertEquals("16.09344", text(home, R.id.TxtDistance));
        assertEquals("1.828803657606", text(home, R.id.TxtViewer));
        assertEquals("Kilometres", text(home, R.id.LblSatuan001));
        assertEquals("Metres", text(home, R.id.LblSatuan002));
        assertHas(text(home, R.id.TxtResult), " Distance = 16.09 km", " HIDDEN = 9.96 m");
        // A second metric click while already metric must not convert again: the distance stays
        // 16.09344 instead of being scaled twice.
        home.findViewById(R.id.OpsiMetric).performClick();
        assertEquals("16.09344", text(home, R.id.TxtDistance));

        // Going back to imperial reverses the conversion; the fields are compared as doubles with
        // a tolerance because the round trip need not print exactly 10 and 6.
        home.findViewById(R.id.OpsiImperial).performClick();
        assertEquals(10.0, Double.parseDouble(text(home, R.id.TxtDistance)), 1e-9);
        assertEquals(6.0, Double.parseDouble(text(home, R.id.TxtViewer)), 1e-9);
        assertEquals("Miles", text(home, R.id.LblSatuan001));
        assertHas(text(home, R.id.TxtResult), " HIDDEN = 32.68 feet");
    }

    @Test
    public void targetInsideHorizonHidesNothing() throws Exception {
        HomeActivity home = home();
        // With 2 miles and a 6 ft viewer the horizon lies beyond the target, so both the plain and
        // the refracted hidden heights report none.
        type(home, R.id.TxtDistance, "2");
        type(home, R.id.TxtViewer, "6");
        assertHas(text(home, R.id.TxtResult), " HIDDEN = None, horizon is beyond the target distance.",
                " Refracted HIDDEN = None, refracted horizon is beyond the target distance.");
    }

    @Test
    public void emptyFieldsAndLoneDotCountAsZero() throws Exception {
        HomeActivity home = home();
        type(home, R.id.TxtDistance, ".");
        type(home, R.id.TxtViewer, ".");
        assertHas(text(home, R.id.TxtResult), " Distance = 0.00 miles", " Viewer Height = 0.00 feet");
        // Converting a lone dot leaves the field text as it is, since there is no number to scale;
        // emptied fields then still count as zero in metric.
        home.findViewById(R.id.OpsiMetric).performClick();
        assertEquals(".", text(home, R.id.TxtDistance));
        type(home, R.id.TxtDistance, "");
        type(home, R.id.TxtViewer, "");
        assertHas(text(home, R.id.TxtResult), " Distance = 0.00 km", " Viewer Height = 0.00 m");
    }

    @Test
    public void thirdMetricPickShowsInterstitial() throws Exception {
        HomeActivity home = home();
        // Each pass toggles imperial and then metric once; no ad line appears after the first and
        // second metric picks, and exactly one after the third.
        for (int pick = 1; pick <= 3; pick++) {
            home.findViewById(R.id.OpsiImperial).performClick();
            home.findViewById(R.id.OpsiMetric).performClick();
            assertEquals(pick == 3 ? 1 : 0, adsShown());
        }
    }
}
