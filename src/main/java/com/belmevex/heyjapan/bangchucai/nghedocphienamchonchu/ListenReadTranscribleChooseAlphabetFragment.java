/*
 * Runs one listening quiz item. It parses a Content item from JSON arguments, plays the question
 * audio and shows two answer cards. Tapping the correct card locks further input and replays the
 * question; when that playback finishes, it waits 700 ms and calls swipCallBack.execute(true). A
 * wrong card plays audio_url_wrong, flashes red, shakes and is disabled. A speaker button replays
 * the question, and a speed button toggles 0.7x playback. The playback start and finish callbacks
 * share countPlayAudio with replaceImageSpeaker, which drives a 100 ms wave animation on the
 * handler.
 */
package com.belmevex.heyjapan.bangchucai.nghedocphienamchonchu;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu.SwipCallBack;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.google.gson.Gson;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Build it through newInstance: the public constructor leaves the arguments and the listener
 * unset, and onViewCreated does nothing without arguments.
 */
public class ListenReadTranscribleChooseAlphabetFragment extends BaseFragment {

    @BindView(R.id.rela1) RelativeLayout rela1;
    @BindView(R.id.txt1) TextView txt1;
    @BindView(R.id.rela2) RelativeLayout rela2;
    @BindView(R.id.txt2) TextView txt2;
    @BindView(R.id.btn_slow) TextView btn_slow;
    @BindView(R.id.btn_normal) TextView btn_normal;
    @BindView(R.id.card1) CardView card1;
    @BindView(R.id.card2) CardView card2;
    @BindView(R.id.iv_wave_left) ImageView iv_wave_left;
    @BindView(R.id.iv_wave_right) ImageView iv_wave_right;

    /**
     * Frame 0 on each side is the idle wave shown when nothing plays; frames 1 to 9 are cycled by
     * replaceImageSpeaker.
     */
    @BindDrawable(R.drawable.ic_wave_left_0) Drawable ic_wave_left_0;
    @BindDrawable(R.drawable.ic_wave_left_1) Drawable ic_wave_left_1;
    @BindDrawable(R.drawable.ic_wave_left_2) Drawable ic_wave_left_2;
    @BindDrawable(R.drawable.ic_wave_left_3) Drawable ic_wave_left_3;
    @BindDrawable(R.drawable.ic_wave_left_4) Drawable ic_wave_left_4;
    @BindDrawable(R.drawable.ic_wave_left_5) Drawable ic_wave_left_5;
    @BindDrawable(R.drawable.ic_wave_left_6) Drawable ic_wave_left_6;
    @BindDrawable(R.drawable.ic_wave_left_7) Drawable ic_wave_left_7;
    @BindDrawable(R.drawable.ic_wave_left_8) Drawable ic_wave_left_8;
    @BindDrawable(R.drawable.ic_wave_left_9) Drawable ic_wave_left_9;

    @BindDrawable(R.drawable.ic_wave_right_0) Drawable ic_wave_right_0;
    @BindDrawable(R.drawable.ic_wave_right_1) Drawable ic_wave_right_1;
    @BindDrawable(R.drawable.ic_wave_right_2) Drawable ic_wave_right_2;
    @BindDrawable(R.drawable.ic_wave_right_3) Drawable ic_wave_right_3;
    @BindDrawable(R.drawable.ic_wave_right_4) Drawable ic_wave_right_4;
    @BindDrawable(R.drawable.ic_wave_right_5) Drawable ic_wave_right_5;
    @BindDrawable(R.drawable.ic_wave_right_6) Drawable ic_wave_right_6;
    @BindDrawable(R.drawable.ic_wave_right_7) Drawable ic_wave_right_7;
    @BindDrawable(R.drawable.ic_wave_right_8) Drawable ic_wave_right_8;
    @BindDrawable(R.drawable.ic_wave_right_9) Drawable ic_wave_right_9;
    /**
     * Backgrounds for the answer layouts: green marks the correct pick and red a wrong one, which
     * turns gray after 500 ms.
     */
    @BindDrawable(R.drawable.custom_coner_cardview_green) Drawable coner_cardview_green;
    @BindDrawable(R.drawable.custom_coner_cardview_red) Drawable coner_cardview_red;
    @BindDrawable(R.drawable.custom_coner_cardview_grray) Drawable coner_cardview_grray;

