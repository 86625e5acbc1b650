/*
 * Builds, entirely in code, one lesson tile for a lesson map: a square card holding a ring-shaped
 * progress bar and an icon, a small lock badge pinned to the card's bottom-right corner, and a
 * title below it. The constructor records the lesson data through the public setters and only then
 * adds the child views. The setters that touch views null-check them, so they may run both before
 * the views exist and later to refresh the tile. After construction, setPass, setProgress and
 * setLockLesson restyle the tile in place, and animTitle reveals the title, which starts
 * invisible. Taps on the icon go to the supplied UnitClickCallback with the tile's values read at
 * tap time.
 */
package com.belmevex.heyjapan.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.UnitClickCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ItemUnitView extends RelativeLayout {
    private CardView card_lock;
    private CardView cardView;
    private String content;
    private Context contextView;
    private int current_unit;
    private int id_lesson;
    private String idItem;
    private ImageView imageView;
    private int index_map;
    /**
     * True when keyID matches the alphabet lesson id resource; such tiles show a fixed bundled
     * icon and are skipped by the icon reload in setPass.
     */
    private boolean isAlphabet;
    private boolean isLockLesson;
    private boolean isPass;
    private String keyID;
    private CircularProgressBar progressBar;
    /**
     * Count taken off the total in the progress formula once the total is at least this value; see
     * setProgress.
     */
    private int tag_free;
    /**
     * 0 selects the light styling; any other value selects the gray card and primary-colored
     * title. It must be set before setPass runs, since setPass reads it.
     */
    private int themeID;
    private TextView tv_title;
    private String url_download;
    private int version;

    public ItemUnitView(Context context) {
        super(context);
        this.isAlphabet = false;
    }

    public ItemUnitView(Context context, int size, int idLesson, String idItem, String content, final UnitClickCallback callback, boolean isPass, int total, int current_unit, int index_map, boolean isLockLesson, String urlDownload, String keyID, int version, int tag_free, int themeID, final String extra, final String background) {
        super(context);
        this.isAlphabet = false;
        initUI(context, size, idLesson, idItem, content, callback, isPass, total, current_unit, index_map, isLockLesson, urlDownload, keyID, version, tag_free, themeID, extra, background);
    }

    private void initUI(Context context, int size, final int idLesson, final String idItem, final String content, final UnitClickCallback callback, boolean isPass, int total, int current_unit, int index_map, boolean isLockLesson, final String urlDownload, final String keyID, final int version, final int tag_free, int themeID, final String extra, final String background) {
        // Width is the given size; -2 is WRAP_CONTENT, so the height follows the card plus the
        // title.
        setLayoutParams(new LayoutParams(size, -2));
        this.contextView = context;
        // themeID is stored before the setPass call below, which picks the card background from
        // it; at this point every view is still null, so the setters only record values.
        this.themeID = themeID;
        setCurrentUnit(current_unit);
        setVersion(version);
        setPass(isPass);
        setIdLesson(idLesson);
        setIdItem(idItem);
        setKeyID(keyID);
        setIndexMap(index_map);
        setContent(content);
        setUrlDownload(urlDownload);
        setTag_free(tag_free);
        // keyID must be non-null here, unlike in setPass, which substitutes an empty string.
        this.isAlphabet = keyID.equals(context.getResources().getString(R.string.id_bang_chu_cai));
        this.cardView = new CardView(context);
        // The card is a square 50 pixels smaller than the tile width, e.g. size 300 gives a
        // 250x250 card.
        LayoutParams paramsItemUnit = new LayoutParams(size - 50, size - 50);
        int margin = (int) GlobalHelper.convertDpToPixel(2.0f, context);
        int padding_global = (int) GlobalHelper.convertDpToPixel(4.0f, context);
        int padding = (int) GlobalHelper.convertDpToPixel(6.0f, context);
        paramsItemUnit.setMargins(padding_global, margin, padding_global, 0);
        this.cardView.setLayoutParams(paramsItemUnit);
        ((LayoutParams) this.cardView.getLayoutParams()).addRule(14);
        Drawable drawable;
        // Same background choice as setPass, repeated because setPass ran before the card existed.
        if (themeID == 0) {
            Resources resources = context.getResources();
            if (isPass) {

                drawable = resources.getDrawable(R.drawable.bg_button_white_12);
            } else {

                drawable = resources.getDrawable(R.drawable.bg_button_gray_6);
            }
        } else {
            
            drawable = context.getResources().getDrawable(R.drawable.bg_button_gray_11);
        }
        this.cardView.setBackground(drawable);
        this.cardView.setId(R.id.iv_unit);
        addView(this.cardView);
        FrameLayout relativeLayout = new FrameLayout(context);
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.cardView.addView(relativeLayout);
        // The ring fills the card beneath the icon and is visible only for passed tiles.
        this.progressBar = new CircularProgressBar(context);
        this.progressBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.progressBar.setProgressWidth(10);
        this.progressBar.setProgressColor(context.getResources().getColor(R.color.colorRed), context.getResources().getColor(R.color.colorYellow), context.getResources().getColor(R.color.colorGreen));
        relativeLayout.addView(this.progressBar);
        // Same percent formula as setProgress: total 10, tag_free 2, current 4 gives 4*100/8 = 50;
        // current 8 or more gives 100; total 0 gives 0.
        int percent = 100;
        if (total == 0) {
            percent = 0;
        } else if (total < tag_free) {
            percent = (current_unit * 100) / total;
        } else {
            int i = tag_free;
            if (current_unit < total - i) {
                percent = (current_unit * 100) / (total - i);
            }
        }
        this.progressBar.setProgress(percent, true);
        this.progressBar.setVisibility(isPass ? View.VISIBLE : View.GONE);
        this.imageView = new ImageView(context);
        this.imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        // Insets the icon by a quarter of the card on each side, leaving the middle half for the
        // picture so it sits inside the ring.
        this.imageView.setPadding(paramsItemUnit.width / 4, paramsItemUnit.height / 4, paramsItemUnit.width / 4, paramsItemUnit.height / 4);
        if (this.isAlphabet) {
            this.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_alphabet_on));
        } else {
            // Loaded through the application context, so the request is not tied to an activity's
            // lifecycle; the path joins the app files directory with the helper's relative path
            // for this key and pass state.
            Glide.with(context.getApplicationContext()).load(context.getFilesDir() + GlobalHelper.getUrlIconTest(keyID, isPass)).into(this.imageView);
        }
