/*
 * Runs one quiz question: it shows a romaji prompt above a two-column grid of answer cards and
 * reacts to taps through itemCallBack. Arguments set by newInstance are parsed in onViewCreated
 * into the Content, the answer list and the 1-based correct index; initUI then builds the grid.
 * Every tap plays that answer's audio. A correct tap hides the other cards, slides the chosen one
 * and calls the SwipCallBack 1200 ms later. A wrong tap marks the card red, shakes it and greys it
 * 500 ms later. Delayed work runs on one Handler that onDestroyView clears.
 */
package com.belmevex.heyjapan.bangchucai.docphienamchonchucai;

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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.gson.Gson;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReadTranscribleAndChooseAlphabet extends BaseFragment {

    @BindView(R.id.txt_RomajiQuestion)
    TextView txt_RomajiQuestion;

    @BindDrawable(R.drawable.custom_coner_cardview_green)
    Drawable coner_rela_green;

    @BindDrawable(R.drawable.custom_coner_cardview_red)
    Drawable coner_rela_red;

    @BindDrawable(R.drawable.custom_coner_cardview_red2)
    Drawable coner_rela_red2;

    @BindDrawable(R.drawable.custom_coner_cardview_grray)
    Drawable coner_rela_grray;

    @BindView(R.id.recycle)
    RecyclerView recycle;


    private List<String> listAnswer;
    /**
     * 1-based index of the right answer, parsed from the first entry of the content's correct
     * answers. It is 0 when parsing fails, which matches no card.
     */
    private int corect_answer;
    private Content content;
    private Handler handler = new Handler();
    /**
     * Set only through newInstance; it is kept in this field, not in the arguments.
     */
    private SwipCallBack swipCallBack;
    /**
     * Id passed to convertUrlData with each audio name; empty when the arguments carry none.
     */
    private String id;

    private ItemCallBack itemCallBack = new ItemCallBack() {
        @Override
        public void execute(int position, AdapterChoose.MyViewHolder holder, boolean check) {
            // The audio list is read at the tapped position, so it needs at least as many entries
            // as the answer list.
            String str_audioAnswer = content.getAudioAnswer().get(position);
            String url = GlobalHelper.convertUrlData(getContext(), id, str_audioAnswer);
            if (!url.isEmpty())
                GlobalHelper.playAudio(url, null, null);
            // Positions are 0-based and corect_answer is 1-based: with corect_answer 3, the third
            // card (position 2) is the correct one.
            if (corect_answer == position + 1) {
                holder.rela_item_read_trans_choice_alpha.setBackground(coner_rela_green);
                for (int i = 0; i < listAnswer.size(); i++) {
                    if (i != position) {
                        // Only holders currently laid out are found; null ones are skipped.
                        AdapterChoose.MyViewHolder holder1 = (AdapterChoose.MyViewHolder) recycle.findViewHolderForAdapterPosition(i);
                        if (holder1 != null) {
                            holder1.itemView.setVisibility(View.GONE);
                            holder1.itemView.setClickable(false);
                        }

                    }
                }
                holder.itemView.setClickable(false);
                Animation anim;
                // Each of the first four positions has its own translate animation; a card at a
                // later position is not moved.
                switch (position) {
                    case 0:
                        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_bcc1);
                        holder.itemView.startAnimation(anim);
                        break;
                    case 1:
                        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_bcc2);
                        holder.itemView.startAnimation(anim);
                        break;
                    case 2:
                        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_bcc3);
                        holder.itemView.startAnimation(anim);
                        break;
                    case 3:
                        anim = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_bcc4);
                        holder.itemView.startAnimation(anim);
                        break;

                }

                // The SwipCallBack runs 1200 ms after the tap, and not at all if no listener was
                // given.
                handler.postDelayed(() -> {
                    if (swipCallBack != null) swipCallBack.execute();
                }, 1200);
            } else {
                // The first wrong tap on a card clears its check flag and uses the red background;
                // later taps on it use the second red.
                if (check == true) {
                    holder.check = false;
                    holder.rela_item_read_trans_choice_alpha.setBackground(coner_rela_red);
                } else {
                    holder.rela_item_read_trans_choice_alpha.setBackground(coner_rela_red2);
                }
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_bcc);
                holder.car_item_read_trans_choice_alpha.startAnimation(animation);
                holder.car_item_read_trans_choice_alpha.setClickable(false);
                // Half a second later the card settles on the grey background with grey text.
                handler.postDelayed(() -> {
                    holder.car_item_read_trans_choice_alpha.setClickable(false);
                    holder.rela_item_read_trans_choice_alpha.setBackground(coner_rela_grray);
                    holder.txt_item_read_trans_choice_alpha.setTextColor(Color.GRAY);

                }, 500);
            }
        }
    };

    /**
     * Packs the content JSON, the id and the CHECK_HIRA_KATA flag into the arguments that
     * onViewCreated reads.
     */
    public static ReadTranscribleAndChooseAlphabet newInstance(String content, SwipCallBack swipCallBack, String id, boolean check_hira_kata) {
        ReadTranscribleAndChooseAlphabet f = new ReadTranscribleAndChooseAlphabet();
        Bundle b = new Bundle();
        b.putString("CONTENT", content);
        b.putString("ID", id);
        b.putBoolean("CHECK_HIRA_KATA", check_hira_kata);
        f.setArguments(b);
        f.setListener(swipCallBack);
        return f;
    }

    private void setListener(SwipCallBack swipCallBack) {
        this.swipCallBack = swipCallBack;
    }

    @Override
    public void onDestroyView() {
        // Dropping pending callbacks keeps the delayed greying and the SwipCallBack from running
        // after the views are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_doc__chon_chu_cai, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments nothing is parsed and the grid is never built.
        if (bundle != null) {
            String str_content = bundle.getString("CONTENT");
            content = new Gson().fromJson(str_content, Content.class);
            id = bundle.getString("ID", "");
            boolean check_hira_kata = bundle.getBoolean("CHECK_HIRA_KATA", true);
            // A true flag, also the default, shows the kana answers; false shows the plain answer
            // list.
            if (check_hira_kata) {
                listAnswer = content.getKanaAnswer();
            } else {
                listAnswer = content.getAnswer();
            }
            try {
                // Any failure, such as an empty list or non-numeric text, leaves corect_answer at
                // 0, so no tap counts as correct.
                corect_answer = Integer.parseInt(content.getCorectAnswer().get(0));
            } catch (Exception e) {
                corect_answer = 0;
            }
            initUI();
        }
    }

    private void initUI() {
        if (content.getRomajiQuestion() != null && !content.getRomajiQuestion().isEmpty()) {
            txt_RomajiQuestion.setText(content.getRomajiQuestion());
        }
        recycle.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycle.setHasFixedSize(true);
        // Uses the two-argument constructor, so cards keep the layout's background.
        AdapterChoose adapterChoose = new AdapterChoose(listAnswer, itemCallBack);
        recycle.setAdapter(adapterChoose);
    }
}
