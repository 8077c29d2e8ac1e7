/*
 * Registers the device as a guest when the screen opens and stores the API code the server
 * returns. onCreate sends one GET through the app-wide Volley queue. The URL is built from the
 * sinif string resource and the device's ANDROID_ID, and the reply's msg field decides what
 * happens next. Replies of 1 and 9 both save apicode and move to splash, differing only in the
 * toast, while network and parse failures close the screen. The back key is swallowed, so the
 * screen leaves only through these callbacks.
 */
package com.cydarex.soru.Activities;

import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.IntentManager;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.URLGenerate;

import org.json.JSONException;
import org.json.JSONObject;

public class reglog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reglog);

        // The shared queue from App is used rather than a new one. Volley runs the listener
        // callbacks later on the main thread, after onCreate has returned.
        RequestQueue queue = App.getInstance().getRequestQueue();
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String sinif      = getString(R.string.sinif);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setRegisterGuestURL(sinif, android_id),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // msg 1 and 9 run the same steps: apicode is saved before goActivity
                            // is called, and only the toast text differs. Any other msg value
                            // matches neither branch, so nothing is stored and the screen stays
                            // open.
                            if (obj.getString("msg").equals("1")) {
                                PreferencesManager.savePrefData(getApplicationContext(), "apicode", obj.getString("apicode"));

                                IntentManager.goActivity(reglog.this, splash.class);

                                SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.alert_login_success));
                                // The span covers the whole string, drawing the toast text at 1.2
                                // times its normal size.
                                str.setSpan(new RelativeSizeSpan(1.2f), 0, getString(R.string.alert_login_success).length(), 0);
                                Toast.makeText(reglog.this, str, Toast.LENGTH_SHORT).show();
                            }
                            if (obj.getString("msg").equals("9")) {
                                PreferencesManager.savePrefData(getApplicationContext(), "apicode", obj.getString("apicode"));

                                IntentManager.goActivity(reglog.this, splash.class);

                                SpannableStringBuilder str = new SpannableStringBuilder("Bu cihaza ait bir hesap zaten var");
                                str.setSpan(new RelativeSizeSpan(1.2f), 0, "Bu cihaza ait bir hesap zaten var".length(), 0);
                                Toast.makeText(reglog.this, str, Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException ex) {
                            // A reply without msg or apicode registers nothing: the user is told,
                            // and the screen closes, as back cannot close it; a new launch tries again.
                            Toast.makeText(reglog.this, "Sunucudan geçersiz yanıt alındı.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // No network or a server error: the user is told, and the screen closes, as back
                // cannot close it; a new launch tries again.
                Toast.makeText(reglog.this, "Bağlantı hatası. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show();
                finish();
            }
        });

        queue.add(stringRequest);

    }

    /**
     * Empty and without a super call, so the back key does nothing while the request is pending.
     */
    @Override
    public void onBackPressed() {

    }

}
