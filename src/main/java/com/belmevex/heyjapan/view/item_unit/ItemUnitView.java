/*
 * Builds one lesson tile in code. The tile is a square card holding a circular progress ring and
 * the lesson icon, with a lock badge pinned to the card's bottom-end corner and a title below that
 * stays hidden until animTitle runs. initUI stores the lesson data through the setters, builds the
 * views top to bottom and wires the icon tap to UnitClickCallback. setPass, setProgress and
 * setLockLesson later restyle the built views from the stored fields, and each skips view work
 * while its view is still null. The icon is either a fixed alphabet drawable or a file under the
 * app's files directory loaded with Glide.
 */
package com.belmevex.heyjapan.view.item_unit;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.belmevex.heyjapan.view.CircularProgressBar;

public class ItemUnitView extends RelativeLayout {

    private ImageView imageView;
    /**
     * Lesson data handed back to the tap callback and the getters; keyID also selects the icon
     * file and the alphabet case.
     */
    private String content, keyID, idItem, url_download, typeLesson, urlBackground;
    private TextView tv_title;
    private CardView cardView, card_lock;
    /**
     * tag_free is subtracted from the lesson count in the progress formula. themeID 0 selects the
     * white and gray card styles, and any other value selects a single gray style.
     */
    private int version, idCountLesson, index_map, current_unit, tag_free, themeID;
    /**
     * isAlphabet is fixed in initUI and stops setPass from replacing the alphabet drawable with a
     * file icon.
     */
    private boolean isPass, isLockLesson, isAlphabet = false;
    /**
     * Context kept for the later restyling in setPass and animTitle, which run after construction.
     */
    private Context contextView;
    private CircularProgressBar progressBar;

    /**
     * Builds no child views, so setPass, setProgress and setLockLesson only store their values on
     * an instance made this way.
     */
    public ItemUnitView(Context context) {
        super(context);
    }

    public ItemUnitView(Context context, int widthUnit, int idCountLesson, String idItem,
                        String title, UnitClickCallback callback, boolean isPass, int count_lesson, int current_unit,
                        int index_map, boolean isLockLesson, String urlDownload, String keyID,
                        int version, int tag_free, int themeID, String typeLesson, String urlBackground) {
        super(context);

        initUI(context, widthUnit, idCountLesson, idItem, title, callback, isPass, count_lesson, current_unit, index_map, isLockLesson, urlDownload, keyID,
                version, tag_free, themeID, typeLesson, urlBackground);
    }

    private void initUI(Context context, int widthUnit, int idCountLesson, String idItem,
                        String title, UnitClickCallback callback, boolean isPass, int count_lesson, int current_unit,
                        int index_map, boolean isLockLesson, String urlDownload, String keyID,
                        int version, int tag_free, int themeID, String typeLesson, String urlBackground) {

        //setup layout
        setLayoutParams(new RelativeLayout.LayoutParams(widthUnit, LayoutParams.WRAP_CONTENT));
        this.contextView = context;
        this.themeID = themeID;

        setCurrentUnit(current_unit);
        setVersion(version);
        setIdCountLesson(idCountLesson);
        setIdItem(idItem);
        setKeyID(keyID);
        setIndexMap(index_map);
        setContent(title);
        setUrlDownload(urlDownload);
        setTag_free(tag_free);
        setUrlBackground(urlBackground);
        setTypeLesson(typeLesson);

        // Runs before any view is built, so here it only records the flag; the build steps below
        // read isPass directly.
        setPass(isPass);
        // keyID must be non-null here because equals is called on it; later setPass calls replace
        // a null keyID with an empty string.
        isAlphabet = keyID.equals(context.getResources().getString(R.string.id_bang_chu_cai));

        //setup variable
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        cardView = new CardView(context);
        // The card side is the unit width minus a 24 dp gap (48 dp on tablets). Half the gap is
        // the left margin, and half plus 4 dp is the top margin. Example at density 3: unit 300
        // px, gap 72 px, side 228 px, left 36 px, top 48 px.
        int markIvUnit = (int) GlobalHelper.convertDpToPixel(isTablet ? 48f : 24f, context);
        int mMarginBg = (widthUnit - markIvUnit);
        LayoutParams lp = new LayoutParams(mMarginBg, mMarginBg);
        int margin_free = (int) GlobalHelper.convertDpToPixel(2, context);
        int margin_free_2 = (int) GlobalHelper.convertDpToPixel(4, context);
        int margin_lock = (int) GlobalHelper.convertDpToPixel(6, context);

        lp.setMargins(markIvUnit / 2, margin_free_2 + (markIvUnit / 2), 0, 0);

        cardView.setLayoutParams(lp);
        ((LayoutParams) cardView.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);

        Drawable drawable;
        // Theme 0 shows white for a passed lesson and gray for one not passed; other themes use
        // one gray in both cases.
        if(themeID == 0) {
            drawable = isPass ? context.getResources().getDrawable(R.drawable.bg_button_white_12) : context.getResources().getDrawable(R.drawable.bg_button_gray_6);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.bg_button_gray_11);
        }
        cardView.setBackground(drawable);
        cardView.setId(R.id.iv_unit);

