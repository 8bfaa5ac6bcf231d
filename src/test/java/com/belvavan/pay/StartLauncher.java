package com.belvavan.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * The program's start: lets Robolectric create the Application named in the manifest (TestApp
 * first starts the stub servers and points the app's settings at them), launches the MAIN/LAUNCHER activity
 * and follows the screens as a user would: each activity a screen starts is opened on top, and a
 * screen that finishes hands its result to the one below. On the sign-in screen it signs in with
 * Google as the account in src/test/resources/start/google-account.json (the sign-in activity's
 * result), and it fills the steps the account's state asks for. It prints each screen reached
 * (activity name and visible texts), then starts the app a second time with the token stored,
 * and writes a PNG of the last screen to target/start-screen.png. Run it with the README's start
 * command; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    /**
     * The open screens, top first, kept like the activity back stack.
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    private Application app;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        follow(launch);
        System.out.println("[start] second start, with the stored token");
        // Every screen from the first run is torn down, so only the stored state carries over to
        // the second start.
        while (!stack.isEmpty()) {
            stack.pop().controller.pause().stop().destroy();
        }
        follow(launch);
        if (!stack.isEmpty()) {
            // The top of the stack is the last screen reached.
            writePng(stack.peek().activity(), new File("target/start-screen.png"));
        }
    }

    /**
     * Follows screens from the launch intent until a step brings nothing new, the stack empties,
     * or 40 steps pass.
     */
    private void follow(Intent launch) throws Exception {
        if (!open(launch, -1)) {
            return;
        }
        // The 40-step cap ends screens that keep starting or finishing one another.
        for (int steps = 0; steps < 40 && !stack.isEmpty(); steps++) {
            StartRun.idle();
            Screen top = stack.peek();
            // A step handles one thing, in this order: an activity that was started, a finished
            // screen, then the user's single action. When none applies, the run has settled.
            ShadowActivity.IntentForResult started = shadowOf(top.activity()).getNextStartedActivityForResult();
            if (started != null) {
                // Google's sign-in activity is not in the build, so it is answered with the run
                // account's result.
                if (StartRun.isGoogleSignIn(started.intent)) {
                    System.out.println("[start] Google sign-in as " + StartRun.googleAccountName());
                    shadowOf(top.activity()).callOnActivityResult(started.requestCode, Activity.RESULT_OK,
                            StartRun.googleSignInResult());
                } else if (resolve(app, started.intent) == null) {
                    // nothing here answers it (another app, a system picker): the user backs out
                    System.out.println("[start] nothing answers " + started.intent + "; backing out");
                    // A negative request code means a plain start, which expects no result.
                    if (started.requestCode >= 0) {
                        shadowOf(top.activity()).callOnActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
                    }
                } else {
                    open(started.intent, started.requestCode);
                }
                continue;
            }
            if (leaveFinished()) {
                continue;
            }
            // Each screen is acted on only once, so a screen that stays put ends the run instead
            // of looping.
            if (!top.acted) {
                top.acted = true;
                StartRun.act(top.activity());
                continue;
            }
            return;
        }
    }

    /**
     * Opens the activity an intent names on top of the stack; false when no activity in the build
     * answers it.
     */
    private boolean open(Intent intent, int requestCode) throws InterruptedException {
        Class<? extends Activity> target = resolve(app, intent);
        if (target == null) {
            System.out.println("[start] no activity in the build answers " + intent);
            return false;
        }
        if (!stack.isEmpty()) {
            // The screen below is paused and stopped, as on a device when another screen opens
            // over it.
            stack.peek().controller.pause().stop();
        }
        Screen screen = new Screen();
        screen.requestCode = requestCode;
        screen.controller = Robolectric.buildActivity(target, intent).setup();
        stack.push(screen);
        StartRun.idle();
        print(screen.activity());
        return true;
    }

    /**
     * Takes finished screens off the stack; a screen started for a result hands it to the screen
     * below, which comes back to the front.
     */
    private boolean leaveFinished() throws InterruptedException {
        boolean left = false;
        // The iterator runs top first; only the first finished screen is handled per call.
        for (Iterator<Screen> it = stack.iterator(); it.hasNext(); ) {
            Screen screen = it.next();
            if (!screen.activity().isFinishing()) {
                continue;
            }
            // Only when the top screen finishes is its result passed down and the screen below
            // brought forward; a finished screen lower down is just removed.
            boolean wasTop = screen == stack.peek();
            it.remove();
            left = true;
            Screen below = stack.peek();
            if (wasTop && below != null) {
                if (screen.requestCode >= 0) {
                    shadowOf(below.activity()).callOnActivityResult(screen.requestCode,
                            shadowOf(screen.activity()).getResultCode(), shadowOf(screen.activity()).getResultIntent());
                }
                below.controller.restart().resume();
            }
            screen.controller.pause().stop().destroy();
            if (wasTop && below != null) {
                StartRun.idle();
                print(below.activity());
            }
            // One screen per call; the loop in follow comes back for the next.
            break;
        }
        return left;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Application app, Intent intent) {
        // An explicit component is used as given; otherwise the manifest's intent filters are
        // asked.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            name = info == null ? null : info.activityInfo.name;
        }
        if (name == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] " + name + " is not in the build yet");
            return null;
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[screen] " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : "") + " " + texts);
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views are skipped along with all of their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, but a bitmap needs at least 1 by 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] last screen written to " + file);
    }

    /**
     * One opened activity: its controller, the request code it was started with (negative when it
     * was started without one), and whether the user's action has run.
     */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        int requestCode;
        boolean acted;

        /**
         * The screen's activity as it is now: a screen that recreates itself is a new instance.
         */
        Activity activity() {
            return controller.get();
        }
    }
}
