/*
 * Shows leaderboard rows with rank, user name, a circle-cropped avatar and one value column. The
 * type string passed at construction applies to every row and decides what that column shows:
 * "level" gives a level label in the opttrue colour, and any other value, null included, gives the
 * numeric score in amber.
 */
package com.cydarex.soru.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydarex.soru.Models.CarpimLeaderboard;
import com.cydarex.soru.R;

import java.util.List;

public class CarpimLeaderboardAdapter extends RecyclerView.Adapter<CarpimLeaderboardAdapter.ViewHolder> {

    private final List<CarpimLeaderboard> itemList;
    private final Context context;
    private final String type;

    public CarpimLeaderboardAdapter(Context context, List<CarpimLeaderboard> itemList, String type) {
        this.context = context;
        this.itemList = itemList;
        this.type = type; // "level" ise seviye, değilse puan gösterilir
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_carpim_leaderboard, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarpimLeaderboard item = itemList.get(position);

        holder.tvRank.setText(item.getRank() + ".");
        holder.tvUsername.setText(item.getUsername());

        // Loads through the application context, and the placeholder appears in the avatar view
        // until the image arrives.
        Glide.with(context.getApplicationContext())
                .load(item.getAvatarUrl())
                .apply(RequestOptions.circleCropTransform())
                .placeholder(R.drawable.bottombar_profile)
                .into(holder.ivAvatar);

        // The comparison is null-safe, so a null type falls through to the score display.
        if ("level".equals(type)) {
            // Level sekmesindeyse "Level X" olarak göster
            holder.tvScore.setText("Level " + item.getLevel());
            holder.tvScore.setTextColor(ContextCompat.getColor(context, R.color.opttrue));
        } else {
            // Skor sekmesindeyse puanı göster
            holder.tvScore.setText(String.valueOf(item.getScore()));
            holder.tvScore.setTextColor(Color.parseColor("#FFC107")); // Altın rengi
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        TextView tvUsername;
        TextView tvScore;
        ImageView ivAvatar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRank = itemView.findViewById(R.id.tv_rank);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvScore = itemView.findViewById(R.id.tv_score);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
        }
    }
}
