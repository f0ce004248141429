package com.renvevio.flatearthcurvecalculator;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void imperialResult() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((EditText) home.findViewById(R.id.TxtDistance)).setText("10");
        ((EditText) home.findViewById(R.id.TxtViewer)).setText("6");
        String result = ((TextView) home.findViewById(R.id.TxtResult)).getText().toString();
        assertTrue(result, result.contains(" Distance = 10.00 miles"));
        assertTrue(result, result.contains(" HIDDEN = 32.68 feet"));
    }
}