    private Content content;
    private String audio_url,audio_url_wrong, id;
    /**
     * 1 or 2 names the correct card; 0, set on any parsing failure, makes both cards count as
     * wrong.
     */
    private int corect_answer = 0;
    /**
     * True shows the kana answer list on the cards, false the plain answer list.
     */
    private boolean isswitch_hira_kata = true;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; it runs
     * the wave ticks, the gray reset and the delayed callback.
     */
    private final Handler handler = new Handler();
    /**
     * Makes every playback use GlobalHelper.playAudioSlow at rate 0.7 instead of playAudio.
     */
    private boolean isSpeedSlow = false;
    /**
     * Set only by a correct pick and cleared by the speaker and speed buttons, so onFinishAudio
     * calls back only after the correct-answer playback.
     */
    private boolean isSwipCallBack = false;

    /**
     * The callback is stored on the instance rather than in the bundle, so a fragment recreated
     * from saved state has no listener; onFinishAudio checks for null.
     */
    public static ListenReadTranscribleChooseAlphabetFragment newInstance(String mData, SwipCallBack swipCallBack, String id,boolean isswitch_hira_kata){
        Bundle bundle = new Bundle();
        bundle.putString("CONTENT",mData);
        bundle.putString("ID",id);
        bundle.putBoolean("CHECK_HIRA_KATA",isswitch_hira_kata);
        ListenReadTranscribleChooseAlphabetFragment fragment = new ListenReadTranscribleChooseAlphabetFragment();
        fragment.setArguments(bundle);
        fragment.setListener(swipCallBack);
        return fragment;
    }

    private SwipCallBack swipCallBack;
    private void setListener(SwipCallBack swipCallBack){
        this.swipCallBack = swipCallBack;
    }