//        Ripple
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectable background so the icon shows the standard touch
        // feedback.
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        imageView.setBackgroundResource(typedValue.resourceId);
        relativeLayout.addView(this.imageView);
        this.card_lock = new CardView(context);
        // A square a quarter of the card's width, placed by rules 8 (ALIGN_BOTTOM) and 7
        // (ALIGN_RIGHT) at the card's bottom-right corner; this relies on the card id set above.
        LayoutParams paramsLock = new LayoutParams(paramsItemUnit.width / 4, paramsItemUnit.width / 4);
        paramsLock.setMargins(0, 0, margin, 0);
        paramsLock.addRule(8, this.cardView.getId());
        paramsLock.addRule(7, this.cardView.getId());
        this.card_lock.setLayoutParams(paramsLock);
        this.card_lock.setBackground(context.getResources().getDrawable(themeID == 0 ? R.drawable.bg_button_white_12 : R.drawable.bg_button_gray_6));
        addView(this.card_lock);
        ImageView imv_lock = new ImageView(context);
        imv_lock.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        imv_lock.setPadding(padding, padding, padding, padding);
        imv_lock.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_3));
        this.card_lock.addView(imv_lock);
        // Called only now that card_lock exists, so the badge visibility matches the flag.
        setLockLesson(isLockLesson);
        this.tv_title = new TextView(context);
        this.tv_title.setLayoutParams(new LayoutParams(-1, -1));
        ((LayoutParams) this.tv_title.getLayoutParams()).addRule(3, this.cardView.getId());
        if (themeID == 0) {
            this.tv_title.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        } else {
            this.tv_title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        Typeface typeface = ResourcesCompat.getFont(context, isPass ? R.font.svn_avo_bold : R.font.svn_avo);
        this.tv_title.setTypeface(typeface);
        int padding_content = (int) GlobalHelper.convertDpToPixel(8.0f, context);
        this.tv_title.setPadding(padding_global, padding_global, padding_global, padding_content);
        // Unit 2 is scaled pixels; passed tiles get bold 14sp, others regular 15sp.
        this.tv_title.setTextSize(2, isPass ? 14.0f : 15.0f);
        this.tv_title.setGravity(17);
        // A one-word title is kept to a single line.
        if (countWord(content) == 1) {
            this.tv_title.setMaxLines(1);
        }
        this.tv_title.setText(content);
        addView(this.tv_title);
        // Hidden until animTitle plays its entry animation.
        this.tv_title.setVisibility(INVISIBLE);
        this.imageView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // isPass and current_unit are read when the tap happens, so later setPass or
                // setProgress calls change what is reported.
                if (isPass()) {
                    callback.execute(idLesson, idItem, keyID, content, ItemUnitView.this.current_unit, isLockLesson(), urlDownload, version, tag_free, extra, background);
                } else {
                    // A tile not yet passed reports placeholders (-1 ids, empty strings, unit 0)
                    // but still passes the real lock state, tag_free, extra and background.
                    callback.execute(-1, "", "", "", 0, isLockLesson(), "", -1, tag_free, extra, background);
                }
            }
        });
    }

    public boolean isPass() {
        return this.isPass;
    }

    /**
     * Records the pass state and restyles each child view that already exists: card background by
     * theme and state, ring visibility, title as bold 14sp or regular 16sp, and an icon reload.
     */
    public void setPass(boolean isPass) {
        Drawable drawable;
        this.isPass = isPass;
        CardView card = this.cardView;
        if (card != null) {
            if (themeID == 0) {
                if (isPass) {

                    drawable = this.contextView.getResources().getDrawable(R.drawable.bg_button_white_12);
                } else {

                    drawable = this.contextView.getResources().getDrawable(R.drawable.bg_button_gray_6);
                }
            } else {
                
                drawable = this.contextView.getResources().getDrawable(R.drawable.bg_button_gray_11);
            }
            card.setBackground(drawable);
        }
        CircularProgressBar circularProgressBar = this.progressBar;
        if (circularProgressBar != null) {
            circularProgressBar.setVisibility(isPass ? VISIBLE : GONE);
        }
        TextView textView = this.tv_title;
        if (textView != null) {
            Typeface typeface = ResourcesCompat.getFont(contextView, isPass ? R.font.svn_avo_bold : R.font.svn_avo);
            textView.setTypeface(typeface);
            textView.setTextSize(2, isPass ? 14.0f : 16.0f);
        }

        ImageView icon = this.imageView;
        if (icon != null && !this.isAlphabet) {
            // Skipping both Glide caches makes each call read the file from storage again, so an
            // icon file replaced in place shows its new content.
            Glide.with(contextView.getApplicationContext()).load(contextView.getFilesDir() + GlobalHelper.getUrlIconTest(keyID == null ? "" : keyID, isPass)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(icon);
        }
    }

    public int getIdLesson() {
        return this.id_lesson;
    }

    public void setIdLesson(int id_lesson) {
        this.id_lesson = id_lesson;
    }

    /**
     * Stores current_unit, which the tap handler reports, and, when the ring exists, animates it
     * to a percent. Below tag_free the plain ratio is used; otherwise tag_free is taken off the
     * total and reaching the reduced total shows 100. E.g. total 3, tag_free 5, current 1 gives 33
     * by integer division.
     */
    public void setProgress(int total, int current_unit) {
        int percent;
        this.current_unit = current_unit;
        CircularProgressBar circularProgressBar = this.progressBar;
        if (circularProgressBar != null) {
            if (total == 0) {
                percent = 0;
            } else if (total < this.tag_free) {
                percent = (current_unit * 100) / total;
            } else if (current_unit < total - this.tag_free) {
                percent = (current_unit * 100) / (total - this.tag_free);
            } else {
                percent = 100;
            }
            circularProgressBar.setProgress(percent, true);
        }
    }

    public String getIdItem() {
        return this.idItem;
    }

    public void setIdItem(String idItem) {
        this.idItem = idItem;
    }

    public String getKeyID() {
        return this.keyID;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public int getIndexMap() {
        return this.index_map;
    }

    public void setIndexMap(int index_map) {
        this.index_map = index_map;
    }

    public boolean isLockLesson() {
        return this.isLockLesson;
    }

    /**
     * Shows or hides the lock badge; before the badge exists only the flag is kept.
     */
    public void setLockLesson(boolean isLockLesson) {
        this.isLockLesson = isLockLesson;
        CardView lockCard = this.card_lock;
        if (lockCard != null) {
            lockCard.setVisibility(isLockLesson ? VISIBLE : GONE);
        }
    }

    /**
     * Plays bottom_up_2 on the title and makes it visible as the animation starts; does nothing
     * when the title view has not been created.
     */
    public void animTitle() {
        TextView textView = this.tv_title;
        if (textView != null) {
            Animation animation = AnimationUtils.loadAnimation(this.contextView, R.anim.bottom_up_2);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationStart(Animation animation) {
                    ItemUnitView.this.tv_title.setVisibility(View.VISIBLE);
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationEnd(Animation animation) {
                }

                @Override // android.view.animation.Animation.AnimationListener
                public void onAnimationRepeat(Animation animation) {
                }
            });
            textView.startAnimation(animation);
        }
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCurrentUnit() {
        return this.current_unit;
    }

    public void setCurrentUnit(int current_unit) {
        this.current_unit = current_unit;
    }

    public String getUrlDownload() {
        return this.url_download;
    }

    public void setUrlDownload(String url_download) {
        this.url_download = url_download;
    }

    /**
     * Counts runs separated by whitespace; null or empty gives 0. A leading space yields an empty
     * first piece, so " a" counts as 2.
     */
    private int countWord(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        return str.split("\\s+").length;
    }

    public int getTag_free() {
        return this.tag_free;
    }

    public void setTag_free(int tag_free) {
        this.tag_free = tag_free;
    }

    /**
     * Returns the same field as getIdLesson.
     */
    public int getId_lesson() {
        return this.id_lesson;
    }
}
