/*
 * Builds request URLs for the nouser1.php API by adding query parameters to one fixed address and
 * passing each result through route. route can send every URL to another server named by the
 * soru.server system property. Parameter values are joined as given, so callers must pass values
 * that are already fit for a URL.
 */
package com.cydarex.soru.Utils;

import android.util.Log;

public class URLGenerate {
    /**
     * System property naming scheme://host:port of a server that takes the place of the
     * https://NAME.example host of every request URL. Unset, URLs stay as written.
     */
    public static final String SERVER_SETTING = "soru.server";

    public static String route(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty() || url == null) return url;
        return url.replaceFirst("^https://[A-Za-z0-9.-]+\\.example(?=[/?#]|$)", server);
    }

    public static String setDefaultURL(String action, String apicode) {
        // The logged URL shows apicode as ***, while the returned URL carries the real value.
        Log.e("baglanti", "https://server.example/tumdersler/api/nouser1.php?get=" + action + "&apicode=***");
        return route("https://server.example/tumdersler/api/nouser1.php?get=" + action + "&apicode=" + apicode);
    }

    public static String setDefaultURLwithID(String action, String apicode, String id) {
        Log.e("idlibaglanti", "https://server.example/tumdersler/api/nouser1.php?get=" + action + "&apicode=***" + "&id=" + id);
        return route("https://server.example/tumdersler/api/nouser1.php?get=" + action + "&apicode=" + apicode + "&id=" + id);
    }

    public static String setRegisterGuestURL(String sinif, String andID) {
        // This builder sends no apicode, unlike the others; it carries only the sinif and android
        // parameters.
        return route("https://server.example/tumdersler/api/nouser1.php?get=regviaguest&sinif=" + sinif + "&android=" + andID);
    }

    public static String setTemizle(String apicode) {
        return route("https://server.example/tumdersler/api/nouser1.php?get=temizle&apicode=" + apicode);
    }

    public static String setWrongQuesURL(String apicode, String quesID, String mesaj) {
        // mesaj goes out unchanged as umsg, so a caller must encode any spaces or ampersands in it
        // first.
        return route("https://server.example/tumdersler/api/nouser1.php?get=wrongques&apicode=" + apicode + "&question=" + quesID + "&umsg=" + mesaj);
    }

    public static String setSendAnsURL(String apicode, String ans, String total, String exam, String sinif) {
        Log.e("baglanti", "https://server.example/tumdersler/api/nouser1.php?get=sendans&apicode=***" + "&ans=" + ans + "&exam=" + exam + "&total=" + total + "&sinif=" + sinif);
        return route("https://server.example/tumdersler/api/nouser1.php?get=sendans&apicode=" + apicode + "&ans=" + ans + "&exam=" + exam + "&total=" + total + "&sinif=" + sinif);
    }

    // sinif parametresi ders id olarak gönderilir
    public static String setRndQuesURL(String apicode, String limit, String sinif) {
        Log.e("baglanti", "https://server.example/tumdersler/api/nouser1.php?get=rndquestions&apicode=***" + "&limit=" + limit + "&id=" + sinif);
        return route("https://server.example/tumdersler/api/nouser1.php?get=rndquestions&apicode=" + apicode + "&limit=" + limit + "&id=" + sinif);
    }

}
