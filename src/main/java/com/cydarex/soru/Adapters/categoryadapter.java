/*
 * Fills ListView rows for categories and exams, reusing inflated rows through a ViewHolder stored
 * in each row's tag. Each bind sets the title, loads a circle-cropped image with Glide, and for
 * the types "exam" and "cat" shows the question, correct and wrong counts along with a percentage
 * score computed from them. The two types differ in the score label, in whether the retry area is
 * shown, and in title size. A colour name string picks the row background. Visibility is set again
 * on every bind because a recycled row keeps the state of the item it last showed.
 */
package com.cydarex.soru.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cydarex.soru.Models.category;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.TypefaceManager;

import java.util.ArrayList;

public class categoryadapter extends ArrayAdapter<category> {
    LayoutInflater vi;
    /**
     * A single field shared across getView calls; it holds the holder of the row being bound only
     * for the length of that call.
     */
    ViewHolder holder;
    /**
     * The same list is handed to super, so alldata.get(position) and getItem(position) refer to
     * the same objects.
     */
    ArrayList<category> alldata;
    int Resource;
    private Context context;

    public categoryadapter(Context context, int resource, ArrayList<category> objects) {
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
            // The row is inflated with no parent, so the layout's root layout_* attributes are not
            // resolved against the ListView.
            convertView = vi.inflate(Resource, null);



            holder.img=convertView.findViewById(R.id.img);
            holder.tv_title=convertView.findViewById(R.id.tv_title);

            holder.mainlayout=convertView.findViewById(R.id.mainlayout);

            holder.tv_ques=convertView.findViewById(R.id.tv_ques);
            holder.tv_ques_txt=convertView.findViewById(R.id.tv_ques_txt);
            holder.tv_trueans=convertView.findViewById(R.id.tv_trueans);
            holder.tv_trueans_txt=convertView.findViewById(R.id.tv_trueans_txt);
            holder.tv_false_ans=convertView.findViewById(R.id.tv_false_ans);
            holder.tv_false_ans_txt=convertView.findViewById(R.id.tv_false_ans_txt);
            holder.tv_not_ans=convertView.findViewById(R.id.tv_not_ans);
            holder.tv_not_ans_txt=convertView.findViewById(R.id.tv_not_ans_txt);
            holder.yenidenalan=convertView.findViewById(R.id.yenidenalan);
            holder.istatistik=convertView.findViewById(R.id.istatistik);
            holder.yeniden=convertView.findViewById(R.id.yeniden);
            holder.yenidenimg=convertView.findViewById(R.id.yenidenimg);

            // Storing the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_title.setText(alldata.get(position).getTitle());

        // Using the application context ties the image request to the application's lifecycle
        // rather than the screen's.
        Glide.with(context.getApplicationContext())
                .load(alldata.get(position).getImg())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.img);

