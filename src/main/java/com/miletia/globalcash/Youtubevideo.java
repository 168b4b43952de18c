/*
 * Plays a saved video link in a WebView, runs a five-minute countdown, and posts a points award
 * when it ends. onCreate sets up the ads, WebView, progress dialog and coin display, then starts
 * the timer and loadCoins. onFinish posts the saved win rate with the "youtube_video" way. The
 * timer field is shared with onBackPressed, the home button and onDestroy, each of which cancels
 * it so leaving early submits nothing. The progress dialog is shown and hidden both by page-load
 * progress and by the network callbacks.
 */
package com.miletia.globalcash;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import data.global.app.AppConfig;
import data.global.app.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Youtubevideo extends AppCompatActivity {
    public CircularProgressBar progressBar;
    public TextView timerText;
    public InterstitialAd interstitialAd;

    public SessionManager session;
    public AppConfig config;
    public StartAppAd startAppAd;
    public ProgressDialog progressDialog;
    public WebView webView;
    public Toolbar toolbar;

    /**
     * Null once cancelled, so each cancel path checks it and later cancels do nothing.
     */
    public CountDownTimer countdownTimer;


    /**
     * Posts the award with the session credentials, location and config values. A reply with error
     * false shows nothing, so a success is silent. Only a server error message or a transport
     * failure reaches the user, as a toast.
     */
    public final void submitPoints(final String pointsValue, final String way) {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, config.pointsUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so a malformed reply still clears the dialog.
                    progressDialog.dismiss();
                    JSONObject json = new JSONObject(response);
                    if (json.getBoolean("error")) {
                        showToast(json.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap params = new HashMap();
                params.put("email", session.getEmail());
                params.put("points", pointsValue);
                params.put("way", way);
                params.put("locationa", session.getLocation());
                params.put("FCM_APP_ID", config.fcmAppId);
                params.put("password", session.getPassword());
                return params;
            }
        };
        // 50 s timeout, no retry
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0F));
        queue.add(request);
    }

    public void onBackPressed() {
        // Dismissed before leaving so the dialog is not left showing while the activity closes.
        progressDialog.dismiss();
        super.onBackPressed();
        // free our memory, stop the countdown
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_youtubevideo);
        this.session = new SessionManager(this);
        this.config = new AppConfig();
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Shared by the page-load progress callback below and the loadCoins reply, so whichever
        // runs last decides whether it is visible.
        this.progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Loading...");
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.show();
        this.progressBar = findViewById(R.id.circularProgressBar);
        this.timerText = findViewById(R.id.circletextic);
        this.startAppAd =new StartAppAd(this);
        this.startAppAd.loadAd();
        this.startAppAd.showAd();
        this.webView = findViewById(R.id.webviewid);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The link comes from saved preferences; with none saved, the site's home page loads.
        this.webView.loadUrl(this.session.getPreferences().getString("save_youtube_link","https://www.youtube.com/"));
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress is reported from 0 to 100; the dialog stays up during loading and is
                // dismissed only at exactly 100.
                if (progress < 100) {
                    progressDialog.show();
                }
                if (progress == 100) {
                    progressDialog.dismiss();
                }
            }
        });
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to an external browser.
        this.webView.setWebViewClient(new WebViewClient());
        this.showToast("Please play this video and show it ! Other we are not pay you .");
        AudienceNetworkAds.initialize(this);
        this.interstitialAd = new InterstitialAd(this, config.fbInterstitialId);
        // The interstitial is loaded here and released in onDestroy.
        this.interstitialAd.loadAd();
        // The timer starts at creation and counts elapsed time only; nothing here ties it to
        // whether the video is playing.
        startCountdown();
        this.loadCoins();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    /**
     * Cancelling the timer here stops onFinish from submitting points after the activity is gone.
     */
    public void onDestroy() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The timer is cancelled after finish so leaving through the up arrow submits no
            // points.
            finish();
            // free our memory, stop the countdown
            if (this.countdownTimer != null) {
                this.countdownTimer.cancel();
                this.countdownTimer = null;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the balance from the same endpoint and credentials used elsewhere. The reply only
     * updates coinid and does not affect the countdown or the award.
     */
    public void loadCoins() {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, config.balanceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject json = new JSONObject(response);
                    Boolean error = json.getBoolean("error");
                    // The amount is shown with a currency-sign prefix; an error flag leaves the
                    // view as the layout set it.
                    if (!error) {
                        ((TextView) findViewById(R.id.coinid)).setText(" ৳ " + json.getString("bdt"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap params = new HashMap();
                params.put("email", session.getEmail());
                params.put("password", session.getPassword());
                return params;
            }
        };
        // One retry is allowed, and Volley doubles the 50 s timeout for it because the multiplier
        // is 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        queue.add(request);
    }

    public void testclick(View view){
        showToast("test click");
    }

    public void startCountdown() {
        // Maximum of 300 matches the 300 seconds of the timer, so progress runs from full to
        // empty.
        progressBar.setProgressMax(300f);
        // five minutes, ticking every second
        this.countdownTimer = new CountDownTimer(300000, 1000) {

            // Integer division gives whole seconds left; for example 299999 ms shows 299 and sets
            // the bar to 299 of 300.
            public void onTick(long millisUntilFinished) {
                timerText.setText("" + millisUntilFinished / 1000);
                progressBar.setProgress(millisUntilFinished / 1000);
                Log.v("tag", "timer" + millisUntilFinished / 1000);
            }

            // The win rate is read from preferences at finish time and sent as a string, "0.01"
            // when none is saved.
            public void onFinish() {
                timerText.setText("00");
                submitPoints(session.getPreferences().getString("save_youtube_win_rate","0.01"), "youtube_video");

            }
        }.start();

    }


    /**
     * The empty-string concatenation turns a null message into "null", and the long duration keeps
     * server messages readable.
     */
    public void showToast(String msg) {
        Toast.makeText(this, "" + msg, Toast.LENGTH_LONG).show();
    }
}
