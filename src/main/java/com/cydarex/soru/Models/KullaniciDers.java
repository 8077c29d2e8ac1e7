/*
 * Groups a user's decks under one course, with the course name, icon URL, a list of
 * BilgiKartiDestesi and an expansion flag for showing or hiding that list.
 */
package com.cydarex.soru.Models;

import java.util.List;

public class KullaniciDers {
    private String ders_adi;
    private String ders_icon_url;
    private List<BilgiKartiDestesi> desteler;
    private boolean isExpanded = false; // Başlangıçta kapalı

    public String getDers_adi() { return ders_adi; }
    public void setDers_adi(String ders_adi) { this.ders_adi = ders_adi; }
    public String getDers_icon_url() { return ders_icon_url; }
    public void setDers_icon_url(String ders_icon_url) { this.ders_icon_url = ders_icon_url; }
    /**
     * Returns the stored list itself, or null when setDesteler was never called.
     */
    public List<BilgiKartiDestesi> getDesteler() { return desteler; }
    public void setDesteler(List<BilgiKartiDestesi> desteler) { this.desteler = desteler; }
    public boolean isExpanded() { return isExpanded; }
    public void setExpanded(boolean expanded) { isExpanded = expanded; }
}
