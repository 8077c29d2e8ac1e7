/*
 * Shows favourite courses as expandable groups, each followed by its decks while expanded, all in
 * one RecyclerView. The course list is flattened into displayList, a mixed list of course and deck
 * objects, and the view type comes from each element's class. A tap on a course flips its expanded
 * flag on the model and rebuilds the whole flat list. A tap on a deck is passed to the listener
 * supplied at construction.
 */
package com.cydarex.soru.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydarex.soru.Models.BilgiFavoriDers;
import com.cydarex.soru.Models.BilgiFavoriDeste;
import com.cydarex.soru.Models.BilgiKarti;
import com.cydarex.soru.R;

import java.util.ArrayList;
import java.util.List;

public class BilgiFavoriGrupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DERS = 0;
    private static final int TYPE_DESTE = 1;

    private final OnDesteClickListener listener;
    /**
     * Flat, position-indexed view of originalList: each course is followed by its decks when it is
     * expanded, so adapter positions index this list and not the courses.
     */
    private final List<Object> displayList = new ArrayList<>();
    /**
     * Holds the caller's list itself, and the expanded state lives on its course objects, so the
     * rebuilt rows follow whatever those objects currently hold.
     */
    private List<BilgiFavoriDers> originalList = new ArrayList<>();

    public BilgiFavoriGrupAdapter(OnDesteClickListener listener) {
        this.listener = listener;
    }

    public interface OnDesteClickListener {
        void onDesteClick(BilgiFavoriDeste deste);
    }

    @Override
    public int getItemViewType(int position) {
        return displayList.get(position) instanceof BilgiFavoriDers ? TYPE_DERS : TYPE_DESTE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DERS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bilgi_favori_ders, parent, false);
            return new DersViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bilgi_favori_deste, parent, false);
            return new DesteViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_DERS) {
            ((DersViewHolder) holder).bind((BilgiFavoriDers) displayList.get(position));
        } else {
            ((DesteViewHolder) holder).bind((BilgiFavoriDeste) displayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    public void updateData(List<BilgiFavoriDers> newList) {
        // A null list is treated as empty, which leaves the adapter with no rows.
        this.originalList = newList == null ? new ArrayList<>() : newList;
        rebuildDisplayList();
    }

    /**
     * For example, course A expanded with two decks followed by collapsed course B gives [A, d1,
     * d2, B]. Because positions shift on every toggle, the whole data set is reported as changed
     * rather than individual items.
     */
    private void rebuildDisplayList() {
        displayList.clear();
        for (BilgiFavoriDers ders : originalList) {
            displayList.add(ders);
            if (ders.isExpanded() && ders.getDesteler() != null) {
                displayList.addAll(ders.getDesteler());
            }
        }
        notifyDataSetChanged();
    }

    // --- ViewHolder'lar ---

    class DersViewHolder extends RecyclerView.ViewHolder {
        TextView tvDersAdi, tvDesteSayisi;
        ImageView ivExpandArrow, ivDersIcon;

        DersViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDersAdi = itemView.findViewById(R.id.tv_ders_adi);
            tvDesteSayisi = itemView.findViewById(R.id.tv_deste_sayisi);
            ivExpandArrow = itemView.findViewById(R.id.iv_expand_arrow);
            ivDersIcon = itemView.findViewById(R.id.iv_ders_icon);

            itemView.setOnClickListener(v -> {
                // The position can be NO_POSITION while an update is pending, and that case is
                // ignored so the list is not indexed with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                if (displayList.get(position) instanceof BilgiFavoriDers) {
                    BilgiFavoriDers ders = (BilgiFavoriDers) displayList.get(position);
                    // Courses with no decks never toggle, so their arrow stays in its collapsed
                    // position.
                    if (ders.getDesteler() == null || ders.getDesteler().isEmpty()) return;

                    ders.setExpanded(!ders.isExpanded());
                    rebuildDisplayList();
                }
            });
        }

        void bind(BilgiFavoriDers ders) {
            tvDersAdi.setText(ders.getDers_adi());

            // Deste listesi null olabilir
            if (ders.getDesteler() != null) {
                tvDesteSayisi.setText(ders.getDesteler().size() + " Deste");
            } else {
                tvDesteSayisi.setText("0 Deste");
            }

            // Rotation is reset on every bind, so a recycled row never keeps the arrow state of
            // the course it showed before.
            ivExpandArrow.setRotation(ders.isExpanded() ? 180 : 0);

            if (ders.getDers_icon_url() != null && !ders.getDers_icon_url().isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(ders.getDers_icon_url())
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivDersIcon);
            } else {
                // A recycled row drops the icon of the course it showed before, and its pending load.
                Glide.with(itemView.getContext()).clear(ivDersIcon);
                ivDersIcon.setImageResource(R.drawable.quesicon);
            }
        }
    }

    class DesteViewHolder extends RecyclerView.ViewHolder {
        TextView tvDesteAdi, tvKartSayisi;
        CardView cardView;
        TextView deste_icon;

        DesteViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDesteAdi = itemView.findViewById(R.id.tv_deste_adi);
            tvKartSayisi = itemView.findViewById(R.id.tv_kart_sayisi);
            deste_icon = itemView.findViewById(R.id.deste_icon);
            cardView = itemView.findViewById(R.id.card_view_favori_deste);
            itemView.setOnClickListener(v -> {
                int position = this.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    if (displayList.get(position) instanceof BilgiFavoriDeste) {
                        // Only deck rows reach the listener, which receives the model object taken
                        // from displayList at the current position.
                        listener.onDesteClick((BilgiFavoriDeste) displayList.get(position));
                    }
                }
            });
        }

        void bind(BilgiFavoriDeste deste) {
            tvDesteAdi.setText(deste.getDeste_adi());

            // Kart listesi null olabilir
            if (deste.getKartlar() != null) {
                tvKartSayisi.setText(deste.getKartlar().size() + " Kart");
            } else {
                tvKartSayisi.setText("0 Kart");
            }

            // Decks whose type is "kullanici" get the destearka background; any other type,
            // including null, gets destearka2.
            if ("kullanici".equals(deste.getDeste_tipi())) {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.destearka));
                deste_icon.setText("📚\ufe0f");
            } else {
                cardView.setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.destearka2));
                deste_icon.setText("📚\ufe0f");
            }
        }
    }
}
