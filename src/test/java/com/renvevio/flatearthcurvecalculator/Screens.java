/*
 * Test helpers shared by the screen tests and Phone. launch builds and sets up the activity an
 * intent names, home launches the app's launcher screen, and open clicks a button and launches
 * whatever intent that click fired. The remaining helpers type into fields, read texts, choose
 * menu items and count ad log lines.
 */
package com.renvevio.flatearthcurvecalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

/** Drives the app as a user does: screens open from their real intents, menus from R.menu.menu. */
final class Screens {

    /** Opens the screen that the intent names, as the phone does. */
    static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the activity built is the one the launch
        // or click intent names; setup carries it through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    static HomeActivity home() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return (HomeActivity) launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
    }

    /** Clicks the view and opens the screen that the click started. */
    static <T extends Activity> T open(Activity from, int button, Class<T> type) throws ClassNotFoundException {
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Asserts the click targeted the expected class before building it, so a wrong button
        // fails here rather than at the cast.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return type.cast(launch(intent).get());
    }

    static void menu(Activity activity, int item) {
        // The activity fills a fresh menu itself, so the item must exist in that screen's own
        // menu; idling afterwards runs posted work such as toasts or ad loads before the caller
        // asserts.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    static int adsShown() {
        // Idles first so pending ad work posted to the main looper has run; the count covers all
        // InterstitialAd log lines so far in the test.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("InterstitialAd").size();
    }
}
