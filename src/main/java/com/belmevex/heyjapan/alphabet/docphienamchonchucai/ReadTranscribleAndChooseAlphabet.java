/*
 * Shows one quiz question: the romaji prompt above a two-column grid of answer choices. Taps play
 * the choice's audio and mark it right or wrong. Arguments set by newInstance are read in
 * onViewCreated, which decodes the JSON Content, picks kana or plain answers and the 1-based
 * correct index, then calls initUI to build the grid. Taps arrive from the adapter through
 * itemCallBack. A correct tap hides the other choices, animates the chosen one and, 1200 ms later,
 * reports isCorrect to the SwipCallBack. The shared handler's pending tasks are dropped in
 * onDetach.
 */
package com.belmevex.heyjapan.alphabet.docphienamchonchucai;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.QuestionsActivity;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.AdapterChoose;
import com.belmevex.heyjapan.bangchucai.docphienamchonchucai.ItemCallBack;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.gson.Gson;

import java.util.List;

public class ReadTranscribleAndChooseAlphabet extends BaseFragment {

    /**
     * Runs the delayed feedback steps on the thread that created the fragment; onDetach clears
     * every pending task so none touches views or the callback after detach.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.recycle)
    RecyclerView recycle;

    @BindView(R.id.txt_RomajiQuestion)
    TextView txt_RomajiQuestion;

    @BindDrawable(R.drawable.bg_button_white_32_light)
    Drawable bg_button_white_32_light;

    @BindDrawable(R.drawable.bg_button_white_32_night)
    Drawable bg_button_white_32_night;

    @BindDrawable(R.drawable.bg_button_white_34_light)
    Drawable bg_button_white_34_light;

    @BindDrawable(R.drawable.bg_button_white_34_night)
    Drawable bg_button_white_34_night;

    @BindDrawable(R.drawable.bg_button_white_22_light)
    Drawable bg_button_white_22_light;

    @BindDrawable(R.drawable.bg_button_black)
    Drawable bg_button_black;

    /**
     * Stays true until any wrong choice is tapped, so the value sent on the correct tap says
     * whether the question was answered without a mistake.
     */
    boolean isCorrect = true;
    private QuestionsActivity activity;
    private Content content;
    /**
     * 1-based index of the right choice, compared with position + 1; it is 0 when parsing fails,
     * and 0 matches no position.
     */
    private int corect_answer;
    /**
     * Theme from preferences, read in initUI; 0 selects the light drawables, any other value the
     * night or black ones.
     */
    private int themeID;
    private String id;

    private List<String> listAnswer;

    private SwipCallBack swipCallBack;

