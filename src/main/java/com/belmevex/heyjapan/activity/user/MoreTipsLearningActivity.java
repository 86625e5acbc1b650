/*
 * Shows the learning tips with the user's liked tips first. On creation it reads the saved liked
 * tips as JSON from the local database and the full list from the tips.json asset, marks asset
 * tips whose id is among the saved likes, sorts, and builds the counters and the RecyclerView.
 * Adapter taps come back through tipsLearningCallBack, which toggles a like, moves the tip in
 * arrayTips, rewrites the saved JSON, refreshes the adapter and posts a TIPS_UPDATE event;
 * unliking ends in removeTips, sometimes after a fade-out. arrayTips, arrayTipsDB and numberLike
 * must change together.
 */
package com.belmevex.heyjapan.activity.user;

import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.TipsLearningAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.model.TipsLearningJSONObject.Tip;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.activity.BaseActivity;

public class MoreTipsLearningActivity extends BaseActivity {
    @BindView(R.id.recycler_tips) RecyclerView recycler_tips;
    @BindView(R.id.cardTitle) CardView cardTitle;
    @BindView(R.id.card_number) CardView card_number;
    @BindView(R.id.card_favorite) CardView card_favorite;
    @BindView(R.id.iv_avatar) CircleImageView iv_avatar;
    @BindView(R.id.txt_numberTips) TextView txt_numberTips;
    @BindView(R.id.txt_numberLike) TextView txt_numberLike;
    @BindView(R.id.reala_content) RelativeLayout reala_content;

    @BindString(R.string.language_code) String language_code;
    @BindString(R.string.favorite) String favorite;
    @BindString(R.string.new_tips) String new_tips;

    @BindDrawable(R.drawable.bg_button_green_18) Drawable bg_button_green_18;
    @BindDrawable(R.drawable.bg_button_orange_18) Drawable bg_button_orange_18;
    @BindDrawable(R.drawable.ic_asset) Drawable ic_asset_2;
    /**
     * Count of liked tips in arrayTipsDB; drives the favorite label and marks where the liked
     * block ends in arrayTips.
     */
    private int numberLike=0;

