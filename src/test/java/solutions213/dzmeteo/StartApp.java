/*
 * Drives a whole app start. A local feed server starts first and its address goes into the
 * dzmeteo.feed property before any activity reads it. Each launched activity is then built from
 * its own intent in turn, until no further start is queued. The visible texts of the last screen
 * are printed depth-first.
 */
package solutions213.dzmeteo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dz.algeriemeteo.R;

import java.io.File;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherfeed.WeatherFeedServer;

/**
 * The app's start (see README): Robolectric launches the manifest's launcher activity as Android
 * does, runs the main looper past the splash, follows each activity started and prints what the
 * screen it ends on shows. With -Dwilaya=NAME it taps that row of the wilaya list first; the weather
 * feed replacement serves stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        HttpServer feed = WeatherFeedServer.start(new File("stubs/data"));
        System.setProperty("dzmeteo.feed", WeatherFeedServer.feedUrl(feed));
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String wilaya = System.getProperty("wilaya");
        Activity screen = null;
        while (intent != null) {
            // Builds the class named by the intent and passes the intent itself, so extras such as
            // wilayaID reach the next screen.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            runLooper();
            // Only the first screen holding the wilaya list is tapped, because wilaya is cleared
            // afterwards. Every row whose city value ends with the given name gets a click.
            if (wilaya != null && screen.findViewById(R.id.wilayalist) != null) {
                ListView list = screen.findViewById(R.id.wilayalist);
                for (int i = 0; i < list.getCount(); i++)
                    if (((Map<?, ?>) list.getItemAtPosition(i)).get("city").toString().endsWith(wilaya))
                        shadowOf(list).performItemClick(i);
                wilaya = null;
            }
            // Reads the application's queue, which collects starts from every activity. Null ends
            // the loop and leaves screen as the last activity built.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        print(screen.getWindow().getDecorView());
        feed.stop(0);
    }

    // Lets delayed messages and the worker threads' results reach the main looper.
    private static void runLooper() throws InterruptedException {
        // Thirty rounds of 100 ms advance the looper by 3 s, past Splash's 2000 ms delay. The real
        // sleeps give background threads wall-clock time, since they do not follow the looper's
        // clock.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(View view) {
        // Invisible and gone views are skipped together with their whole subtree. An empty
        // TextView prints nothing, but a group's children are still walked.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
