/*
 * Opens the globe screen from the home screen's CmdGlobe button and checks how a typed camera
 * angle drives the distance label and the result text. An angle of 1 gives 730063.51 km, an entry
 * above 180 is rewritten to 180 in the field itself, an emptied field reads as 0.00 degrees, and
 * CmdFECurveCalculatorGlobe finishes the screen.
 */
package com.renvevio.flatearthcurvecalculator;

import static com.renvevio.flatearthcurvecalculator.Screens.home;
import static com.renvevio.flatearthcurvecalculator.Screens.open;
import static com.renvevio.flatearthcurvecalculator.Screens.text;
import static com.renvevio.flatearthcurvecalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobeActivityTest {

    @Test
    public void cameraAngleGivesDistanceCappedAt180() throws Exception {
        GlobeActivity globe = open(home(), R.id.CmdGlobe, GlobeActivity.class);
        type(globe, R.id.TxtSudutKameraGlobe, "1");
        assertEquals("730063.51 km", text(globe, R.id.TxtTextDistance));
        assertTrue(text(globe, R.id.TxtResultGlobe).endsWith(" Distance = 730063.51 km"));

        // 200 is above the cap, so the field text becomes 180 and both the labels and the result
        // follow the capped value rather than the typed one.
        type(globe, R.id.TxtSudutKameraGlobe, "200");
        assertEquals("180", text(globe, R.id.TxtSudutKameraGlobe));
        assertEquals("180.00 Degress", text(globe, R.id.TxtTextCameraAngle));
        assertEquals("4055.91 km", text(globe, R.id.TxtTextDistance));
        String result = text(globe, R.id.TxtResultGlobe);
        assertTrue(result, result.contains(" Camera Angle = 180.00 Degress") && result.endsWith(" Distance = 4055.91 km"));

        type(globe, R.id.TxtSudutKameraGlobe, "");
        assertEquals("0.00 Degress", text(globe, R.id.TxtTextCameraAngle));

        globe.findViewById(R.id.CmdFECurveCalculatorGlobe).performClick();
        assertTrue(globe.isFinishing());
    }
}
