/*
 * Shows the spin menu screen: on creation it shows a blocking loading dialog, requests the user's
 * balance with the saved credentials, fills the coin and money labels from the reply, and adds a
 * bottom-centred ad banner. If the config reports the offer unavailable, a notice is shown whose
 * buttons both close the screen. The spin buttons open the matching play screens with a slide
 * transition.
 */
package com.miletia.globalcash;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.startapp.sdk.ads.banner.Mrec;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Spin_Task extends AppCompatActivity {
    public TextView usd,coin;
    public SessionManager session;
    public ProgressDialog pd;
    public AppConfig config;

    /**
     * Both buttons dismiss and then finish this activity, so choosing either ends the screen;
     * because the dialog is cancelable, back only dismisses it without running either listener.
     */
    public void showNotice(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.bell_ic);
        dialog.setMessage(" " + message);
        dialog.setTitle("  Notice !");
        dialog.setCancelable(true);
        dialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }
    /**
     * Closes the screen; the View argument is unused.
     */
    public void back(View v){
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin__task);
        session = new SessionManager(this);
        config = new AppConfig();
        usd = findViewById(R.id.usdid);
        coin = findViewById(R.id.cointextid);
        //ProgressDialog
        pd = new ProgressDialog(this, R.style.Theme_MyDialog);
        // Not cancelable, so the dialog stays until loadUserInfo's success or error callback
        // dismisses it.
        pd.setCancelable(false);
        pd.setMessage("Loading...");
        pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pd.show();

        // Runs asynchronously; the labels keep their layout text until the reply arrives.
        loadUserInfo();
        // Checked right after the request is queued, so the notice can appear over the loading
        // dialog.
        if (!config.isOfferAvailable(this)) {
            showNotice("This Offer Not Available on your Country . Used Vpn For Play Spin.");
        }

        RelativeLayout layout = findViewById(R.id.mainLayout);

// Inisialisasi objek Mrec
        Mrec mrec = new Mrec(this);

// Mengatur lebar dan tinggi Mrec sesuai kebutuhan Anda
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

// Tambahkan widget Mrec ke RelativeLayout
        layout.addView(mrec, layoutParams);

    }

    /**
     * spin1 and spin2 both open Spin_play; only spin3 opens Spin3.
     */
    public void spin1(View v){
        Intent intent = new Intent(this,Spin_play.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left,R.anim.slide_right);
    }
    public void spin2(View v){
        Intent intent = new Intent(this,Spin_play.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left,R.anim.slide_right);
    }
    public void spin3(View v){
        Intent intent = new Intent(this,Spin3.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_left,R.anim.slide_right);
    }
    /**
     * Posts the saved email and password to the balance URL; only a reply with error false updates
     * the labels, from "poin" and "bdt".
     */
    public void loadUserInfo() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, config.balanceUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing, so a malformed reply still clears the
                            // loading dialog.
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            Boolean error = jsonObject.getBoolean("error");

                            if (!error) {
                                coin.setText(jsonObject.getString("poin"));
                                usd.setText(jsonObject.getString("bdt"));
                            }

                        } catch (JSONException e) {
                            // A missing key or invalid JSON is only printed; the labels keep their
                            // old text.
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
        // A new queue is created on every call.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Timeout 50,000 ms with one retry; Volley grows the timeout by the 1.0 multiplier, so the
        // retry waits up to 100,000 ms and the loading dialog can stay up about 150 seconds in
        // all.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        queue.add(postRequest);
    }


}
