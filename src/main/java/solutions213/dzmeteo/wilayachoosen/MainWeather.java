/*
 * Activity that shows one wilaya's weather. onCreate reads wilayaID and wilayaName from the intent
 * extras, binds views and listeners, then calls loadWeather. loadWeather either starts a
 * WeatherFetchTask, which later calls onResult with a response string, or passes a cached response
 * straight to onResult when offline. onResult swaps the progress panel for the scroll view, parses
 * the JSON into current conditions, today's details and the hourly and ten-day lists, then caches
 * the response and may show an interstitial ad. Any failure goes through showError, which hides
 * the content and shows a message with a retry button that fetches again.
 */
package solutions213.dzmeteo.wilayachoosen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import dz.algeriemeteo.R;

import solutions213.dzmeteo.forecast.DayForecastBuilder;
import solutions213.dzmeteo.forecast.HourForecastBuilder;
import solutions213.dzmeteo.network.WeatherCallback;
import solutions213.dzmeteo.network.WeatherFetchTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainWeather extends Activity implements WeatherCallback {

    /**
     * Set from the intent extras in onCreate; it is the argument passed to the fetch task and the
     * key readCache compares against.
     */
    private String wilayaID;
    private String wilayaName;
    /**
     * Package-visible, together with availableHeight, so ScrollToTopListener can scroll it.
     */
    ScrollView mainScroll;
    /**
     * Display height minus the status bar, in pixels; set by updateLayoutHeight and used both as
     * the instant-weather section height and as the scroll target.
     */
    int availableHeight;
    private LinearLayout instantWeather;
    private LinearLayout todayDetails;
    private LinearLayout tendaysForecast;
    private LinearLayout ads;
    private LinearLayout legals;
    private LinearLayout progressLayout;
    private TextView loadingStatus;
    private CircularProgressView progressView;
    private Button retryBtn;
    private LinearLayout mainWeather;

    private HorizontalScrollView nextHoursScroll;

    private TextView wilaya;
    private TextView updateDate;
    private TextView todayMin;
    private TextView todayMax;
    private TextView instantTemperature;
    private TextView instantCondition;
    private TextView feelsLike;
    private TextView humidity;
    private TextView visibility;
    private TextView wind;
    private TextView pressure;
    private TextView sunrise;
    private TextView sunset;
    private ImageView instantConditionPicture;

    // Configure buttons listeners
    private void bindClickListeners() {

        LinearLayout change_wilaya_button = (LinearLayout) findViewById(R.id.btn_changeWilaya);
        LinearLayout refresh_button = (LinearLayout) findViewById(R.id.btn_refresh);
        LinearLayout scrolldown = (LinearLayout) findViewById(R.id.btn_scrolldown);
        // retryBtn is the only control kept in a field, because showError and loadWeather toggle
        // its visibility later; this must therefore run before any showError call.
        retryBtn = (Button) findViewById(R.id.retryBtn);
        ImageView image_logo = (ImageView) findViewById(R.id.logo);
        ImageView facebook_logo = (ImageView) findViewById(R.id.facebookLogo);

        change_wilaya_button.setOnClickListener(new ChangeWilayaListener(MainWeather.this));
        change_wilaya_button.setOnTouchListener(new ButtonAlphaTouchListener(MainWeather.this, change_wilaya_button));
        refresh_button.setOnClickListener(new RefreshClickListener(MainWeather.this));
        refresh_button.setOnTouchListener(new RefreshAlphaTouchListener(MainWeather.this));
        scrolldown.setOnClickListener(new ScrollToTopListener(MainWeather.this));
        image_logo.setOnClickListener(new LogoClickListener(MainWeather.this));
        facebook_logo.setOnClickListener(new FacebookLogoClickListener(MainWeather.this));

        // Retry and refresh both call loadWeather(true), which always fetches and skips the cache
        // check.
        retryBtn.setOnClickListener(new RetryClickListener(MainWeather.this));
    }

    // display error
    private void showError(int resource) {
        // Hides the content and the spinner, then shows the message and the retry button; it
        // relies on the fields bound in onCreate and bindClickListeners.
        mainScroll.setVisibility(ScrollView.GONE);
        progressLayout.setVisibility(LinearLayout.VISIBLE);
        progressView.setVisibility(CircularProgressView.GONE);
        loadingStatus.setVisibility(TextView.VISIBLE);
        retryBtn.setVisibility(View.VISIBLE);
        loadingStatus.setText(getResources().getString(resource));
    }

    // display Hourly and daily forecast
    private void showForecasts(JSONArray tendaysArray, JSONArray hoursArray) {

        // Called from onResult only after showWeather succeeded, so a failure in the current
        // conditions leaves these lists unbuilt.
        LinearLayout hourlyWeatherContainer = (LinearLayout) findViewById(R.id.nextHours);
        LinearLayout dailyWeatherContainer = (LinearLayout) findViewById(R.id.tendaysList);

        HourForecastBuilder hourForecastBuilder = new HourForecastBuilder(MainWeather.this, hoursArray, hourlyWeatherContainer);
        hourForecastBuilder.showHours();

        DayForecastBuilder dayForecastBuilder = new DayForecastBuilder(MainWeather.this,
                tendaysArray, dailyWeatherContainer);

        dayForecastBuilder.showDays();
    }

    // displays current situation
    private void showWeather(JSONObject mainWeatherJsonObject, JSONObject todayWeatherJsonObject) {
        // Any JSONException below is rethrown as a RuntimeException, which onResult's catch turns
        // into the server-problem error screen.
        try {
            String condition;
            // Html.fromHtml runs twice, so double-escaped entities decode fully, e.g. "&amp;deg;"
            // becomes "&deg;" and then "°".
            condition = Html
                    .fromHtml(Html.fromHtml(
                            mainWeatherJsonObject.getString("flike")).toString()).toString();
            // Decoded twice like the condition, then any "-1:00" hour in the text is shown as
            // "23:00".
            String updateDate = Html
                    .fromHtml(
                            Html.fromHtml(
                                    mainWeatherJsonObject.getString("mise_a_jour")).toString())
                    .toString().replace("-1:00", "23:00");

            this.updateDate.setText(getResources().getString(R.string.updateDate) + " "
                    + updateDate);

            // Instant situation
            instantTemperature.setText(mainWeatherJsonObject.getString("current_temp") + "°");
            instantCondition.setText(condition);
            humidity.setText(mainWeatherJsonObject.getString("humidite"));
            pressure.setText(mainWeatherJsonObject.getString("pression"));
            this.feelsLike.setText(getResources().getString(R.string.feelslike) + ": " + mainWeatherJsonObject.getString("temp_ressentie") + "°");
            wind.setText(mainWeatherJsonObject.getString("vent"));
            visibility.setText(mainWeatherJsonObject.getString("visibilite") + " km");
            // Get instant situation image
            Drawable drawable = getResources().getDrawable(
                    getResources().getIdentifier(
                            "condition_" + mainWeatherJsonObject.getString("icon"), "drawable",
                            MainWeather.this.getPackageName()));
            // The icon code is prefixed with "condition_" to name a drawable, e.g. icon "12" looks
            // up condition_12. When no such drawable exists getIdentifier returns 0, getDrawable
            // throws, and onResult shows the server error.
            instantConditionPicture.setImageDrawable(drawable);

            // Sunrise / Sunset (today)
            sunrise.setText(todayWeatherJsonObject.getString("day_l_soleil"));
            sunset.setText(todayWeatherJsonObject.getString("day_c_soleil"));

            // Get temperature min/max (Today)
            todayMin.setText(todayWeatherJsonObject.getString("day_min") + "°");
            // Only a missing "day_max" falls back to "--". Any other missing key ends in onResult's
            // server error.
            try {
                todayMax.setText(todayWeatherJsonObject.getString("day_max") + "°");
            } catch (JSONException e) {
                todayMax.setText("--");
            }

        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // Loads information from api or from file cache
    void loadWeather(boolean directFetch) {
        // Fetches whenever directFetch is true or a network is connected, so the cache is used
        // only offline and only when it holds this wilaya's response. Example: offline with a
        // cache saved for another wilaya, readCache returns null and the task is still started.
        if (directFetch || isNetworkAvailable() || readCache() == null) {
            // The spinner replaces the content, status text and retry button until onResult
            // switches the view back.
            mainScroll.setVisibility(ScrollView.GONE);
            progressLayout.setVisibility(LinearLayout.VISIBLE);
            progressView.setVisibility(CircularProgressView.VISIBLE);
            loadingStatus.setVisibility(TextView.GONE);
            retryBtn.setVisibility(View.GONE);

            WeatherFetchTask weatherFetchTask = new WeatherFetchTask(getApplicationContext());
            // The listener must be set before execute so the task can deliver its result to
            // onResult.
            weatherFetchTask.listener = this;
            weatherFetchTask.execute(wilayaID);
        } else {
            // readCache opens and reads the file again here; it matched the current wilaya in the
            // condition above.
            onResult(readCache());
        }
    }

    // Fill views with values
    private void bindViews() {
        wilaya = (TextView) findViewById(R.id.wilaya);
        updateDate = (TextView) findViewById(R.id.updateDate);
        todayMin = (TextView) findViewById(R.id.todayMin);
        todayMax = (TextView) findViewById(R.id.todayMax);
        instantTemperature = (TextView) findViewById(R.id.instantTemperature);
        instantCondition = (TextView) findViewById(R.id.instantCondition);
        feelsLike = (TextView) findViewById(R.id.feelsLike);
        humidity = (TextView) findViewById(R.id.humidity);
        visibility = (TextView) findViewById(R.id.visibility);
        wind = (TextView) findViewById(R.id.wind);
        pressure = (TextView) findViewById(R.id.pressure);
        sunset = (TextView) findViewById(R.id.sunset);
        sunrise = (TextView) findViewById(R.id.sunrise);
        instantConditionPicture = (ImageView) findViewById(R.id.instantConditionPicture);

        // Must run after wilayaName has been read from the extras, since it is shown here.
        wilaya.setText(wilayaName);
    }

    // just save the API response in cache file
    private void saveCache(String response) {
        // IOException is ignored, so a failed write only means no offline copy is available.
        try {
            // One fixed cache file. Each successful response replaces the previous one, and is
            // stored after the id of its wilaya.
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(new File(
                    getCacheDir(), "dzmeteo.cache")));
            // The id is written before the response; readCache reads them in this same order.
            out.writeObject(wilayaID);
            out.writeObject(response);
            out.close();
        } catch (IOException e) {
        }
    }

    // Reads cache file if exists
    private String readCache() {
        String str = null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(
                getCacheDir(), "dzmeteo.cache")))) {
            // The first object is compared with wilayaID, and only on a match is the second read
            // as the response; a null wilayaID throws and yields null.
            if (wilayaID.equals(in.readObject()))
                str = (String) in.readObject();
        } catch (Exception e) {
        }
        // Returns null when the file is missing, unreadable, holds another wilaya or no String.
        return str;
    }

    // Loads the banner ad
    private void loadAd() {
        // The banner is requested once from onCreate, independently of the weather loading.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    // Loads/Show interstitial ad
    private void showInterstitialAd() {
        // show at most once per day of the month
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
        // "lastAdDay" defaults to 0, which no DAY_OF_MONTH value (1 to 31) equals, so the first
        // successful result ever triggers an ad load.
        if (preferences.getInt("lastAdDay", 0) != today) {
            final InterstitialAd interstitial = new InterstitialAd(MainWeather.this);
            interstitial.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id_interstitial));
            interstitial.loadAd(new AdRequest.Builder().build());
            // The editor goes to the listener, which writes the day only once the ad is actually
            // shown.
            final SharedPreferences.Editor editor = preferences.edit();
            interstitial.setAdListener(new InterstitialAdListener(MainWeather.this, interstitial, editor, today));
        }
    }

    // Detects if network is available
    private boolean isNetworkAvailable() {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // True only when there is an active network that reports itself connected; no active
        // network gives false.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            isConnected = true;
        }
        return isConnected;
    }

    // after the forecast results retrieved
    @Override
    public void onResult(String result) {
        // The two sentinel strings are checked before parsing; any other string is treated as the
        // JSON response.
        if (result.equals("disconnected")) {
            showError(R.string.disconnected);
        } else if (result.equals("noresult")) {
            showError(R.string.netproblem);
        } else {
            // The content is made visible before parsing; on failure showError hides it again.
            mainScroll.setVisibility(ScrollView.VISIBLE);
            progressLayout.setVisibility(LinearLayout.GONE);
            try {

                JSONObject jsonObject = new JSONObject(result);
                // Each section is read with getString and parsed again, which accepts it either as
                // nested JSON or as a JSON text inside a string.
                JSONObject mainWeatherJsonObject = new JSONObject(jsonObject.getString("current"));
                JSONObject todayWeatherJsonObject = new JSONObject(jsonObject.getString("day"));
                JSONArray tendaysArray = new JSONArray(jsonObject.getString("tenday"));
                JSONArray hoursArray = new JSONArray(jsonObject.getString("hours"));
                showWeather(mainWeatherJsonObject, todayWeatherJsonObject);
                showForecasts(tendaysArray, hoursArray);
                // The cache is written only after both display steps succeed, so an unparsable
                // response is never cached; a response read from the cache is written back
                // unchanged.
                saveCache(result);
                showInterstitialAd();

            } catch (Exception e) {
                showError(R.string.serverproblem);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_FIRST_USER from the child screen closes this one too; any other result, including
        // back, returns to the current weather.
        if (resultCode == RESULT_FIRST_USER) {
            finish();
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimen; an identifier of 0 means none exists,
        // and the height then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void updateLayoutHeight() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        ViewGroup.LayoutParams instantWeatherLP = instantWeather.getLayoutParams();
        // Example: a 1920-pixel-tall display with a 72-pixel status bar gives 1848. The height is
        // set on the view's existing LayoutParams object.
        availableHeight = size.y - getStatusBarHeight();
        instantWeatherLP.height = availableHeight;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // Recompute the instant weather section height for the new screen size
        updateLayoutHeight();

        //change bg
        if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses the wall background; any other orientation uses wall_landscape.
            mainWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.wall));
        } else {
            mainWeather.setBackgroundDrawable(getResources().getDrawable(R.drawable.wall_landscape));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainweather);

        mainWeather = (LinearLayout) findViewById(R.id.mainWeather);
        mainScroll = (ScrollView) findViewById(R.id.mainScroll);
        nextHoursScroll = (HorizontalScrollView) findViewById(R.id.nextHoursScroll);

        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        // main sections containers
        instantWeather = (LinearLayout) findViewById(R.id.instantWeather);
        todayDetails = (LinearLayout) findViewById(R.id.todayDetails);
        tendaysForecast = (LinearLayout) findViewById(R.id.tendaysForecast);
        ads = (LinearLayout) findViewById(R.id.ads);
        legals = (LinearLayout) findViewById(R.id.legals);
        loadingStatus = (TextView) findViewById(R.id.loadingStatus);
        progressView = (CircularProgressView) findViewById(R.id.progressView);

        // The sections are made visible explicitly, while mainScroll itself is hidden or shown
        // later by loadWeather, onResult and showError.
        instantWeather.setVisibility(View.VISIBLE);
        nextHoursScroll.setVisibility(View.VISIBLE);
        todayDetails.setVisibility(View.VISIBLE);
        tendaysForecast.setVisibility(View.VISIBLE);
        ads.setVisibility(View.VISIBLE);
        legals.setVisibility(View.VISIBLE);

        // Make the instant weather section fill the screen below the status bar
        updateLayoutHeight();

        // binding clicks
        bindClickListeners();

        // Get the id if the wilaya, to render the forecast information about
        Bundle extras = getIntent().getExtras();
        try {
            // A missing extras bundle throws here and is caught, showing the not-found error and
            // stopping before views are bound or weather is loaded.
            wilayaID = extras.getString("wilayaID");
            wilayaName = extras.getString("wilayaName");
        } catch (Exception e) {
            // Works at this point because bindClickListeners has already set retryBtn and the
            // progress views were bound above.
            showError(R.string.wilayanotfound);
            return;
        }
        // binding values to views
        bindViews();
        // loading ad
        loadAd();
        // get forecasts (normaly)
        loadWeather(false);
    }

}