    /**
     * Display order: liked tips first, then the rest; positions in it are the ids the adapter
     * callback passes back.
     */
    private ArrayList<Tip> arrayTips;
    /**
     * Liked tips as persisted under the data_tips key; serialized whole to JSON on every change.
     */
    private ArrayList<Tip> arrayTipsDB;
    private TipsLearningAdapter adapterTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView so the inflated views
        // use it; a stored value of 0 picks AppTheme, anything else the dark theme.
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0)
            setTheme(R.style.AppTheme);
        else
            setTheme(R.style.ThemeDark);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_learning_tips);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        ButterKnife.bind(this);

        getDataTips();
    }

    private void getDataTips(){
        // data json from db
        String db_json = "";
        // Every failure path (no stored row, a database error, bad JSON or a null parse result)
        // leaves arrayTipsDB as an empty list rather than null, so later loops can rely on it.
        if(DataDB.checkExistData("data_tips", "data_tips")) {
            try {
                db_json = DataDB.loadData("data_tips", "data_tips");
            }catch (SQLiteException e){
                db_json = "";
            }
            try{
                Type type = new TypeToken<ArrayList<Tip>>() {}.getType();
                arrayTipsDB = new Gson().fromJson(db_json, type);
                if(arrayTipsDB == null)
                    arrayTipsDB = new ArrayList<>();
            }catch(JsonSyntaxException e){
                arrayTipsDB = new ArrayList<>();
            }
        }else{
            arrayTipsDB = new ArrayList<>();
        }

        // data from asset
        TipsLearningJSONObject root = null;
        String asset_json = "";
        try {
            asset_json = GlobalHelper.getStringFromAsset(this, "tips.json");
            root = new Gson().fromJson(asset_json, TipsLearningJSONObject.class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The asset list is used only when the file parsed, its update flag is true and it has at
        // least one tip; otherwise the screen shows an empty list.
        if(root != null && root.getUpdate() && root.getTips()!=null && !root.getTips().isEmpty()) {
            arrayTips = (ArrayList<Tip>) root.getTips();
        }else{
            arrayTips = new ArrayList<>();
        }

        // check data exist -> set like
        for(int i=0;i<arrayTipsDB.size();i++){
            if(arrayTipsDB.get(i).isLike()){
                numberLike++;
                for(Tip tip:arrayTips){
                    if(tip.getId().equals(arrayTipsDB.get(i).getId())){
                        tip.setLike(true);
                        break;
                    }
                }
            }
        }

        // sort
        Collections.sort(arrayTips, (o1, o2) -> {
            if(o1.isLike() && o2.isLike())
                return o1.getId()<=o2.getId()? -1:1;
            else if(o1.isLike() && !o2.isLike())
                return -1;
            else if(!o1.isLike() && o2.isLike())
                return  1;
            else
                return 0;
        });

        initUi();
    }

    private void initUi(){
        // Top padding is applied only when a positive status bar height was stored, since the
        // window is laid out fullscreen behind the status bar.
        if(preferenceHelper.getStatusBarHeight()>0)
            reala_content.setPadding(0,preferenceHelper.getStatusBarHeight(),0,0);
        // Disk and memory caching are both off, so the avatar is fetched again on every visit.
        Glide.with(this).load("https://cdn.example/assets/img/avatar_default.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(iv_avatar);

        cardTitle.setBackground(ic_asset_2);
        card_number.setBackground(bg_button_green_18);
        card_favorite.setBackground(bg_button_orange_18);
        // With three likes the label reads the favorite string followed by 3; with none, the
        // string alone.
        if(numberLike>0)
            txt_numberLike.setText(favorite+ " " +numberLike);
        else
            txt_numberLike.setText(favorite);
        txt_numberTips.setText(arrayTips.size()+ " " +new_tips);
        adapterTips = new TipsLearningAdapter(arrayTips, tipsLearningCallBack, language_code, preferenceHelper.getThemeValue(), false);
        recycler_tips.setNestedScrollingEnabled(false);
        recycler_tips.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_tips.setAdapter(adapterTips);
        recycler_tips.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getApplicationContext(), R.anim.layout_animation_down));
        recycler_tips.scheduleLayoutAnimation();
    }

    /**
     * Expects the tip to be already removed from arrayTips and marked unliked by the callback.
     */
    private void removeTips(Tip tip){
        int offset=-1;
        // Finds the last liked position so the tip is reinserted at the head of the unliked block:
        // with arrayTips [A liked, B liked, C] the offset is 1 and the tip goes to index 2; with
        // no liked tips it goes to index 0.
        for (int j = arrayTips.size()-1; j >=0; j--)
            if(arrayTips.get(j).isLike()) {
                offset = j;
                break;
            }
        // Removes the first saved entry with the same id; the loop breaks right after removing, so
        // the for-each iterator is not advanced over the changed list.
        for(Tip tipDB:arrayTipsDB){
            if(tipDB.getId().equals(tip.getId())){
                arrayTipsDB.remove(tipDB);
                break;
            }
        }

        numberLike--;
        if(numberLike>0)
            txt_numberLike.setText(favorite + " " + numberLike);
        else
            txt_numberLike.setText(favorite);
        arrayTips.add(offset>=0?offset + 1:0, tip);
        DataDB.saveData(new DataItem("data_tips", new Gson().toJson(arrayTipsDB)), "data_tips");
        adapterTips.setNewList(arrayTips);
        EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.TIPS_UPDATE);
        EventBus.getDefault().post(eventBusNotify);
    }

    /** End of an unlike: the tip goes back into the unliked block (see removeTips). */
    static void onTipUnliked(MoreTipsLearningActivity activity, Tip tip) {
        activity.removeTips(tip);
    }

    private final TipsLearningCallBack tipsLearningCallBack = new TipsLearningCallBack() {
        @Override
        public void execute(int id, boolean isLike, com.belmevex.heyjapan.adapter.user.TipsLearningAdapter.MyViewHolder holder) {
            // id is the tip's position in arrayTips and isLike its state before the tap; the tip
            // is taken out first and reinserted by either branch.
            Tip tip = arrayTips.get(id);
            tip.setLike(!isLike);
            arrayTips.remove(id);
            if(isLike){
                Animation animation_del = AnimationUtils.loadAnimation(MoreTipsLearningActivity.this, R.anim.fade_out);
                animation_del.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        removeTips(tip);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // When the liked block holds numberLike tips, position numberLike-1 is its last,
                // and removeTips puts that tip back at the same index, so it is updated without a
                // fade; the same happens with no holder. Otherwise removeTips waits for the
                // fade-out to end.
                if(holder!=null && id!=numberLike-1)
                    holder.itemView.startAnimation(animation_del);
                else
                    removeTips(tip);
            }else{
                numberLike++;
                if(numberLike>0)
                    txt_numberLike.setText(favorite + " " + numberLike);
                // A newly liked tip goes to the very top, not into id order; the sorted order is
                // only restored when getDataTips runs again on creation.
                arrayTips.add(0, tip);
                arrayTipsDB.add(tip);
                DataDB.saveData(new DataItem("data_tips", new Gson().toJson(arrayTipsDB)), "data_tips");
                adapterTips.setNewList(arrayTips);
                EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.TIPS_UPDATE);
                EventBus.getDefault().post(eventBusNotify);
                Animation animation = AnimationUtils.loadAnimation(MoreTipsLearningActivity.this, R.anim.fade_in);
                // No fade-in when the tip was already at position 0, since it does not move.
                if(holder!=null && id!=0)
                    holder.itemView.startAnimation(animation);
            }
        }
    };

    @OnClick({R.id.btn_back})
    void action(View view){
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

}
