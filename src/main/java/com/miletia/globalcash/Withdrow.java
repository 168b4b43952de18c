/*
 * Shows the user's server-side balance and lets them redeem it through one of several payout
 * methods. onCreate shows the progress dialog, loads ads and calls loadBalance, whose response
 * fills coinView and the shared balance field. Each button handler compares balance with its fixed
 * threshold, then either opens showRedeemDialog or an error alert. The redeem dialog collects an
 * account entry and passes it to submitWithdrawal, which posts it with the session credentials and
 * refreshes the balance on success. The progress dialog and the alert builder are shared fields
 * reused by every step.
 */
package com.miletia.globalcash;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import data.global.app.AppConfig;
import data.global.app.RedeemErrorListener;
import data.global.app.RedeemSuccessListener;
import data.global.app.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Until the first balance response arrives, balance stays 0, so every redeem button falls through
 * to the minimum-balance error.
 */
public class Withdrow extends AppCompatActivity {

    public StartAppAd startAppAd;
    public Toolbar toolbar;

    public TextView btcView,bkashView;


    /**
     * One builder is reused for every alert, so each caller sets icon, message, title, cancelable
     * flag and button again before create; otherwise settings from the previous alert would carry
     * over.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * Shown in onCreate and again just before a withdrawal is posted, and dismissed by the network
     * callbacks, so it covers one request at a time.
     */
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    /**
     * Written only by a successful loadBalance response and read by the threshold checks in the
     * button handlers.
     */
    public double balance = 0;
    public TextView coinView;
    public AppConfig config;
    public SessionManager session;


