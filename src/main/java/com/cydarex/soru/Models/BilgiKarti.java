/*
 * Carries one card: front and back content with their format types, a title, like, dislike and
 * comment counts, the user's own reaction type and a favorite flag. Gson's SerializedName maps the
 * JSON keys is_favori and id onto favori and kart_id, and the other fields match their keys by
 * name. Only the like and dislike counts, the reaction type and the favorite flag have setters, so
 * these are the only values that can change once a card is built.
 */
package com.cydarex.soru.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works because every field is a String, int or boolean, so Java serialization can
 * write a whole card.
 */
public class BilgiKarti implements Serializable {
    // JSON'dan gelen her bir kartın bilgilerini temsil eder
    private String on_yuz;
    private String arka_yuz;
    private String kart_tipi_on; // Ön yüz formatı
    private String kart_tipi_arka;
    private int like_count;
    private int dislike_count;
    private int comment_count; // Yorum sayısı
    private int user_begeni_tipi;
    private String baslik;
    @SerializedName("is_favori")
    private boolean favori;
    /**
     * Filled from the JSON key id and read through getId, because there is no getKart_id.
     */
    @SerializedName("id")
    private int kart_id;


    // Getter metotları
    public int getId() { return kart_id; }
    public String getOn_yuz() { return on_yuz; }
    public String getArka_yuz() { return arka_yuz; }
    public String getKart_tipi_on() { return kart_tipi_on; }
    public String getKart_tipi_arka() { return kart_tipi_arka; }
    public int getLike_count() { return like_count; }
    public int getDislike_count() { return dislike_count; }
    public int getComment_count() { return comment_count; }
    public int getUser_begeni_tipi() { return user_begeni_tipi; }
    public String getBaslik() {
        return baslik;
    }
    public boolean isFavori() {
        return favori;
    }
    // Setter metotları
    public void setLike_count(int like_count) { this.like_count = like_count; }
    public void setDislike_count(int dislike_count) { this.dislike_count = dislike_count; }
    public void setUser_begeni_tipi(int user_begeni_tipi) { this.user_begeni_tipi = user_begeni_tipi; }

    public void setFavori(boolean favori) { this.favori = favori; }
}
