package com.cydarex.soru.Models;

/**
 * No setters; id and unite_adi come from JSON keys of the same name.
 */
public class BilgiKartiUnite {
    // JSON'dan gelecek bir ünitenin verisini temsil eden model sınıfı
    private int id;
    private String unite_adi;

    // Getter metodları
    public int getId() { return id; }
    public String getUnite_adi() { return unite_adi; }
}