        addView(cardView);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cardView.addView(frameLayout);

        progressBar = new CircularProgressBar(context);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressBar.setProgressWidth(10);
        progressBar.setProgressColor(context.getResources().getColor(R.color.colorRed), context.getResources().getColor(R.color.colorYellow),
                context.getResources().getColor(R.color.colorGreen));
        frameLayout.addView(progressBar);

        // Percent of lessons done. Zero lessons gives 0. With fewer lessons than tag_free, the
        // divisor is the full count. Otherwise tag_free is taken off the divisor, and reaching it
        // caps at 100. Example: 12 lessons, tag_free 2, current 4 gives 4*100/10 = 40; current 10
        // gives 100. Integer division truncates, so 1 of 3 gives 33.
        int progress = 0;
        if (count_lesson == 0) {
            progress = 0;
        } else if(count_lesson < tag_free) {
            progress = (this.current_unit * 100) / count_lesson;
        } else {
            if (this.current_unit < (count_lesson - tag_free)) {
                progress = (this.current_unit * 100) / (count_lesson - tag_free);
            } else {
                progress = 100;
            }
        }
        progressBar.setProgress(progress, true);

        // The ring shows only for passed lessons; setPass toggles it later.
        progressBar.setVisibility(isPass ? View.VISIBLE : View.GONE);

