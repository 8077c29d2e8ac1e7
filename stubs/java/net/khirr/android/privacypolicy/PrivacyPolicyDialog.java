/*
 * Stand-in for the privacy policy dialog library (not served by any registry here): only the
 * members the app calls. It shows the policy lines with Accept and Cancel and remembers an accept;
 * once accepted, show() reports onAccept(false) at once without a dialog.
 */
package net.khirr.android.privacypolicy;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyDialog {
    private static final String PREFS = "privacy_policy_dialog";
    private static final String ACCEPTED = "accepted";
    private static final String ACCEPT = "Kabul Et";
    private static final String CANCEL = "İptal";

    public interface OnClickListener {
        void onAccept(boolean isFirstTime);

        void onCancel();
    }

    private final AppCompatActivity activity;
    private final String termsUrl;
    private final String privacyUrl;
    private final List<String> lines = new ArrayList<>();
    private String title = "";
    private String subtitle = "";
    private OnClickListener listener;

    public PrivacyPolicyDialog(AppCompatActivity activity, String termsUrl, String privacyUrl) {
        this.activity = activity;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void addPoliceLine(String line) {
        lines.add(line);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** {accept} names the accept button; {privacy}text{/privacy} links text to the policy. */
    public void setTermsOfServiceSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(ACCEPTED, false)) {
            if (listener != null) listener.onAccept(false);
            return;
        }
        StringBuilder html = new StringBuilder();
        for (String line : lines) {
            html.append("&#8226; ").append(Html.escapeHtml(line).replace("\n", "<br>")).append("<br><br>");
        }
        html.append(Html.escapeHtml(subtitle)
                .replace("{accept}", "<b>" + ACCEPT + "</b>")
                .replace("{privacy}", "<a href=\"" + privacyUrl + "\">")
                .replace("{/privacy}", "</a>"));
        html.append("<br><a href=\"").append(termsUrl).append("\">").append(termsUrl).append("</a>");

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY))
                .setCancelable(false)
                .setPositiveButton(ACCEPT, (d, which) -> {
                    prefs.edit().putBoolean(ACCEPTED, true).apply();
                    if (listener != null) listener.onAccept(true);
                })
                .setNegativeButton(CANCEL, (d, which) -> {
                    prefs.edit().putBoolean(ACCEPTED, false).apply();
                    if (listener != null) listener.onCancel();
                })
                .show();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) message.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
