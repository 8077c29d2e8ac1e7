/*
 * Fills ListView rows for konucat items with a title, a circle-cropped image loaded by Glide, and
 * a background chosen from a colour name. Inflated rows are reused through a ViewHolder kept in
 * each row's tag, and each bind resets the title, the image and the background.
 */
package com.cydarex.soru.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydarex.soru.Models.konucat;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.TypefaceManager;

import java.util.ArrayList;

public class konucatadapter extends ArrayAdapter<konucat> {
    LayoutInflater vi;
    /**
     * A single shared field, reassigned at the start of each getView to the holder of the row
     * being bound.
     */
    ViewHolder holder;
    ArrayList<konucat> alldata;
    int Resource;
    private Context context;

    public konucatadapter(Context context, int resource, ArrayList<konucat> objects) {
        super(context, resource, objects);

        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resource = resource;
        alldata = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the root's layout_* attributes are not
            // resolved against the list.
            convertView = vi.inflate(Resource, null);



            holder.img=convertView.findViewById(R.id.img);
            holder.tv_title=convertView.findViewById(R.id.tv_title);

            holder.mainlayout=convertView.findViewById(R.id.mainlayout);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(alldata.get(position).getTitle());

        // The request uses the application context, and the circle crop makes the image round.
        Glide.with(context.getApplicationContext())
                .load(alldata.get(position).getImg())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.img);


        // Colour names map to drawables; "fusya" and any unmatched value both use oval_item_exam,
        // and a null background would throw.
        if(alldata.get(position).getBackground().equals("blue")){
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_cat_blue));
        }
        else if(alldata.get(position).getBackground().equals("green")){
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_cat_green));
        }
        else if(alldata.get(position).getBackground().equals("lightblue")){
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_cat_lightblue));
        }
        else if(alldata.get(position).getBackground().equals("pink")){
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_cat_pink));
        }
        else if(alldata.get(position).getBackground().equals("purple")){
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_cat_purple));
        }
        else if(alldata.get(position).getBackground().equals("red")){
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_cat_red));
        }
        else if(alldata.get(position).getBackground().equals("fusya")){
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_exam));
        }
        else{
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_exam));
        }


        // The Book typeface is applied with the bold style on every bind.
        holder.tv_title.setTypeface(TypefaceManager.Book(context),Typeface.BOLD);

        return convertView;
    }

    static class ViewHolder {
        public ImageView img;
        public TextView tv_title;
        public LinearLayout mainlayout;
    }

}
