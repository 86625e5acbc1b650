/*
 * Builds one lesson item of a conversation list. The constructor stores the lesson data, inflates
 * a left- or right-facing layout and binds its views. Sizes, colours and the click handler are
 * applied only when the view is attached to a window. setPass and setLockLesson store a flag and
 * update views at once, so they need bound views. A click hands the stored lesson data to the
 * callback. setCurrentItem shows the point marker only on the item whose idCountLesson equals the
 * given position.
 */
package com.belmevex.heyjapan.view.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ConversationItemViewV2 extends LinearLayout {

    @BindView(R.id.iv_lesson)
    ImageView ivLesson;

    @BindView(R.id.tv_lesson)
    TextView tvLesson;

    @BindView(R.id.iv_point)
    ImageView ivPoint;

    @BindView(R.id.iv_lock)
    ImageView ivLock;

    private String id;
    private String keyID;
    private int version;
    private String nameLesson;
    private int size;
    private int themeID;
    private int maxIndexMap;
    private boolean isPass;
    private boolean isLockLesson;
    private int percent;
    private int idCountLesson;
    private String url_download;
    private String typeLesson;

    /**
     * Chooses the layout in initView, the side of the margin in setupUI and the title animation in
     * animTitle.
     */
    private final boolean itemLeft;

    private final UnitClickCallback itemClickListener;

    public ConversationItemViewV2(Context context, String id, String keyID,
                                  int version, String nameLesson, int size,
                                  UnitClickCallback listener, int themeID,
                                  int maxIndexMap, boolean isPass,
                                  boolean isLockLesson, int percent,
                                  int idCountLesson, String url_download,
                                  String typeLesson, boolean itemLeft) {
        // initView runs last because it reads itemLeft to pick the layout. isPass and isLockLesson
        // are assigned directly because their setters touch views that are not bound yet.
        super(context);
        setIdItem(id);
        setKeyID(keyID);
        setVersion(version);
        setNameLesson(nameLesson);
        setSize(size);
        this.itemClickListener = listener;
        setThemeID(themeID);
        setMaxIndexMap(maxIndexMap);
        this.isPass = isPass;
        this.isLockLesson = isLockLesson;
        setPercent(percent);
        setIdCountLesson(idCountLesson);
        setUrlDownload(url_download);
        setTypeLesson(typeLesson);
        this.itemLeft = itemLeft;
        initView();
    }

    private void initView() {
        // inflate attaches the chosen layout to this view, and ButterKnife.bind then fills the
        // four @BindView fields from it.
        ButterKnife.bind(this, inflate(getContext(), itemLeft ? R.layout.view_item_conversation_left : R.layout.view_item_conversation_right, this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupUI runs on every attach, so attaching the view again re-applies the current field
        // values.
        setupUI();
    }

    private void setupUI() {
        // Every size derives from size in pixels. For example, size 120 gives a 30x30 point with
        // 15 px side margins and 5 px padding, and a 120x120 lesson image with 30 px top and
        // bottom margins and 20 px padding. The title text is 20 px, converted to sp.
        int margin = (int) GlobalHelper.convertDpToPixel(4, getContext());
        //iv point
        LinearLayout.LayoutParams params_iv_point = (LinearLayout.LayoutParams) ivPoint.getLayoutParams();
        params_iv_point.width = size / 4;
        params_iv_point.height = size / 4;
        params_iv_point.setMargins(size / 4 - params_iv_point.width / 2, 0, size / 4 - params_iv_point.width / 2, 0);
        ivPoint.setLayoutParams(params_iv_point);
        ivPoint.setPadding(params_iv_point.width / 6, params_iv_point.width / 6, params_iv_point.width / 6, params_iv_point.width / 6);
        //iv lesson
        LinearLayout.LayoutParams params_iv_lesson = (LinearLayout.LayoutParams) ivLesson.getLayoutParams();
        params_iv_lesson.width = size;
        params_iv_lesson.height = size;
        //left - right
        params_iv_lesson.setMargins(itemLeft ? 0 : margin, size / 4, itemLeft ? margin : 0, size / 4);
        ivLesson.setLayoutParams(params_iv_lesson);
        ivLesson.setBackgroundResource(R.drawable.bg_button_white_12);

        //iv lock
        LinearLayout.LayoutParams params_iv_lock = (LinearLayout.LayoutParams) ivLock.getLayoutParams();
        params_iv_lock.width = size / 4;
        params_iv_lock.height = size / 4;
        ivLock.setLayoutParams(params_iv_lock);
        // themeID 0 gives a black lock tint and dark text. Any other value gives white and the
        // primary colour.
        ivLock.setColorFilter(getResources().getColor(themeID == 0 ? R.color.colorBlack : R.color.colorWhite));

        tvLesson.setTextSize(GlobalHelper.convertPxToSp(size / 6f, getContext()));
        tvLesson.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorPrimary));
        ivLesson.setPadding(size / 6, size / 6, size / 6, size / 6);

        tvLesson.setText(nameLesson);

        // Re-applies the stored flags so the icon, font and lock badge match them once the layout
        // is set.
        setPass(isPass);
        setLockLesson(isLockLesson);

        ivLesson.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The lambda reads the fields at click time, so later setter calls change what is
                // sent. Only passed lessons forward idCountLesson and the others send -1. The last
                // argument is true only when percent is exactly 100.
                if(isPass){
                    itemClickListener.conversationExecute(isLockLesson, idCountLesson, id, keyID, url_download, version, nameLesson, typeLesson, percent == 100);
                } else {
                    itemClickListener.conversationExecute(isLockLesson, -1, id, keyID, url_download, version, nameLesson, typeLesson, percent == 100);
                }
            }
        });
    }

    public String getIdItem() {
        return id;
    }

    public void setIdItem(String idItem) {
        this.id = idItem;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getNameLesson() {
        return nameLesson;
    }

    public void setNameLesson(String nameLesson) {
        this.nameLesson = nameLesson;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getThemeID() {
        return themeID;
    }

    public void setThemeID(int themeID) {
        this.themeID = themeID;
    }

    public int getMaxIndexMap() {
        return maxIndexMap;
    }

    public void setMaxIndexMap(int maxIndexMap) {
        this.maxIndexMap = maxIndexMap;
    }

    public boolean isPass() {
        return isPass;
    }

    /**
     * Needs bound views. It swaps the lesson icon and uses the bold font when the lesson is
     * passed.
     */
    public void setPass(boolean pass) {
        isPass = pass;
        ivLesson.setImageDrawable(ContextCompat.getDrawable(getContext(), isPass ? R.drawable.ic_con_show : R.drawable.ic_con_hide));
        Typeface typeface = ResourcesCompat.getFont(getContext(), isPass ? R.font.svn_avo_bold : R.font.svn_avo);
        tvLesson.setTypeface(typeface);
    }

    public boolean isLockLesson() {
        return isLockLesson;
    }

    public void setLockLesson(boolean lockLesson) {
        isLockLesson = lockLesson;
        // GONE removes the lock badge from the layout instead of only hiding it.
        ivLock.setVisibility(isLockLesson ? VISIBLE : GONE);
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getIdCountLesson() {
        return idCountLesson;
    }

    public void setIdCountLesson(int idCountLesson) {
        this.idCountLesson = idCountLesson;
    }

    public String getUrlDownload() {
        return url_download;
    }

    public void setUrlDownload(String url_download) {
        this.url_download = url_download;
    }

    public String getTypeLesson() {
        return typeLesson;
    }

    public void setTypeLesson(String typeLesson) {
        this.typeLesson = typeLesson;
    }

    public void animTitle() {
        // The null check skips this when the views are not bound. Otherwise it shows the title and
        // plays a slide-in animation chosen by itemLeft.
        if (tvLesson != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), itemLeft ? R.anim.slide_in_right_3 : R.anim.slide_in_left_2);
            tvLesson.setVisibility(VISIBLE);
            tvLesson.startAnimation(anim);
        }
    }

    public void setCurrentItem(int position) {
        // On a match, the point gets its background and image. Other items clear both and go
        // INVISIBLE, so they keep the point's space.
        boolean isSelected = position == getIdCountLesson();
        if (isSelected) {
            ivPoint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_point_1));
            ivPoint.setImageResource(R.drawable.img_character_line_point);
            ivPoint.setVisibility(VISIBLE);
        } else {
            ivPoint.setBackground(null);
            ivPoint.setImageResource(android.R.color.transparent);
            ivPoint.setVisibility(INVISIBLE);
        }
    }
}
