/*
 * Supplies the fragments and custom tab views of a tabbed pager. Callers add fragments with
 * addPager and titles with addTitle in the same order, since tab views read titles by position.
 * Each fragment gets an item id. setPager swaps a fragment and gives its slot a fresh id, so the
 * pager drops the old fragment instead of reusing it, and getItemPosition reports fragments no
 * longer in the list as gone.
 */
package com.belmevex.heyjapan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.belmevex.heyjapan.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerVocalGrammarAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;
    /**
     * Item ids, parallel to fragmentList: added pages get 0, 1, 2 and so on, replaced pages get
     * negative ids.
     */
    private List<Long> idList;
    /**
     * Next id for a replaced page, counting down from -1 so it never equals an added page's
     * non-negative id.
     */
    private long nextReplacedId = -1;
    private Context context;

    public ViewPagerVocalGrammarAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context=context;

        fragmentList = new ArrayList<>();

        titleList=new ArrayList<>();

        idList = new ArrayList<>();

    }

    public void addPager(Fragment fragment) {
        fragmentList.add(fragment);
        idList.add((long) idList.size());
    }

    public void setPager(Fragment fragment, int index) {
        fragmentList.set(index, fragment);
        // For example, after three addPager calls the ids are 0, 1, 2; setPager(f, 1) makes them
        // 0, -1, 2 and the next replacement gets -2.
        idList.set(index, nextReplacedId--);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Positions past the id list fall back to the position itself.
        return position < idList.size() ? idList.get(position) : position;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragmentList.indexOf(object);
        // Fragments still in the list keep their index. A replaced one returns POSITION_NONE, so
        // the pager removes it on the notifyDataSetChanged from setPager.
        return index >= 0 ? index : POSITION_NONE;
    }

    public void addTitle(String title) {
        titleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return position < fragmentList.size() ? fragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public View getTabView(int Pos) {
        if (context == null)
            return null;
        View mView = LayoutInflater.from(context).inflate(R.layout.custom_tab_tablayout, null);

        RelativeLayout relativeLayout=(RelativeLayout)mView.findViewById(R.id.rela_tab);
        TextView textView = (TextView) mView.findViewById(R.id.txt_title_tab);

        relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_19));
        textView.setTextColor(Color.BLACK);

        // Throws if fewer titles than tabs were added.
        textView.setText(titleList.get(Pos));

        ImageView mImgView=(ImageView)mView.findViewById(R.id.ic_tab);
        // Only the first two tabs get icons; any later tab keeps the layout's own image.
        switch (Pos){
            case 0:
                mImgView.setImageResource(R.drawable.ic_tab_tabgramar);
                break;
            case 1:
                mImgView.setImageResource(R.drawable.ic_book_24);
                break;
        }


        return mView;
    }

    public View getSelectedTabView(int Pos) {
        if (context == null)
            return null;
        View mView = LayoutInflater.from(context).inflate(R.layout.custom_tab_tablayout, null);
        TextView textView = (TextView) mView.findViewById(R.id.txt_title_tab);

        RelativeLayout relativeLayout=(RelativeLayout)mView.findViewById(R.id.rela_tab);



        textView.setText(titleList.get(Pos));
        // The selected tab differs from the plain one only by this green title instead of black.
        textView.setTextColor(context.getResources().getColor(R.color.colorGreen_4));

        relativeLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_button_white_19));

        ImageView mImgView=(ImageView)mView.findViewById(R.id.ic_tab);
        switch (Pos){
            case 0:
                mImgView.setImageResource(R.drawable.ic_tab_tabgramar);
                break;
            case 1:
                mImgView.setImageResource(R.drawable.ic_book_24);
                break;
        }

        return mView;
    }




}
