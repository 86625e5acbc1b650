/*
 * Shows one question as an optional image with a text prompt, and checks the typed answer against
 * the item's explanation text. The constructor inflates the layout, binds the views and parses the
 * item from JSON. Each attach to a window runs setupUI, which resets the check button, loads the
 * prompt and image and watches the answer field. Pressing the check button with a non-empty answer
 * hides the keyboard and fades the button out. It then splits the explanation into three bracketed
 * parts and reports the result, those parts and the typed answer through the CheckCallback.
 */
package com.belmevex.heyjapan.view.question;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.CheckCallback;
import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.google.gson.Gson;

public class MeanImageTextFragment extends BaseRelativeLayout {

    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.iv_question)
    ImageView iv_question;
    @BindView(R.id.et_answer)
    public EditText et_answer;
    @BindView(R.id.btn_check)
    public CardView btn_check;

    @BindDrawable(R.drawable.bg_green_30_light)
    Drawable bg_button_green_4;
    @BindDrawable(R.drawable.bg_button_gray)
    Drawable bg_button_gray;
    @BindDrawable(R.drawable.bg_button_white_5_light)
    Drawable bg_button_white_5_light;
    @BindDrawable(R.drawable.bg_button_white_5_night)
    Drawable bg_button_white_5_night;

    /**
     * Receives the check result; it is called without a null check, so the four-argument
     * constructor must be given one.
     */
    private CheckCallback checkListener;
    private Activity activity;
    /**
     * Parsed from the JSON data in the four-argument constructor and read again on every attach
     * and on every check.
     */
    public Content content;
    private String id;

    public MeanImageTextFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MeanImageTextFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor inflates the layout and parses the data; the attribute-based
     * constructors just call super. The context is cast to Activity, so any other Context type
     * throws ClassCastException here.
     */
    public MeanImageTextFragment(Context context, String data, CheckCallback checkListener, String id) {
        super(context);
        initView();
        this.activity = (Activity) context;
        content = new Gson().fromJson(data, Content.class);
        this.id = id;
        this.checkListener = checkListener;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = inflater.inflate(R.layout.fragment_mean_image_text, this, true);
        // Binds the annotated views, drawables and the click handler to the inflated layout; the
        // fields are null until this runs.
        ButterKnife.bind(this,mainView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach, so re-adding the view resets the button and reloads the prompt and
        // image.
        setupUI(content);
    }

    private void setupUI(Content content) {
        btn_check.setBackground(bg_button_gray);
        btn_check.setVisibility(INVISIBLE);
        // Theme value 0 selects the light answer background; any other value selects the night
        // one.
        et_answer.setBackground(Preference.getInstance().getThemeValue()==0?bg_button_white_5_light:bg_button_white_5_night);

        // The check button is made visible after 400 ms on the creating thread's looper, and the
        // fade-in is skipped if the context is gone by then.
        new Handler().postDelayed(() -> {
            btn_check.setVisibility(View.VISIBLE);
            if (getContext() == null) return;
            btn_check.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.fade_in_2));
        }, 400);

        et_answer.addTextChangedListener(textWatcher);

        // Null prompt fields are replaced with "" on the content itself, so later attaches and the
        // URL conversion never see null.
        if (content.getTextQuestion() == null) content.setTextQuestion("");
        if (content.getImageQuestion() == null) content.setImageQuestion("");
        tv_question.setText(Html.fromHtml(GlobalHelper.addColorText(content.getTextQuestion())), TextView.BufferType.SPANNABLE);

        // Both Glide caches are disabled, so the image is fetched again each time the view
        // attaches.
        if(getContext()!=null)
            Glide.with(getContext())
                    .load(GlobalHelper.convertUrlData(getContext(),id, content.getImageQuestion(),
                            Preference.getInstance().getValueVoice()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(iv_question);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only edits made while the field has focus recolor the button: green when there is
            // text, gray when it is empty.
            if (et_answer.isFocused())
                btn_check.setBackground(
                        (!et_answer.getText().toString().isEmpty()) ? bg_button_green_4 : bg_button_gray);
        }
    };

    @OnClick({
            R.id.btn_check
    })
    public void action(View view) {
        switch (view.getId()) {
            case R.id.btn_check:
                String answer = et_answer.getText().toString();
                // An empty answer does nothing: the keyboard stays up and no callback fires.
                if (!answer.isEmpty()) {
                    if (activity != null) GlobalHelper.hideKeyboard(activity);
                    AnimationHelper.ScaleAnimation(view, () -> {
                        Animation ani = AnimationUtils.loadAnimation(activity, R.anim.fade_out_2);
                        ani.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                btn_check.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        btn_check.setAnimation(ani);
                        String explain = content.getExplain();
                        String textHira = "", textRo  = "",textContent = "";
                        // Split the explanation into its {{...}}, [[...]] and ((...)) parts
                        if(explain!= null && explain.isEmpty() == false){
                            int start;
                            int end;
                            if(explain.contains("{{") && explain.contains("}}")){
                                // Only the first "{{" and the first "}}" are used, so only one
                                // hiragana part is taken.
                                start = explain.indexOf("{{");
                                end = explain.indexOf("}}");
                                String text = explain.substring(start,end+2);
                                textHira = text.replace("{{","").replace("}}","");
                                explain = explain.replace(text,"");
                            }

                            if(explain.contains("[[") && explain.contains("]]")){
                                // The end moves to each later "]]", at most 10 more times, so the
                                // romaji span runs from the first "[[" to the last "]]" within
                                // that bound. For "[[a]] x [[b]]", textRo becomes "a x b".
                                int i = 10;
                                end = explain.indexOf("]]");
                                while(i>0){
                                    int temp = explain.indexOf("]]",end+1);
                                    if(temp!=-1) end = explain.indexOf("]]",end+1);
                                    else break;
                                    i--;
                                }
                                start = explain.indexOf("[[");
                                String text = explain.substring(start,end+2);
                                textRo = text.replace("[[","").replace("]]","");
                                explain = explain.replace(text,"");
                            }

                            if(explain.contains("((") && explain.contains("))")){
                                start = explain.indexOf("((");
                                end = explain.indexOf("))");
                                String text = explain.substring(start,end+2);
                                textContent = text.replace("((","").replace("))","");
                                explain = explain.replace(text,"");
                            }
                        } else {
                            explain = "";
                        }

                        boolean key;
                        // Exact, case-sensitive match against either the romaji or the hiragana
                        // part, with no trimming; the answer is non-empty here, so a missing part
                        // never matches.
                        if (textRo.equals(answer) || textHira.equals(answer)) {
                            key = true;
                        } else key = false;

                        // Sends an empty audio URL, true as the seventh argument, and the raw
                        // typed text as the answer.
                        checkListener.execute(key, textHira, textRo, textContent, explain, "", true, content.getCountQuestion(), answer);
                    }, 0.96f);
                }
                break;
        }
    }
}
