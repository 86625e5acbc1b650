/*
 * Builds, in code, a lesson tile that always looks complete: a square card with a full ring, a
 * centered icon and a bold title below. After construction only the context, size and callback are
 * kept, and there are no setters to restyle the tile. A tap on the card sends key_id to the
 * StringCallback. The second public constructor adapts a StringIntegerCallback to this form by
 * capturing the version in a lambda.
 */
package com.belmevex.heyjapan.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.StringIntegerCallback;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class ItemUnitView2 extends RelativeLayout {
    private Context context;
    private StringCallback lessonCallBack;
    private int size;

    public ItemUnitView2(Context context) {
        super(context);
    }

    /**
     * The fields are assigned before initUi because it reads them for sizing and for the click
     * handler.
     */
    public ItemUnitView2(Context context, int size, int id_lesson, String idItem, String content, int index_map, String font, String key_id, StringCallback lessonCallBack, int themeID) {
        super(context);
        this.context = context;
        this.size = size;
        this.lessonCallBack = lessonCallBack;
        initUi(id_lesson, idItem, content, index_map, font, key_id, themeID);
    }

    /**
     * The account screens' form: the tile shows the lesson by key and name, and a tap reports the
     * lesson id together with the lesson version the tile was built with.
     */
    public ItemUnitView2(Context context, int size, String keyId, String lessonName, int version, String id, StringIntegerCallback lessonCallBack, int themeID) {
        // Arguments map by position: keyId becomes idItem (icon and alphabet check), lessonName
        // the title, version lands in index_map, and id becomes key_id, the value handed to the
        // callback.
        this(context, size, 0, keyId, lessonName, version, "", id, key -> lessonCallBack.execute(key, version), themeID);
    }

    private void initUi(int id_lesson, String idItem, String content, int index_map, final String font, final String key_id, int themeID) {
        // idItem decides the alphabet case here and must be non-null.
        boolean isAlphabet = idItem.equals(this.context.getResources().getString(R.string.id_bang_chu_cai));
        int margin_all = (int) GlobalHelper.convertDpToPixel(4.0f, this.context);
        int padding_bottom = (int) GlobalHelper.convertDpToPixel(8.0f, this.context);
        // The card is a square 30dp narrower than size, and the tile itself is 8dp narrower than
        // size.
        int margin_15dp = (int) GlobalHelper.convertDpToPixel(30.0f, this.context);
        setLayoutParams(new LayoutParams(this.size - padding_bottom, -2));
        CardView cardView = new CardView(this.context);
        LayoutParams paramsItemUnit = new LayoutParams(this.size - margin_15dp, this.size - margin_15dp);
        paramsItemUnit.setMargins(0, 0, 0, 0);
        // Rule 14 is CENTER_HORIZONTAL.
        paramsItemUnit.addRule(14);
        cardView.setId(R.id.iv_unit);
        cardView.setLayoutParams(paramsItemUnit);
        cardView.setBackground(themeID == 0 ? this.context.getResources().getDrawable(R.drawable.bg_button_white_12) : this.context.getResources().getDrawable(R.drawable.bg_button_gray_11));
        addView(cardView);
        RelativeLayout relativeLayout = new RelativeLayout(this.context);
        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        cardView.addView(relativeLayout);
        CircularProgressBar circularProgressBar = new CircularProgressBar(this.context);
        circularProgressBar.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        circularProgressBar.setProgressWidth(8);
        circularProgressBar.setProgressColor(this.context.getResources().getColor(R.color.colorRed), this.context.getResources().getColor(R.color.colorYellow), this.context.getResources().getColor(R.color.colorGreen));
        // This tile always shows a full ring, set without animation.
        circularProgressBar.setProgress(100, false);
        relativeLayout.addView(circularProgressBar);
        ImageView imageView = new ImageView(this.context);
        LayoutParams paramsICon = new LayoutParams(-1, -1);
        int i = this.size;
        // Padding is a fifth of the tile size on each side, measured from size rather than from
        // the card.
        imageView.setPadding(i / 5, i / 5, i / 5, i / 5);
        // Rule 13 is CENTER_IN_PARENT.
        paramsICon.addRule(13);
        imageView.setLayoutParams(paramsICon);
        relativeLayout.addView(imageView);
        if (isAlphabet) {
            imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_alphabet_on));
        } else {
            // Always requests the passed-state icon, skipping Glide's caches so the file is read
            // again from storage.
            Glide.with(this.context).load(this.context.getFilesDir() + GlobalHelper.getUrlIconTest(idItem, true)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
        }
//        Ripple
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        imageView.setBackgroundResource(typedValue.resourceId);

        TextView tv_title = new TextView(this.context);
        LayoutParams params_content = new LayoutParams(-1, -1);
        tv_title.setLayoutParams(params_content);
        // Added after setLayoutParams; it still applies because the view holds this same params
        // object.
        params_content.addRule(3, cardView.getId());
        tv_title.setTextColor(this.context.getResources().getColor(themeID == 0 ? R.color.colorTextBlack : R.color.colorWhite));
        tv_title.setTypeface(ResourcesCompat.getFont(this.context, R.font.svn_avo_bold));
        tv_title.setPadding(margin_all, margin_all, margin_all, padding_bottom);
        tv_title.setTextSize(2, 12.0f);
        tv_title.setGravity(17);
        tv_title.setText(content);
        addView(tv_title);

        // The listener sits on the card, whereas ItemUnitView attaches it to the icon.
        cardView.setOnClickListener(new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                lessonCallBack.execute(key_id);
            }
        });
    }
}
