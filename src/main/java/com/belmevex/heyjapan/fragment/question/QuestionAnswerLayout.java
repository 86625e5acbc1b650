/*
 * Builds a word-ordering answer screen as a RelativeLayout. The constructor inflates the layout,
 * checks each required child, decodes the question Content from JSON, and fills a selector flow
 * with one WordItemView per non-empty answer in shuffled order. Three AnswerListener instances
 * (codes 0, 1 and 2) and two AlphaChallengeViewModel styles tie the flows and the check and
 * shuffle buttons back to this layout. answerViews holds words by their original index, while
 * answerList collects chosen words. The layout registers with EventBus on attach and unregisters
 * on detach, so display-mode events re-render the words while it is on screen.
 */
package com.belmevex.heyjapan.fragment.question;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.BaseActivity;
import com.belmevex.heyjapan.activity.practice.PracticeHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.FlowLayout;
import com.google.gson.Gson;

import app.ui.binding.FeatureScreenBinding;
import app.callbacks3.ChatEventListener;
import events.LessonEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.furigana.WordItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class QuestionAnswerLayout extends RelativeLayout {
    /**
     * Indexed by original answer position. Slots for null or empty answers stay null.
     */
    public WordItemView[] answerViews;
    public final FeatureScreenBinding binding;
    public final Content content;
    public final BaseActivity activity,hostActivity; public final String mediaPath;
    public final AnswerListener clickListener,checkListener,selectListener;
    /**
     * Reset to empty in setupUI. A non-empty list switches the check button to its active colour,
     * and onLessonEvent casts every entry to WordItemView.
     */
    public ArrayList answerList;
    
    public QuestionAnswerLayout(BaseActivity get4, String get3, String get2, ChatEventListener get1) {
        super(get4);

        // The listeners exist before setupUI runs, because setupUI gives clickListener to the
        // selector flow and checkListener to each word.
        this.clickListener = new AnswerListener(this,0);
        this.checkListener = new AnswerListener(this,1);
        this.selectListener = new AnswerListener(this,2);
        String json=get3;
        // Each required child is looked up in turn, with i holding the id being checked. The first
        // absent view falls through to the exception below, which names that id.
        View get = LayoutInflater.from(get4).inflate(R.layout.feature_screen,null,false);
        int i=R.id.btn_check;
        TextButton alpha=(TextButton) androidx.viewbinding.ViewBindings.findChildViewById(get, i);
        if (alpha!=null) {
            i=R.id.btn_shuffle;
            TextButton alpha2=(TextButton) androidx.viewbinding.ViewBindings.findChildViewById(get, i);
            if (alpha2!=null) {
                i=R.id.flow_answer;
                FlowLayout part=(FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(get, i);
                if (part!=null) {
                    i=R.id.flow_selector;
                    FlowLayout part2=(FlowLayout) androidx.viewbinding.ViewBindings.findChildViewById(get, i);
                    if (part2!=null) {
                        i=R.id.img_play;
                        ImageButton part3=(ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(get, i);
                        if (part3!=null) {
                            i=R.id.l_image_play;
                            LinearLayout con=(LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(get, i);
                            if (con!=null) {
                                i=R.id.sv_check_layout;
                                NestedScrollView beep=(NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(get, i);
                                if (beep!=null) {
                                    i=R.id.tv_text_translation;
                                    TextView alpha3=(TextView) androidx.viewbinding.ViewBindings.findChildViewById(get, i);
                                    if (alpha3!=null) {
                                        this.binding=new FeatureScreenBinding((ConstraintLayout) get, alpha,alpha2,part,part2,part3,con,alpha3,(ConstraintLayout) get);
                                        addView(get);

                                        // These fields must be set before setupUI, which reads
                                        // activity, mediaPath and the Content parsed from the JSON
                                        // argument with Gson.
                                        this.activity=get4;
                                        Gson gson = new Gson(); this.content = (Content) gson.fromJson(json, Content.class);
                                        this.mediaPath=get2;
                                        // The listener argument is cast to BaseActivity, so it has
                                        // to be an activity that also implements
                                        // ChatEventListener.
                                        this.hostActivity=(BaseActivity) get1;

                                        setupUI(this.content);

                                        // The check button gets style 0 and the shuffle button
                                        // style 1, and both are applied only after the words are
                                        // laid out.
                                        alpha.applyStyle(new AlphaChallengeViewModel(this, 0));

                                        alpha2.applyStyle(new AlphaChallengeViewModel(this, 1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. getResourceName turns that id into its
        // resource name for the message.
        String missingId=get.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With at least one chosen word, the button uses the theme colour "color_question_check" when
     * it is non-zero, or else the correct-text colour. With none chosen, it returns to the day or
     * night enabled colour, which matches the initial background in setupUI. All of these
     * backgrounds use a corner radius of 20.
     */
    public static void refreshCheckButton(QuestionAnswerLayout get) {
        QuestionAnswerLayout question=get;
        FeatureScreenBinding binding=question.binding;
        ArrayList answers=question.answerList;
        Float corner=20.0F;
        if (answers!=null&&!answers.isEmpty()) {
            int cor=AppTheme.getInstance().getColor2("color_question_check");
            if (cor!=0) {
                ((TextButton) binding.secondItem).setBackground(
                        DrawableHelper.rectangleAtt(get.activity,cor,corner));
            } else {
                TextButton button=(TextButton) binding.secondItem; int i= R.color.color_text_correct;
                PracticeHelpers.applyButtonBackground(i,
                        get.getContext(),corner,button);
            }
        } else {
            TextButton button=(TextButton) binding.secondItem; Context context=question.getContext();
            int gl = AppPreferences.getInstance().getThemeValue()==0 ? R.color.color_enable : R.color.color_enable_night;
            PracticeHelpers.applyButtonBackground(gl, context,corner,button);
        }
    }

    private void setupUI(Content content) {
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        FeatureScreenBinding binding = this.binding;
        // fifthView is the content root and is stretched to fill this layout. fourthView is the
        // selector flow that receives the shuffled words.
        ConstraintLayout lytContent = (ConstraintLayout) binding.fifthView;
        FlowLayout lytSelector = (FlowLayout) binding.fourthView;
        lytContent.setLayoutParams(relativeParams);
        TextButton btnCheck = (TextButton) binding.secondItem;
        int bgMode = AppPreferences.getInstance().getThemeValue();
            int bgRes = (bgMode == 0)
                    ? R.color.color_enable
                    : R.color.color_enable_night;

        Drawable bgHover = DrawableHelper.rectangle(getContext(), bgRes, 20.0F);
        btnCheck.setBackground(bgHover);


        // --- Làm sạch dữ liệu ---
        if (content.getTextQuestion() == null) content.setTextQuestion("");
        if (content.getImageQuestion() == null) content.setImageQuestion("");

        // --- Hiển thị text ---
        ((TextView) binding.thirdView).setText(
                Html.fromHtml(HeyJapanHelper.highlightQuotedText(content.getTextQuestion())),
                TextView.BufferType.SPANNABLE
        );

        // --- Load ảnh câu hỏi ---
        if (getContext() != null &&
                activity != null &&
                !activity.isDestroyed()) {

            // Loads the image only while the activity is alive. The path comes from
            // resolveAudioPath with the current voice setting, and Glide caches the source data on
            // disk and skips the memory cache.
            com.bumptech.glide.Glide.with(getContext())
                    .load(HeyJapanHelper.resolveAudioPath(
                            mediaPath,
                            AppPreferences.getInstance().getValueVoice(),
                            getContext(),
                            content.getImageQuestion()
                    ))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                    .skipMemoryCache(true)
                    .into((ImageButton) binding.firstView);
        }

        // --- Lấy dữ liệu an toàn ---
        List<String> answers = content.getAnswer() != null ? content.getAnswer() : new ArrayList<>();
        // Null lists become empty, so each per-index lookup below falls back to an empty string.
        List<String> romanji = content.getRomanjiAnswer() != null ? content.getRomanjiAnswer() : new ArrayList<>();
        List<String> kana = content.getKanaAnswer() != null ? content.getKanaAnswer() : new ArrayList<>();
        List<String> audio = content.getAudioAnswer() != null ? content.getAudioAnswer() : new ArrayList<>();

        // answers sets the count, and the other lists may be shorter. For example, 5 answers with
        // 3 romaji entries give empty romaji at indexes 3 and 4.
        int totalCount = answers.size();
        int romanCount = romanji.size();
        int kanaCount = kana.size();
        int audioCount = audio.size();

        // --- Chuẩn bị danh sách mới ---
        ArrayList<String> newKana = new ArrayList<>();
        ArrayList<String> newRomanji = new ArrayList<>();
        ArrayList<String> newAudio = new ArrayList<>();

        // --- Duyệt toàn bộ ---
        for (int i = 0; i < totalCount; i++) {
            String kanaEntry = kanaCount > i ? kana.get(i) : "";
            // Full-width spaces are removed from romaji before trimming. Audio entries are trimmed
            // and resolved against mediaPath.
            String romanEntry  = romanCount > i ? romanji.get(i).replace("　", "").trim() : "";
            String audioEntry= audioCount > i ? PracticeHelpers.resolveLocalizedText(getContext(),mediaPath,audio.get(i).trim()) : "";

            // newRomanji and newAudio get exactly one entry per index. newKana.get(i) below relies
            // on addReplaced doing the same.
            PracticeHelpers.addReplaced(kanaEntry,"　","",newKana);
            newRomanji.add(romanEntry);
            newAudio.add(audioEntry);
        }

        // answerViews is sized for every answer, but only non-empty answers get a view.
        answerViews = new WordItemView[totalCount];
        answerList = new ArrayList<>();
        lytSelector.setListener(clickListener);

        // positionList holds the indexes of created views. Shuffling it randomises display order
        // while each view keeps its original index. Answers [A, "", C] give positions [0,2], and
        // the selector shows A and C in either order.
        ArrayList<Integer> positionList=new ArrayList<>();
        for (int i = 0; i < totalCount; i++ ) {
            if (answers.get(i)!=null&&!answers.get(i).isEmpty()) {
                answerViews[i] = new WordItemView(
                        getContext(),
                        answers.get(i).replace("　", "").trim(),
                        newKana.get(i),
                        newRomanji.get(i),
                        i,
                        checkListener,
                        true, true,
                        newAudio.get(i),
                        AppPreferences.getInstance().isScriptMode0145(),
                        AppPreferences.getInstance().isScriptMode0246(),
                        AppPreferences.getInstance().isScriptMode0356());
                positionList.add(i);
            }
        }


        Collections.shuffle(positionList);
        for (int k : positionList) {
            lytSelector.addView(answerViews[k]);
        }
    }

    /**
     * Recomputes text sizes of answer views in both flows, skipping children that are not
     * WordItemView. Does nothing when binding is null.
     */
    public final void relayoutAnswers() {
        FeatureScreenBinding binding=this.binding;
        if (binding==null) {
            return;
        }
        // secondView is the selected flow and fourthView the selector, so words are refreshed
        // wherever they currently sit.
        FlowLayout selected=(FlowLayout) binding.secondView; FlowLayout selector=(FlowLayout) binding.fourthView;
        for (int i=0;i<selector.getChildCount();i++) {
            if (selector.getChildAt(i) instanceof WordItemView) {
                ((WordItemView)selector.getChildAt(i)).updateTextSizes();
            }
        }
        for (int i=0;i<selected.getChildCount();i++) {
            if (selected.getChildAt(i) instanceof WordItemView) {
                ((WordItemView)selected.getChildAt(i)).updateTextSizes();
            }
        }
        // After the sizes change, a LayoutPassListener with code 3 is added so it runs on the
        // selector's next global layout pass.
        selector.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPassListener(this,3));
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when an object registers twice, so a repeated attach is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Unregistering before super.onDetachedFromWindow stops events from reaching a view that
        // has left the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onLessonEvent(LessonEvent call) {
        LessonEvent event=call;
        // Only type 4 is handled. Words in both answerViews and answerList are refreshed with the
        // three current script-mode preferences, which are read afresh for each word.
        if (event.type==4) {
            if (this.answerViews!=null) {
                for (WordItemView aw:answerViews) {
                    // empty answers leave no view at their position
                    if (aw==null) {
                        continue;
                    }
                    aw.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), 
                            AppPreferences.getInstance().isScriptMode0246(), 
                            AppPreferences.getInstance().isScriptMode0356());
                }
            }
            if (this.answerList!=null) {
                Iterator iter=this.answerList.iterator();
                while (iter.hasNext()) {
                    // Every answerList entry is cast to WordItemView, so any other element type
                    // throws here.
                    WordItemView aw=(WordItemView)iter.next();
                    aw.refreshDependingOnTypeDisplay(AppPreferences.getInstance().isScriptMode0145(), 
                            AppPreferences.getInstance().isScriptMode0246(), 
                            AppPreferences.getInstance().isScriptMode0356());
                }
            }
        }
    }
}
