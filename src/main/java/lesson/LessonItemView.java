/*
 * Draws one lesson cell. Its child views and its context field are assigned from outside, because
 * the constructor sets neither; each method that uses a child view checks it for null first.
 * setPass restyles the background, the progress bar's visibility, the title font and size, and the
 * icon. setLockLesson shows or hides the lock overlay, and updateProgress turns counts into a
 * percentage. LessonClickListener reads pass, lockLesson and getCurrentUnit at click time.
 */
package lesson;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import cache.CacheStrategy;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.CircularProgressBar;

import fonts.FontLoader;
import android.graphics.drawable.GradientDrawable;

public final class LessonItemView extends RelativeLayout {
    /**
     * showTitle and setPass use this field, not getContext(), so it must be assigned before they
     * run with views present.
     */
    public Context context;
    public CardView backgroundCard;
    public int currentUnit;
    public String idItem;
    public int idCountLesson;
    public int indexMap;
    public String keyID;
    public CardView lockView;
    public boolean lockLesson;
    public boolean pass;
    public CircularProgressBar progressBar;
    public TextView titleText;
    public String typeLesson;
    public int version;
    public ImageView imageClick;
    public String urlBackground;
    public String content;
    /**
     * updateProgress subtracts this from the lesson count to get the progress denominator once the
     * count reaches it.
     */
    public int tagFree;
    public boolean imageSkipped;
    public int styleMode;

    public LessonItemView(Context context) {
        super(context);
    }


    /**
     * Makes the title visible and plays the bounce animation on it.
     */
    public final void showTitle() {
        if (titleText != null) {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce_title);
            titleText.setVisibility(View.VISIBLE);
            titleText.startAnimation(myAnim);
        }
    }

    public final void updateProgress(int currentCount, int currentUnit) {
        // The field is stored even when there is no progress bar. The katakana adjustment below
        // changes only the parameter, so it affects the displayed percentage and not the stored
        // unit.
        this.currentUnit = currentUnit;

        if (progressBar == null) return;

        // keyID must be non-null here, since equals is called on it. For the katakana lesson,
        // progress uses the larger of the given unit and the unit saved in AppPreferences.
        if (keyID.equals(getContext().getResources().getString(R.string.alphabet_katakana_id))) {
            int unitKatakana = AppPreferences.getInstance().getCurrentUnitAlphabetKatakana();
            currentUnit = Math.max(currentUnit, unitKatakana);
        }

        int currentProgress;
        // A count of 0 shows 0% without dividing. With tagFree 2 and a count of 10, the
        // denominator is 8, so unit 4 gives 50 and unit 8 or more gives 100. A count equal to
        // tagFree makes the denominator 0, and any non-negative unit then takes the 100 branch
        // without dividing. Integer division truncates, so unit 1 of 3 gives 33.
        if (currentCount == 0) {
            currentProgress = 0;
        } else {
            if (currentCount < tagFree) {
                currentProgress = (currentUnit * 100) / currentCount;
            } else {
                int denominator = currentCount - tagFree;
                if (currentUnit < denominator) {
                    currentProgress = (currentUnit * 100) / denominator;
                } else {
                    currentProgress = 100;
                }
            }
        }
        progressBar.setProgress(currentProgress, true);
    }

    public String getContent() {
        return content;
    }

    public int getCurrentUnit() {
        return currentUnit;
    }

    public int getIdCountLesson() {
        return idCountLesson;
    }

    public String getIdItem() {
        return idItem;
    }

    public ImageView getImageClick() {
        return imageClick;
    }

    public int getIndexMap() {
        return indexMap;
    }

    public String getKeyID() {
        return keyID;
    }

    public int getTag_free() {
        return tagFree;
    }

    public String getTypeLesson() {
        return typeLesson;
    }

    public String getUrlBackground() {
        return urlBackground;
    }

    public int getVersion() {
        return version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentUnit(int currentUnit) {
        this.currentUnit = currentUnit;
    }

    public void setIdCountLesson(int idCountLesson) {
        this.idCountLesson = idCountLesson;
    }

    public void setIdItem(String idItem) {
        this.idItem = idItem;
    }

    public void setIndexMap(int indexMap) {
        this.indexMap = indexMap;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    /**
     * Shows the lock overlay only while the lesson is locked.
     */
    public void setLockLesson(boolean lockLesson) {
        this.lockLesson = lockLesson;
        if (lockView != null) {
            lockView.setVisibility(lockLesson ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In style 0 a passed lesson gets a white background and an unpassed one a translucent grey.
     * Any other style always gets one dark colour whatever the pass state. The progress bar is
     * shown only when the lesson is passed.
     */
    public void setPass(boolean pass) {
        this.pass = pass;
        if (backgroundCard != null) {

            Drawable mDrawable;
            // Style 0 uses the light background colours
            if (styleMode == 0) {
                mDrawable = android.support.v4.media.session.ShapeBackgrounds.squareFromColorRes(context, pass ? "#FFFFFFFF" : "#CCE4E4E4", null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT);
            } else {
                mDrawable = android.support.v4.media.session.ShapeBackgrounds.squareFromColorRes(context, "#2C2C2E",   null, null, null, null, GradientDrawable.Orientation.LEFT_RIGHT);
            }

            backgroundCard.setBackground(mDrawable);
        }
        if (progressBar != null) {
            progressBar.setVisibility(pass ? View.VISIBLE : View.GONE);
        }
        if (titleText != null) {
            int idTypeface = (pass ? 2131296281 : 2131296280);
            Typeface typeface = FontLoader.getFont(idTypeface, context);
            titleText.setTypeface(typeface);
            // A passed lesson gets a 14sp title and an unpassed one 16sp, each with its own font.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, pass ? 14 : 16);
        }
        // The icon is loaded from the app's files directory, on a path built from keyID (or ""
        // when null) and the pass state. Skipping the memory cache makes each call read the file
        // again, and imageSkipped turns the load off entirely.
        if (imageClick != null && !imageSkipped) {
            com.bumptech.glide.Glide.with(context.getApplicationContext())
                    .load(context.getFilesDir() + GlobalHelper.getUrlIconTest(keyID == null ? "" : keyID, pass))
                    .diskCacheStrategy(CacheStrategy.LOCAL_FILE)
                    .skipMemoryCache(true)
                    .into(imageClick);
        }
    }

    public void setTag_free(int tag_free) {
        this.tagFree = tag_free;
    }

    public void setTypeLesson(String typeLesson) {
        this.typeLesson = typeLesson;
    }

    public void setUrlBackground(String urlBackground) {
        this.urlBackground = urlBackground;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
