/*
 * Holds one course group of favorite decks: the course name, its icon URL and its list of
 * BilgiFavoriDeste decks, plus an expansion flag that only setExpanded changes.
 */
package com.cydarex.soru.Models;

import java.util.List;

// Favori destelerin ders bazında gruplandığı JSON yapısını temsil eder
public class BilgiFavoriDers {
    private String ders_adi;
    private String ders_icon_url;
    private List<BilgiFavoriDeste> desteler;
    /**
     * Starts false, so every group starts collapsed until a caller calls setExpanded(true).
     */
    private boolean isExpanded = false; // Genişleme durumu

    public String getDers_adi() { return ders_adi; }
    public void setDers_adi(String ders_adi) {this.ders_adi = ders_adi; }
    public String getDers_icon_url() { return ders_icon_url; }
    public void setDers_icon_url(String ders_icon_url) {this.ders_icon_url = ders_icon_url;}
    /**
     * Returns the stored list itself, not a copy, so changes to it change this group; it is null
     * until a list is set.
     */
    public List<BilgiFavoriDeste> getDesteler() { return desteler; }
    public void setDesteler(List<BilgiFavoriDeste> desteler) {this.desteler = desteler;}
    public boolean isExpanded() { return isExpanded; }
    public void setExpanded(boolean expanded) {isExpanded = expanded;}
}
