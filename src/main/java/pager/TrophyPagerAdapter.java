package pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;

/**
 * The trophy event dialog's pager (HeyJapanHelper.showTrophyEventDialog): one page per trophy id
 * in [items], showing that trophy's image; AutoScrollRunnable pages through it every 3 s.
 */
public final class TrophyPagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final int[] items;

    public TrophyPagerAdapter(Activity activity, int[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setImageDrawable(TrophyJSONObject.getTrophyImage(activity, items[position]));
        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
