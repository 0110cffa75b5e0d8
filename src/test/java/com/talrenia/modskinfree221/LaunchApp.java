package com.talrenia.modskinfree221;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android does, with Robolectric as its host: the manifest's launcher activity,
 * then, after the splash's 5 s, the screen it opens. Run: mvn test -Dtest=LaunchApp
 * (its name keeps it out of the plain test run).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /** The launcher intent that the package manager gives for this package, as a home screen asks for it. */
    static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void start() throws Exception {
        Intent launch = launcherIntent();
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Launcher activity: " + splash.getLocalClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("It opened: " + screen.getLocalClassName() + ", showing:");
        print(screen.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
