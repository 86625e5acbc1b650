/*
 * Shows one lesson on a lesson path: a square icon with a circular progress ring, an optional
 * lock, a title, a current-position marker and a word-search or alphabet-game button. The
 * constructor stores the lesson data, picks one of three layouts and binds its child views.
 * Sizing, colors and click handling are applied in setupUI each time the view is attached, with
 * every dimension derived from size. setPass, setLockLesson, setProgress, setCurrentItem and
 * showWordSearch later refresh parts of the display, and clicks report the stored data back
 * through the UnitClickCallback.
 */
package com.belmevex.heyjapan.view.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.view.CircularProgressBar;

public class UnitItemView extends LinearLayout {
    @BindView(R.id.view_icon)
    FrameLayout viewIcon;
    @BindView(R.id.pb_lesson)
    CircularProgressBar pbLesson;
    @BindView(R.id.iv_lesson)
    ImageView ivLesson;
    @BindView(R.id.tv_lesson)
    TextView tvLesson;
    @BindView(R.id.iv_point)
    ImageView ivPoint;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.iv_word_search)
    ImageView ivWordSearch;

    /**
     * size is the icon's edge length in pixels; the point, lock, margins, padding, text size and
     * ring width are all fractions of it.
     */
    private String id, content, urlDownload;
    /**
     * tagFree enters the progress formula; themeID 0 selects the black lock and text colors, any
     * other value the white lock and primary text color.
     */
    private int idCountLesson, size, totalUnit, currentUnit, version, tagFree, themeID, game_id;
    private boolean isPass, isLockLesson;
    private UnitClickCallback itemClickListener;
    private boolean itemLeft = false, startItem = false, isRTL = false;
    private String keyID;
    private String typeLesson;
    private String urlBackground;
    private boolean isAlphabet;
    /**
     * Last active flag passed to showWordSearch outside the game_id 0 case; the button's click
     * listener reads it at click time.
     */
    private boolean isWordSearchActive = false;
    private String game_key_id;

    public UnitItemView(Context context, int size, int idCountLesson, String idItem, String content, UnitClickCallback callback, boolean isPass, int totalUnit, int currentUnit, boolean isLockLesson, String urlDownload, String keyID, int version, int tagFree, int themeID, String typeLesson, String urlBackground, boolean itemLeft, boolean startItem, boolean isRTL) {
        super(context);
        setSize(size);
        setIdCountLesson(idCountLesson);
        setIdItem(idItem);
        setContent(content);
        this.itemClickListener = callback;
        this.isPass = isPass;
        setTotalUnit(totalUnit);
        setCurrentUnit(currentUnit);
        this.isLockLesson = isLockLesson;
        setUrlDownload(urlDownload);
        setKeyID(keyID);
        setVersion(version);
        setTagFree(tagFree);
        setThemeID(themeID);
        setTypeLesson(typeLesson);
        setUrlBackground(urlBackground);
        // keyID must be non-null here; matching the alphabet id switches the icon to a fixed
        // drawable and the word-search button to the alphabet game.
        this.isAlphabet = keyID.equals(context.getResources().getString(R.string.id_bang_chu_cai));
        this.itemLeft = itemLeft;
        this.startItem = startItem;
        this.isRTL = isRTL;
        initView();
    }

    private void initView() {
        // startItem takes precedence over itemLeft when choosing the layout; inflating into this
        // and binding here makes the child views exist before any setter that touches them runs.
        View v = inflate(getContext(), startItem ? R.layout.view_item_unit_start : itemLeft ? R.layout.view_item_unit_left : R.layout.view_item_unit_right, this);
        ButterKnife.bind(this, v);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // setupUI runs on every attach, so layout parameters, colors and click listeners are
        // applied again if the view is detached and reattached.
        setupUI();
    }

    private void setupUI() {
        int padding = (int) GlobalHelper.convertDpToPixel(4, getContext());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivPoint.getLayoutParams();
        // The point marker is a quarter of size; with size 200 it is 50 px, a start item gets a
        // 175 px margin on the left, or on the right when RTL, and other items get 25 px on both
        // sides.
        params.width = size / 4;
        params.height = size / 4;
        if (startItem) {
            boolean align = isRTL;
            params.setMargins(align ? 0 : size - params.width / 2, 0, align ? size - params.width / 2 : 0, 0);
        } else
            params.setMargins(size / 4 - params.width / 2, 0, size / 4 - params.width / 2, 0);
        ivPoint.setLayoutParams(params);
        ivPoint.setPadding(params.width / 6, params.width / 6, params.width / 6, params.width / 6);

        params = (LinearLayout.LayoutParams) viewIcon.getLayoutParams();
        params.width = size;
        params.height = size;
        if (startItem) {
            // Start items keep the icon half a size away from one side and use the 4 dp padding on
            // the other, the half-size gap on the left only for left items in left-to-right order;
            // their vertical margin, size/4 minus half the point height, is 25 px at size 200.
            int marginLeft = itemLeft && !isRTL ? size / 2 : padding;
            int marginRight = itemLeft && !isRTL ? padding : size / 2;
            params.setMargins(marginLeft, size / 4 - ivPoint.getLayoutParams().height / 2, marginRight, size / 4 - ivPoint.getLayoutParams().height / 2);
        } else {
            // Other items place the icon flush on one side, the 4 dp padding on the other, with a
            // size/4 vertical margin.
            int marginLeft = itemLeft && !isRTL ? 0 : padding;
            int marginRight = itemLeft && !isRTL ? padding : 0;
            params.setMargins(marginLeft, size / 4, marginRight, size / 4);
        }
        viewIcon.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) ivLock.getLayoutParams();
        params.width = size / 4;
        params.height = size / 4;
        ivLock.setLayoutParams(params);
        ivLock.setColorFilter(getResources().getColor(themeID == 0 ? R.color.colorBlack : R.color.colorWhite));

        FrameLayout.LayoutParams paramsImgLeson = (FrameLayout.LayoutParams) ivLesson.getLayoutParams();
        paramsImgLeson.setMargins(size / 9, size / 9, size / 9, size / 9);
        ivLesson.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_button_white_12));
        ivLesson.setPadding(size / 8, size / 8, size / 8, size / 8);

        // size/6 pixels are converted to sp because setTextSize takes sp, so the text renders at
        // about size/6 px.
        tvLesson.setTextSize(GlobalHelper.convertPxToSp(size / 6f, getContext()));
        tvLesson.setTextColor(getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorPrimary));
        tvLesson.setText(content);
        // The title stays hidden, keeping its space, until animTitle reveals it.
        tvLesson.setVisibility(View.INVISIBLE);

        // The ring background is opaque white on theme 0 and white at alpha 60 otherwise.
        pbLesson.setmProgressBgColor(ColorUtils.setAlphaComponent(Color.WHITE, themeID == 0 ? 255 : 60));
        pbLesson.setProgressWidth(size / 16);
        pbLesson.setProgressColor(getResources().getColor(R.color.colorRed), getResources().getColor(R.color.colorYellow), getResources().getColor(R.color.colorGreen));

        // Applying the stored pass and lock states here refreshes font, icon, progress, lock icon
        // and the word-search button once sizes are set.
        setPass(isPass);
        setLockLesson(isLockLesson);

        viewIcon.setOnClickListener(view -> {
            if (itemClickListener != null) {
                // A lesson not yet passed still reports its lock state, tagFree, type and
                // background, but sends -1 as index and version, 0 as unit and empty strings for
                // the rest.
                if (isPass) {
                    itemClickListener.execute(idCountLesson, id, keyID, content, currentUnit, isLockLesson(), urlDownload, version, tagFree, typeLesson, urlBackground);
                } else {
                    itemClickListener.execute(-1, "", "", "", 0, isLockLesson(), "", -1, tagFree, typeLesson, urlBackground);
                }
            }
        });
    }

    public void setPass(boolean isPass) {
        this.isPass = isPass;
        setShowContent();
    }

    public void setLockLesson(boolean lockLesson) {
        // Showing the lock, refreshing the content and re-running showWordSearch with the last
        // active flag keep icon, ring and button in line with the new lock state.
        isLockLesson = lockLesson;
        ivLock.setVisibility(lockLesson ? VISIBLE : GONE);
        setShowContent();
        showWordSearch(isWordSearchActive);
    }

    public void animTitle() {
        if (tvLesson != null) {
            // Left items slide in with one animation and right items with another; the null check
            // makes the call do nothing once the bindings are cleared.
            Animation fadeIn = AnimationUtils.loadAnimation(getContext(), itemLeft ? R.anim.slide_in_right_3 : R.anim.slide_in_left_2);
            tvLesson.setVisibility(VISIBLE);
            tvLesson.startAnimation(fadeIn);
        }
    }

    private void setShowContent() {
        // Bold font only for a passed, unlocked lesson.
        Typeface face = ResourcesCompat.getFont(getContext(), isPass && !isLockLesson ? R.font.svn_avo_bold : R.font.svn_avo);
        tvLesson.setTypeface(face);

        if (isAlphabet) {
            ivLesson.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_alphabet_on));
        } else {
            // The icon is loaded from a path under the app's internal files directory, chosen from
            // keyID and the pass state.
            Glide.with(getContext()).load(getContext().getFilesDir() + GlobalHelper.getUrlIconTest(keyID, isPass)).into(ivLesson);
        }

        // Progress is 0 unless totalUnit is non-zero and the lesson is passed and unlocked. With
        // fewer units than tagFree it is currentUnit over totalUnit, e.g. 2 of 5 with tagFree 8
        // gives 40; otherwise tagFree units are left out, e.g. 8 of 20 with tagFree 4 gives
        // 8*100/16 = 50, and reaching totalUnit minus tagFree gives 100. When totalUnit equals
        // tagFree the second test fails for any non-negative currentUnit, so 100 is returned
        // without dividing by zero.
        int currentPercent = totalUnit != 0 && isPass && !isLockLesson ? totalUnit < tagFree ? currentUnit * 100 / totalUnit : currentUnit < (totalUnit - tagFree) ? currentUnit * 100 / (totalUnit - tagFree) : 100 : 0;
        pbLesson.setProgress(currentPercent, true);
    }

    /**
     * Stores only currentUnit; the totalUnit argument feeds this one calculation while the field
     * keeps its old value for later setShowContent calls, and currentUnit is stored even if the
     * ring is unbound and the method returns early.
     */
    public void setProgress(int totalUnit, int currentUnit) {
        setCurrentUnit(currentUnit);
        if (pbLesson == null) {
            return;
        }
        int currentPercent = totalUnit != 0 && isPass && !isLockLesson ? totalUnit < getTagFree() ? getCurrentUnit() * 100 / totalUnit : getCurrentUnit() < (totalUnit - getTagFree()) ? getCurrentUnit() * 100 / (totalUnit - getTagFree()) : 100 : 0;
        pbLesson.setProgress(currentPercent, true);
    }

    public void setCurrentItem(int idCountLesson) {
        // Only the item whose index matches gets the marker; the others are made INVISIBLE rather
        // than GONE so every item keeps the same layout.
        if (idCountLesson == getIdCountLesson()) {
            ivPoint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_point_1));
            ivPoint.setImageResource(R.drawable.img_character_line_point);
            ivPoint.setVisibility(VISIBLE);
        } else {
            ivPoint.setBackground(null);
            ivPoint.setImageResource(android.R.color.transparent);
            ivPoint.setVisibility(INVISIBLE);
        }
    }

    public void showWordSearch(boolean isWordSearchActive) {
        // With game_id 0, the default until setGameId, only the alphabet item shows a button,
        // which opens the alphabet game; other items show none and the active flag is not stored.
        if (game_id == 0) {
            if(keyID.equals(getContext().getString(R.string.id_bang_chu_cai))){
                ivWordSearch.setImageResource(R.drawable.img_alphabet_game);
                // Sizing, fade-in and the listener are set only when the button first becomes
                // visible, so repeated calls do not restart the animation.
                if (ivWordSearch.getVisibility() != VISIBLE) {
                    LinearLayout.LayoutParams paramsWordSearch = (LinearLayout.LayoutParams) ivWordSearch.getLayoutParams();
                    paramsWordSearch.height = size * 2 / 3;
                    paramsWordSearch.setMargins(size / 8, 0, size / 8, 0);
                    ivWordSearch.setLayoutParams(paramsWordSearch);

                    Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_2);
                    ivWordSearch.setVisibility(VISIBLE);
                    ivWordSearch.startAnimation(fadeIn);

                    ivWordSearch.setOnClickListener(v -> {
                        if (itemClickListener != null) {
                            itemClickListener.gameAlphabetExecute(idCountLesson, id, keyID, content, currentUnit, urlDownload, version, tagFree, typeLesson, urlBackground);
                        }
                    });
                }
            }
            return;
        }
        this.isWordSearchActive = isWordSearchActive;
        // The image is refreshed on every call: the active icon only when active and unlocked, the
        // locked one otherwise.
        ivWordSearch.setImageResource(isWordSearchActive && !isLockLesson() ? R.drawable.img_word_search : R.drawable.img_word_search_lock);
        if (ivWordSearch.getVisibility() != VISIBLE) {
            LinearLayout.LayoutParams paramsWordSearch = (LinearLayout.LayoutParams) ivWordSearch.getLayoutParams();
            paramsWordSearch.height = size * 2 / 3;
            paramsWordSearch.setMargins(size / 8, 0, size / 8, 0);
            ivWordSearch.setLayoutParams(paramsWordSearch);

            Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_2);
            ivWordSearch.setVisibility(VISIBLE);
            ivWordSearch.startAnimation(fadeIn);

            ivWordSearch.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // Reads the field at click time, so later calls change what the single
                    // listener sends; an inactive button sends -1 and an empty key.
                    if (this.isWordSearchActive) {
                        itemClickListener.gameExecute(getGameId(), getGameKeyId(), isLockLesson());
                    } else {
                        itemClickListener.gameExecute(-1, "", isLockLesson());
                    }
                }
            });
        }
    }


    /**
     * Exposes the icon container, the view that carries the lesson click listener.
     */
    public FrameLayout getClick() {
        return viewIcon;
    }

    public String getContent() {
        return content;
    }

    public int getCurrentUnit() {
        return currentUnit;
    }

    public int getGameId() {
        return game_id;
    }

    public String getGameKeyId() {
        return game_key_id;
    }

    public int getIdCountLesson() {
        return idCountLesson;
    }

    public String getIdItem() {
        return id;
    }

    public String getKeyID() {
        return keyID;
    }

    public int getSize() {
        return size;
    }

    public int getTagFree() {
        return tagFree;
    }

    public int getThemeID() {
        return themeID;
    }

    public int getTotalUnit() {
        return totalUnit;
    }

    public String getTypeLesson() {
        return typeLesson;
    }

    public String getUrlBackground() {
        return urlBackground;
    }

    public String getUrlDownload() {
        return urlDownload;
    }

    public int getVersion() {
        return version;
    }

    public boolean isLockLesson() {
        return isLockLesson;
    }

    public boolean isPass() {
        return isPass;
    }

    public boolean isWordSearchActive() {
        return isWordSearchActive;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentUnit(int currentUnit) {
        this.currentUnit = currentUnit;
    }

    /**
     * Must be set before attach for the first showWordSearch call to take the game branch, because
     * the button's listener is installed only once.
     */
    public void setGameId(int game_id) {
        this.game_id = game_id;
    }

    public void setGameKeyId(String game_key_id) {
        this.game_key_id = game_key_id;
    }

    public void setIdCountLesson(int idCountLesson) {
        this.idCountLesson = idCountLesson;
    }

    public void setIdItem(String id) {
        this.id = id;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    /**
     * Setters only store values; a new size takes effect at the next setupUI, which runs on
     * attach.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setTagFree(int tagFree) {
        this.tagFree = tagFree;
    }

    public void setThemeID(int themeID) {
        this.themeID = themeID;
    }

    public void setTotalUnit(int totalUnit) {
        this.totalUnit = totalUnit;
    }

    public void setTypeLesson(String typeLesson) {
        this.typeLesson = typeLesson;
    }

    public void setUrlBackground(String urlBackground) {
        this.urlBackground = urlBackground;
    }

    public void setUrlDownload(String urlDownload) {
        this.urlDownload = urlDownload;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
