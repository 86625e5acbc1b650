/*
 * Draws one conversation tile on the home roadmap: a card sized from the width the caller gives, a
 * lock overlay, a progress ring and the lesson name. Taps are reported through UnitClickCallback.
 * Only the full constructor inflates view_conversation and binds its views and resources; setupUI
 * applies the stored lesson data each time the view is attached to a window. setIsPass,
 * setLockLesson and setPercent later change state on the already-bound views. The home screen type
 * from AppPreferences and themeID choose the backgrounds.
 */
package com.belmevex.heyjapan.view.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.belmevex.heyjapan.view.question.BaseRelativeLayout;

public class ConversationItemView extends BaseRelativeLayout {
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorRed)
    int colorRed;
    @BindColor(R.color.colorYellow)
    int colorYellow;
    @BindDrawable(R.drawable.ic_con_hide)
    Drawable ic_con_hide;
    @BindDrawable(R.drawable.ic_con_show)
    Drawable ic_con_show;
    @BindDrawable(R.drawable.bg_button_gray_6)
    Drawable bg_button_gray_6;
    @BindDrawable(R.drawable.bg_button_white_12)
    Drawable bg_button_white_12;
    @BindDrawable(R.drawable.bg_button_gray_11)
    Drawable bg_button_gray_11;
    @BindView(R.id.relative_parent)
    RelativeLayout relative_parent;
    @BindView(R.id.card_conversation)
    CardView card_conversation;
    @BindView(R.id.progressBar)
    CircularProgressBar progressBar;
    @BindView(R.id.card_lock)
    CardView card_lock;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.img_conversation)
    ImageView img_conversation;
    /**
     * May be null, in which case taps do nothing.
     */
    private UnitClickCallback conversationCallback;
    private Activity activity;
    /**
     * When true, the progress ring and open icon show and the name is bold. A tap then sends
     * idCountLesson instead of -1.
     */
    private boolean isPass;
    /**
     * Progress shown by the ring; a tap sends true as the completion flag only when it equals
     * exactly 100.
     */
    private int percent;
    private String id, keyID, url_download, nameLesson, typeLesson;
    private int size;
    private int maxIndexMap;
    private int idCountLesson;
    private int themeID, typeScreenHome, version;
    private boolean isLockLesson;

    public ConversationItemView(String id, String keyID, int version, String nameLesson, Context context, int size, UnitClickCallback conversationCallback, int themeID, int maxIndexMap, boolean isPass, boolean isLockLesson, int percent, int idCountLesson, String url_download, String typeLesson) {
        super(context);
        // Binding needs none of the fields set below; they are only read later from setupUI and
        // setIsPass.
        initView();
        // The context must be an Activity or this cast throws; it is used later to load the name's
        // font.
        this.activity = (Activity) context;
        this.size = size;
        this.themeID = themeID;
        this.conversationCallback = conversationCallback;
        this.maxIndexMap = maxIndexMap;
        this.isPass = isPass;
        this.isLockLesson = isLockLesson;
        this.percent = percent;
        this.id = id;
        this.keyID = keyID;
        this.idCountLesson = idCountLesson;
        this.url_download = url_download;
        this.typeLesson = typeLesson;
        // The home screen type (0 square tiles, otherwise round ones) is read from the settings.
        this.typeScreenHome = AppPreferences.getInstance().getTypeScreenHome();
        this.version = version;
        this.nameLesson = nameLesson;
    }

    public ConversationItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ConversationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initView() {
        // Inflates into this view itself, so ButterKnife finds the children and resources through
        // it.
        View view = inflate(getContext(), R.layout.view_conversation, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupUI();
    }

    private void setupUI() {
        boolean tablet = getResources().getBoolean(R.bool.isTablet);
        ViewGroup.LayoutParams params1 = relative_parent.getLayoutParams();
        params1.width = size;
        params1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        relative_parent.setLayoutParams(params1);

        // Example: with size 300 and a margin that comes back as 48 pixels, the card becomes a 252
        // by 252 square. The outer layout keeps width 300 and wraps its height.
        int margin = (int) GlobalHelper.convertDpToPixel(tablet ? 48 : 24, getContext());
        int size2 = size - margin;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card_conversation.getLayoutParams();
        params.height = size2;
        params.width = size2;
        card_conversation.setLayoutParams(params);

        // Called first so the backgrounds, lock and icon match the stored state before the text
        // and ring are set.
        setIsPass(isPass);

        tv_name.setText(nameLesson);
        Typeface typeface = ResourcesCompat.getFont(activity, isPass ? R.font.svn_avo_bold : R.font.svn_avo);
        tv_name.setTypeface(typeface);

        // Passed names are slightly smaller and bold; tablets use about double the phone size.
        if (tablet)
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPass ? 28 : 30);
        else
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPass ? 14 : 15);

        progressBar.setProgressWidth(10);
        progressBar.setProgressColor(colorRed, colorYellow, colorGreen);
        progressBar.setProgress(percent, true);
        progressBar.setVisibility(isPass ? View.VISIBLE : View.GONE);

        img_conversation.setImageDrawable(isPass ? ic_con_show : ic_con_hide);

        // On tablets a third of the card is padding on each side, so a 252-pixel card leaves the
        // icon the middle 84 pixels.
        if (tablet)
            img_conversation.setPadding(size2 / 3, size2 / 3, size2 / 3, size2 / 3);

        card_conversation.setOnClickListener(v -> {
            if (conversationCallback != null) {
                // Unpassed lessons send -1 in place of idCountLesson. The completion flag is
                // percent == 100 at the moment of the tap.
                if (isPass)
                    conversationCallback.conversationExecute(isLockLesson, idCountLesson, id, keyID, nameLesson, version, url_download, typeLesson, percent == 100);
                else
                    conversationCallback.conversationExecute(isLockLesson, -1, id, keyID, nameLesson, version, url_download, typeLesson, percent == 100);
            }
        });
    }

    public void setIsPass(boolean isPass) {
        this.isPass = isPass;

        // Square tiles (typeScreenHome 0) use the shaped drawables; otherwise the card gets an
        // oval from DrawableHelper. Under themeID 0 the card turns white once passed, while any
        // other theme keeps a single card background.
        if (typeScreenHome == 0) {
            if (themeID == 0) {
                card_conversation.setBackground(isPass ? bg_button_white_12 : bg_button_gray_6);
                card_lock.setBackground(bg_button_white_12);
            } else {
                card_conversation.setBackground(bg_button_gray_11);
                card_lock.setBackground(bg_button_gray_6);
            }
        } else {
            if (themeID == 0) {
                card_conversation.setBackground(isPass ? bg_button_white_12 : DrawableHelper.oval(getContext(), R.color.colorGray_18));
                card_lock.setBackground(bg_button_white_12);
            } else {
                card_conversation.setBackground(DrawableHelper.oval(getContext(), R.color.colorBlack_6));
                card_lock.setBackground(bg_button_gray_6);
            }
        }

        progressBar.setVisibility(isPass ? View.VISIBLE : View.GONE);
        // Here the lock shows only for a locked lesson, whereas setLockLesson also shows it for an
        // unpassed one.
        card_lock.setVisibility(isLockLesson ? View.VISIBLE : View.GONE);
        img_conversation.setImageDrawable(isPass ? ic_con_show : ic_con_hide);
    }

    public void setLockLesson(boolean isLockLesson) {
        this.isLockLesson = isLockLesson;
        card_lock.setVisibility((isLockLesson || !isPass) ? View.VISIBLE : View.GONE);
    }

    /** Shows the name with the bounce the roadmap plays when a tile appears. */
    public void animTitle() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bounce_title);
        tv_name.setVisibility(View.VISIBLE);
        tv_name.startAnimation(animation);
    }

    public String getIdConversation() {
        return id;
    }

    public void setPercent(int percent) {
        // Storing the value keeps the completion flag sent on tap in step with the ring.
        this.percent = percent;
        progressBar.setProgress(percent, true);
    }

    public int getIdCountLesson() {
        return idCountLesson;
    }

    public int getMaxIndexMap() {
        return maxIndexMap;
    }

    public String getKeyID() {
        return keyID;
    }
}
