/*
 * Runs a review screen for a finished test: it downloads the test's questions, shows one at a time
 * as an image with five lettered options, and marks the correct option plus the user's stored pick
 * when there is one. onCreate calls inits, which reads the result extras, locks the controls and
 * starts getquestions. The response handler fills questionlist and calls sorucek, which draws the
 * question at index soruid and unlocks the controls. Previous and Next move soruid and call
 * sorucek again, with interstitials shown through AdManager at fixed points. A back press or the
 * last Next press goes through bitir, which passes the same result extras on to examresult.
 */
package com.cydarex.soru.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cydarex.soru.Dbmodels.favqueslog;
import com.cydarex.soru.Dbmodels.tmpques;
import com.cydarex.soru.Models.questionslist;
import com.cydarex.soru.R;
import com.cydarex.soru.Utils.AdManager;
import com.cydarex.soru.Utils.App;
import com.cydarex.soru.Utils.PreferencesManager;
import com.cydarex.soru.Utils.TypefaceManager;
import com.cydarex.soru.Utils.URLGenerate;
import com.cydarex.soru.databinding.ActivityListquestionsBinding;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Review activity; its fields hold the received result extras and the state of the question
 * currently on screen.
 */
public class listquestions extends AppCompatActivity {

    /**
     * Set as the Next button's tag when the shown question is the last one; the Next handler
     * compares against it to choose between advancing and finishing.
     */
    private static final String TAG_FINISH = "Bitir";

    /**
     * Filled only by the getquestions response and empty until then, which is why the controls
     * stay locked until sorucek runs.
     */
    ArrayList<questionslist> questionlist;
    /**
     * Result values from the launching intent; they are never changed here, only forwarded by
     * bitir to examresult.
     */
    String ds, ys, bos, tid, point,saniyetxt;
    /**
     * Per-option counts for the current question, parsed by sorucek; a value that fails to parse
     * becomes 0.
     */
    int c1int,c2int,c3int,c4int,c5int;
    /**
     * Texts and id of the current question, copied out of questionlist by sorucek and read later
     * by optclear, the favourite toggle and the report request.
     */
    String questiontxt,opt1txt,opt2txt,opt3txt,opt4txt,opt5txt,answertxt,quesid;
    /**
     * Zero-based index of the shown question in questionlist; only the Previous and Next handlers
     * change it.
     */
    int soruid=0;

    private AdView mAdView;
    /**
     * Set to null in onDestroy.
     */
    private ActivityListquestionsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityListquestionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        inits();

        // Preloads the interstitial that bitir and the Next handler later show with the same ad
        // unit id.
        AdManager.getInstance().loadAd(this, getString(R.string.gecis));