        // getType() must not be null here, because equals is called on it.
        if(alldata.get(position).getType().equals("exam"))
        {
            holder.tv_not_ans_txt.setText("PUAN");

            holder.tv_ques.setText(alldata.get(position).getQues());
            holder.tv_trueans.setText(alldata.get(position).getCtrue());
            holder.tv_false_ans.setText(alldata.get(position).getCfalse());

            // The counts arrive as strings and are parsed here; a non-numeric value throws
            // NumberFormatException.
            int queslen = Integer.parseInt(alldata.get(position).getQues());
            int queslentrue = Integer.parseInt(alldata.get(position).getCtrue());

            int score;

            // With zero questions the score shows "0" instead of dividing by zero.
            if(queslen==0){
                holder.tv_not_ans.setText("0");
            }
            else{
                // Multiplying before dividing keeps integer precision: 7 correct out of 9 gives
                // 700 / 9 = 77, whereas 7 / 9 * 100 would give 0.
                score = (queslentrue * 100) / (queslen);
                holder.tv_not_ans.setText(String.valueOf(score));
            }


            // Everything is made visible first, so a row recycled from an item with no questions
            // does not stay hidden.
            holder.yenidenalan.setVisibility(View.VISIBLE);

            holder.tv_ques_txt.setVisibility(View.VISIBLE);
            holder.tv_ques.setVisibility(View.VISIBLE);
            holder.tv_trueans_txt.setVisibility(View.VISIBLE);
            holder.tv_trueans.setVisibility(View.VISIBLE);
            holder.tv_false_ans_txt.setVisibility(View.VISIBLE);
            holder.tv_false_ans.setVisibility(View.VISIBLE);
            holder.tv_not_ans_txt.setVisibility(View.VISIBLE);
            holder.tv_not_ans.setVisibility(View.VISIBLE);
            holder.istatistik.setVisibility(View.VISIBLE);



            // With no questions, the statistics block is removed from the layout (GONE), while the
            // other views are only INVISIBLE and keep their space.
            if(alldata.get(position).getQues().equals("0"))
            {
                holder.istatistik.setVisibility(View.GONE);

                holder.yenidenalan.setVisibility(View.INVISIBLE);

                holder.tv_ques_txt.setVisibility(View.INVISIBLE);
                holder.tv_ques.setVisibility(View.INVISIBLE);
                holder.tv_trueans_txt.setVisibility(View.INVISIBLE);
                holder.tv_trueans.setVisibility(View.INVISIBLE);
                holder.tv_false_ans_txt.setVisibility(View.INVISIBLE);
                holder.tv_false_ans.setVisibility(View.INVISIBLE);
                holder.tv_not_ans_txt.setVisibility(View.INVISIBLE);
                holder.tv_not_ans.setVisibility(View.INVISIBLE);

            }
        }
        // This is a separate if, not else-if, so a type that is neither "exam" nor "cat" keeps
        // whatever texts and visibility the recycled row already had.
        if(alldata.get(position).getType().equals("cat"))
        {
            holder.tv_not_ans_txt.setText("Puan");

            holder.tv_ques.setText(alldata.get(position).getQues());
            holder.tv_trueans.setText(alldata.get(position).getCtrue());
            holder.tv_false_ans.setText(alldata.get(position).getCfalse());

            int queslen = Integer.parseInt(alldata.get(position).getQues());
            int queslentrue = Integer.parseInt(alldata.get(position).getCtrue());

            int score;

            if(queslen==0){
                holder.tv_not_ans.setText("0");
            }
            else{
                score = (queslentrue * 100) / (queslen);
                holder.tv_not_ans.setText(String.valueOf(score));
            }

            // Category rows never show the retry area, even when they have questions.
            holder.yenidenalan.setVisibility(View.INVISIBLE);

            holder.tv_ques_txt.setVisibility(View.VISIBLE);
            holder.tv_ques.setVisibility(View.VISIBLE);
            holder.tv_trueans_txt.setVisibility(View.VISIBLE);
            holder.tv_trueans.setVisibility(View.VISIBLE);
            holder.tv_false_ans_txt.setVisibility(View.VISIBLE);
            holder.tv_false_ans.setVisibility(View.VISIBLE);
            holder.tv_not_ans_txt.setVisibility(View.VISIBLE);
            holder.tv_not_ans.setVisibility(View.VISIBLE);
            holder.istatistik.setVisibility(View.VISIBLE);


            if(alldata.get(position).getQues().equals("0"))
            {
                holder.istatistik.setVisibility(View.GONE);

                holder.tv_ques_txt.setVisibility(View.INVISIBLE);
                holder.tv_ques.setVisibility(View.INVISIBLE);
                holder.tv_trueans_txt.setVisibility(View.INVISIBLE);
                holder.tv_trueans.setVisibility(View.INVISIBLE);
                holder.tv_false_ans_txt.setVisibility(View.INVISIBLE);
                holder.tv_false_ans.setVisibility(View.INVISIBLE);
                holder.tv_not_ans_txt.setVisibility(View.INVISIBLE);
                holder.tv_not_ans.setVisibility(View.INVISIBLE);

            }
        }

        // "fusya" and any unmatched colour name both get oval_item_exam; getBackground() must not
        // be null.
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


        Resources r = context.getResources();

        holder.tv_title.setTypeface(null, Typeface.BOLD);



        // getDimension returns pixels, hence the PX unit; category titles use dp16 and all other
        // rows use dp14.
        if(alldata.get(position).getType().equals("cat")) {
            holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,r.getDimension(R.dimen.dp16));
        }
        else{
            holder.tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX,r.getDimension(R.dimen.dp14));
        }

        // Book
        holder.tv_ques_txt.setTypeface(TypefaceManager.Book(context));
        // Typefaces are set again on every bind, including for recycled rows.
        holder.tv_trueans_txt.setTypeface(TypefaceManager.Book(context));
        holder.tv_false_ans_txt.setTypeface(TypefaceManager.Book(context));
        holder.tv_not_ans_txt.setTypeface(TypefaceManager.Book(context));
        // Medium
        holder.tv_ques.setTypeface(TypefaceManager.Medium(context));
        holder.tv_trueans.setTypeface(TypefaceManager.Medium(context));
        holder.tv_false_ans.setTypeface(TypefaceManager.Medium(context));
        holder.tv_not_ans.setTypeface(TypefaceManager.Medium(context));

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter; one instance exists for each inflated row.
     */
    static class ViewHolder {
        public ImageView img;
        public TextView tv_title;
        public LinearLayout mainlayout;
        public TextView tv_ques;
        public TextView tv_ques_txt;
        public TextView tv_trueans;
        public TextView tv_trueans_txt;
        public TextView tv_false_ans;
        public TextView tv_false_ans_txt;
        public TextView tv_not_ans;
        public TextView tv_not_ans_txt;
        public LinearLayout yenidenalan;
        public LinearLayout istatistik;
        public TextView yeniden;
        public ImageView yenidenimg;
    }

}
