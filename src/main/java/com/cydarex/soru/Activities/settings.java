/*
 * Settings screen with a sound toggle, a store rating link, a confirmation dialog that runs
 * PreferencesManager.exitAppData, and bottom navigation. The sound field, the toggle icon and the
 * stored sound preference are kept in step. check sets the icon once after the views are found,
 * and each tap flips all three together. Confirming the dialog opens reglog afterwards, which
 * requests a guest registration and stores the new apicode.
 */
package com.cydarex.soru.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.cydarex.soru.R;
import com.cydarex.soru.Utils.IntentManager;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.TypefaceManager;

public class settings extends AppCompatActivity {

    /**
     * Read once in onCreate; sound defaults to false and notifi to true when nothing is stored.
     */
    Boolean sound, notifi;
    LinearLayout ll_sound, ll_rateus;
    TextView tv_sound, tv_rateus;
    ImageView img_sound;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        setTitle(getString(R.string.settings_title));

        sound   = PreferencesManager.getBoolPrefData(getApplicationContext(), "sound", false);
        notifi  = PreferencesManager.getBoolPrefData(getApplicationContext(), "notifi", true);

        ll_sound    =   findViewById(R.id.ll_sound);
        ll_rateus   =   findViewById(R.id.ll_rateus);
        tv_sound    =   findViewById(R.id.tv_sound);
        tv_rateus   =   findViewById(R.id.tv_rateus);
        img_sound   =   findViewById(R.id.img_sound);

        tv_sound.setTypeface(TypefaceManager.Book(getApplicationContext()));

        // Must run after findViewById, since it sets img_sound from the loaded sound value.
        check();

        ll_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap saves immediately, so there is no separate save step, and the next
                // getBoolPrefData read sees the new value.
                if (sound) {
                    sound = false;
                    img_sound.setImageDrawable(getDrawable(R.drawable.settings_toggle_off));
                    PreferencesManager.saveBoolPrefData(getApplicationContext(), "sound", false);
                } else {
                    sound = true;
                    img_sound.setImageDrawable(getDrawable(R.drawable.settings_toggle_on));
                    PreferencesManager.saveBoolPrefData(getApplicationContext(), "sound", true);
                }
            }
        });

        ll_rateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries the store app's market scheme first. If no app can handle it,
                // startActivity throws ActivityNotFoundException and the same listing opens as a
                // web page instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(playStoreIntent);
                } catch (ActivityNotFoundException anfe) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(webIntent);
                }
            }
        });


    }

    /**
     * Only sets the icon; it neither reads nor writes the preference and relies on sound already
     * being loaded.
     */
    void check() {
        if (sound) {
            img_sound.setImageDrawable(getDrawable(R.drawable.settings_toggle_on));
        } else {
            img_sound.setImageDrawable(getDrawable(R.drawable.settings_toggle_off));
        }
    }

    /**
     * Opens splash without finishing this screen.
     */
    public void goprofil(View view) {
        Intent intent = new Intent(settings.this, splash.class);
        startActivity(intent);
    }

    /**
     * Shows a confirmation dialog themed with AlertDialogCustom and a white custom title; # in the
     * title text is replaced with the stored joker5050 value.
     */
    public void gosettings(View view) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(settings.this, R.style.AlertDialogCustom);
        AlertDialog.Builder alert = new AlertDialog.Builder(ctw);
        TextView title = new TextView(ctw);
        title.setTextColor(Color.WHITE);
        title.setText(getString(R.string.set_alert_exit).replace("#", PreferencesManager.getPrefData(getApplicationContext(), "joker5050")));
        // The pixel value of R.dimen.dp8 is truncated to int and passed to setTextSize, which
        // reads it as scaled pixels.
        title.setTextSize((int) getResources().getDimension(R.dimen.dp8));

        alert.setCustomTitle(title)
                .setPositiveButton(getText(R.string.set_alert_exit_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The stored data is cleared before reglog opens, and reglog then
                                // saves the apicode from its registration reply.
                                PreferencesManager.exitAppData(getApplicationContext());

                                IntentManager.goActivity(settings.this, reglog.class);

                                SpannableStringBuilder str = new SpannableStringBuilder(getString(R.string.set_alert_ok));
                                str.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, getString(R.string.set_alert_ok).length(), 0);
                                Toast.makeText(settings.this, str, Toast.LENGTH_SHORT).show();
                            }
                        })
                .setNegativeButton(getText(R.string.set_alert_exit_no),
                        new DialogInterface.OnClickListener() {
                            // Empty: the dialog simply closes and nothing changes.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();


    }

    /**
     * Each navigation handler starts a new screen and leaves this one on the back stack;
     * istatistik gets link set to "1".
     */
    public void gohome(View view) {
        Intent intent = new Intent(settings.this, MainActivity.class);
        startActivity(intent);
    }

    public void gotestler(View view) {
        Intent intent = new Intent(settings.this, categories.class);
        startActivity(intent);
    }

    public void goistatistik(View view) {
        Intent intent = new Intent(settings.this, istatistik.class);
        intent.putExtra("link", "1");
        startActivity(intent);
    }

    public void gofavori(View view) {
        Intent intent = new Intent(settings.this, favquestions.class);
        startActivity(intent);
    }

    /**
     * Same as the back key, since onBackPressed only calls super.
     */
    public void goback(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

}
