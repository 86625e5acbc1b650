/*
 * Shows a bottom sheet with two tabs, vocabulary and grammar, over a single ViewPager. newInstance
 * stores a chapter id and a data string in the arguments, and onViewCreated reads them back and
 * passes them to initUi. initUi builds the adapter with one page per tab, links the pager and the
 * tab layout, and restyles the tabs through highLightCurrentTab each time the selection changes.
 * ButterKnife binding in onCreateView has to run before initUi, because initUi uses the bound
 * views and title strings.
 */
package com.belmevex.heyjapan.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.dispatch.AppUtils;
import app.ui2.ViewPagerBottomSheetDialogFragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.ViewPagerVocalGrammarAdapter;
import com.google.android.material.tabs.TabLayout;

public class BottomSheetVocabularyGrammarFragment extends ViewPagerBottomSheetDialogFragment {
    /**
     * Set only by the one-argument constructor; a fragment the framework recreates goes through
     * the no-argument constructor, so this stays null until initUi fills it.
     */
    private Context context;
    @BindView(R.id.tab_layout_voca_gra)
    TabLayout tab_layout_voca_gra;
    @BindView(R.id.view_pager_voca_gra)
    ViewPager view_pager_voca_gra;
    /**
     * Assigned in initUi; highLightCurrentTab reads tab views from it, so it must not be called
     * before initUi has run.
     */
    private ViewPagerVocalGrammarAdapter adapter;
    @BindString(R.string.tu_vung)
    String tu_vung;
    @BindString(R.string.ngu_phap)
    String ngu_phap;

    /**
     * No-argument constructor the framework uses to recreate the fragment; it leaves context null.
     */
    public BottomSheetVocabularyGrammarFragment() {
    }

    public BottomSheetVocabularyGrammarFragment(Context context) {
        this.context = context;
    }

    /**
     * The arguments survive re-creation, unlike the context field; listDataVocaGrama goes
     * unchanged to both pages, while idChapter goes only to the vocabulary page.
     */
    public static BottomSheetVocabularyGrammarFragment newInstance(Context context, String idChapter, String listDataVocaGrama) {
        Bundle args = new Bundle();
        args.putString("ID", idChapter);
        args.putString("JSON_VOCA_GRAMA", listDataVocaGrama);
        BottomSheetVocabularyGrammarFragment temp = new BottomSheetVocabularyGrammarFragment(context);
        temp.setArguments(args);
        return temp;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The ViewPager found below belongs to this inflated copy, not to the one ButterKnife
        // binds in onCreateView.
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_vocabu_grama, null);

        // First you'll need to get the ViewPager from you contentView
        final ViewPager viewPager = contentView.findViewById(R.id.view_pager_voca_gra);
// Pass the view pager to the utility
        AppUtils.attachBottomSheetListener(viewPager);
// Setup the content view for the dialog
        dialog.setContentView(contentView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_vocabu_grama, container, false);
        // Fills both view fields and the two tab title strings, and initUi depends on all four.
        ButterKnife.bind(this, view);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background leaves the inflated layout as the only thing drawing
            // a background.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, for example after the no-argument constructor is used directly,
        // initUi never runs and the pager stays empty.
        if (bundle != null) {
            String idChapter = bundle.getString("ID");
            String listVocaGrama = bundle.getString("JSON_VOCA_GRAMA");
            initUi(idChapter, listVocaGrama);
        }
    }

    private void initUi(String idChapter, String listDataVocaGrama) {
        // context comes from the constructor, or on a sheet the framework recreated, from the
        // attached host. If it is null, no tabs, adapter or listeners are set up.
        if (context == null) context = getContext();
        if (context == null) {
            return;
        }
        tab_layout_voca_gra.setupWithViewPager(view_pager_voca_gra);

        // Page order sets tab order: each addPager is paired with the addTitle after it, so index
        // 0 is vocabulary and index 1 is grammar.
        adapter = new ViewPagerVocalGrammarAdapter(getChildFragmentManager(), context);
        adapter.addPager(VocabularyFragment.newInstance(idChapter, listDataVocaGrama));
        adapter.addTitle(tu_vung);
        adapter.addPager(GrammarFragment.newInstance(listDataVocaGrama));
        adapter.addTitle(ngu_phap);

        view_pager_voca_gra.setAdapter(adapter);
        // The dialog shows this view, not setupDialog's copy, so the sheet follows this pager.
        AppUtils.attachBottomSheetListener(view_pager_voca_gra);
        view_pager_voca_gra.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both page fragments alive, so switching tabs
        // rebuilds neither of them.
        view_pager_voca_gra.setOffscreenPageLimit(2);
        view_pager_voca_gra.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout_voca_gra));
        // custom view tab
        highLightCurrentTab(0);
        tab_layout_voca_gra.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                highLightCurrentTab(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The first pass gives every tab its normal view and the second swaps in the selected view at
     * pos; for pos 1, tabs 0 and 1 get getTabView, then tab 1 gets getSelectedTabView(1). Setting
     * null first detaches the old custom view. A pos outside 0 to tabCount-1 leaves every tab
     * unselected.
     */
    private void highLightCurrentTab(int pos) {
        for (int i = 0; i < tab_layout_voca_gra.getTabCount(); i++) {
            tab_layout_voca_gra.getTabAt(i).setCustomView(null);
            tab_layout_voca_gra.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
        for (int i = 0; i < tab_layout_voca_gra.getTabCount(); i++) {
            if (i == pos) {
                tab_layout_voca_gra.getTabAt(i).setCustomView(null);
                tab_layout_voca_gra.getTabAt(pos).setCustomView(adapter.getSelectedTabView(pos));
                break;
            }
        }
    }
}
