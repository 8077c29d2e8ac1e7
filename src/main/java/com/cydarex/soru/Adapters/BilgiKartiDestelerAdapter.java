/*
 * Lists flashcard decks in a RecyclerView, one card per deck, showing its name, its stored card
 * count and a background colour chosen by deck type. A tap on a card hands that deck to the
 * listener given to the constructor. The adapter reads the caller's list directly, so changes to
 * that list appear only after the caller notifies the adapter.
 */
package com.cydarex.soru.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cydarex.soru.Models.BilgiKartiDestesi;
import com.cydarex.soru.R;

import java.util.ArrayList;

public class BilgiKartiDestelerAdapter extends RecyclerView.Adapter<BilgiKartiDestelerAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<BilgiKartiDestesi> desteList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(BilgiKartiDestesi destesi);
    }

    public BilgiKartiDestelerAdapter(Context context, ArrayList<BilgiKartiDestesi> desteList, OnItemClickListener listener) {
        this.context = context;
        this.desteList = desteList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bilgi_karti_deste, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BilgiKartiDestesi deste = desteList.get(position);
        holder.deste_adi.setText(deste.getDeste_adi());
        // The count comes from the deck's stored card number, not from counting any card list.
        holder.tvKartSayisi.setText(deste.getKart_sayisi() + " Kart");

        String desteTipi = deste.getDeste_tipi();
        // "kullanici" decks use destearka and every other type, including null, uses destearka2.
        if ("kullanici".equals(desteTipi)) {
            holder.deste_icon.setText("📚\ufe0f");
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.destearka));
        } else {
            holder.deste_icon.setText("📚\ufe0f");
            holder.cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.destearka2));
        }

        // The listener is reattached on each bind, so a recycled row always reports the deck it
        // currently shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(deste));
    }

    @Override
    public int getItemCount() {
        return desteList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView deste_adi, tvKartSayisi, deste_icon;
        CardView cardView;

        public ViewHolder(View itemView) {
            super(itemView);
            deste_adi = itemView.findViewById(R.id.deste_adi);
            deste_icon = itemView.findViewById(R.id.deste_icon);
            cardView = itemView.findViewById(R.id.card_view_deste);
            tvKartSayisi = itemView.findViewById(R.id.tv_kart_sayisi);
        }
    }
}
