/*
 * Runs the wheel spin game: each press of the play button animates the wheel to a random angle,
 * and when it stops either a win dialog follows or, once the session's spin count reaches the
 * configured limit, a reset-and-bonus flow. Rewards are sent to the points URL when countdown
 * timers expire, and every successful submission re-reads the balance and claim status, which
 * decides whether the play button is enabled or a waiting dialog closes the screen. All pending
 * timers share the single mCountdown slot, which back navigation cancels, and interstitial ads are
 * shown at several steps.
 */
package com.miletia.globalcash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import data.global.app.AppConfig;
import data.global.app.SessionManager;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.unity3d.ads.UnityAds;

import d.e.a.i_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Spin_play extends AppCompatActivity {

    /**
     * Target angle of the last spin in degrees, kept cumulative; the next spin starts from its
     * value modulo 360.
     */
    public int rotation = 0;
    public int startAngle = 0;
    public Random random;
    public ImageView wheelImage;
    public ProgressDialog pd;
    public AppConfig config;
    public SessionManager session;
    public TextView bdt;
    /**
     * Cleared once the spin limit is reached, so loadSpinStatus no longer shows the waiting dialog
     * for the rest of this screen's life.
     */
    public boolean spinEnable = true;
    public TextView spincount;
    public StartAppAd startAppAd;

    public Button playbtn;
    /**
     * Holds whichever timer was started last; replacing it does not stop the previous timer, it
     * only drops the handle, so cancel reaches the newest one alone.
     */
    public CountDownTimer mCountdown;

    @Override
    public void onBackPressed() {
        // The ad is requested first, then super finishes the activity, and the pending timer is
        // cancelled so its onFinish cannot submit points or touch views after leaving.
        showRewardAd();
        super.onBackPressed();
        if (mCountdown != null) {
            mCountdown.cancel();
            mCountdown = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppAd.disableSplash();

        setContentView(R.layout.activity_spin_play);
        config = new AppConfig();

        session = new SessionManager(this);
        pd = new ProgressDialog(this, R.style.Theme_MyDialog);
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stays up until loadSpinStatus answers or a displayed ad dismisses it.
        pd.show();

        bdt = findViewById(R.id.btvid);
        spincount = findViewById(R.id.spinong);
        playbtn = findViewById(R.id.playbtnid);
        wheelImage = findViewById(R.id.wheeel);
        loadSpinStatus();
        UnityAds.initialize(this, config.unityGameId);



        // Shows for example "Spin 3/10" from the stored count and config.spinLimit.
        spincount.setText("Spin "+ session.getSpinCount() + "/" + config.spinLimit);

        if (!config.isOfferAvailable(this)) {
            showNoticeDialog();
        }
        random = new Random();


        playbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reduces the previous end angle to 0–359 so the new animation starts where the
                // wheel visibly rests; setFillAfter keeps it there between spins.
                startAngle = rotation % 360;
                // nextInt(3600) gives 0–3599, and adding 720 puts the target in 720–4319 degrees,
                // always at least two full turns. Example: a previous rotation of 1000 gives start
                // 280; a draw of 780 gives target 1500, so the wheel turns 1220 degrees and the
                // next spin starts from 60.
                rotation = random.nextInt(3600) + (2 *360);

                RotateAnimation rotateAnimation = new RotateAnimation(startAngle, rotation,
                Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // 3.6 seconds with deceleration, so the wheel slows to its stop.
                rotateAnimation.setDuration(3600);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }
                    @Override
                    public void onAnimationRepeat(Animation animation){

                    }
                    @Override
                    public void onAnimationEnd(Animation animation){

                        // The count is only raised by the win dialog's double button, so this
                        // check sees the spins counted before this one.
                        if (session.getSpinCount() >= config.spinLimit) {

                            // finishSpin schedules the reset and bonus flow; spinEnable false then
                            // suppresses the waiting dialog on later status loads.
                            finishSpin();
                            spinEnable = false;

                        } else {

                            // Writes the session's current spin result back through saveSpinResult
                            // before the win dialog shows.
                            session.saveSpinResult(session.getSpinResult());

                            showSpinDialog();
                            showInterstitialAd();

                        }


                    }

                });

                wheelImage.startAnimation(rotateAnimation);
            }
        });
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);

        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Fills the fields of an i_2.a_2 from drawable, string and color resources and a store link
     * built from the package name, then shows the i_2 that a() returns; the callback assigned to t
     * ignores its text.
     */
    public void rating(View v){
        i_2.a_2 builder = new i_2.a_2(this);
        builder.v = getDrawable(R.drawable.review_ic);
        builder.x = 3f;
        builder.b = getString(R.string.rate_dialog_title);
        builder.l = R.color.black;
        builder.c = getString(R.string.rate_dialog_cancel);
        builder.d_4 = getString(R.string.rate_dialog_no);
        builder.j = R.color.colorPrimaryDark;
        builder.k = R.color.grey_500;
        builder.f = getString(R.string.rate_dialog_suggest);
        builder.i = getString(R.string.rate_dialog_suggestion);
        builder.g = getString(R.string.rate_dialog_submit);
        builder.h = getString(R.string.rate_form_cancel);
        builder.e = "http://play.google.com/store/apps/details?id=" + getPackageName();
        builder.t = new i_2.a_2.a_3() {
            @Override public void a(String suggestion) {
            }
        };
        i_2 dialog = builder.a();
        dialog.show();
    }
    /**
     * Opens the system chooser with a plain-text message that includes a store link built from
     * this app's package name.
     */
    public void sharea(View view) {
        Intent _Shareintent = new Intent(Intent.ACTION_SEND);
        _Shareintent.setType("text/plain");
        String subject = getResources().getString(R.string.app_name);
        String app = "Download this APP From : http://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName();
        _Shareintent.putExtra(Intent.EXTRA_SUBJECT, subject);
        _Shareintent.putExtra(Intent.EXTRA_TEXT, app);
        startActivity(Intent.createChooser(_Shareintent, "Share Now"));
    }



    /**
     * Full-screen, transparent, non-cancelable win dialog; only its two buttons close it.
     */
    public void showSpinDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.win_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.doubleid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Cycles the "save_math_quiz" preference A to B to C and back to A, showing an
                    // interstitial only when leaving A, so one press in three shows an ad; any
                    // value other than A or B, C included, resets to A.
                    if (session.getPreferences().getString("save_math_quiz", "A").equals("A") ) {

                        session.getEditor().putString("save_math_quiz", "B").commit();

                        showInterstitialAd();

                    } else if (session.getPreferences().getString("save_math_quiz", "A").equals("B")) {

                        session.getEditor().putString("save_math_quiz", "C").commit();
                    } else {
                        session.getEditor().putString("save_math_quiz", "A").commit();
                    }


                // Only this button calls addSpinCount(1); closing with closeid neither counts nor
                // rewards the spin and leaves the play button clickable.
                session.addSpinCount(1);
                dialog.dismiss();
                playbtn.setClickable(false);

                // Locks play for 20 seconds, with the label showing the whole seconds left.
                mCountdown = new CountDownTimer(20000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        playbtn.setText("Remaining " + millisUntilFinished / 1000);
                    }

                    @Override
                    public void onFinish() {


                        showInterstitialAd();
                        playbtn.setClickable(true);

                        // The stored win rate, default "0.21", goes through Double.parseDouble and
                        // back, so "5" is sent as "5.0"; a non-numeric value throws
                        // NumberFormatException here.
                        String enter_point = String.valueOf(Double.parseDouble(session.getPreferences().getString("save_spin_win_rate", "0.21")));
                        // A successful reply triggers loadSpinStatus, which may lock the button
                        // again.
                        submitPoints(enter_point,"spinplay");
                        playbtn.setText("Play Spin");
                        spincount.setText("Spin " + String.valueOf(session.getSpinCount()) + "/" + config.spinLimit);

                    }
                }.start();
            }
        });
        dialog.findViewById(R.id.closeid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Refreshed before the count is raised; the timer's onFinish shows the new value.
        spincount.setText("Spin "+ session.getSpinCount() + "/" + config.spinLimit);
        dialog.setCancelable(false);
        dialog.show();
    }



    /**
     * Bonus dialog tied to an ad: the bonus is submitted when the ad closes or after 60 seconds,
     * whichever comes first.
     */
    public void showBonusDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog. getWindow(). getAttributes().windowAnimations=R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button getbonus = dialog.findViewById(R.id.getbonus);
        // The amount text is shown as stored, followed by the taka sign.
        getbonus.setText("Get " + session.getBonusAmount() + "৳ Bonus");

        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startAppAd.showAd();
                startAppAd.showAd(new AdDisplayListener(){
                                      @Override
                                      public void adDisplayed(Ad ad) {
                                          pd.dismiss();
                                      }

                                      @Override
                                      public void adHidden(Ad ad) {
                                          // When the ad closes, the screen finishes and the
                                          // pending 60-second timer is cancelled and its onFinish
                                          // run at once, submitting the bonus now. Because that
                                          // onFinish nulls mCountdown, the bonus goes out once: if
                                          // the timer fired first, the null check skips this.
                                          finish();
                                          if (mCountdown != null) {
                                              mCountdown.cancel();
                                              mCountdown.onFinish();
                                              mCountdown = null;
                                          }

                                      }

                                      @Override
                                      public void adClicked(Ad ad) {

                                      }

                                      @Override
                                      public void adNotDisplayed(Ad ad) {

                                      }

                                  });

                // Assigned right after the ad request, so adHidden finds this timer in mCountdown
                // unless a later one replaced it.
                mCountdown = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) { }

                    @Override
                    public void onFinish() {

                        submitPoints(session.getBonusAmount(), "Bonus1");
                        mCountdown = null;
                    }
                }.start();


            }
        });
        dialog.setCancelable(false);
        dialog.show();
        

    }

    /**
     * Same dialog as showBonusDialog, but its button shows an interstitial without a listener, and
     * only the 60-second timer submits the bonus; leaving with back before then cancels it, so
     * nothing is sent.
     */
    public void showBonusDialogNoAd() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.bonus1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog. getWindow(). getAttributes().windowAnimations=R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button getbonus = dialog.findViewById(R.id.getbonus);
        getbonus.setText("Get " + session.getBonusAmount() + "৳ Bonus");

        dialog.findViewById(R.id.getbonus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                showInterstitialAd();

                mCountdown = new CountDownTimer(60000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) { }

                    @Override
                    public void onFinish() {

                        // mCountdown is not cleared here, so a later back press cancels an already
                        // finished timer, which has no effect.
                        submitPoints(session.getBonusAmount(), "Bonus1");
                    }
                }.start();


            }
        });
        dialog.setCancelable(false);
        dialog.show();


    }


    /**
     * Entered when the spin limit is reached: schedules a reset, shows one of two bonus dialogs in
     * alternation and locks the play button.
     */
    public void finishSpin() {
        


        // After 4 seconds addSpinCount is passed the negative of the current count (for a count of
        // 10, -10), a "00" points submission with way "spinplayc" is sent, and the label is
        // refreshed. If a bonus timer replaces mCountdown within those 4 seconds, back navigation
        // can no longer cancel this one.
        mCountdown = new CountDownTimer(4000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {

                session.addSpinCount(-session.getSpinCount());
                submitPoints("00","spinplayc");
                spincount.setText("Spin " + String.valueOf(session.getSpinCount()) + "/" + config.spinLimit);
            }
        }.start();

        // The "save_checking_spin" preference alternates A and B, so every other limit hit gets
        // the ad-tied bonus dialog; any value other than A leads to the other variant and resets
        // to A.
        if (session.getPreferences().getString("save_checking_spin", "A").equals("A")) {

            showBonusDialog();

            session.getEditor().putString("save_checking_spin", "B").commit();
        } else {
            showBonusDialogNoAd();

            session.getEditor().putString("save_checking_spin", "A").commit();
        }


        // Left locked; the reset's submission leads to loadSpinStatus, which re-enables play only
        // when the server replies "Claim".
        playbtn.setClickable(false);

        
    }

    /**
     * Posts the saved credentials to the balance URL and applies the reply: "bdt" goes to the
     * balance label and "last_sp_clm1" decides the play button. Called from onCreate and after
     * every successful submitPoints.
     */
    public void loadSpinStatus() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, config.balanceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean error = jsonObject.getBoolean("error");

                            if (!error) {


                                bdt.setText(jsonObject.getString("bdt") + "  ৳");
                                // Exactly "Claim" enables and shows the button; any other value is
                                // displayed as the time still to wait.
                                if(jsonObject.getString("last_sp_clm1").equals("Claim")){

                                    playbtn.setText(" Play Spin ");
                                    playbtn.setClickable(true);
                                    playbtn.setVisibility(View.VISIBLE);
                                }
                                else {
                                    playbtn.setClickable(false);
                                    // The waiting dialog shows the server value followed by
                                    // "Left", and its close button finishes the screen. It is
                                    // skipped once spinEnable is false, so the reset after the
                                    // limit does not close the screen.
                                    if (spinEnable) {
                                        final Dialog dialog = new Dialog(Spin_play.this);
                                        dialog.setContentView(R.layout.waiter_layout);
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
                                        TextView timer = dialog.findViewById(R.id.timer);
                                        timer.setText(jsonObject.getString("last_sp_clm1") + " Left");
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.findViewById(R.id.closid).setOnClickListener(v -> {
                                            dialog.dismiss();
                                            finish();
                                        });
                                        dialog.setCancelable(false);
                                        dialog.show();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Parsing failures are only printed; the play button keeps its
                            // previous state.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", session.getEmail());
                params.put("password", session.getPassword());
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        // Timeout 50,000 ms with one retry, whose timeout doubles under the 1.0 multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(postRequest);
    }
    /**
     * Shown when the config reports the offer unavailable; unlike Spin_Task's notice, both buttons
     * only dismiss it and the screen stays open.
     */
    public void showNoticeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.notic_ic);
        dialog.setMessage("\u09b8\u09cd\u09aa\u09bf\u09a8\u09c7\u09b0 \u0995\u09be\u099c \u0995\u09b0\u09a4\u09c7 \u09ad\u09bf\u09aa\u09bf\u098f\u09a8 \u0995\u09be\u09a8\u09c7\u0995\u09cd\u099f \u0995\u09b0\u09c7 US,UK \u09a5\u09c7\u0995\u09c7 \u0995\u09be\u099c \u0995\u09b0\u09c1\u09a8 \u0964 \u09a8\u09be \u09b9\u09b2\u09c7 \u09aa\u09c7\u09ae\u09c7\u09a8\u09cd\u099f \u09aa\u09be\u09ac\u09c7\u09a8 \u09a8\u09be \u0964 ");
        dialog.setTitle("  Notice !");
        dialog.setCancelable(true);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts a reward amount with its source name, plus the saved email, password and location and
     * the configured FCM app id, to the points URL; only a reply with error false refreshes the
     * status.
     */
    public final void submitPoints(final String points, final String way) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, config.pointsUrl,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The loading dialog is dismissed on any reply, before parsing.
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean error = jsonObject.getBoolean("error");
                            if (!error) {

                                loadSpinStatus();

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request only shows the error text; status is not reloaded, so
                        // play stays as it was.
                        Toast.makeText(Spin_play.this, error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", session.getEmail());
                params.put("points", points);
                params.put("way", way);
                params.put("locationa", session.getLocation());
                params.put("FCM_APP_ID", config.fcmAppId);
                params.put("password", session.getPassword());
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        // Zero retries: a submission that times out after 50,000 ms is not sent again.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0f));
        queue.add(postRequest);
    }

    /**
     * Calls showAd twice, the second time with a listener whose only effect is closing the loading
     * dialog once an ad is displayed.
     */
    public void showInterstitialAd() {
        startAppAd.showAd();
        startAppAd.showAd(new AdDisplayListener(){
            @Override
            public void adDisplayed(Ad ad) {
                pd.dismiss();
            }

            @Override
            public void adClicked(Ad ad) {

            }

            @Override
            public void adHidden(Ad ad) {

            }

            @Override
            public void adNotDisplayed(Ad ad) {
            }
        });
    }
    /**
     * Uses Unity Ads when it reports ready; otherwise shows the interstitial instead and
     * re-initialises Unity Ads so a later call may find it ready.
     */
    public void showRewardAd() {
        if (UnityAds.isReady()) {

            UnityAds.show(this);
        } else {
            startAppAd.showAd();
            UnityAds.initialize(this, config.unityGameId);
        }
    }


}
