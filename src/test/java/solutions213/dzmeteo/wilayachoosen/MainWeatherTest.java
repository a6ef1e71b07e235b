/*
 * Robolectric tests of the MainWeather screen against the local feed server serving stubs/data.
 * AsyncTask work is routed to a paused executor, so a fetch runs only when fetch() drains it and
 * then idles the main looper to deliver the result. open() builds a fresh activity from an intent
 * carrying wilayaID and the fixed name Batna, then fetches at once. The cases cover the rendered
 * sample, the dzmeteo.cache file, offline, missing and failing feeds, the controls, the ads and
 * rotation.
 */
package solutions213.dzmeteo.wilayachoosen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import dz.algeriemeteo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import solutions213.dzmeteo.wilayaselection.ListActivity;
import weatherfeed.WeatherFeedServer;

@RunWith(RobolectricTestRunner.class)
public class MainWeatherTest {
    /**
     * Feed response for AGXX0017. The server serves this file's folder, and the tests compare
     * screen text and the cache against it.
     */
    private static final File SAMPLE = new File("stubs/data/AGXX0017.json");
    /**
     * Holds submitted AsyncTask work until runAll(), so each test decides when the network fetch
     * happens.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private HttpServer feed;
    private ActivityController<MainWeather> controller;
    private MainWeather weather;

    @Before
    public void startFeed() throws Exception {
        // The app reads the feed address from a system property, so it must be set before any
        // activity is built. Each new server gets a fresh free port.
        feed = WeatherFeedServer.start(SAMPLE.getParentFile());
        System.setProperty("dzmeteo.feed", WeatherFeedServer.feedUrl(feed));
        // Must come before open(), so tasks started while the activity is set up go to this
        // executor and wait there.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    @After
    public void stopFeed() {
        feed.stop(0);
        // Drops tasks that never ran, so none leak into the next test.
        executor.shutdownNow();
    }

    /**
     * Each call builds a new activity. Tests call it twice to reopen the screen, and the second
     * activity reuses the cache file the first one left.
     */
    private void open(String wilayaID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainWeather.class)
                .putExtra("wilayaID", wilayaID).putExtra("wilayaName", "Batna");
        controller = Robolectric.buildActivity(MainWeather.class, intent).setup();
        weather = controller.get();
        fetch();
    }

    private void fetch() {
        // Runs the background part first, then gives the looper one second to deliver its result
        // on the UI thread. Idling first would find nothing posted yet.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline, even while the server is
        // still up.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Swaps in a server whose only file is AGXX0017.json with the given body. The old server is
     * stopped and the property is updated so later fetches reach the new one. Any other id now
     * gets 404.
     */
    private void serve(String response) throws Exception {
        File folder = Files.createTempDirectory("feed").toFile();
        Files.writeString(new File(folder, "AGXX0017.json").toPath(), response);
        feed.stop(0);
        feed = WeatherFeedServer.start(folder);
        System.setProperty("dzmeteo.feed", WeatherFeedServer.feedUrl(feed));
    }

    private String cachedResponse() throws Exception {
        // Reads the cache as two serialized objects in order: the wilaya id, then the raw response
        // text. A different first object fails the test.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(weather.getCacheDir(), "dzmeteo.cache")))) {
            assertEquals("AGXX0017", in.readObject());
            return (String) in.readObject();
        }
    }

    private String text(int id) {
        return ((TextView) weather.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return weather.findViewById(id).isShown();
    }

    private static int resourceOf(Drawable drawable) {
        // Gives the resource id the drawable was inflated from, the way these tests tell which
        // picture was set.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private void touch(int id, int action) {
        weather.findViewById(id).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void onlineShowsTheFeedAndCachesIt() throws Exception {
        open("AGXX0017");

        assertTrue(shown(R.id.mainScroll));
        assertEquals("Batna", text(R.id.wilaya));
        // These strings come from the sample file and the app's formatting, so a change to either
        // breaks them.
        assertEquals("Mise à jour : 16/12/2026 23:00", text(R.id.updateDate));
        assertEquals("11°", text(R.id.instantTemperature));
        assertEquals("Ensoleillé", text(R.id.instantCondition));
        assertEquals("Ressentie: 9°", text(R.id.feelsLike));
        assertEquals("45%", text(R.id.humidity));
        assertEquals("1016 mb", text(R.id.pressure));
        assertEquals("NO 15 km/h", text(R.id.wind));
        assertEquals("10 km", text(R.id.visibility));
        assertEquals(R.drawable.condition_32,
                resourceOf(((ImageView) weather.findViewById(R.id.instantConditionPicture)).getDrawable()));
        assertEquals("2°", text(R.id.todayMin));
        assertEquals("14°", text(R.id.todayMax));
        assertEquals("07:41", text(R.id.sunrise));
        assertEquals("17:22", text(R.id.sunset));
        ViewGroup hours = weather.findViewById(R.id.nextHours);
        assertEquals(6, hours.getChildCount());
        assertEquals("23:00", ((TextView) hours.getChildAt(3).findViewById(R.id.currentHour)).getText().toString());
        ViewGroup days = weather.findViewById(R.id.tendaysList);
        assertEquals(10, days.getChildCount()); // the sample has 11
        assertEquals("Mercred.", ((TextView) days.getChildAt(0).findViewById(R.id.fc_day)).getText().toString());
        // The cache holds the response with its line breaks removed, so the file's text is
        // compared with "\n" stripped as well.
        assertEquals(Files.readString(SAMPLE.toPath()).replace("\n", ""), cachedResponse());
    }

    @Test
    public void anHourWithoutIconIsShownWithoutPicture() throws Exception {
        // Replaces icon 31, used by the first hour, with "--". That hour must then show no
        // picture, while all six hours still render.
        serve(Files.readString(SAMPLE.toPath()).replace("\"icon\": \"31\"", "\"icon\": \"--\""));
        open("AGXX0017");

        ViewGroup hours = weather.findViewById(R.id.nextHours);
        assertEquals(6, hours.getChildCount());
        assertEquals(null, ((ImageView) hours.getChildAt(0).findViewById(R.id.hourCondition)).getDrawable());
    }

    @Test
    public void offlineShowsTheCachedResponseOfThatWilayaOnly() {
        open("AGXX0017");
        // The first open filled the cache. With the server stopped and the network gone, a reopen
        // must render from the cache without the progress layout.
        feed.stop(0);
        goOffline();

        open("AGXX0017");

        assertTrue(shown(R.id.mainScroll));
        assertFalse(shown(R.id.progressLayout));
        assertEquals("11°", text(R.id.instantTemperature));

        // The cache holds only AGXX0017's response, so another id finds nothing and reports
        // disconnected.
        open("AGXX0034");
        assertEquals(weather.getString(R.string.disconnected), text(R.id.loadingStatus));
    }

    @Test
    public void offlineWithoutCacheShowsDisconnectedAndRetry() {
        // Offline before the very first open, so no cache file exists yet.
        goOffline();
        open("AGXX0017");

        assertEquals(weather.getString(R.string.disconnected), text(R.id.loadingStatus));
        assertTrue(shown(R.id.retryBtn));
        assertFalse(shown(R.id.mainScroll));
    }

    @Test
    public void anUnknownWilayaShowsServerProblem() {
        // The feed server answers 404 for an id without a file. That must show as a server
        // problem, not as a network one.
        open("AGXX9999");

        assertEquals(weather.getString(R.string.serverproblem), text(R.id.loadingStatus));
        assertTrue(shown(R.id.retryBtn));
    }

    @Test
    public void aMissingSectionOrKeyShowsServerProblemAndKeepsTheCache() throws Exception {
        open("AGXX0017");
        // Renaming the hours section, and then the vent key, makes the response incomplete. Each
        // refresh must fail and leave the earlier good response, which still contains that key, in
        // the cache.
        for (String missing : new String[] {"\"hours\"", "\"vent\""}) {
            serve(Files.readString(SAMPLE.toPath()).replace(missing, "\"other\""));
            weather.findViewById(R.id.btn_refresh).performClick();
            fetch();

            assertEquals(weather.getString(R.string.serverproblem), text(R.id.loadingStatus));
            assertTrue(cachedResponse().contains(missing));
        }
    }

    @Test
    public void anUnreachableFeedShowsNetProblemAndRetryFetchesAnew() throws Exception {
        // With the server stopped the connection itself fails, which counts as a network problem
        // and is distinct from the 404 case above.
        feed.stop(0);
        open("AGXX0017");
        assertEquals(weather.getString(R.string.netproblem), text(R.id.loadingStatus));

        feed = WeatherFeedServer.start(SAMPLE.getParentFile());
        System.setProperty("dzmeteo.feed", WeatherFeedServer.feedUrl(feed));
        // Retry must show the progress view before the fetch runs, hence the check ahead of
        // fetch().
        weather.findViewById(R.id.retryBtn).performClick();
        assertTrue(shown(R.id.progressView));
        fetch();

        assertTrue(shown(R.id.mainScroll));
        assertEquals("11°", text(R.id.instantTemperature));
    }

    @Test
    public void changeWilayaOpensTheListAndClosesOnAChoice() {
        open("AGXX0017");
        weather.findViewById(R.id.btn_changeWilaya).performClick();
        // The list is started for a result with request code 1, and its answer decides whether
        // this screen stays.
        Intent request = shadowOf(weather).getNextStartedActivity();
        assertEquals(ListActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(1, shadowOf(weather).getNextStartedActivityForResult().requestCode);

        // Result code 0 (RESULT_CANCELED) leaves MainWeather open.
        shadowOf(weather).receiveResult(request, 0, null); // Back from the list
        assertFalse(weather.isFinishing());

        ListActivity list = Robolectric.buildActivity(ListActivity.class, request).setup().get();
        // Row 1 of the seeded list gives AGXX0034. The list sets result code 1 and starts the new
        // weather screen itself, and passing that code back must make this MainWeather finish.
        shadowOf((android.widget.ListView) list.findViewById(R.id.wilayalist)).performItemClick(1);
        assertEquals("AGXX0034", shadowOf(list).getNextStartedActivity().getStringExtra("wilayaID"));
        shadowOf(weather).receiveResult(request, shadowOf(list).getResultCode(), null);
        assertTrue(weather.isFinishing());
    }

    @Test
    public void scrollButtonScrollsToTheSectionBelowTheFirstScreen() {
        open("AGXX0017");
        // availableHeight is computed during setup. The scroll target is that height, the top of
        // the section below the first screen.
        assertTrue(weather.availableHeight > 0);

        weather.findViewById(R.id.btn_scrolldown).performClick();
        // Two seconds let the smooth scroll's animation run its course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        weather.mainScroll.computeScroll(); // the frame Robolectric doesn't draw

        assertEquals(weather.availableHeight, weather.mainScroll.getScrollY());
    }

    @Test
    public void aTapTogglesOnlyThatDayRow() {
        open("AGXX0017");
        ViewGroup days = weather.findViewById(R.id.tendaysList);
        View first = days.getChildAt(0);

        // The first click expands only this row: details shown, summary turned translucent black
        // and the icon switched to "less", while the second row stays closed.
        first.performClick();
        assertTrue(first.findViewById(R.id.detailDay).isShown());
        assertEquals(0x66000000, ((ColorDrawable) first.findViewById(R.id.sumDay).getBackground()).getColor());
        assertEquals(R.drawable.less, resourceOf(((ImageView) first.findViewById(R.id.openingPicture)).getDrawable()));
        assertFalse(days.getChildAt(1).findViewById(R.id.detailDay).isShown());

        // A second click on the same row collapses it and restores the "more" icon.
        first.performClick();
        assertFalse(first.findViewById(R.id.detailDay).isShown());
        assertEquals(R.drawable.more, resourceOf(((ImageView) first.findViewById(R.id.openingPicture)).getDrawable()));
    }

    @Test
    public void touchingRefreshOrChangeWilayaDimsItUntilRelease() {
        open("AGXX0017");
        // Both buttons are pressed before either is released, so each dims on its own. Refresh
        // dims its image child btn_refresh_img rather than itself.
        touch(R.id.btn_changeWilaya, MotionEvent.ACTION_DOWN);
        touch(R.id.btn_refresh, MotionEvent.ACTION_DOWN);
        assertEquals(0.3f, weather.findViewById(R.id.btn_changeWilaya).getAlpha(), 0.001);
        assertEquals(0.3f, weather.findViewById(R.id.btn_refresh_img).getAlpha(), 0.001);

        touch(R.id.btn_changeWilaya, MotionEvent.ACTION_UP);
        touch(R.id.btn_refresh, MotionEvent.ACTION_UP);
        assertEquals(1f, weather.findViewById(R.id.btn_changeWilaya).getAlpha(), 0.001);
        assertEquals(1f, weather.findViewById(R.id.btn_refresh_img).getAlpha(), 0.001);
    }

    @Test
    public void logosOpenTheirPagesInTheBrowser() {
        open("AGXX0017");
        weather.findViewById(R.id.logo).performClick();
        Intent site = shadowOf(weather).getNextStartedActivity();
        weather.findViewById(R.id.facebookLogo).performClick();
        Intent facebook = shadowOf(weather).getNextStartedActivity();

        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertTrue(facebook.getDataString().contains("facebook.com"));
        // The two logos must open different addresses; only the Facebook one is checked by
        // content.
        assertNotEquals(site.getData(), facebook.getData());
    }

    @Test
    public void theInterstitialShowsOnceADay() {
        open("AGXX0017");
        // The stub AdView shows this text once loadAd is called, and the stub interstitial shows a
        // toast when shown.
        assertEquals("Publicité", text(R.id.adView));
        assertEquals(1, ShadowToast.shownToastCount());
        // The day of the month of the shown interstitial is stored as lastAdDay. A refresh on the
        // same day must not show a second toast.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), weather
                .getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("lastAdDay", 0));

        weather.findViewById(R.id.btn_refresh).performClick();
        fetch();
        assertEquals("11°", text(R.id.instantTemperature));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void rotationResizesTheFirstSectionAndSwitchesTheBackground() {
        open("AGXX0017");
        int portraitHeight = weather.availableHeight;

        // The activity must handle the configuration change itself, keeping the same instance
        // (asserted next) while recomputing the first section's height and the background.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));

        assertTrue(weather == controller.get());
        assertNotEquals(portraitHeight, weather.availableHeight);
        assertEquals(weather.availableHeight, weather.findViewById(R.id.instantWeather).getLayoutParams().height);
        assertEquals(R.drawable.wall_landscape, resourceOf(weather.findViewById(R.id.mainWeather).getBackground()));

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // Back in portrait, the height returns to its first value and the plain wall background
        // comes back.
        assertEquals(portraitHeight, weather.availableHeight);
        assertEquals(R.drawable.wall, resourceOf(weather.findViewById(R.id.mainWeather).getBackground()));
    }
}
