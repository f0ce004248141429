/*
 * Runs the app under Robolectric as an interactive phone driven from standard input. main runs the
 * single run test through JUnit; run launches the app's launcher screen and then applies one
 * command per line to the screen on top of a stack of activity controllers. After each command
 * settle drains the main looper, pushes screens for started intents, reports share choosers
 * instead of opening them, and pops finished screens while resuming the one beneath. It then
 * prints the visible views of the top screen and its help popup, followed by new toasts, clipboard
 * changes and ad log lines. Input stops at end of stream or once the last screen has finished.
 */
package com.renvevio.flatearthcurvecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric plays the phone. It launches the app as its manifest declares it, then
 * takes one action a line from standard input and prints what a user would see after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    /**
     * Printed in place of any output when a line is unknown or lacks the id or view it needs.
     */
    private static final String USAGE = "Lines: type ID TEXT | click ID | menu ID | back | shot FILE.png";

    /**
     * Controllers of the open screens with the top one first; the head is the screen that every
     * command acts on.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * Lines collected during one command; settle prints them after the screen dump and then clears
     * them.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    /**
     * toasts and ads hold how many were already reported and clip holds the last clipboard text
     * seen, so settle prints only what is new.
     */
    private int toasts, ads;
    private String clip;

    /**
     * Exits with 0 only when run finished without a failure; traces go to standard error so they
     * stay apart from the screen output.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Settling right after launch prints the first screen before any input is read.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !screens.isEmpty(); ) {
            // Splits into at most three words so the text after type may hold spaces: "type
            // TxtDistance 10 km" keeps "10 km" whole.
            String[] word = line.trim().split(" ", 3);
            Activity top = screens.peek().get();
            // The id name is looked up on the top screen and then in its help popup, so popup
            // buttons can be clicked as well; view is null when there is no id word or no match.
            View view = word.length > 1 ? find(word[1]) : null;
            // type with no text clears the field; type aimed at a view that is not an EditText
            // falls through to the usage line.
            if (word[0].equals("type") && view instanceof EditText) {
                ((EditText) view).setText(word.length > 2 ? word[2] : "");
            } else if (word[0].equals("click") && view != null) {
                view.performClick();
            } else if (word[0].equals("menu") && word.length > 1) {
                shadowOf(top).clickMenuItem(id(word[1]));
            } else if (word[0].equals("back")) {
                top.onBackPressed();
            } else if (word[0].equals("shot") && word.length > 1) {
                // Draws the decor view into a bitmap of its laid-out size and writes it as PNG to
                // the given path, resolved against the working directory.
                View root = top.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(word[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                events.add("saved " + new File(word[1]).getAbsolutePath());
            } else {
                System.out.println(USAGE);
                // Skips settle, so an invalid line prints only the usage text.
                continue;
            }
            settle();
        }
    }

    /**
     * Turns an id name such as CmdGlobe into its resource id in the app's package; getIdentifier
     * gives 0 for an unknown name.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The view with that id name on the current screen, or else in its open help popup; or null. */
    private View find(String name) {
        View view = screens.peek().get().findViewById(id(name));
        PopupWindow popup = popup();
        if (view == null && popup != null) {
            view = popup.getContentView().findViewById(id(name));
        }
        return view;
    }

    /** The help popup that the current screen shows, if any. */
    private PopupWindow popup() {
        // Only the latest popup is considered, and only while it is showing and was built from the
        // top screen's context, so a popup left open by a lower screen is ignored.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        boolean shown = popup != null && popup.isShowing() && !screens.isEmpty();
        return shown && popup.getContentView().getContext() == screens.peek().get() ? popup : null;
    }

    /**
     * Pauses and stops the current top before pushing the new screen, as happens when one activity
     * covers another.
     */
    private void start(Intent intent) throws ClassNotFoundException {
        if (!screens.isEmpty()) {
            screens.peek().pause().stop();
        }
        screens.push(Screens.launch(intent));
        events.add("started " + screens.peek().get().getClass().getSimpleName());
    }

    /** Runs what the main thread has queued, follows started and finished screens, then prints. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Loops because each idle can start another screen; chooser intents are not opened but
        // reported, with the shared file's size read back through the content resolver.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_CHOOSER.equals(next.getAction())) {
                Intent share = next.getParcelableExtra(Intent.EXTRA_INTENT);
                Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
                long bytes;
                try (Cursor image = app.getContentResolver().query(uri, null, null, null, null)) {
                    image.moveToFirst();
                    bytes = image.getLong(image.getColumnIndex(OpenableColumns.SIZE));
                }
                events.add("share chooser \"" + next.getStringExtra(Intent.EXTRA_TITLE) + "\" " + share.getType()
                        + " " + uri + " (" + bytes + " bytes)");
            } else {
                start(next);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Pops finished screens one at a time; each uncovered screen is restarted and resumed, and
        // idling again lets it finish in turn if it has been asked to.
        while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = screens.pop();
            done.pause().stop().destroy();
            events.add("finished " + done.get().getClass().getSimpleName());
            if (!screens.isEmpty()) {
                screens.peek().restart().start().resume();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Compares the total shown count, so when several toasts appear during one command only
        // the latest text is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            events.add("toast: " + ShadowToast.getTextOfLatestToast());
        }
        ClipData data = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        String text = data == null ? null : String.valueOf(data.getItemAt(0).getText());
        // Reported only when the text differs from the last one seen, so copying the same result
        // twice prints nothing new.
        if (text != null && !text.equals(clip)) {
            events.add("clipboard:\n" + text);
        }
        clip = text;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("InterstitialAd");
        // ads moves past each new InterstitialAd log line, so every line is printed exactly once.
        for (; ads < logs.size(); ads++) {
            events.add("ad: " + logs.get(ads).msg);
        }
        if (!screens.isEmpty()) {
            System.out.println("== " + screens.peek().get().getClass().getSimpleName());
            print(screens.peek().get().getWindow().getDecorView());
        }
        PopupWindow popup = popup();
        if (popup != null) {
            System.out.println("-- help popup");
            print(popup.getContentView());
        }
        for (String event : events) {
            System.out.println("> " + event);
        }
        events.clear();
    }

    private void print(View view) {
        // A view that is not shown is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // Text views print their id name and text, or the text alone when they have no id;
            // other views print only when they have an id and are clickable, marked as buttons.
            String name = view.getId() == View.NO_ID ? "" : app.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println(name + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && view.isClickable()) {
            System.out.println(app.getResources().getResourceEntryName(view.getId()) + " [button]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
