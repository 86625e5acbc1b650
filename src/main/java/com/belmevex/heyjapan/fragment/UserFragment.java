package com.belmevex.heyjapan.fragment;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.GrammarAdapter;
import com.belmevex.heyjapan.adapter.ProcessPerDayAdapter;
import com.belmevex.heyjapan.adapter.TipsLearningAdapter;
import com.belmevex.heyjapan.adapter.TrophiesAdapter;
import com.belmevex.heyjapan.adapter.TrophiesGoingAchieveAdapter;
import com.belmevex.heyjapan.adapter.ViewPagerSlideAdapter;
import com.belmevex.heyjapan.adapter.VocabularyAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.listener.BooleanCallback;
import com.belmevex.heyjapan.listener.RewardsCallBack;
import com.belmevex.heyjapan.listener.SlideImageCallBack;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.LessonListJSONObject;
import com.belmevex.heyjapan.model.ListImageSaleOff;
import com.belmevex.heyjapan.model.ModelPlanStudyDaily;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import de.hdodenhof.circleimageview.CircleImageView;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Profile screen: trophies and rank ladder, daily progress, the vocabulary, grammar and tips
 * notebook sections, and an auto-advancing slide pager.
 */
public class UserFragment extends BaseFragment {


    @BindView(R.id.rv_trophies)
    RecyclerView rv_trophies;
    @BindView(R.id.rv_process)
    RecyclerView rv_process;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_appellation)
    TextView tv_appellation;
    @BindView(R.id.pb_level)
    ProgressBar pb_level;
    @BindView(R.id.pb_question)
    ProgressBar pb_question;
    @BindView(R.id.pb_daily_study)
    ProgressBar pb_daily_study;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_exp_today)
    TextView tv_exp_today;
    @BindView(R.id.tv_percent)
    TextView tv_percent;
    @BindView(R.id.tv_score_practice)
    TextView tv_score_practice;
    @BindView(R.id.layout_achieved)
    RelativeLayout layout_achieved;
    @BindView(R.id.layout_achieved_yet)
    RelativeLayout layout_achieved_yet;
    @BindView(R.id.txt_danhhieu_candat)
    TextView txt_danhhieu_candat;
    @BindView(R.id.txt_number_danhhieu)
    TextView txt_number_danhhieu;
    @BindView(R.id.view_more_trophies_achieved)
    View view_more_trophies_achieved;
    @BindView(R.id.layout_trophies_process)
    RelativeLayout layout_trophies_process;
    @BindView(R.id.txt_name_hoc_phan)
    TextView txt_name_hoc_phan;
    @BindView(R.id.txt_process)
    TextView txt_process;
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.view_trophies_process)
    View view_trophies_process;
    @BindView(R.id.rv_trophies_going_achieve)
    RecyclerView rv_trophies_going_achieve;
    @BindView(R.id.view4)
    View view4;
    @BindView(R.id.tv_trophies)
    TextView tv_trophies;
    @BindView(R.id.tv_trophies_going_achieve)
    TextView tv_trophies_going_achieve;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_number_trophies)
    TextView tv_number_trophies;
    @BindView(R.id.btn_edit)
    ImageView btn_edit;
    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;

    //Notebook
    @BindView(R.id.layout_unit)
    LinearLayout layout_unit;
    @BindView(R.id.rela_vocabulary)
    RelativeLayout rela_vocabulary;
    @BindView(R.id.rela_grammar)
    RelativeLayout rela_grammar;
    @BindView(R.id.rela_tips)
    RelativeLayout rela_tips;
    @BindView(R.id.rela_notebook)
    RelativeLayout rela_notebook;
    @BindView(R.id.recycler_vocabulary)
    RecyclerView recycler_vocabulary;
    @BindView(R.id.recycler_grammar)
    RecyclerView recycler_grammar;
    @BindView(R.id.recycler_tips)
    RecyclerView recycler_tips;
    @BindView(R.id.tv_more_vocabulary)
    TextView tv_more_vocabulary;
    @BindView(R.id.tv_more_grammar)
    TextView tv_more_grammar;
    @BindView(R.id.tv_more_tips)
    TextView tv_more_tips;
    @BindView(R.id.tv_more_notebooky)
    TextView tv_more_notebooky;
    @BindView(R.id.tv_list_vocabulary)
    TextView tv_list_vocabulary;
    @BindView(R.id.tv_list_grammar)
    TextView tv_list_grammar;
    @BindView(R.id.tv_list_tips)
    TextView tv_list_tips;
    @BindView(R.id.tv_list_notebooky)
    TextView tv_list_notebooky;
    @BindView(R.id.iv_point_binhnhat)
    ImageView iv_point_binhnhat;
    @BindView(R.id.iv_point_tanbinh)
    ImageView iv_point_tanbinh;
    @BindView(R.id.iv_point_thuongsi)
    ImageView iv_point_thuongsi;
    @BindView(R.id.iv_point_daita)
    ImageView iv_point_daita;
    @BindView(R.id.iv_point_daituong)
    ImageView iv_point_daituong;
    @BindView(R.id.iv_point_daiuy)
    ImageView iv_point_daiuy;

    @BindView(R.id.tv_binhnhat)
    TextView tv_binhnhat;
    @BindView(R.id.tv_tanbinh)
    TextView tv_tanbinh;
    @BindView(R.id.tv_thuongsi)
    TextView tv_thuongsi;
    @BindView(R.id.tv_daita)
    TextView tv_daita;
    @BindView(R.id.tv_daituong)
    TextView tv_daituong;
    @BindView(R.id.tv_daiuy)
    TextView tv_daiuy;

    @BindView(R.id.tv_trophy_binhnhat)
    TextView tv_trophy_binhnhat;
    @BindView(R.id.tv_trophy_tanbinh)
    TextView tv_trophy_tanbinh;
    @BindView(R.id.tv_trophy_thuongsi)
    TextView tv_trophy_thuongsi;
    @BindView(R.id.tv_trophy_daita)
    TextView tv_trophy_daita;
    @BindView(R.id.tv_trophy_daituong)
    TextView tv_trophy_daituong;
    @BindView(R.id.tv_trophy_daiuy)
    TextView tv_trophy_daiuy;

    @BindView(R.id.iv_current_binhnhat)
    ImageView iv_current_binhnhat;
    @BindView(R.id.iv_current_tanbinh)
    ImageView iv_current_tanbinh;
    @BindView(R.id.iv_current_thuongsi)
    ImageView iv_current_thuongsi;
    @BindView(R.id.iv_current_daita)
    ImageView iv_current_daita;
    @BindView(R.id.iv_current_daituong)
    ImageView iv_current_daituong;
    @BindView(R.id.iv_current_daiuy)
    ImageView iv_current_daiuy;

    @BindView(R.id.iv_dot_binhnhat)
    ImageView iv_dot_binhnhat;
    @BindView(R.id.iv_dot_tanbinh)
    ImageView iv_dot_tanbinh;
    @BindView(R.id.iv_dot_thuongsi)
    ImageView iv_dot_thuongsi;
    @BindView(R.id.iv_dot_daita)
    ImageView iv_dot_daita;
    @BindView(R.id.iv_dot_daituong)
    ImageView iv_dot_daituong;
    @BindView(R.id.iv_dot_daiuy)
    ImageView iv_dot_daiuy;

    @BindView(R.id.tv_require_binhnhat)
    TextView tv_require_binhnhat;
    @BindView(R.id.tv_require_tanbinh)
    TextView tv_require_tanbinh;
    @BindView(R.id.tv_require_thuongsi)
    TextView tv_require_thuongsi;
    @BindView(R.id.tv_require_daita)
    TextView tv_require_daita;
    @BindView(R.id.tv_require_daituong)
    TextView tv_require_daituong;
    @BindView(R.id.tv_require_daiuy)
    TextView tv_require_daiuy;

    @BindView(R.id.card_1)
    CardView card_1;
    @BindView(R.id.card_2)
    CardView card_2;
    @BindView(R.id.card_3)
    CardView card_3;
    @BindView(R.id.card_4)
    CardView card_4;
    @BindView(R.id.card_5)
    CardView card_5;
    @BindView(R.id.card_6)
    CardView card_6;
    @BindView(R.id.card_7)
    CardView card_7;
    @BindView(R.id.card_8)
    CardView card_8;
    @BindView(R.id.view5)
    View view5;
    @BindView(R.id.relative_card_8)
    RelativeLayout relative_card_8;
    @BindView(R.id.view_8)
    View view_8;

    private int themeID;
    private int height,idUser;
    private String accessTokenUser;
    private String avatar = "";
    private String name_user = "";
    private String email = "";
    private int totalDay;
    private MainActivity activity;
    private TrophiesAdapter trophiesAdapter;
    private ProcessPerDayAdapter processPerDayAdapter;
    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    private TipsLearningAdapter adapterTips;
    private ViewPagerSlideAdapter slideAdapter;

    private AnimationDrawable animationDrawable;
    /**
     * -1 means no position has been recorded yet.
     */
    private int posBerfore = -1;
    private int posCurrent = -1;
    private List<ListImageSaleOff> listImageSaleOffs;
    /**
     * Created at construction with no looper argument, so it binds to the looper of the
     * constructing thread. myHandler does the same.
     */
    private final Handler handler = new Handler();
    private boolean isShowMoreAppellation = false;
    private final StringBuilder idsNew = new StringBuilder();
    private RewardsCallBack userFragmentCallBack;

    private ArrayList<String> listSlide;
    //button
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1;
    @BindDrawable(R.drawable.bg_button_white_10)
    Drawable bg_button_white_10;
    @BindDrawable(R.drawable.bg_button_white_20)
    Drawable bg_button_white_20;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_2;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_3;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_4;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_5;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_6;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_7;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_8;

    //Drawable
    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;
    @BindDrawable(R.drawable.ic_arrow_up)
    Drawable ic_arrow_up;
    @BindDrawable(R.drawable.ic_arrow_down)
    Drawable ic_arrow_down;
    @BindDrawable(R.drawable.bg_button_gray_2)
    Drawable bg_button_gray_2;
    @BindDrawable(R.drawable.bg_button_yellow_1)
    Drawable bg_button_yellow_1;
    @BindDrawable(R.drawable.bg_button_green_3)
    Drawable bg_button_green_3;
    @BindDrawable(R.drawable.bg_button_green_8)
    Drawable bg_button_green_8;

    @BindView(R.id.recycler_trophy)
    RecyclerView recycler_trophy;
    private TrophiesGoingAchieveAdapter trophiesGoingAchieveAdapter;

    //Colors
    @BindColor(R.color.colorTextBlack) int colorTextBlack;
    @BindColor(R.color.colorWhite) int colorWhite;
    @BindColor(R.color.colorGray_7) int colorGray_7;

    //string
    @BindString(R.string.language) String language;
    @BindString(R.string.language_code) String language_code;
    @BindString(R.string.title_tu_vung) String title_tu_vung;
    @BindString(R.string.title_ngu_phap) String title_ngu_phap;
    @BindString(R.string.trophies) String trophies;
    @BindString(R.string.trophies_to_achive) String trophies_to_achive;
    @BindString(R.string.trophy_to_achive) String trophy_to_achive;
    @BindString(R.string.number_trophies) String number_trophies;
    @BindString(R.string.trophy) String trophy;
    @BindString(R.string.today) String today_string;
    @BindString(R.string.mins) String mins;
    @BindString(R.string.min) String min;
    @BindString(R.string.reach_exp) String reach_exp;
    @BindString(R.string.dai_tuong) String dai_tuong;
    @BindString(R.string.dai_uy) String dai_uy;
    @BindString(R.string.dai_ta) String dai_ta;
    @BindString(R.string.thuong_si) String thuong_si;
    @BindString(R.string.tan_binh) String tan_binh;
    @BindString(R.string.binh_nhat) String binh_nhat;
    @BindString(R.string.tu_vung) String tu_vung;
    @BindString(R.string.ngu_phap) String ngu_phap;
    @BindString(R.string.db_name) String db_name;
    @BindString(R.string.id_bang_chu_cai) String id_bang_chu_cai;
    @BindString(R.string.score_practice_en) String score_practice_en;

    /**
     * Starts true, so the slide loop runs as soon as it is first posted.
     */
    private boolean isSlideImage = true;

    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    private ArrayList<String> arrayKeyWord;

    /**
     * Only result code 12 with a non-null payload is handled. The type string picks which notebook
     * section the JSON fills.
     */
    private final StringCallback lessonCallBack = (resultCode, type, result) -> {
        if (resultCode == 12 && result != null) {
            if (type.equals("data_words")) {
                // An empty payload hides the vocabulary section instead of being parsed.
                if (!result.equals("")) {
                    TheoryWordLessonObject theoryWordLessonObject = new Gson().fromJson(result, TheoryWordLessonObject.class);
                    if (theoryWordLessonObject != null && theoryWordLessonObject.getTheorize() != null) {
                        arrayWord = theoryWordLessonObject.getTheorize().getWordList();
                        // The section shows only when at least one word is present.
                        if(arrayWord != null && !arrayWord.isEmpty()){
                            rela_vocabulary.setVisibility(View.VISIBLE);
                            // The "more" and list links need more than two items. With 3 words
                            // they show; with 2 they are hidden.
                            if(arrayWord.size() > 2){
                                tv_more_vocabulary.setVisibility(View.VISIBLE);
                                tv_list_vocabulary.setVisibility(View.VISIBLE);
                            }else {
                                tv_more_vocabulary.setVisibility(View.GONE);
                                tv_list_vocabulary.setVisibility(View.GONE);
                            }
                        }else {
                            rela_vocabulary.setVisibility(View.GONE);
                        }
                    }else {
                        rela_vocabulary.setVisibility(View.GONE);
                    }
                }else {
                    rela_vocabulary.setVisibility(View.GONE);
                }
            } else if (type.equals("grammar")) {
                // Same rules as the vocabulary branch: an empty payload hides the section, and the
                // links need more than two entries.
                if (!result.equals("")) {
                    TheoryGrammarLessonObject theoryGrammarLessonObject = new Gson().fromJson(result, TheoryGrammarLessonObject.class);
                    if (theoryGrammarLessonObject != null && theoryGrammarLessonObject.getTheorize() != null) {
                        arrayGrammar = theoryGrammarLessonObject.getTheorize().getGrammarList();
                        if(arrayGrammar != null && !arrayGrammar.isEmpty()){
                            rela_grammar.setVisibility(View.VISIBLE);
                            if(arrayGrammar.size() > 2){
                                tv_more_grammar.setVisibility(View.VISIBLE);
                                tv_list_grammar.setVisibility(View.VISIBLE);
                            }else {
                                tv_more_grammar.setVisibility(View.GONE);
                                tv_list_grammar.setVisibility(View.GONE);
                            }
                        }else {
                            rela_grammar.setVisibility(View.GONE);
                        }
                    }
                }else {
                    rela_grammar.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * The first callback argument is treated as the clicked view id. Ids not listed here do
     * nothing.
     */
    private final StringCallback clickDetailListener = (id, key, data) -> {
        switch (id){
            case R.id.rela_vocabulary:
                activity.callNotebookDetailActivity(0, "", "vocabulary", db_name, 0, themeID);
                break;
            case R.id.rela_grammar:
                activity.callNotebookDetailActivity(0, "", "grammar", db_name, 0, themeID);
                break;
            case R.id.rela_tips:
                activity.callNotebookDetailActivity(0, "", "tips", db_name, 0, themeID);
                break;
            case R.id.tv_list_vocabulary:
            // Both the vocabulary and the grammar list links open the same vocabulary activity.
            case R.id.tv_list_grammar:
                activity.callVocabularyActivity(0, tv_name.getText().toString(), "", db_name, 0, themeID, -1);
                break;
            case R.id.tv_list_tips:
                activity.callTipsLearningListActivity(0, db_name, getString(R.string.id_tips), language);
        }
    };

    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTips;
    // Marks the tip as liked and appends it to the saved liked tips
    private final TipsLearningCallBack tipsLearningCallBack = (type, isLike, holder) -> {
        // Only a tip that is not yet liked is handled. There is no path here that removes a like.
        if (!isLike) {
            // type is an index into arrayTipsShow, so it must be within that list's range.
            arrayTipsShow.get(type).setLike(true);
            adapterTips.notifyPosition(arrayTipsShow, type);
            ArrayList<TipsLearningJSONObject.Tip> arrayTipsLike;
            // The liked tips are kept as one JSON array under the "data_tips" key and table.
            if (DataDB.checkExistData("data_tips", "data_tips")) {
                String result = "";
                // If reading the database fails, result stays as its initial value and the parse
                // below runs on that.
                try {
                    result = DataDB.loadData("data_tips", "data_tips");
                } catch (SQLiteException ignored) {
                }
                // A TypeToken is needed so Gson builds a list of Tip objects. A raw list class
                // would lose the element type through erasure.
                Type type1 = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
                }.getType();
                try {
                    arrayTipsLike = new Gson().fromJson(result, type1);
                } catch (JsonSyntaxException e) {
                    // If the stored JSON is malformed, the old list is dropped. The save below
                    // then leaves only the newly liked tip.
                    arrayTipsLike = new ArrayList<>();
                }
            } else {
                arrayTipsLike = new ArrayList<>();
            }
            // Each like appends one entry. Nothing here checks whether the tip is already in the
            // stored list.
            arrayTipsLike.add(arrayTipsShow.get(type));
            // The whole list is written back each time, replacing the previous value under the
            // same key.
            DataDB.saveData(new DataItem("data_tips", new Gson().toJson(arrayTipsLike)), "data_tips");
        }
    };

    private ArrayList<ModelPlanStudyDaily> arrayPlanStudy;

    /**
     * Advances the slide pager one page every 5 seconds and wraps to the first page. With 3
     * slides, item 2 becomes 3, which equals the size, so it goes back to 0.
     */
    private final Runnable loadSlideViewpager = new Runnable() {
        @Override
        public void run() {
            Log.d("CHECK_HANLDERR", "run");
            // Rescheduling stops once isSlideImage is false or there is at most one slide.
            // listSlide must be non-null before this first runs.
            if(isSlideImage && listSlide.size() > 1){
                int current_slide = view_pagerSlide.getCurrentItem() + 1;
                if(current_slide == listSlide.size()) current_slide = 0;
                view_pagerSlide.setCurrentItem(current_slide);
                // Posts to myHandler, so cancelling the loop has to go through myHandler, not
                // handler.
                myHandler.postDelayed(loadSlideViewpager, 5 * 1000); // Delay in between
            }else {
                // Drops any copy of this runnable still queued, so the loop does not restart after
                // it has been switched off.
                myHandler.removeCallbacks(this);
            }
        }
    };

    /**
     * Passes the callback's argument straight to the remove-ads detail screen.
     */
    private final SlideImageCallBack removeAdsCallBack = id -> {
        activity.callRemoveAdsDetailActivity(id);
    };

    private final SlideImageCallBack slideImageCallback = slideImage -> {
        // "shop" and "purchase" open the same purchase screen, with 1 and -1 as the second
        // argument. Any other action is ignored.
        switch (slideImage.getActionSlide()){
            case "remove_ads":
                activity.callRemoveAdsDetailActivity(slideImage);
                break;
            case "purchase":
                activity.callInAppPurchaseActivity(slideImage, -1);
                break;
            case "shop":
                activity.callInAppPurchaseActivity(slideImage, 1);
                break;
            default:break;
        }
    };

    private final Handler myHandler = new Handler();
    private int today = -1;
    /**
     * The outcome and data of the user-attribute post are both ignored.
     */
    private final BooleanCallback onPostUserAttribute = (isSuccess, data) -> {
    };
}
