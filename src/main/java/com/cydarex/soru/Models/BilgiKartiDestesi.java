/*
 * Describes one deck in a list, with its id, name, type, format, card count and creator apicode.
 * The name is the only field with a setter.
 */
package com.cydarex.soru.Models;

public class BilgiKartiDestesi {
    private int id;
    private String deste_adi;
    private String deste_tipi;

    private String olusturan_apicode; // Desteyi oluşturan kişinin apicode'u

    // Getter metodları
    public int getId() { return id; }
    public String getDeste_adi() { return deste_adi; }
    public String getDeste_tipi() { return deste_tipi; }

    public String getOlusturan_apicode() { return olusturan_apicode; }

    public int getKart_sayisi() { return kart_sayisi; }
    public String getDeste_formati() { return deste_formati; }

    /**
     * Declared after its getter, which Java allows; as an int it reads 0 when never filled.
     */
    private int kart_sayisi; // Kart sayısı
    private String deste_formati; // Kart formatı

    public void setDeste_adi(String deste_adi) {
        this.deste_adi = deste_adi;
    }
}
