/*
 * Describes one favorite deck: its id, name, type, format, card list and creator apicode. Every
 * field except the creator apicode has only a getter and no setter.
 */
package com.cydarex.soru.Models;

import java.util.ArrayList;

// Bu sınıf, iç içe olan 'deste'leri temsil eder
public class BilgiFavoriDeste {
    private int deste_id;
    private String deste_adi;
    private String deste_tipi;
    private String deste_formati;

    // JSON'daki kartlar dizisi
    private ArrayList<BilgiKarti> kartlar;
    private String olusturan_apicode;
    // Getter metodları
    public int getDeste_id() { return deste_id; }
    public String getDeste_adi() { return deste_adi; }
    /**
     * Returns the list itself, so a caller that edits it edits this deck; it is null when no cards
     * were filled in.
     */
    public ArrayList<BilgiKarti> getKartlar() { return kartlar; }
    public String getDeste_tipi() { return deste_tipi; }
    public String getDeste_formati() { return deste_formati; }
    public String getOlusturan_apicode() {
        return olusturan_apicode;
    }

    public void setOlusturan_apicode(String olusturan_apicode) {
        this.olusturan_apicode = olusturan_apicode;
    }

}
