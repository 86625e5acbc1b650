package com.belmevex.heyjapan.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.feature.alphabet_home.presentation.ui.AlphabetSegmentedControl;

/**
 * Views of fragment_kana_chart_1, the kana chart page of the alphabet home: the script segmented
 * control, the cell grid, and the page groups with their left and right button rows. The fragment
 * looks the views up itself and hands them to the constructor.
 */
public final class FragmentKanaChart1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pagesContainer;

  @NonNull
  public final LinearLayout leftRow;

  @NonNull
  public final LinearLayout rightRow;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AlphabetSegmentedControl segmentedControl;

  public FragmentKanaChart1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pagesContainer, @NonNull LinearLayout leftRow,
      @NonNull LinearLayout rightRow, @NonNull NestedScrollView scrollView,
      @NonNull RecyclerView recyclerView, @NonNull AlphabetSegmentedControl segmentedControl) {
    this.rootView = rootView;
    this.pagesContainer = pagesContainer;
    this.leftRow = leftRow;
    this.rightRow = rightRow;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.segmentedControl = segmentedControl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
