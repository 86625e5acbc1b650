package com.belmevex.heyjapan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belmevex.heyjapan.R;

/**
 * One page of the first premium review pager (PagerIndicatorReviewAdapter): the POSITION argument,
 * 1 to 4, picks the page layout fragment_review_premium_1 .. _4, which carries the page's image and
 * texts. Written from its callers (newInstance(1..4)) and those layouts; ReviewPremiumFragmentV2 is
 * the later three-page version (a BaseFragment; this page uses none of BaseFragment's members).
 */
public class ReviewPremiumFragment extends Fragment {

    public static ReviewPremiumFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        ReviewPremiumFragment fragment = new ReviewPremiumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int position = args != null ? args.getInt("POSITION") : 1;
        int layout;
        switch (position) {
            case 2:
                layout = R.layout.fragment_review_premium_2;
                break;
            case 3:
                layout = R.layout.fragment_review_premium_3;
                break;
            case 4:
                layout = R.layout.fragment_review_premium_4;
                break;
            default:
                layout = R.layout.fragment_review_premium_1;
                break;
        }
        return inflater.inflate(layout, container, false);
    }
}
