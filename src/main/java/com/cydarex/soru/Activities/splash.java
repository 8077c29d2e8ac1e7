/*
 * Shows a privacy-policy dialog to users with no stored apicode, and otherwise fetches the user's
 * config from the server and routes to the main screen. onCreate picks the branch from the
 * "apicode" preference. checkUserConfig sends a GET through the app's shared Volley queue, saves
 * sinif, noads, username, avatar and joker to preferences, and compares the installed version code
 * with the server's to decide whether to show an update dialog. An error key or unparsable reply
 * goes to resetAndRestart, which clears apicode and relaunches splash, so the next launch takes
 * the dialog branch. A network error still opens MainActivity, after a toast.
 */
package com.cydarex.soru.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen whose only outcomes are starting reglog, MainActivity, the store page or a fresh
 * splash, and then finishing itself.
 */
public class splash extends AppCompatActivity {
    RequestQueue queue;
    /**
     * Kept as a field rather than a local so onDestroy can cancel the request that is in flight.
     */
    StringRequest stringRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The dialog is built on every onCreate, but it is shown only in the branch with no stored
        // apicode.
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this, "https://localhost", getString(R.string.privacy));

        // Prepared before the listener so onAccept can launch reglog; it is used only when the
        // user accepts.
        final Intent intent = new Intent(this, reglog.class);
        dialog.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
            @Override
            public void onAccept(boolean isFirstTime) {
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                // Cancelling finishes splash without starting anything else.
                finish();
            }
        });
        // Policy lines are added in the order they should appear in the dialog.
        dialog.addPoliceLine("Hizmetimizi geliştirmek için Anonim Verileri kullanırız. Bu bilgiler, Hizmet aracılığıyla kamuya açıklanmayacaktır.");
        dialog.addPoliceLine("Çoğu diğer web siteleri ve çevrimiçi hizmetler gibi, Uygulamayı nasıl kullandığınızla ilgili olarak otomatik olarak üretilen bilgileri toplar ve işleriz. Toplanan bilgiler, ip adresinizi ve / veya benzersiz cihaz kimliğinizi içerir.");
        dialog.addPoliceLine("Sosyal ağ hesabınızdan bilgi erişimi ve toplama izni vermeyi özellikle tercih ederseniz, sosyal ağ hesabınızdaki temel kişisel bilgileriniz (adınız ve e-posta adresiniz gibi) ve ayrıca sosyal ağ kullanıcı kimliği ( şifreniz değil ) ve Uygulama aracılığıyla paylaştığınız yayınlarla ilgili parametreler. Erişilebilen ve alınabilecek bilgileri kontrol etmek için hesabınızın gizlilik tercihlerini nasıl ayarlayabileceğiniz hakkında daha fazla bilgi için lütfen sosyal ağın gizlilik politikasına bakın.");
        dialog.addPoliceLine("Uygulama sahibine, uygulamanın kullanımı hakkında bilgi vermek için aşağıdaki (bilinmeyen) bilgileri de topluyoruz: \n• Uygulamayı açtığınız an,\n• Uygulamanın içinde açtığınız ekranlar ve bu ekranlarda harcadığınız süre,\n• Uygulamadan ayrıldığınız an.");
        dialog.setTitle("Gizlilik Politikası");
        dialog.setTermsOfServiceSubtitle("Eğer {accept} butonuna tıklarsanız {privacy}Gizlilik Politikası{/privacy}nı okumuş ve kabul etmiş sayılırsınız.");

        String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        // A null or empty apicode counts as no session; resetAndRestart writes "" so a relaunch
        // lands in the else branch.
        if (apicode != null && !apicode.equals("")) {
            checkUserConfig();
        }else {
            dialog.show();
        }

    }

    private void checkUserConfig() {
        // Read again from preferences rather than passed in; onCreate has already checked that it
        // is non-empty.
        final String apicode = PreferencesManager.getPrefData(getApplicationContext(), "apicode");
        // The grade sent to the server comes from a string resource, not from the "sinif"
        // preference that the reply later overwrites.
        final String appsinif = getString(R.string.sinif);

        // The app's shared queue; this method runs at most once per splash instance.
        queue = App.getInstance().getRequestQueue();

        // The URL is built by URLGenerate from the "config" segment, apicode and appsinif; both
        // listeners run on the main thread, as Volley delivers them there.
        stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURLwithID("config",apicode,appsinif),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that is not a JSON object throws here and ends in the catch
                            // below, which resets the session.
                            JSONObject result = new JSONObject(response);

                            // API'den gelen yanıtta 'error' anahtarı varsa
                            if (result.has("error")) {
                                 resetAndRestart(); // Hata durumunda sıfırla ve tekrar başlat
                                return;
                            }

                            // getString throws when a key is missing. All five fields (with joker, below) are
                            // therefore required, and a missing one ends in the JSONException
                            // reset below, which logs the user out.
                            String sinif = result.getString("sinif");
                            String noads = result.getString("noads");
                            String username = result.getString("username");
                            String avatar = result.getString("avatar");

                            // Preferences are saved before the version check, so the config is
                            // stored even when the update dialog is shown.
                            PreferencesManager.savePrefData(getApplicationContext(), "sinif", sinif);
                            PreferencesManager.savePrefData(getApplicationContext(), "noads", noads);
                            PreferencesManager.savePrefData(getApplicationContext(), "username", username);
                            PreferencesManager.savePrefData(getApplicationContext(), "avatar", avatar);
                            // Because joker is read after the four saves, a reply missing only
                            // joker still stores the other four values before the reset clears
                            // apicode.
                            PreferencesManager.savePrefData(getApplicationContext(), "joker", result.getString("joker"));

                            // --- GÜNCELLEME KONTROL MANTIĞI ---
                            int currentAppVersionCode = 0;
                            // If the package lookup fails, currentAppVersionCode stays 0, and the
                            // greater-than-zero guard below then skips the update prompt.
                            try {
                                // Mevcut uygulamanızın versiyon kodunu alın
                                currentAppVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                            // API'nizden gelen yanıttaki güncelleme kodunu alın.
                            int latestVersionCodeFromApi = result.optInt("latest_app_version_code", 0); // Varsayılan değer 0
                            // güncelleme mesajı
                            String updateMessage = result.optString("update_message", "Uygulamanızın yeni bir sürümü mevcut. Lütfen güncelleyin!");


                            // Sürüm karşılaştırması ve güncelleme uyarısı
                            if (currentAppVersionCode > 0 && currentAppVersionCode < latestVersionCodeFromApi) {
                                // Güncelleme gerekiyor, uyarı göster
                                new AlertDialog.Builder(splash.this)
                                        .setTitle("Uygulama Güncellemesi Gerekli")
                                        .setMessage(updateMessage)
                                        .setPositiveButton("Şimdi Güncelle", (dialog, which) -> {
                                            // Play Store'a yönlendir
                                            try {
                                                // The market URI is tried first; if no activity can
                                                // handle it, the catch opens the web store page
                                                // instead.
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                            } catch (ActivityNotFoundException anfe) {
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                                            }
                                            // Splash finishes after either store intent, so
                                            // returning from the store does not show this screen
                                            // again.
                                            finish(); // Uygulamayı kapat
                                        })
                                        .setNegativeButton("Daha Sonra", (dialog, which) -> {
                                            // Kullanıcı güncellemeyi reddederse ana aktiviteye git.
                                            IntentManager.goActivity(splash.this, MainActivity.class);
                                            // Declining the update leads to the same destination
                                            // as the no-update branch.
                                            finish();
                                        })
                                        .setCancelable(false) // Kullanıcının dışarı tıklayarak kapatmasını engelle
                                        .show();
                            } else {
                                // Güncelleme gerekmiyor veya API'den güncel sürüm bilgisi gelmedi,
                                // Ana aktivityi başlat.
                                IntentManager.goActivity(splash.this, MainActivity.class);
                                // Finishing keeps splash out of the back stack.
                                finish();
                            }

                        } catch (JSONException e) {
                            // JSON ayrıştırma hatası, API'den geçersiz yanıt geldi.
                            Log.e("SPLASH_JSON_ERROR", "JSON parse edilemedi: " + e.getMessage());
                            resetAndRestart(); // Hata durumunda sıfırla ve tekrar başlat
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Ağ hatası, API erişilemiyor vb.
                        Log.e("SPLASH_VOLLEY_ERROR", "Volley hatası: " + error.toString());
                        // A network failure does not clear apicode, so the session is kept and
                        // MainActivity opens with whatever preferences were saved on an earlier
                        // run.
                        Toast.makeText(splash.this, "Bağlantı hatası. İnternet bağlantınızı kontrol edin.", Toast.LENGTH_LONG).show();
                          IntentManager.goActivity(splash.this, MainActivity.class);
                        finish();
                    }
                });

        // Adding to the queue starts the request asynchronously; onCreate has already returned by
        // the time either listener runs.
        queue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // The config request goes with this splash, so a late reply opens no screen.
        if (stringRequest != null) stringRequest.cancel();
        super.onDestroy();
    }

    // Yardımcı metot: Tekrar başlatma ve preference sıfırlama
    private void resetAndRestart() {
        // Writing "" rather than removing the key still fails the non-empty check in onCreate, so
        // the relaunched splash shows the policy dialog, which leads to reglog.
        PreferencesManager.savePrefData(getApplicationContext(), "apicode", "");
        // A new splash instance is started before this one finishes, so the task never becomes
        // empty.
        startActivity(new Intent(splash.this, splash.class)); // Kendini tekrar başlat
        finish();
    }
}
