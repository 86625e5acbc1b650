/*
 * A tap-to-choose quiz card that parses a JSON question into Content, shows its romaji prompt and
 * lays the answer choices out in a two-column grid. The five-argument constructor inflates and
 * binds the layout, then stores the answer list and the one-based index of the correct choice;
 * attaching to a window builds the grid adapter around itemCallBack. Each tap plays that choice's
 * audio. A correct tap hides the other cards, animates the chosen one and reports isCorrect to
 * swipCallBack after 1200 ms. A wrong tap shakes and greys its card and clears isCorrect, so a
 * later correct tap still reports false.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.AdapterChoose;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.ItemCallBack;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;

import java.util.List;

public class ReadTranscribeAndChooseAlphabet extends BaseRelativeLayout {

    @BindView(R.id.recycle)
    public RecyclerView recycle;
    private Content content;
    @BindView(R.id.txt_RomajiQuestion)
    TextView txt_RomajiQuestion;
    private String id;
    public Activity activity;

    private List<String> listAnswer;
    private int themeID;
    @BindDrawable(R.drawable.bg_button_white_32_light)
    Drawable bg_button_white_32_light;
    @BindDrawable(R.drawable.bg_button_white_32_night)
    Drawable bg_button_white_32_night;
    @BindDrawable(R.drawable.bg_button_white_34_light)
    Drawable bg_button_white_34_light;
    @BindDrawable(R.drawable.bg_button_white_34_night)
    Drawable bg_button_white_34_night;
    /**
     * Holds the bg_button_white_20_light drawable despite its name; it is the light-theme
     * background a wrong card takes once its shake ends.
     */
    @BindDrawable(R.drawable.bg_button_white_20_light)
    Drawable bg_button_white_22_light;
    @BindDrawable(R.drawable.bg_button_black)
    Drawable bg_button_black;
    /**
     * Receives the result of the question once the correct card has been tapped.
     */
    private SwipCallBack swipCallBack;
    /**
     * Posts both the delayed result report and the delayed greying of a wrong card on the thread
     * that created this view.
     */
    public final Handler handler = new Handler();
    /**
     * Starts true and is set false by any wrong tap and never reset, so the value reported is
     * whether the right card was found without a miss.
     */
    boolean isCorrect = true;
    /**
     * One-based position of the right choice; 0 when unreadable, which no tap can match because
     * position + 1 is at least 1.
     */
    private int corect_answer;

    /**
     * The content string is JSON for Content, jLesson names the lesson folder used to resolve
     * audio files, and isNear switches the choices to their kana form.
     */
    public ReadTranscribeAndChooseAlphabet(Context context, String content, SwipCallBack swipCallBack, String jLesson, boolean isNear) {
        super(context);
        // Inflation and binding come first so recycle and the drawables exist before
        // onAttachedToWindow uses them.
        initView();
        // The context must be an Activity or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.content = new Gson().fromJson(content, Content.class);
        this.id = jLesson;
        this.swipCallBack = swipCallBack;
        if (isNear) {
            listAnswer = this.content.getKanaAnswer();
        } else {
            listAnswer = this.content.getAnswer();
        }
        // Any failure, such as a null or empty correct-answer list or a non-numeric entry, falls
        // back to 0.
        try {
            this.corect_answer = Integer.parseInt(this.content.getCorectAnswer().get(0));
        } catch (Exception e) {
            this.corect_answer = 0;
        }
    }

    /**
     * Only the five-argument constructor inflates the layout and sets content; this one leaves
     * both unset.
     */
    public ReadTranscribeAndChooseAlphabet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadTranscribeAndChooseAlphabet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.fragment_doc__chon_chu_cai, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so re-attaching rebuilds the adapter and rereads the theme.
        initUI();
    }

    private void initUI() {
        // A theme value of 0 selects the light drawables in itemCallBack; any other value selects
        // the night ones.
        themeID = Preference.getInstance(this.activity).getThemeValue();
        // The prompt is set only when present, otherwise the layout's own text stays.
        if (content.getRomajiQuestion() != null && !content.getRomajiQuestion().isEmpty()) {
            txt_RomajiQuestion.setText(content.getRomajiQuestion());
        }
        recycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycle.setHasFixedSize(true);
        AdapterChoose adapterChoose = new AdapterChoose(listAnswer, itemCallBack, Preference.getInstance(activity).getThemeValue());
        recycle.setAdapter(adapterChoose);
        // Keeps the grid left-to-right under a right-to-left locale, so position 0 stays top-left
        // and each position keeps the same place on screen.
        ViewCompat.setLayoutDirection(recycle, ViewCompat.LAYOUT_DIRECTION_LTR);
    }

    private final ItemCallBack itemCallBack = (position, holder, isClickClockWise) -> {
        // The audio list is indexed by the same position as the answers, so it needs an entry for
        // every choice.
        String fileName = content.getAudioAnswer().get(position);
        String path = GlobalHelper.convertUrlData(getContext(), id, fileName, Preference.getInstance(activity).getValueVoice());
        if(!path.isEmpty()) {
            GlobalHelper.playAudio(path, null, null);
        }

        // With corect_answer 3, only the tap at position 2, the third card, takes this branch.
        if (corect_answer == (position + 1)) {
            holder.car_item_read_trans_choice_alpha.setBackground(themeID == 0 ? bg_button_white_32_light : bg_button_white_32_night);
            // Only cards whose holders are currently bound can be hidden; a null holder is
            // skipped.
            for (int i = 0; i < listAnswer.size(); i++) {
                if (i != position) {
                    AdapterChoose.MyViewHolder holderHide = (AdapterChoose.MyViewHolder) recycle.findViewHolderForAdapterPosition(i);
                    if (holderHide != null) {
                        holderHide.itemView.setVisibility(GONE);
                        holderHide.itemView.setClickable(false);
                    }
                }
            }
            holder.itemView.setClickable(false);
            Animation itemHideAnim;
            // Each of the first four positions has its own translate animation; a position above 3
            // gets none.
            switch (position) {
                case 0:
                    itemHideAnim = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc1);
                    holder.itemView.startAnimation(itemHideAnim);
                    break;
                case 1:
                    itemHideAnim = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc2);
                    holder.itemView.startAnimation(itemHideAnim);
                    break;
                case 2:
                    itemHideAnim = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc3);
                    holder.itemView.startAnimation(itemHideAnim);
                    break;
                case 3:
                    itemHideAnim = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc4);
                    holder.itemView.startAnimation(itemHideAnim);
                    break;
            }
            // The 1200 ms delay lets the move animation play before the result is reported.
            handler.postDelayed(() -> swipCallBack.execute(isCorrect), 1200);
        } else {
            isCorrect = false;
            holder.check = false;
            holder.car_item_read_trans_choice_alpha.setBackground(themeID == 0 ? bg_button_white_34_light : bg_button_white_34_night);
            Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc);
            holder.car_item_read_trans_choice_alpha.startAnimation(shake);
            // Disables the wrong card so the same miss cannot be tapped again.
            holder.car_item_read_trans_choice_alpha.setClickable(false);
            // After 500 ms, once the shake has played, the card switches to its greyed background
            // and grey text.
            handler.postDelayed(() -> {
                holder.car_item_read_trans_choice_alpha.setClickable(false);
                holder.car_item_read_trans_choice_alpha.setBackground(themeID == 0 ? bg_button_white_22_light : bg_button_black);
                holder.txt_item_read_trans_choice_alpha.setTextColor(Color.GRAY);
            }, 500);
        }
    };
}