    /**
     * Posts the account entry, amount and method string as form fields; the caller has already
     * shown progressDialog. A server reply with error false triggers loadBalance so the shown
     * balance reflects the deduction, then a success alert. Any other reply shows the server's
     * message as a failure alert. A reply that is not valid JSON only prints the stack trace after
     * the progress dialog is dismissed, so the user sees no alert.
     */
    public void submitWithdrawal(final String paymentID, final String pointsValue, final String method) {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, config.withdrawUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Withdrow.this.progressDialog.dismiss();
                try {
                    JSONObject response_obj = new JSONObject(response);
                    // getBoolean throws JSONException if the key is missing, which lands in the
                    // catch below without any alert.
                    Boolean error = response_obj.getBoolean("error");
                    if (!error) {
                        loadBalance();
                        dialogBuilder.setIcon(R.drawable.bell_ic);
                        dialogBuilder.setMessage(response_obj.getString("message"));
                        dialogBuilder.setTitle(" Thanks... !");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("ok", new RedeemSuccessListener(this));

                        AlertDialog alert = dialogBuilder.create();
                        alert.show();
                        alert.getWindow().setGravity(Gravity.BOTTOM);
                    } else {
                        dialogBuilder.setIcon(R.drawable.bell_ic);
                        dialogBuilder.setMessage(response_obj.getString("message"));
                        dialogBuilder.setTitle(" Sorry... !");
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setPositiveButton("ok", new RedeemErrorListener(this));

                        AlertDialog alert = dialogBuilder.create();
                        alert.show();
                        alert.getWindow().setGravity(Gravity.BOTTOM);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialogBuilder.setIcon(R.drawable.bell_ic);
                // A transport failure shows Volley's error text, and the button here also closes
                // the activity, unlike showErrorDialog, whose button only dismisses the alert.
                dialogBuilder.setMessage(error.toString());
                dialogBuilder.setTitle(" Oops... !");
                dialogBuilder.setCancelable(false);
                dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.cancel();
                        Withdrow.this.finish();
                    }
                });
                AlertDialog alert = dialogBuilder.create();
                alert.show();
                alert.getWindow().setGravity(Gravity.BOTTOM);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap params = new HashMap<>();
                params.put("email", session.getEmail());
                params.put("password", session.getPassword());
                params.put("paying_account", paymentID);
                params.put("points", pointsValue);
                params.put("method", method);
                return params;
            }
        };
        // 50 s timeout, no retry
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 0, 1.0F));
        queue.add(request);
    }

    /**
     * Threshold 100 must equal the amount passed on, so the user can never request more than the
     * balance checked here. For example, with a balance of 80 this shows the error, while ama50
     * would open the dialog.
     */
    public void ama100(View view) {
        if (this.balance >= 100.0D) {
            this.showRedeemDialog("Amazon", "100");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * Same pattern with threshold 25; the method string must match one of the branches in
     * showRedeemDialog to get its icon and hint.
     */
    public void ama25(View view) {
        if (this.balance >= 25.0D) {
            this.showRedeemDialog("Amazon", "25");
        } else {
            this.showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    public void ama50(View view) {
        if (this.balance >= 50.0D) {
            this.showRedeemDialog("Amazon", "50");
        } else {
            this.showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * The threshold of 10 matches the "10 $" label that onCreate writes into btcView.
     */
    public void bitcoin(View view) {
        if (this.balance >= 10.0D) {
            this.showRedeemDialog("Bitcoin", "10");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * Shares the 10 threshold with bitcoin and the label set on bkashView.
     */
    public void bkash(View view) {
        if (this.balance >= 10.0D) {
            this.showRedeemDialog("Bkash", "10");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the StartApp ad is set up.
        StartAppAd.disableSplash();
        setContentView(R.layout.withdrow_activity);
        this.toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        config = new AppConfig();
        session = new SessionManager(this);
        // The StartApp ad is loaded and shown immediately, so it can appear on top of the balance
        // screen as soon as it is ready.
        StartAppSDK.init(this,config.startAppId, true);
        startAppAd =new StartAppAd(this);
        startAppAd.loadAd();
        startAppAd.showAd();
        this.coinView = findViewById(R.id.cointextid);
        this.dialogBuilder = new AlertDialog.Builder(this);
        // Shown here and dismissed by the loadBalance callbacks, so the screen stays blocked until
        // the first balance reply or error.
        this.progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        this.progressDialog.setCancelable(false);
        this.progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        this.progressDialog.setMessage("Loading...");
        this.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.progressDialog.show();
        // Runs asynchronously; balance is still 0 when onCreate returns.
        loadBalance();
        this.btcView = findViewById(R.id.btctid);
        this.bkashView = findViewById(R.id.bktid);
        this.btcView.setText("10 $");
        this.bkashView.setText("10 $");
        // The Audience Network SDK is initialized before the interstitial is created and loaded
        // below.
        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, config.fbInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            // The ad is shown as soon as it finishes loading, with no user action; the other
            // callbacks do nothing.
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(CacheFlag.ALL)
                        .build());
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Threshold and amount of 100 match, as in ama100; only the method string differs.
     */
    public void pay100(View view) {
        if (this.balance >= 100.0D) {
            this.showRedeemDialog("Paypal", "100");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * Threshold 25 with the method string that selects the matching icon and hint in
     * showRedeemDialog.
     */
    public void pay25(View view) {
        if (this.balance >= 25.0D) {
            this.showRedeemDialog("Paypal", "25");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * Threshold 50 with the same method string as pay25 and pay100.
     */
    public void pay50(View view) {
        if (this.balance >= 50.0D) {
            this.showRedeemDialog("Paypal", "50");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * Threshold 100 for the store-credit option; the method string is the one matched in
     * showRedeemDialog.
     */
    public void play100(View view) {
        if (this.balance >= 100.0D) {
            this.showRedeemDialog("Playstore", "100");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * Threshold 25 with the same method string as play100.
     */
    public void play25(View view) {
        if (this.balance >= 25.0D) {
            this.showRedeemDialog("Playstore", "25");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * Threshold 50, completing the 25/50/100 set for this method.
     */
    public void play50(View view) {
        if (this.balance >= 50.0D) {
            this.showRedeemDialog("Playstore", "50");
        } else {
            showErrorDialog("You Have not reached the minimum balance to redeem your gift .");
        }
    }

    /**
     * Fetches the balance using the session credentials. The response sets both the displayed text
     * and the numeric balance used by the thresholds. It is used at startup and after each
     * successful withdrawal.
     */
    public void loadBalance() {
        RequestQueue queue = Volley.newRequestQueue(this);
        StringRequest request = new StringRequest(Request.Method.POST, config.balanceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing, so even a malformed reply clears the loading
                    // dialog.
                    progressDialog.dismiss();

                    JSONObject response_obj = new JSONObject(response);
                    Boolean error = response_obj.getBoolean("error");
                    if (!error) {
                        // The view shows the server string as is, while balance holds its parsed
                        // value; a server error flag leaves both unchanged.
                        coinView.setText(response_obj.getString("bdt"));
                        balance = Double.parseDouble(response_obj.getString("bdt"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Unlike the parse-failure path, a network failure shows an alert.
                showErrorDialog(error.toString());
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

        // One retry is allowed. Volley grows the timeout by timeout times the multiplier on each
        // retry, so the second attempt can wait up to 100 s.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
        queue.add(request);

    }

    /**
     * Opens a full-screen transparent dialog whose icon and input hint depend on the method
     * string; an unrecognized string keeps the layout's defaults. The submit button needs a
     * non-blank entry and then hands off to submitWithdrawal; the close button just dismisses.
     */
    public final void showRedeemDialog(final String way, final String value_points) {

        // Clears the startup progress dialog in case the balance reply has not yet dismissed it.
        this.progressDialog.dismiss();
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.reddem_data);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().getAttributes().windowAnimations = R.style.Don_to_up;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText input = dialog.findViewById(R.id.paymentnumberid2);
        ImageView imageView = dialog.findViewById(R.id.imageid);
        if (way.equals("Paypal")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.paypal_ic));
            input.setHint("Paypal Email ");
        } else if (way.equals("Amazon")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.amazon_icon));
            input.setHint("Amazon Email");
        } else if (way.equals("Playstore")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.playstore_ic));
            input.setHint("Google Play Store Email ");

        } else if (way.equals("Bitcoin")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.bitcoin_ic));
            input.setHint("Coinbase Email");

        } else if (way.equals("Bkash")) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.bkash_ic));
            input.setHint("Bkash Number");

        }

        dialog.findViewById(R.id.paymentrequestsent).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Trimming means an entry of only spaces counts as empty and keeps the dialog open
                // with an inline error.
                String str = input.getText().toString().trim();
                if (str.isEmpty()) {
                    input.setError(" Entry your Account Number");
                    input.requestFocus();
                    return;
                }
                // The dialog is closed and the progress dialog shown before the request starts, so
                // the submit button cannot be pressed again.
                dialog.dismiss();
                progressDialog.show();
                submitWithdrawal(str, value_points, way);
            }
        });
        dialog.findViewById(R.id.closid).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the back key does not close it; only the two buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shared alert for balance and network errors; its button only dismisses the alert and leaves
     * the activity open.
     */
    public final void showErrorDialog(String msg) {
        this.dialogBuilder.setIcon(R.drawable.bell_ic);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // failing.
        this.dialogBuilder.setMessage("" + msg);
        this.dialogBuilder.setTitle(" Oops... !");
        this.dialogBuilder.setCancelable(false);
        this.dialogBuilder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alert = dialogBuilder.create();
        alert.show();
        alert.getWindow().setGravity(Gravity.BOTTOM);
    }
}