    /**
     * Adapter tap handler, given the 0-based position of the tapped choice and its view holder.
     * For example, with corect_answer 3 a tap on position 2 takes the correct branch, while a tap
     * on position 0 takes the wrong one.
     */
    private final ItemCallBack itemCallBack = (position, holder, isHiraKata) -> {

        String audio = this.content.getAudioAnswer().get(position);

        // Audio entry at the same index as the tapped answer, resolved against this question's id;
        // an empty path means nothing is played.
        String pathAudio = GlobalHelper.convertUrlData(getContext(), this.id, audio);

        if (!pathAudio.isEmpty())
            GlobalHelper.playAudio(pathAudio, null, null);

        if (corect_answer == (position + 1)) {

            holder.car_item_read_trans_choice_alpha.setBackground(themeID == 0 ? bg_button_white_32_light : bg_button_white_32_night);

            // Only choices that currently have a bound view holder can be found; others come back
            // null and are skipped.
            for (int i = 0; i < listAnswer.size(); i++) {
                if (i != position) {
                    AdapterChoose.MyViewHolder holder1 = (AdapterChoose.MyViewHolder) this.recycle.findViewHolderForAdapterPosition(i);
                    if (holder1 != null) {
                        holder1.itemView.setVisibility(View.GONE);
                        holder1.itemView.setClickable(false);
                    }
                }
            }

            // Stops repeat taps on the chosen card while its animation and the delayed report run.
            holder.itemView.setClickable(false);

            // Each of the first four positions gets its own translate animation; any later
            // position is left unanimated.
            switch (position) {
                case 0:
                    Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc1);
                    holder.itemView.startAnimation(animation1);
                    break;
                case 1:
                    Animation animation2 = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc2);
                    holder.itemView.startAnimation(animation2);
                    break;
                case 2:
                    Animation animation3 = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc3);
                    holder.itemView.startAnimation(animation3);
                    break;
                case 3:
                    Animation animation4 = AnimationUtils.loadAnimation(activity, R.anim.translate_bcc4);
                    holder.itemView.startAnimation(animation4);
                    break;
            }
            // The 1200 ms delay lets the animation play before the host moves on; the null check
            // covers a fragment made without a listener.
            handler.postDelayed(() -> {
                if (this.swipCallBack != null) this.swipCallBack.execute(isCorrect);
            }, 1200);
        } else {
            // Only this card is disabled, so the same wrong choice cannot be tapped twice while
            // the other choices stay open for another try.
            isCorrect = false;
            holder.check = false;
            holder.car_item_read_trans_choice_alpha.setBackground(themeID == 0 ? bg_button_white_34_light : bg_button_white_34_night);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake_bcc);
            holder.car_item_read_trans_choice_alpha.startAnimation(animation);
            holder.car_item_read_trans_choice_alpha.setClickable(false);

            // After 500 ms, once the shake has had time to show, the card switches to its dimmed
            // look with gray text.
            handler.postDelayed(() -> {
                holder.car_item_read_trans_choice_alpha.setClickable(false);
                holder.car_item_read_trans_choice_alpha.setBackground(themeID == 0 ? bg_button_white_22_light : bg_button_black);
                holder.txt_item_read_trans_choice_alpha.setTextColor(Color.GRAY);
            }, 500);
        }
    };

    private void initUI() {

        // Read before the adapter is built so that itemCallBack picks the drawables matching the
        // current theme.
        themeID = preferenceHelper.getThemeValue();

        if (this.content.getRomajiQuestion() != null && !this.content.getRomajiQuestion().isEmpty()) {
            this.txt_RomajiQuestion.setText(this.content.getRomajiQuestion());
        }

        this.recycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.recycle.setHasFixedSize(true);

        AdapterChoose adapter = new AdapterChoose(this.listAnswer, this.itemCallBack, preferenceHelper.getThemeValue());
        this.recycle.setAdapter(adapter);

    }

    /**
     * Puts the question JSON, id and kana flag into the arguments; the callback is kept as a plain
     * field rather than in the Bundle.
     */
    public static ReadTranscribleAndChooseAlphabet newInstance(String content, SwipCallBack swipCallBack, String id, boolean isHiraKata) {

        ReadTranscribleAndChooseAlphabet fragment = new ReadTranscribleAndChooseAlphabet();
        Bundle args = new Bundle();

        args.putString("CONTENT", content);
        args.putString("ID", id);
        args.putBoolean("CHECK_HIRA_KATA", isHiraKata);

        fragment.setArguments(args);
        fragment.setListener(swipCallBack);

        return fragment;
    }

    private void setListener(SwipCallBack swipCallBack) {
        this.swipCallBack = swipCallBack;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is kept only when the host is a QuestionsActivity; it is the context for
        // loading animations in itemCallBack.
        if (context instanceof QuestionsActivity) {
            this.activity = (QuestionsActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_doc__chon_chu_cai, container, false);

        // Binding must happen here, before onViewCreated, because initUI uses recycle,
        // txt_RomajiQuestion and the bound drawables.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        handler.removeCallbacksAndMessages(null);
        activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        // Fields must be filled before initUI runs, since it reads content and listAnswer; without
        // arguments nothing is set up.
        if (bundle != null) {
            String content = bundle.getString("CONTENT");
            this.content = new Gson().fromJson(content, Content.class);
            this.id = bundle.getString("ID", "");

            // Defaults to true, so the kana answers are shown when the flag is absent.
            boolean isHiraKata = bundle.getBoolean("CHECK_HIRA_KATA", true);

            if (isHiraKata) {
                this.listAnswer = this.content.getKanaAnswer();
            } else {
                this.listAnswer = this.content.getAnswer();
            }

            try {
                // Only the first entry is used; a missing list, an empty list or non-numeric text
                // falls back to 0.
                this.corect_answer = Integer.parseInt(this.content.getCorectAnswer().get(0));
            } catch (Exception e) {
                this.corect_answer = 0;
            }

            this.initUI();
        }

    }

}