        // Every back press, gocikis included, is routed to bitir instead of the default finish, so
        // leaving this way always passes the results on to examresult.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                bitir();
            }
        });

        // The banner is built only when the stored noads flag is exactly "0"; any other value
        // hides both the banner container and its label.
        String noads=PreferencesManager.getPrefData(getApplicationContext(),"noads");
        if(noads.equals("0")){
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.LARGE_BANNER);
            mAdView.setAdUnitId(getString(R.string.banner));
            if(binding.adView !=null){
                binding.adView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }else{
            binding.reklamtext.setVisibility(View.GONE);
            binding.adView.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the four action controls together; inits locks them so nothing reads questionlist
     * before it is loaded, and sorucek unlocks them on each render.
     */
    void setControlsEnabled(boolean value){
        binding.examNext.setEnabled(value);
        binding.examPrevious.setEnabled(value);
        binding.examWrong.setEnabled(value);
        binding.favimg.setEnabled(value);
    }

    /**
     * Clears stored answer data, adjusts the layout for the stored class id and sets the option
     * typefaces, then starts loading only when the intent carries all six extras.
     */
    void inits(){
        PreferencesManager.delAllAnsData(getApplicationContext());

        // The "sinif" preference must hold an integer. Ids 1 to 7 hide line3, and 1 and 2 also
        // make the fourth option row invisible while keeping its space, though optclear later sets
        // that row's visibility again from each question's option text.
        int sinifid=Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"sinif"));
        if(sinifid==3){
            binding.line3.setVisibility(View.GONE);
        }
        if(sinifid==4){
            binding.line3.setVisibility(View.GONE);
        }
        if(sinifid==5){
            binding.line3.setVisibility(View.GONE);
        }
        if(sinifid==6){
            binding.line3.setVisibility(View.GONE);
        }
        if(sinifid==7){
            binding.line3.setVisibility(View.GONE);
        }
        if(sinifid==1){
            binding.llOpt4.setVisibility(View.INVISIBLE);
            binding.line3.setVisibility(View.GONE);
        }
        if(sinifid==2){
            binding.llOpt4.setVisibility(View.INVISIBLE);
            binding.line3.setVisibility(View.GONE);
        }

        binding.opt1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.opt2.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.opt3.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.opt4.setTypeface(TypefaceManager.Book(getApplicationContext()));
        binding.opt5.setTypeface(TypefaceManager.Book(getApplicationContext()));

        // All six extras are required; if any one is missing, no request is sent and no click
        // handler is attached, so the screen stays empty with its controls enabled.
        Intent intent=getIntent();
        if(intent.hasExtra("saniye")){
            if(intent.hasExtra("ds")){
                if(intent.hasExtra("ys")){
                    if(intent.hasExtra("bos")){
                        if(intent.hasExtra("tid")){
                            if(intent.hasExtra("point")){
                                ds=intent.getStringExtra("ds");
                                ys=intent.getStringExtra("ys");
                                bos=intent.getStringExtra("bos");
                                tid=intent.getStringExtra("tid");
                                point=intent.getStringExtra("point");
                                saniyetxt=intent.getStringExtra("saniye");
                                // Locking the controls before the asynchronous request keeps
                                // Previous and Next from reading questionlist while it is still
                                // empty.
                                setControlsEnabled(false);
                                getquestions();
                                setclickevents();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an examresult intent with the received extras plus gizle set to "evet", shows the
     * interstitial and hands the start of examresult to the ad callback.
     */
    void bitir(){
        Intent intent=new Intent(listquestions.this,examresult.class);
        intent.putExtra("gizle","evet");
        // String.valueOf turns a null ds or ys into the text "null", whereas bos, tid, point and
        // saniye are put as they are, null included.
        intent.putExtra("ds",String.valueOf(ds));
        intent.putExtra("ys",String.valueOf(ys));
        intent.putExtra("bos",bos);
        intent.putExtra("tid",tid);
        intent.putExtra("point",point);
        intent.putExtra("saniye",saniyetxt);

        Runnable adClosedRunnable = () -> {
            // Check that activity is still active before starting
            if (!isFinishing() && !isDestroyed()) {
                startActivity(intent);
                finish();
            }
        };

        AdManager.getInstance().showAd(this, getString(R.string.gecis), adClosedRunnable);
    }

    /**
     * Draws questionlist[soruid]: tags the Next button, caches the texts, shows the answer
     * percentages, starts the image download, resets the option rows and then colours them from
     * the stored answer record for this question.
     */
    void sorucek() {
        setControlsEnabled(true);

        // Example: with 10 questions, soruid 9 gives 10 >= 10, so Next gets the finish tag; soruid
        // 8 gives 9 and keeps the advance tag.
        int apisorusay=soruid+1;
        int listesorusay=questionlist.size();

        if(apisorusay>=listesorusay){
            binding.examNext.setTag(TAG_FINISH);
        }else{
            binding.examNext.setTag("\u0130leri");
        }

        // soruid must be in range, and the handlers keep it between 0 and size - 1. An empty list
        // makes this get throw inside the getquestions try, which closes the activity.
        questiontxt=questionlist.get(soruid).getQuestion();
        opt1txt=questionlist.get(soruid).getOpt1();
        opt2txt=questionlist.get(soruid).getOpt2();
        opt3txt=questionlist.get(soruid).getOpt3();
        opt4txt=questionlist.get(soruid).getOpt4();
        opt5txt=questionlist.get(soruid).getOpt5();
        answertxt=questionlist.get(soruid).getAnswer();
        quesid=questionlist.get(soruid).getId();

        // A missing or non-numeric count is treated as 0, so one bad value does not stop the
        // others from showing.
        try {
            c1int=Integer.parseInt(questionlist.get(soruid).getC1());
        } catch (Exception e) {
            c1int=0;
        }
        try {
            c2int=Integer.parseInt(questionlist.get(soruid).getC2());
        } catch (Exception e) {
            c2int=0;
        }
        try {
            c3int=Integer.parseInt(questionlist.get(soruid).getC3());
        } catch (Exception e) {
            c3int=0;
        }
        try {
            c4int=Integer.parseInt(questionlist.get(soruid).getC4());
        } catch (Exception e) {
            c4int=0;
        }
        try {
            c5int=Integer.parseInt(questionlist.get(soruid).getC5());
        } catch (Exception e) {
            c5int=0;
        }

        // Each count is shown as its share of the total with two decimals, formatted in the
        // default locale. Example: counts 3, 1, 0, 0, 0 give ctop 4 and bol 25.0, so c1 shows
        // %75.00 and c2 %25.00. A zero total skips the division and shows %0.00 on every option.
        try {
            int ctop = c1int+c2int+c3int+c4int+c5int;
            if (ctop == 0) {
                binding.c1.setText("%" + String.format("%.2f", (c1int) * 0.0));
                binding.c2.setText("%" + String.format("%.2f", (c2int) * 0.0));
                binding.c3.setText("%" + String.format("%.2f", (c3int) * 0.0));
                binding.c4.setText("%" + String.format("%.2f", (c4int) * 0.0));
                binding.c5.setText("%" + String.format("%.2f", (c5int) * 0.0));
            } else {
                double d1 = ctop;
                double bol = 100.0 / d1;
                binding.c1.setText("%" + String.format("%.2f", (c1int) * bol));
                binding.c2.setText("%" + String.format("%.2f", (c2int) * bol));
                binding.c3.setText("%" + String.format("%.2f", (c3int) * bol));
                binding.c4.setText("%" + String.format("%.2f", (c4int) * bol));
                binding.c5.setText("%" + String.format("%.2f", (c5int) * bol));
            }
        } catch (Exception e) {
            // On any failure all five labels are cleared, so they do not keep the previous
            // question's values.
            binding.c1.setText("");
            binding.c2.setText("");
            binding.c3.setText("");
            binding.c4.setText("");
            binding.c5.setText("");
        }

        // Letters are the default labels; below, an option the user picked gets the tick string
        // followed by its own text instead.
        binding.opt1.setText("A");
        binding.opt2.setText("B");
        binding.opt3.setText("C");
        binding.opt4.setText("D");
        binding.opt5.setText("E");

        // The question field is used as an image URL; the bitmap is fetched off the main thread
        // and set when the task finishes.
        new listquestions.DownloadImageTask(binding.questionImage).execute(questiontxt);

        // Must run after the option texts are cached, since it tests them, and before the
        // colouring below, since it resets every row to the neutral look.
        optclear();

        // The favourite icon shows the remove image when a favqueslog row already exists for this
        // question id, otherwise the add image.
        int favsoru = favqueslog.find(favqueslog.class,"soruid = ?",quesid).size();
        if (favsoru>0){
            binding.favimg.setImageDrawable(
                    getResources().getDrawable(R.drawable.exam_fav_remove)
            );
        }else{
            binding.favimg.setImageDrawable(
                    getResources().getDrawable(R.drawable.exam_fav_add)
            );
        }


        // A tmpques row with this qid holds the user's answer; only the first match is used.
        List<tmpques> tmpquesList = tmpques.find(tmpques.class,"qid = ?",quesid);
        if(tmpquesList.size()>0){
            tmpques tmpques1=tmpquesList.get(0);
            // When the stored answer equals the user's answer, only the option whose letter is in
            // ansval is marked, in the true style and with the tick.
            if(tmpques1.getAns().equals(tmpques1.getUans())){
                if(tmpques1.getAnsval().equals("A")){
                    binding.opt1.setTextColor(Color.WHITE);
                    binding.c1.setTextColor(Color.WHITE);
                    binding.opt1.setText(getString(R.string.listques_tick) + opt1txt);
                    binding.llOpt1.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(tmpques1.getAnsval().equals("B")){
                    binding.opt2.setTextColor(Color.WHITE);
                    binding.c2.setTextColor(Color.WHITE);
                    binding.opt2.setText(getString(R.string.listques_tick) + opt2txt);
                    binding.llOpt2.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(tmpques1.getAnsval().equals("C")){
                    binding.opt3.setTextColor(Color.WHITE);
                    binding.c3.setTextColor(Color.WHITE);
                    binding.opt3.setText(getString(R.string.listques_tick) + opt3txt);
                    binding.llOpt3.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(tmpques1.getAnsval().equals("D")){
                    binding.opt4.setTextColor(Color.WHITE);
                    binding.c4.setTextColor(Color.WHITE);
                    binding.opt4.setText(getString(R.string.listques_tick) + opt4txt);
                    binding.llOpt4.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(tmpques1.getAnsval().equals("E")){
                    binding.opt5.setTextColor(Color.WHITE);
                    binding.c5.setTextColor(Color.WHITE);
                    binding.opt5.setText(getString(R.string.listques_tick) + opt5txt);
                    binding.llOpt5.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
            }else{
                // Wrong answer: the option whose text equals answertxt is first shown in the true
                // style without a tick, then the option named by ansval is shown in the false
                // style with a tick. Options are matched by text, so repeated texts would mark
                // more than one row.
                if(answertxt!=null){
                    if(answertxt.equals(opt1txt)){
                        binding.opt1.setTextColor(Color.WHITE);
                        binding.c1.setTextColor(Color.WHITE);
                        binding.llOpt1.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if(answertxt.equals(opt2txt)){
                        binding.opt2.setTextColor(Color.WHITE);
                        binding.c2.setTextColor(Color.WHITE);
                        binding.llOpt2.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if(answertxt.equals(opt3txt)){
                        binding.opt3.setTextColor(Color.WHITE);
                        binding.c3.setTextColor(Color.WHITE);
                        binding.llOpt3.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if(answertxt.equals(opt4txt)){
                        binding.opt4.setTextColor(Color.WHITE);
                        binding.c4.setTextColor(Color.WHITE);
                        binding.llOpt4.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                    if(answertxt.equals(opt5txt)){
                        binding.opt5.setTextColor(Color.WHITE);
                        binding.c5.setTextColor(Color.WHITE);
                        binding.llOpt5.setBackground(getDrawable(R.drawable.oval_opt_true));
                    }
                }
                if(tmpques1.getAnsval().equals("A")){
                    binding.opt1.setTextColor(Color.WHITE);
                    binding.c1.setTextColor(Color.WHITE);
                    binding.opt1.setText(getString(R.string.listques_tick) + opt1txt);
                    binding.llOpt1.setBackground(getDrawable(R.drawable.oval_opt_false));
                }
                if(tmpques1.getAnsval().equals("B")){
                    binding.opt2.setTextColor(Color.WHITE);
                    binding.c2.setTextColor(Color.WHITE);
                    binding.opt2.setText(getString(R.string.listques_tick) + opt2txt);
                    binding.llOpt2.setBackground(getDrawable(R.drawable.oval_opt_false));
                }
                if(tmpques1.getAnsval().equals("C")){
                    binding.opt3.setTextColor(Color.WHITE);
                    binding.c3.setTextColor(Color.WHITE);
                    binding.opt3.setText(getString(R.string.listques_tick) + opt3txt);
                    binding.llOpt3.setBackground(getDrawable(R.drawable.oval_opt_false));
                }
                if(tmpques1.getAnsval().equals("D")){
                    binding.opt4.setTextColor(Color.WHITE);
                    binding.c4.setTextColor(Color.WHITE);
                    binding.opt4.setText(getString(R.string.listques_tick) + opt4txt);
                    binding.llOpt4.setBackground(getDrawable(R.drawable.oval_opt_false));
                }
                if(tmpques1.getAnsval().equals("E")){
                    binding.opt5.setTextColor(Color.WHITE);
                    binding.c5.setTextColor(Color.WHITE);
                    binding.opt5.setText(getString(R.string.listques_tick) + opt5txt);
                    binding.llOpt5.setBackground(getDrawable(R.drawable.oval_opt_false));
                }
            }
        }else{
            // No stored answer: only the correct option is highlighted, and no row gets a tick.
            if(answertxt!=null){
                if(answertxt.equals(opt1txt)){
                    binding.opt1.setTextColor(Color.WHITE);
                    binding.c1.setTextColor(Color.WHITE);
                    binding.llOpt1.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(answertxt.equals(opt2txt)){
                    binding.opt2.setTextColor(Color.WHITE);
                    binding.c2.setTextColor(Color.WHITE);
                    binding.llOpt2.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(answertxt.equals(opt3txt)){
                    binding.opt3.setTextColor(Color.WHITE);
                    binding.c3.setTextColor(Color.WHITE);
                    binding.llOpt3.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(answertxt.equals(opt4txt)){
                    binding.opt4.setTextColor(Color.WHITE);
                    binding.c4.setTextColor(Color.WHITE);
                    binding.llOpt4.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(answertxt.equals(opt5txt)){
                    binding.opt5.setTextColor(Color.WHITE);
                    binding.c5.setTextColor(Color.WHITE);
                    binding.llOpt5.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
            }
        }

    }

    /**
     * Restores every option row to the neutral background and dark text, hides rows whose text
     * equals a fixed marker value, then reapplies the text padding.
     */
    void optclear(){
        binding.llOpt1.setBackground(getDrawable(R.drawable.oval_exam_opt));
        binding.llOpt2.setBackground(getDrawable(R.drawable.oval_exam_opt));
        binding.llOpt3.setBackground(getDrawable(R.drawable.oval_exam_opt));
        binding.llOpt4.setBackground(getDrawable(R.drawable.oval_exam_opt));
        binding.llOpt5.setBackground(getDrawable(R.drawable.oval_exam_opt));

        binding.opt1.setTextColor(Color.parseColor("#3d3d3d"));
        binding.c1.setTextColor(Color.parseColor("#3d3d3d"));
        binding.opt2.setTextColor(Color.parseColor("#3d3d3d"));
        binding.c2.setTextColor(Color.parseColor("#3d3d3d"));
        binding.opt3.setTextColor(Color.parseColor("#3d3d3d"));
        binding.c3.setTextColor(Color.parseColor("#3d3d3d"));
        binding.opt4.setTextColor(Color.parseColor("#3d3d3d"));
        binding.c4.setTextColor(Color.parseColor("#3d3d3d"));
        binding.opt5.setTextColor(Color.parseColor("#3d3d3d"));
        binding.c5.setTextColor(Color.parseColor("#3d3d3d"));

        if (opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            // INVISIBLE keeps the row's space, so the other options do not shift; the row is shown
            // again when a later question has real text in that slot.
            binding.llOpt1.setVisibility(View.INVISIBLE);
        }else{
            binding.llOpt1.setVisibility(View.VISIBLE);
        }
        if (opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            binding.llOpt2.setVisibility(View.INVISIBLE);
        }else{
            binding.llOpt2.setVisibility(View.VISIBLE);
        }
        if (opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            binding.llOpt3.setVisibility(View.INVISIBLE);
        }else{
            binding.llOpt3.setVisibility(View.VISIBLE);
        }
        if (opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            binding.llOpt4.setVisibility(View.INVISIBLE);
        }else{
            binding.llOpt4.setVisibility(View.VISIBLE);
        }
        if (opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            binding.llOpt5.setVisibility(View.INVISIBLE);
            // line3 is only ever hidden in this class, so after one question without a fifth
            // option it stays gone for the rest of the screen's life.
            binding.line3.setVisibility(View.GONE);
        }else{
            binding.llOpt5.setVisibility(View.VISIBLE);
        }

        setoptpaddings();
    }

    /**
     * Converts 15dp to pixels for the current display and sets it on all four sides of each option
     * text. Example: at density 2.0 this is 30px; at 2.625 it is 39.375, rounded to 39.
     */
    void setoptpaddings(){
        int padding_dp = 15;
        final int finalPadding = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                padding_dp, getResources().getDisplayMetrics()));

        binding.opt1.setPadding(finalPadding,finalPadding,finalPadding,finalPadding);
        binding.opt2.setPadding(finalPadding,finalPadding,finalPadding,finalPadding);
        binding.opt3.setPadding(finalPadding,finalPadding,finalPadding,finalPadding);
        binding.opt4.setPadding(finalPadding,finalPadding,finalPadding,finalPadding);
        binding.opt5.setPadding(finalPadding,finalPadding,finalPadding,finalPadding);
    }

    /**
     * Fetches the questions for test tid with the stored apicode through the shared Volley queue;
     * the success listener runs on the main thread, parses the reply and draws the first question.
     */
    void getquestions(){
        questionlist = new ArrayList<questionslist>();
        RequestQueue requestQueue = App.getInstance().getRequestQueue();
        String url= URLGenerate.setDefaultURLwithID("listquestions", PreferencesManager.getPrefData(getApplicationContext(),"apicode"),tid);
        StringRequest stringRequest =new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONObject jsonObject=new JSONObject(response);
                // The reply must be an object with a "listquestions" array. Each item needs id,
                // question, the five options and the five counts, and getString throws if any is
                // missing, which lands in the catch below.
                JSONArray jsonArray=jsonObject.getJSONArray("listquestions");

                for(int i=0;i<jsonArray.length();i++){
                    JSONObject item=jsonArray.getJSONObject(i);

                    questionslist obj=new questionslist();

                    // The UTF-8 encode and decode round trip returns the same text for well-formed
                    // strings.
                    obj.setId(new String(item.getString("id").getBytes("UTF-8"), "UTF-8"));
                    obj.setQuestion(new String(item.getString("question").getBytes("UTF-8"), "UTF-8"));
                    // answer is the only optional field; it defaults to an empty string.
                    obj.setAnswer(new String(item.optString("answer", "").getBytes("UTF-8"), "UTF-8"));
                    obj.setOpt1(new String(item.getString("opt1").getBytes("UTF-8"), "UTF-8"));
                    obj.setOpt2(new String(item.getString("opt2").getBytes("UTF-8"), "UTF-8"));
                    obj.setOpt3(new String(item.getString("opt3").getBytes("UTF-8"), "UTF-8"));
                    obj.setOpt4(new String(item.getString("opt4").getBytes("UTF-8"), "UTF-8"));
                    obj.setOpt5(new String(item.getString("opt5").getBytes("UTF-8"), "UTF-8"));
                    obj.setC1(new String(item.getString("c1").getBytes("UTF-8"), "UTF-8"));
                    obj.setC2(new String(item.getString("c2").getBytes("UTF-8"), "UTF-8"));
                    obj.setC3(new String(item.getString("c3").getBytes("UTF-8"), "UTF-8"));
                    obj.setC4(new String(item.getString("c4").getBytes("UTF-8"), "UTF-8"));
                    obj.setC5(new String(item.getString("c5").getBytes("UTF-8"), "UTF-8"));

                    questionlist.add(obj);
                }
                // Called inside the try, so an error while rendering, such as get(0) on an empty
                // array, also shows the load-failure toast and closes the screen.
                sorucek();
            } catch (Exception e) {
                Toast.makeText(this, "Sorular yüklenemedi. Lütfen tekrar deneyin.", Toast.LENGTH_LONG).show();
                finish();
            }
        }, error -> {
            // Network or HTTP errors close the screen after a connection toast; no retry is made.
            Toast.makeText(this, "İnternet bağlantınızı kontrol edip tekrar deneyin.", Toast.LENGTH_LONG).show();
            finish();
        });
        requestQueue.add(stringRequest);
    }

    void setclickevents(){
        // Reports the current question with one of three fixed reasons. The reason's display text
        // is sent URL-encoded, together with quesid.
        binding.examWrong.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(listquestions.this);
            builder.setTitle(getString(R.string.exam_alert_wq_title));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(listquestions.this, android.R.layout.select_dialog_singlechoice);
            adapter.add(getString(R.string.exam_alert_wq_opt1));
            adapter.add(getString(R.string.exam_alert_wq_opt2));
            adapter.add(getString(R.string.exam_alert_wq_opt3));
            builder.setNegativeButton(getString(R.string.exam_alert_wq_cancel), (dialog, which) -> dialog.dismiss());
            builder.setAdapter(adapter, (dialog, which) -> {
                try {
                    String strItem = adapter.getItem(which);
                    RequestQueue requestQueue = App.getInstance().getRequestQueue();
                    // The chosen label is URL-encoded before it goes into the report URL, together
                    // with the current quesid.
                    String url=URLGenerate.setWrongQuesURL(PreferencesManager.getPrefData(getApplicationContext(),"apicode"),quesid,Uri.encode(strItem));
                    StringRequest stringRequest =new StringRequest(Request.Method.GET, url, response -> {
                        try {
                            JSONObject object=new JSONObject(response);
                            // Only msg 1 gives feedback; other values, like the request's error
                            // listener, stay silent.
                            int msg=Integer.parseInt(object.getString("msg"));
                            if(msg==1){
                                SpannableStringBuilder ssbuilder = new SpannableStringBuilder(getString(R.string.exam_wq_ok));
                                // The span scales the whole message by the pixel value of the dp1
                                // dimension, so the toast text size follows screen density.
                                ssbuilder.setSpan(new RelativeSizeSpan(getResources().getDimension(R.dimen.dp1)), 0, getString(R.string.exam_wq_ok).length(), 0);
                                Toast.makeText(listquestions.this,ssbuilder, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }, error -> {

                    });
                    requestQueue.add(stringRequest);
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            });
            builder.show();
        });

        // At the first question a toast is shown instead of moving; otherwise soruid steps back by
        // one and the question is drawn again.
        binding.examPrevious.setOnClickListener(v -> {
            if(soruid==0){
                Toast.makeText(listquestions.this,getString(R.string.exam_alert_fq),Toast.LENGTH_SHORT).show();
            }else{
                soruid--;
                sorucek();
            }
        });

        binding.examNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = binding.examNext.getTag();
                // A missing tag reads as empty text, so it counts as advance, not finish.
                String tagText = (tag != null) ? tag.toString() : "";
                if (TAG_FINISH.equals(tagText)) {
                    bitir();
                } else {
                    // 15 sorudan bir reklam (3. sorudan başlayarak)
                    Runnable adClosedRunnable = () -> {
                        if (!isFinishing() && !isDestroyed()) {
                            soruid++;
                            sorucek();
                        }
                    };

                    // Example: leaving index 2 gives 3 % 15 == 3, so the ad is shown first; later
                    // ads come when leaving indexes 17, 32 and so on. The advance itself happens
                    // only in the callback, and only if the activity is still alive.
                    if ((soruid + 1) % 15 == 3) {
                        AdManager.getInstance().showAd(listquestions.this, getString(R.string.gecis), adClosedRunnable);
                    } else {
                        adClosedRunnable.run();
                    }
                }
            }
        });

        // Toggles the current question in favqueslog: deletes its row if one exists, otherwise
        // inserts one, and swaps the icon to match. The id is bound as a query argument.
        binding.favimg.setOnClickListener(v -> {
            int favsoru = favqueslog.find(favqueslog.class,"soruid = ?",this.quesid).size();
            String qid=this.quesid;
            if (favsoru>0){
                favqueslog.executeQuery("DELETE FROM favqueslog WHERE soruid=?;", qid);
                binding.favimg.setImageDrawable(
                        getResources().getDrawable(R.drawable.exam_fav_add)
                );
            }else{
                favqueslog.executeQuery(
                        "INSERT INTO favqueslog (soruid) " +
                                "VALUES " +
                                "(?);",
                        qid
                );
                binding.favimg.setImageDrawable(
                        getResources().getDrawable(R.drawable.exam_fav_remove)
                );
            }
        });
    }

    /**
     * Static, so it holds no reference to the activity, only to the target view; sorucek starts
     * one task per rendered question.
     */
    private static class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        /**
         * Opens the URL, decodes it into a bitmap and closes the stream; any failure is logged and
         * yields null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try (InputStream in = new java.net.URL(urldisplay).openStream()) {
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result clears the image view, so a failed download does not leave the
            // previous question's picture.
            this.bmImage.setImageBitmap(result);
        }
    }

    @Override
    protected void onDestroy() {
        // The banner exists only when ads were enabled in onCreate.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // Cleared after super so the binding is not held past the activity's life.
        binding = null;
    }

    /**
     * Takes a View so a layout can bind it as a click handler; it goes through the back dispatcher
     * and so ends in bitir.
     */
    public void gocikis(View view) {
        onBackPressed();
    }
}
