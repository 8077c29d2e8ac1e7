/*
 * Shows a list of the user's courses (KullaniciDers) where each course row can expand to list its
 * card decks (BilgiKartiDestesi) directly beneath it. updateData stores the course list, and
 * rebuildDisplayList flattens it into displayList: each course, followed by its decks only while
 * that course is expanded. getItemViewType picks a row type from the class of each displayList
 * entry, and onBindViewHolder casts on that basis. Tapping a course flips the expanded flag on the
 * model object and rebuilds the flat list. Deck rows pass taps on the row, the edit button and the
 * delete button to the listener.
 */
package com.cydarex.soru.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydarex.soru.Models.BilgiKartiDestesi;
import com.cydarex.soru.Models.KullaniciDers;
import com.cydarex.soru.R;

import java.util.ArrayList;
import java.util.List;

public class KullaniciDestesiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_DERS marks course rows and TYPE_DESTE marks deck rows; the inflated layout and the
     * ViewHolder class both depend on this value.
     */
    private static final int TYPE_DERS = 0;
    private static final int TYPE_DESTE = 1;

    private final Context context;
    /**
     * May be null; every deck-row callback checks for null before calling it.
     */
    private final OnDesteInteractionListener listener;
    // Orijinal, tam liste
    private List<KullaniciDers> originalList = new ArrayList<>();
    // Ekranda gösterilecek liste
    private final List<Object> displayList = new ArrayList<>();

    /**
     * The position passed to the edit and delete callbacks is read when the tap happens, so it can
     * be RecyclerView.NO_POSITION (-1) if the row is no longer bound.
     */
    public interface OnDesteInteractionListener {
        void onDesteClicked(BilgiKartiDestesi destesi);
        void onDesteEdited(BilgiKartiDestesi destesi, String currentName, int position);
        void onDesteDeleted(BilgiKartiDestesi destesi, int position);
    }

    public KullaniciDestesiAdapter(Context context, OnDesteInteractionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a KullaniciDers counts as a deck row, so displayList must hold
        // only these two types or the cast in onBindViewHolder fails.
        return displayList.get(position) instanceof KullaniciDers ? TYPE_DERS : TYPE_DESTE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DERS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bilgi_favori_ders, parent, false);
            return new DersViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bilgi_kullanici_destesi, parent, false);
            return new DesteViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_DERS) {
            ((DersViewHolder) holder).bind((KullaniciDers) displayList.get(position));
        } else {
            ((DesteViewHolder) holder).bind((BilgiKartiDestesi) displayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    /**
     * The list is kept by reference, not copied; a null list is replaced with an empty one so the
     * rebuild loop runs with no items.
     */
    public void updateData(List<KullaniciDers> newList) {
        // Hem orijinal listeyi güncelle hem de görüntü listesini yeniden oluştur
        this.originalList = (newList == null) ? new ArrayList<>() : newList;
        rebuildDisplayList();
    }

    /**
     * For example, course A expanded with 2 decks and course B collapsed with 3 decks give [A, a1,
     * a2, B], which is 4 rows.
     */
    private void rebuildDisplayList() {
        displayList.clear();
        for (KullaniciDers ders : originalList) {
            displayList.add(ders);
            if (ders.isExpanded() && ders.getDesteler() != null) {
                displayList.addAll(ders.getDesteler());
            }
        }
        // The whole list is redrawn with no per-row animation, because positions after a toggled
        // course all shift.
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so the positions given to the listener index into it.
     */
    public List<Object> getDisplayList() {
        return displayList;
    }
    public List<KullaniciDers> getOriginalList() {
        return originalList;
    }

    class DersViewHolder extends RecyclerView.ViewHolder {
        TextView tvDersAdi, tvDesteSayisi;
        ImageView ivExpandArrow, ivDersIcon;

        DersViewHolder(View itemView) {
            super(itemView);
            tvDersAdi = itemView.findViewById(R.id.tv_ders_adi);
            tvDesteSayisi = itemView.findViewById(R.id.tv_deste_sayisi);
            ivExpandArrow = itemView.findViewById(R.id.iv_expand_arrow);
            ivDersIcon = itemView.findViewById(R.id.iv_ders_icon);

            // The listener is set once for each holder and looks up the row at tap time, because
            // the holder is reused for different courses.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && displayList.get(position) instanceof KullaniciDers) {
                    KullaniciDers ders = (KullaniciDers) displayList.get(position);
                    // A course with no decks never toggles, so a row showing "0 Deste" never
                    // expands.
                    if (ders.getDesteler() != null && !ders.getDesteler().isEmpty()) {
                        // The flag is stored on the model object, so it survives later rebuilds
                        // that pass the same objects.
                        ders.setExpanded(!ders.isExpanded());
                        rebuildDisplayList(); // Sadece görünüm listesini yeniden oluştur
                    }
                }
            });
        }

        void bind(KullaniciDers ders) {
            tvDersAdi.setText(ders.getDers_adi());
            if (ders.getDesteler() != null) {
                tvDesteSayisi.setText(ders.getDesteler().size() + " Deste");
            } else {
                tvDesteSayisi.setText("0 Deste");
            }
            // A rotation of 180 degrees flips the arrow while the course is open.
            ivExpandArrow.setRotation(ders.isExpanded() ? 180 : 0);

            // Glide loads only a non-empty URL.
            if (ders.getDers_icon_url() != null && !ders.getDers_icon_url().isEmpty()) {
                Glide.with(itemView.getContext()).load(ders.getDers_icon_url())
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
        ImageView ivDesteIcon;
        ImageButton btnDelete, btnEdit;

        DesteViewHolder(View itemView) {
            super(itemView);
            ivDesteIcon = itemView.findViewById(R.id.iv_deste_icon);
            tvDesteAdi = itemView.findViewById(R.id.tv_deste_adi);
            tvKartSayisi = itemView.findViewById(R.id.tv_kart_sayisi);
            btnDelete = itemView.findViewById(R.id.btn_delete_deste);
            btnEdit = itemView.findViewById(R.id.btn_edit_deste);
        }

        void bind(BilgiKartiDestesi destesi) {
            tvDesteAdi.setText(destesi.getDeste_adi());
            tvKartSayisi.setText(destesi.getKart_sayisi() + " Kart");

            // Only the exact format "not" gets the note icon; any other value, null included, gets
            // the flashcards icon.
            if("not".equals(destesi.getDeste_formati())){
                ivDesteIcon.setImageResource(R.drawable.note);
            }else{
                ivDesteIcon.setImageResource(R.drawable.flashcards);
            }

            // The listeners are set again on each bind so they capture the deck now shown in this
            // reused row.
            btnDelete.setOnClickListener(v -> {
                if(listener != null) listener.onDesteDeleted(destesi, getAdapterPosition());
            });
            btnEdit.setOnClickListener(v -> {
                // currentName receives the deck's name as it is now.
                if(listener != null) listener.onDesteEdited(destesi, destesi.getDeste_adi(), getAdapterPosition());
            });
            itemView.setOnClickListener(v -> {
                if(listener != null) listener.onDesteClicked(destesi);
            });
        }
    }
}
