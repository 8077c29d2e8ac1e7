/*
 * Fills ListView rows for rndcategory items with a title and a background that shows whether the
 * item is selected. Rows are reused through a ViewHolder kept in the tag, and each bind sets the
 * title, the background and the typeface again.
 */
package com.cydarex.soru.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydarex.soru.Models.rndcategory;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.TypefaceManager;

import java.util.ArrayList;

public class rndcategoryadapter extends ArrayAdapter<rndcategory> {
    LayoutInflater vi;
    /**
     * A single shared field, reassigned on each getView to the holder of the row being bound.
     */
    ViewHolder holder;
    ArrayList<rndcategory> alldata;
    int Resource;
    private Context context;

    public rndcategoryadapter(Context context, int resource, ArrayList<rndcategory> objects) {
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
            convertView = vi.inflate(Resource, null);


            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.mainlayout = convertView.findViewById(R.id.mainlayout);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(alldata.get(position).getTitle());

        // Selection is a string flag: only exactly "1" gets the active background, and every other
        // value gets the red one; a null value would throw.
        if(alldata.get(position).getSelected().equals("1")) {
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_rndcat_active));
        }
        else{
            holder.mainlayout.setBackground(context.getDrawable(R.drawable.oval_item_cat_red));
        }

        // Medium
        holder.tv_title.setTypeface(TypefaceManager.Medium(context));

        return convertView;

    }

    static class ViewHolder {
        public TextView tv_title;
        public LinearLayout mainlayout;
    }
}
