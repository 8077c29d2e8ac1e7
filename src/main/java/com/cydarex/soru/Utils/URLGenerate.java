package com.cydarex.soru.Utils;

import android.util.Log;

/**
 * Every URL targets the same nouser1.php endpoint, with get choosing the action. Values are
 * concatenated as given, so callers must pass text that is already URL-safe.
 */
public class URLGenerate {
    public static String setDefaultURL(String action, String apicode) {
        // The logged copy masks apicode as ***; the returned URL carries the real value.
        Log.e("baglanti", "https://server.example/tumdersler/api/nouser1.php?get=" + action + "&apicode=***");
        return "https://server.example/tumdersler/api/nouser1.php?get=" + action + "&apicode=" + apicode;
    }

    public static String setDefaultURLwithID(String action, String apicode, String id) {
        Log.e("idlibaglanti", "https://server.example/tumdersler/api/nouser1.php?get=" + action + "&apicode=***" + "&id=" + id);
        return "https://server.example/tumdersler/api/nouser1.php?get=" + action + "&apicode=" + apicode + "&id=" + id;
    }

    public static String setRegisterGuestURL(String sinif, String andID) {
        return "https://server.example/tumdersler/api/nouser1.php?get=regviaguest&sinif=" + sinif + "&android=" + andID;
    }

    public static String setTemizle(String apicode) {
        return "https://server.example/tumdersler/api/nouser1.php?get=temizle&apicode=" + apicode;
    }

    /**
     * mesaj is free text placed straight into umsg, so it must be encoded before it is passed in.
     */
    public static String setWrongQuesURL(String apicode, String quesID, String mesaj) {
        return "https://server.example/tumdersler/api/nouser1.php?get=wrongques&apicode=" + apicode + "&question=" + quesID + "&umsg=" + mesaj;
    }

    public static String setSendAnsURL(String apicode, String ans, String total, String exam, String sinif) {
        // In the URL, exam comes before total, which is the reverse of the argument order.
        Log.e("baglanti", "https://server.example/tumdersler/api/nouser1.php?get=sendans&apicode=***" + "&ans=" + ans + "&exam=" + exam + "&total=" + total + "&sinif=" + sinif);
        return "https://server.example/tumdersler/api/nouser1.php?get=sendans&apicode=" + apicode + "&ans=" + ans + "&exam=" + exam + "&total=" + total + "&sinif=" + sinif;
    }

    // sinif parametresi ders id olarak gönderilir
    public static String setRndQuesURL(String apicode, String limit, String sinif) {
        Log.e("baglanti", "https://server.example/tumdersler/api/nouser1.php?get=rndquestions&apicode=***" + "&limit=" + limit + "&id=" + sinif);
        return "https://server.example/tumdersler/api/nouser1.php?get=rndquestions&apicode=" + apicode + "&limit=" + limit + "&id=" + sinif;
    }

}