    public ListenReadTranscribleChooseAlphabetFragment() {
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_listen_read_transcrible_choose_alphabet,container,false);
        ButterKnife.bind(this,v);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the cards keep their layout text and no audio plays.
        if(bundle!=null){
            String mData = bundle.getString("CONTENT","");
            content = new Gson().fromJson(mData,Content.class);
            id = bundle.getString("ID","");
            // Built once here; the opening, speaker, speed and correct-pick playbacks all reuse
            // it.
            audio_url = GlobalHelper.convertUrlData(getContext(), id, content.getAudioQuestion());
            isswitch_hira_kata = bundle.getBoolean("CHECK_HIRA_KATA",true);
            initUI();
        }
    }

    private void initUI() {

        List<String> answer = content.getAnswer();
        List<String> kanaAnswer = content.getKanaAnswer();

        try {
            // Only the first entry of the correct-answer list is read. For "2" the switch takes
            // getAudioAnswer().get(0), the entry opposite the correct index, as the wrong-answer
            // audio.
            corect_answer = Integer.parseInt(content.getCorectAnswer().get(0));
            switch (corect_answer){
                case 1:
                    audio_url_wrong = content.getAudioAnswer().get(1);
                    break;

                case 2:
                    audio_url_wrong = content.getAudioAnswer().get(0);;
                    break;
            }

            audio_url_wrong = GlobalHelper.convertUrlData(getContext(), id, audio_url_wrong);
            // isSpeedSlow is still false on a first load, so the opening playback is at normal
            // speed.
            if(isSpeedSlow){
                GlobalHelper.playAudioSlow(getActivity(), audio_url, 0.7f, onStartAudio, onFinishAudio);
            }else {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }catch (Exception e){
            // Any failure above, such as a non-numeric value or a missing list or index, leaves
            // corect_answer at 0 and skips the opening playback; the cards are still filled below.
            corect_answer = 0;
            Log.d("LOI",e.toString());
        }
        if(isswitch_hira_kata)
            setupHiraOrKata(kanaAnswer);
        else
            setupHiraOrKata(answer);
    }

    /**
     * Starts the wave loop only when none is running. -1 means idle, so a playback that starts
     * while frames are cycling leaves the running loop alone. Removing waveTick first drops any
     * tick still queued before the loop restarts from 0.
     */
    private VoidCallback onStartAudio = () -> {
        if (this.countPlayAudio == -1) {
            countPlayAudio= 0;
            handler.removeCallbacks(this.waveTick);
            replaceImageSpeaker();
        }
    };

    /**
     * Setting the counter to -1 makes the next queued tick show the idle frame and stop. After a
     * correct pick it also waits 700 ms, then calls swipCallBack.execute(true).
     */
    private VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            countPlayAudio = -1;
            if(isSwipCallBack && swipCallBack != null){
                handler.postDelayed(()->{
                    swipCallBack.execute(true);
                },700);
            }
        }
    };
    /**
     * -1 means no animation; otherwise it counts ticks since the playback started.
     */
    private int countPlayAudio = -1;
    /**
     * Kept as one Runnable so handler.removeCallbacks can match the instance that
     * replaceImageSpeaker posts.
     */
    private final Runnable waveTick = this::replaceImageSpeaker;
    /**
     * Once true, every click is ignored; nothing in this class sets it back to false.
     */
    private boolean isChosing = false;

    @OnClick({R.id.layout_speaker,R.id.card1,R.id.card2,R.id.btn_speed})
    void onClick(View v){
        if (isChosing) return;
        switch (v.getId()){

            case R.id.card1:
                // Disabled before the answer is checked, so each card can be chosen once, right or
                // wrong.
                card1.setClickable(false);
                // A correct pick locks all input and sets isSwipCallBack, so the question audio
                // replayed here triggers the delayed callback when it ends.
                if (corect_answer == 1){
                    isChosing = true;
                    isSwipCallBack = true;
                    if (isSpeedSlow){
                        GlobalHelper.playAudioSlow(getActivity(), audio_url, 0.7f, onStartAudio, onFinishAudio);
                    }else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                    card1.setClickable(false);
                    rela1.setBackground(coner_cardview_green);
                }else {
                    Log.d("audio_url_wrong", String.valueOf(audio_url_wrong));
                    if (isSpeedSlow){
                        GlobalHelper.playAudioSlow(getActivity(), audio_url_wrong, 0.7f, onStartAudio, onFinishAudio);
                    }else {
                        GlobalHelper.playAudio(audio_url_wrong, onStartAudio, onFinishAudio);
                    }

                    // Red now and gray after 500 ms; the gray text stays, marking the card as
                    // already tried.
                    rela1.setBackground(coner_cardview_red);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.shake_bcc2);
                    card1.startAnimation(animation);
                    handler.postDelayed(()->{
                        rela1.setBackground(coner_cardview_grray);
                    },500);
                    txt1.setTextColor(Color.GRAY);
                }
                break;
            case R.id.card2:
                card2.setClickable(false);
                // Mirrors the card1 branch, using rela2, txt2 and answer 2.
                if (corect_answer == 2){
                    isChosing = true;
                    isSwipCallBack = true;
                    if (isSpeedSlow){
                        GlobalHelper.playAudioSlow(getActivity(), audio_url, 0.7f, onStartAudio, onFinishAudio);
                    }else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }
                    rela2.setBackground(coner_cardview_green);
                }else {
                    Log.d("audio_url_wrong", String.valueOf(audio_url_wrong));
                    if (isSpeedSlow){
                        GlobalHelper.playAudioSlow(getActivity(), audio_url_wrong, 0.7f, onStartAudio, onFinishAudio);
                    }else {
                        GlobalHelper.playAudio(audio_url_wrong, onStartAudio, onFinishAudio);
                    }
                    rela2.setBackground(coner_cardview_red);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.shake_bcc2);
                    card2.startAnimation(animation);
                    handler.postDelayed(()->{
                        rela2.setBackground(coner_cardview_grray);
                    },500);
                    txt2.setTextColor(Color.GRAY);
                }
                break;
            case R.id.layout_speaker:
                // Replays only the question; clearing isSwipCallBack keeps this replay from
                // triggering the callback.
                if (audio_url != null && !audio_url.isEmpty()){
                    isSwipCallBack = false;
                    if (isSpeedSlow){
                        GlobalHelper.playAudioSlow(getActivity(), audio_url, 0.7f, onStartAudio, onFinishAudio);
                    }else {
                        GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
                    }

                }
                break;

            case R.id.btn_speed:
                isSwipCallBack = false;
                setSpeed(!isSpeedSlow);
                break;
        }
    }

    private void setSpeed(boolean b) {
        isSpeedSlow = b;
        // True shows btn_slow and hides btn_normal, false the reverse, so after this call exactly
        // one of them is visible.
        btn_slow.setVisibility(b? View.VISIBLE : View.GONE);
        btn_normal.setVisibility(b? View.GONE : View.VISIBLE);

        if (audio_url != null && !audio_url.isEmpty()){
            // Resetting to -1 lets onStartAudio restart the wave loop from frame 1 for the replay
            // at the new speed.
            countPlayAudio = -1;
            if (isSpeedSlow){
                GlobalHelper.playAudioSlow(getActivity(), audio_url, 0.7f, onStartAudio, onFinishAudio);
            }else {
                GlobalHelper.playAudio(audio_url, onStartAudio, onFinishAudio);
            }
        }
    }

    // Cycles the speaker wave images every 100 ms until playback resets the counter to -1
    private void replaceImageSpeaker() {
        // This branch returns without reposting, which is what ends the loop after onFinishAudio.
        if(countPlayAudio == -1) {
            iv_wave_left.setImageDrawable(ic_wave_left_0);
            iv_wave_right.setImageDrawable(ic_wave_right_0);
            return;
        }

        // Count 0 shows frame 1 and count 8 shows frame 9; count 9 wraps back to frame 1, so at
        // 100 ms per tick one full cycle takes 900 ms.
        switch (countPlayAudio % 9) {
            case 0:
                iv_wave_left.setImageDrawable(ic_wave_left_1);
                iv_wave_right.setImageDrawable(ic_wave_right_1);
                break;
            case 1:
                iv_wave_left.setImageDrawable(ic_wave_left_2);
                iv_wave_right.setImageDrawable(ic_wave_right_2);
                break;
            case 2:
                iv_wave_left.setImageDrawable(ic_wave_left_3);
                iv_wave_right.setImageDrawable(ic_wave_right_3);
                break;
            case 3:
                iv_wave_left.setImageDrawable(ic_wave_left_4);
                iv_wave_right.setImageDrawable(ic_wave_right_4);
                break;
            case 4:
                iv_wave_left.setImageDrawable(ic_wave_left_5);
                iv_wave_right.setImageDrawable(ic_wave_right_5);
                break;
            case 5:
                iv_wave_left.setImageDrawable(ic_wave_left_6);
                iv_wave_right.setImageDrawable(ic_wave_right_6);
                break;
            case 6:
                iv_wave_left.setImageDrawable(ic_wave_left_7);
                iv_wave_right.setImageDrawable(ic_wave_right_7);
                break;
            case 7:
                iv_wave_left.setImageDrawable(ic_wave_left_8);
                iv_wave_right.setImageDrawable(ic_wave_right_8);
                break;
            case 8:
                iv_wave_left.setImageDrawable(ic_wave_left_9);
                iv_wave_right.setImageDrawable(ic_wave_right_9);
                break;
        }
        countPlayAudio++;

        handler.postDelayed(waveTick, 100);
    }

    private void setupHiraOrKata(List<String> ls){
        // The list needs at least two entries; a null or empty entry leaves that card's text from
        // the layout.
        if (ls.get(0) != null && !ls.get(0).isEmpty()){
            txt1.setText(ls.get(0));
        }

        if (ls.get(1) != null && !ls.get(1).isEmpty()){
            txt2.setText(ls.get(1));
        }
    }
}