        imageView = new ImageView(context);
        //check tablet
        imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Icon padding is a third of the card side on tablets and a quarter on phones, e.g. 57 px
        // around a 228 px phone card.
        if(isTablet) {
            imageView.setPadding(mMarginBg / 3, mMarginBg / 3, mMarginBg / 3, mMarginBg / 3);
        } else {
            imageView.setPadding(mMarginBg / 4, mMarginBg / 4, mMarginBg / 4, mMarginBg / 4);
        }
        if(isAlphabet) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_alphabet_on));
        } else {
            // The path is the files directory plus the path GlobalHelper builds from keyID and
            // pass state, so the pass state is part of the lookup.
            Glide.with(context.getApplicationContext()).load(context.getFilesDir() + GlobalHelper.getUrlIconTest(keyID, isPass)).into(imageView);
        }
        // Resolves the theme's selectableItemBackground so the icon shows the platform's press
        // feedback.
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        imageView.setBackgroundResource(outValue.resourceId);
        frameLayout.addView(imageView);

        card_lock = new CardView(context);
        // The lock badge is a quarter of the card side, aligned to the card's bottom and end edges
        // with a 2 dp right margin.
        int mMargin_bg = mMarginBg / 4;
        LayoutParams lp_card_lock = new LayoutParams(mMargin_bg, mMargin_bg);
        lp_card_lock.setMargins(0, 0, margin_free, 0);
        lp_card_lock.addRule(RelativeLayout.ALIGN_BOTTOM, cardView.getId());
        lp_card_lock.addRule(RelativeLayout.ALIGN_END, cardView.getId());
        card_lock.setLayoutParams(lp_card_lock);
        drawable = themeID == 0 ? context.getResources().getDrawable(R.drawable.bg_button_white_12) : context.getResources().getDrawable(R.drawable.bg_button_gray_6);
        card_lock.setBackground(drawable);
        addView(card_lock);
        ImageView img_card = new ImageView(context);
        img_card.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        img_card.setPadding(margin_lock, margin_lock, margin_lock, margin_lock);
        img_card.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_lock_3));
        card_lock.addView(img_card);

        // Called after the badge exists, so its visibility is applied now rather than only stored.
        setLockLesson(isLockLesson);

        tv_title = new TextView(context);

        tv_title.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ((LayoutParams) tv_title.getLayoutParams()).addRule(RelativeLayout.BELOW, cardView.getId());
        ((LayoutParams) tv_title.getLayoutParams()).setMargins(0, margin_lock, 0, 0);
        if(themeID == 0) {
            tv_title.setTextColor(context.getResources().getColor(R.color.colorTextBlack));
        } else {
            tv_title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // Passed lessons use the bold face at a slightly smaller size: 14 vs 15 dp on phones, 28
        // vs 30 dp on tablets.
        Typeface myCustomFont = ResourcesCompat.getFont(context, isPass ? R.font.svn_avo_bold : R.font.svn_avo);
        tv_title.setTypeface(myCustomFont);
        tv_title.setPadding(0, 0, 0, 0);
        if(isTablet) {
            tv_title.setTextSize(COMPLEX_UNIT_DIP, isPass ? 28 : 30);
        } else {
            tv_title.setTextSize(COMPLEX_UNIT_DIP, isPass ? 14 : 15);
        }
        tv_title.setGravity(Gravity.CENTER);

        // A single-word title is held to one line; longer titles may wrap under the card.
        int cWord = countWord(title);
        if(cWord == 1) {
            tv_title.setMaxLines(1);
        }
        tv_title.setText(title);

        addView(tv_title);

        // Hidden until animTitle slides it in; while invisible it still takes its layout space.
        tv_title.setVisibility(INVISIBLE);

        //setup event
        imageView.setOnClickListener(view -> {
            if(callback != null) {
                if (isPass()) {
                    callback.execute(idCountLesson, idItem, keyID, title, this.current_unit, isLockLesson(),
                            urlDownload, version, tag_free, typeLesson, urlBackground);
                } else {
                    callback.execute(-1, "", "", "", 0, isLockLesson(), "",
                            -1, tag_free, typeLesson, urlBackground);
                }
            }
        });
    }

    public boolean isLockLesson() {
        return isLockLesson;
    }

    public boolean isPass() { return isPass; }

    public String getContent() {
        return content;
    }

    public int getCurrentUnit() {
        return current_unit;
    }

    public int getIdCountLesson() {
        return idCountLesson;
    }

    public String getIdItem() {
        return idItem;
    }

    public ImageView getImageClick() { return imageView; }

    public int getIndexMap() {
        return index_map;
    }

    public String getKeyID() {
        return keyID;
    }

    public int getTag_free() {
        return tag_free;
    }

    public String getTypeLesson() {
        return typeLesson;
    }

    public String getUrlBackground() {
        return urlBackground;
    }

    public int getVersion() { return version; }

    public String getUrlDownload() { return url_download; }

    /**
     * Records the flag and, once views exist, restyles the card, ring, title and icon. Here the
     * title size is 14 or 16 dp with no tablet branch. The icon load skips Glide's memory and disk
     * caches, so the file is read again rather than reusing a cached image for the same path.
     */
    public void setPass(boolean pass) {
        isPass = pass;

        if(cardView != null) {
            Drawable drawable = themeID == 0 ? contextView.getResources().getDrawable(pass ? R.drawable.bg_button_white_12 : R.drawable.bg_button_gray_6)
                    : contextView.getResources().getDrawable(R.drawable.bg_button_gray_11);
            cardView.setBackground(drawable);
        }

        if(progressBar != null) {
            progressBar.setVisibility(pass ? View.VISIBLE : View.GONE);
        }

        if(tv_title != null) {
            Typeface myCustomFont = ResourcesCompat.getFont(contextView, pass ? R.font.svn_avo_bold : R.font.svn_avo);
            tv_title.setTypeface(myCustomFont);
            tv_title.setTextSize(COMPLEX_UNIT_DIP, pass ? 14 : 16);
        }

        if(imageView != null && !isAlphabet) {
            Glide.with(contextView.getApplicationContext()).load(contextView.getFilesDir() + GlobalHelper.getUrlIconTest(this.keyID != null ? this.keyID : "", pass))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(imageView);
        }
    }

    /**
     * Stores current_unit even when the ring is not built yet. It then recomputes the percent with
     * the initUI rule against the stored tag_free: 5 lessons, tag_free 8 and current 2 give 40.
     */
    public void setProgress(int count_lesson, int current_unit) {
        this.current_unit = current_unit;

        if(progressBar == null)
            return;

        int progress = 0;
        if (count_lesson == 0) {
            progress = 0;
        } else {
            if(count_lesson < this.tag_free) {
                progress = (current_unit * 100) / count_lesson;
            } else {
                int param = count_lesson - this.tag_free;
                if (current_unit < param) {
                    progress = (current_unit * 100) / param;
                } else {
                    progress = 100;
                }
            }
        }

        progressBar.setProgress(progress, true);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentUnit(int current_unit) {
        this.current_unit = current_unit;
    }

    public void setIdCountLesson(int idCountLesson) {
        this.idCountLesson = idCountLesson;
    }

    public void setIdItem(String idItem) {
        this.idItem = idItem;
    }

    public void setIndexMap(int index_map) {
        this.index_map = index_map;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public void setTag_free(int tag_free) { this.tag_free = tag_free; }

    public void setUrlDownload(String url_download) { this.url_download = url_download; }

    public void setTypeLesson(String typeLesson) {
        this.typeLesson = typeLesson;
    }

    public void setUrlBackground(String urlBackground) {
        this.urlBackground = urlBackground;
    }

    public void setVersion(int version) { this.version = version; }

    /**
     * Shows the badge when locked and removes it from layout otherwise; before the badge exists,
     * only the flag is stored.
     */
    public void setLockLesson(boolean lockLesson) {
        isLockLesson = lockLesson;
        if(card_lock != null) {
            card_lock.setVisibility(lockLesson ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Makes the title visible and plays the bottom_up_2 animation; each call starts it again.
     */
    public void animTitle() {
        if(tv_title != null) {
            final Animation animation = AnimationUtils.loadAnimation(contextView, R.anim.bottom_up_2);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.startAnimation(animation);
        }
    }

    /**
     * Counts whitespace-separated pieces; null or empty gives 0. A leading space yields an empty
     * first piece, so " Hello" counts as 2.
     */
    private int countWord (String s) {
        int wordCount = 0;
        if(s != null && !s.isEmpty()) {
            String[] parseString = s.split("\\s+");
            wordCount = parseString.length;
        }
        return wordCount;
    }

}
