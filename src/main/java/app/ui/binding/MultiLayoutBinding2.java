/*
 * Serves many different screens with one binding class. Each constructor takes one screen's views,
 * stores them in thirteen shared slots and sets layoutKind to a number from 0 to 16. Because the
 * concrete types differ per screen, the slots are typed View or Object, and getRoot uses
 * layoutKind both to pick the slot that holds the top view and to cast it back. Three static
 * factories inflate a layout, look up each required child by id, throw a NullPointerException
 * naming the first id not found, and otherwise call the matching constructor: inflate builds kind
 * 9, inflateScoreLayout kind 3 and inflateLinear kind 16.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.heyjapan.clean_architecture.core.pronunciation.presentation.ui.PronunciationScoreRingView;
import com.belmevex.heyjapan.clean_architecture.core.ui.banner.TopStatusBannerView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ConstraintButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationAwardRowView;
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningCourseSubLevelView;
import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.ui.PlatinumTouchpointCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceHeroView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.belmevex.heyjapan.view.view_custom.PlaceHolderView;
import com.belmevex.heyjapan.view.view_custom.SquareFrameLayout;
import com.belmevex.heyjapan.view.word_search.WordSearchTitleView;
import com.belmevex.heyjapan.view.word_search.WordSearchView;
import com.google.android.material.tabs.TabLayout;


public final class MultiLayoutBinding2 implements ViewBinding {
  /**
   * Set to a fixed value by each constructor and read by getRoot. Each value from 0 to 16 belongs
   * to exactly one constructor, so the kind tells which concrete type sits in each slot.
   */
  public final int layoutKind;

  /**
   * Object rather than View because kind 9 stores a MultiViewBinding here. For kinds 8, 9 and 13
   * the top view is in container, and for kind 12 it is in extraView, so read the root through
   * getRoot, not this field.
   */
  public final Object root;

  /**
   * Object because kinds 0 and 2 put a SimpleLayoutBinding here and kind 9 puts a
   * VocabScreenBinding; for the other kinds it holds a view, so callers must cast according to
   * layoutKind.
   */
  public final Object icon;

  /**
   * The remaining slots are typed View, and the concrete class of each differs per kind:
   * primaryButton is an ImageButton in kind 2 but a ProgressBar in kind 12, for example. Cast only
   * after checking layoutKind.
   */
  public final View primaryButton;

  public final View secondaryButton;

  public final View label;

  public final View subtitle;

  public final View actionButton;

  public final View caption;

  public final View content;

  public final View extraView;

  public final View container;

  public final View panel;

  public final View footer;

  /**
   * Kind 0. Many overloads take thirteen arguments and differ only in parameter types, so the
   * declared types of the arguments alone decide which kind is built, and a null argument can make
   * a call ambiguous. Here the RecyclerView goes to caption and the quantity TextView to content.
   */
  public MultiLayoutBinding2(ConstraintLayout rootView,
      SimpleLayoutBinding cbdApplicationHistoryItem, ImageButton btnSeeAll,
      ImageButton cbdCancelPlatinum, TextButton ctvTitleApplicationHistory,
      TextButton ctvTitleRecentlyWord, TextButton ctvTitleResponseHistory,
      RecyclerView rvRecentlyWords, TextView txtQuantityApplicationHistory,
      RelativeButton vBtnFilter, LinearLayout vPlatinumContainer,
      LinearLayout vWordsContainer, PlaceHolderView viewPlaceHolder) {
    this.layoutKind = 0;
    this.root = rootView;
    this.icon = cbdApplicationHistoryItem;
    this.primaryButton = btnSeeAll;
    this.secondaryButton = cbdCancelPlatinum;
    this.label = ctvTitleApplicationHistory;
    this.subtitle = ctvTitleRecentlyWord;
    this.actionButton = ctvTitleResponseHistory;
    this.caption = rvRecentlyWords;
    this.content = txtQuantityApplicationHistory;
    this.extraView = vBtnFilter;
    this.container = vPlatinumContainer;
    this.panel = vWordsContainer;
    this.footer = viewPlaceHolder;
  }

  /**
   * Kind 1, the only kind rooted at a RelativeLayout. caption is assigned last, after footer, but
   * every slot is still written once, as final fields require.
   */
  public MultiLayoutBinding2(RelativeLayout root, ImageView icon, ImageView primaryButton,
      CardView secondaryButton, ImageView label, ImageView subtitle,
      LottieAnimationView actionButton, NestedScrollView content, ProgressBar extraView,
      RelativeLayout container, RelativeLayout panel, RelativeLayout footer, RecyclerView caption) {
    this.layoutKind = 1;
    this.root = root;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.label = label;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.content = content;
    this.extraView = extraView;
    this.container = container;
    this.panel = panel;
    this.footer = footer;
    this.caption = caption;
  }

  /**
   * Kind 2 has the same ConstraintLayout root and SimpleLayoutBinding icon as kind 0, but stores a
   * TabLayout in subtitle and a ViewPager in extraView.
   */
  public MultiLayoutBinding2(ConstraintLayout root, SimpleLayoutBinding icon,
      ImageButton primaryButton, ImageButton secondaryButton, ImageButton label,
      TabLayout subtitle, RelativeLayout actionButton, LinearLayout container,
      RelativeLayout caption, LinearButton content, ViewPager extraView,
      PlaceHolderView footer, FrameButton panel) {
    this.layoutKind = 2;
    this.root = root;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.label = label;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.container = container;
    this.caption = caption;
    this.content = content;
    this.extraView = extraView;
    this.footer = footer;
    this.panel = panel;
  }

  /**
   * Kind 3, built by inflateScoreLayout with a FrameLayout root. Its two GamificationAwardRowView
   * rows go to caption and extraView, and the PronunciationScoreRingView goes to footer.
   */
  public MultiLayoutBinding2(FrameLayout root, TextButton label, TextButton subtitle,
      LinearButton icon, TextButton actionButton, LinearLayout container, LinearLayout panel,
      LinearLayout primaryButton, LinearLayout secondaryButton, TextView content,
      GamificationAwardRowView caption, GamificationAwardRowView extraView,
      PronunciationScoreRingView footer) {
    this.layoutKind = 3;
    this.root = root;
    this.label = label;
    this.subtitle = subtitle;
    this.icon = icon;
    this.actionButton = actionButton;
    this.container = container;
    this.panel = panel;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.content = content;
    this.caption = caption;
    this.extraView = extraView;
    this.footer = footer;
  }

  /**
   * Kind 4 is rooted at a LinearButton, which getRoot returns as such. Seven of its slots hold
   * plain TextViews.
   */
  public MultiLayoutBinding2(LinearButton root, ImageButton primaryButton,
      LinearLayout container, LinearLayout panel, LinearLayout icon,
      LinearLayout secondaryButton, TextView content, TextView label, TextView subtitle,
      TextView actionButton, TextView caption, TextView extraView, TextView footer) {
    this.layoutKind = 4;
    this.root = root;
    this.primaryButton = primaryButton;
    this.container = container;
    this.panel = panel;
    this.icon = icon;
    this.secondaryButton = secondaryButton;
    this.content = content;
    this.label = label;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.caption = caption;
    this.extraView = extraView;
    this.footer = footer;
  }

  /**
   * Kind 5 takes its first five parameters with the same types as kind 6, so only the sixth
   * argument onward (an ImageView here, a TextButton there) tells these two overloads apart.
   */
  public MultiLayoutBinding2(ConstraintLayout root, TextButton label, TextButton subtitle,
      TextButton actionButton, RelativeButton extraView, ImageView icon,
      ImageView primaryButton, RelativeLayout secondaryButton, LinearLayout container,
      LinearLayout panel, LinearButton caption, NestedScrollView footer, TextView content) {
    this.layoutKind = 5;
    this.root = root;
    this.label = label;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.extraView = extraView;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.panel = panel;
    this.caption = caption;
    this.footer = footer;
    this.content = content;
  }

  /**
   * Kind 6. The primaryButton parameter is com.belmevex.heyjapan.view.FlowLayout, a different class
   * from the imported FlowLayout taken by kind 10.
   */
  public MultiLayoutBinding2(ConstraintLayout root, TextButton label, TextButton subtitle,
      TextButton actionButton, RelativeButton extraView, TextButton icon,
      com.belmevex.heyjapan.view.FlowLayout primaryButton, ImageView secondaryButton,
      ImageView caption, TextView content, TextView container, FrameButton panel,
      LinearButton footer) {
    this.layoutKind = 6;
    this.root = root;
    this.label = label;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.extraView = extraView;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.caption = caption;
    this.content = content;
    this.container = container;
    this.panel = panel;
    this.footer = footer;
  }

  // skippedButton and ignoredButton are accepted but not stored.
  public MultiLayoutBinding2(ConstraintLayout root, TextButton label, ImageButton skippedButton,
      ImageButton primaryButton, TextButton subtitle, ImageButton secondaryButton,
      ImageButton ignoredButton, ImageButton icon, com.belmevex.heyjapan.view.FlowLayout actionButton,
      LinearLayout container, SquareFrameLayout caption, TextView content, TextView panel,
      ConstraintLayout footer, RelativeButton extraView) {
    this.layoutKind = 7;
    this.root = root;
    this.label = label;
    this.primaryButton = primaryButton;
    this.subtitle = subtitle;
    this.secondaryButton = secondaryButton;
    this.icon = icon;
    // actionButton holds the same project FlowLayout class that kind 6 keeps in primaryButton, not
    // the imported one.
    this.actionButton = actionButton;
    this.container = container;
    this.caption = caption;
    this.content = content;
    this.panel = panel;
    // footer holds a nested ConstraintLayout, while the top view is the ConstraintLayout passed
    // first as root.
    this.footer = footer;
    this.extraView = extraView;
  }

  public MultiLayoutBinding2(LinearLayout container, FrameButton root, TextButton label,
      EditText icon, LinearLayout panel, LinearLayout primaryButton,
      LinearLayout secondaryButton, RecyclerView caption, ProgressBar subtitle,
      BelmeRiaLineBoxTextView actionButton, BelmeRiaLineBoxTextView content,
      BelmeRiaLineBoxTextView extraView, BelmeRiaToastView footer) {
    // Kind 8 lists container first, and getRoot returns container, so the LinearLayout passed here
    // is the binding's top view, not the FrameButton stored in root.
    this.layoutKind = 8;
    this.container = container;
    this.root = root;
    this.label = label;
    this.icon = icon;
    this.panel = panel;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.caption = caption;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.content = content;
    this.extraView = extraView;
    this.footer = footer;
  }

  public MultiLayoutBinding2(LinearLayout container, MultiViewBinding root,
      VocabScreenBinding icon, LinearButton primaryButton, LinearLayout panel,
      FrameLayout secondaryButton, RecyclerView caption, NestedScrollView label,
      BelmeRiaLineBoxTextView subtitle, BelmeRiaSourceHeroView actionButton,
      View content, View extraView, View footer) {
    // Kind 9, built by inflate. root and icon hold the bindings of the two included layouts rather
    // than views, container holds the inflated LinearLayout that getRoot returns, and the last
    // three slots take plain Views found by id.
    this.layoutKind = 9;
    this.container = container;
    this.root = root;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.panel = panel;
    this.secondaryButton = secondaryButton;
    this.caption = caption;
    this.label = label;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.content = content;
    this.extraView = extraView;
    this.footer = footer;
  }

  public MultiLayoutBinding2(LinearButton root, ImageView icon, ImageButton primaryButton,
      LinearButton secondaryButton, LinearButton label, TextView content, TextView subtitle,
      HomeLearningCourseSubLevelView actionButton, HomeLearningCourseSubLevelView caption,
      HomeLearningCourseSubLevelView extraView, HomeLearningCourseSubLevelView container,
      HomeLearningCourseSubLevelView panel, FlowLayout footer) {
    // Kind 10 stores five HomeLearningCourseSubLevelView rows in actionButton, caption, extraView,
    // container and panel, and puts the imported FlowLayout in footer.
    this.layoutKind = 10;
    this.root = root;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.label = label;
    this.content = content;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.caption = caption;
    this.extraView = extraView;
    this.container = container;
    this.panel = panel;
    this.footer = footer;
  }

  public MultiLayoutBinding2(NestedScrollView root, ImageButton primaryButton,
      LinearButton icon, LinearButton secondaryButton, LinearLayout container,
      FrameLayout label, ProgressBar subtitle, TextView content, TextView actionButton,
      TextView caption, TextView extraView, TextView panel, TopStatusBannerView footer) {
    // Kind 11 is the only kind rooted at a NestedScrollView; its TopStatusBannerView goes to
    // footer.
    this.layoutKind = 11;
    this.root = root;
    this.primaryButton = primaryButton;
    this.icon = icon;
    this.secondaryButton = secondaryButton;
    this.container = container;
    this.label = label;
    this.subtitle = subtitle;
    this.content = content;
    this.actionButton = actionButton;
    this.caption = caption;
    this.extraView = extraView;
    this.panel = panel;
    this.footer = footer;
  }

  public MultiLayoutBinding2(RelativeButton extraView, TextButton label, ImageView root,
      ImageView icon, ProgressBar primaryButton, RecyclerView caption, TextView content,
      TextView secondaryButton, TextView subtitle, TextView actionButton, TextView container,
      FrameButton panel, RelativeButton footer) {
    // Kind 12 takes its top view first, as extraView: a RelativeButton that getRoot returns. The
    // root slot holds an ImageView instead.
    this.layoutKind = 12;
    this.extraView = extraView;
    this.label = label;
    this.root = root;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.caption = caption;
    this.content = content;
    this.secondaryButton = secondaryButton;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.container = container;
    this.panel = panel;
    this.footer = footer;
  }

  public MultiLayoutBinding2(LinearLayout container, ImageView root, FrameLayout icon,
      LinearLayout panel, LinearLayout primaryButton, ProgressBar secondaryButton,
      TextView content, TextView label, TextView subtitle, TextView actionButton,
      TextView caption, ViewButton extraView, View footer) {
    // Kind 13, like kind 8, returns container from getRoot; here root holds an ImageView and
    // footer a plain View.
    this.layoutKind = 13;
    this.container = container;
    this.root = root;
    this.icon = icon;
    this.panel = panel;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.content = content;
    this.label = label;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.caption = caption;
    this.extraView = extraView;
    this.footer = footer;
  }

  // skippedButton and ignoredButton are accepted but not stored.
  public MultiLayoutBinding2(PlatinumTouchpointCardView root, FrameButton icon,
      FrameButton skippedButton, FrameButton ignoredButton, FrameButton primaryButton,
      ImageView secondaryButton, ImageView label, LinearLayout container, LinearLayout panel,
      FrameLayout subtitle, FrameLayout actionButton, LineHeightTextView caption,
      LineHeightTextView content, LineHeightTextView extraView, LineHeightTextView footer) {
    this.layoutKind = 14;
    // For kind 14, getRoot casts root to PlatinumTouchpointCardView. The four LineHeightTextViews
    // go to caption, content, extraView and footer.
    this.root = root;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.label = label;
    this.container = container;
    this.panel = panel;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.caption = caption;
    this.content = content;
    this.extraView = extraView;
    this.footer = footer;
  }

  public MultiLayoutBinding2(ConstraintLayout root, ImageView icon, LinearButton primaryButton,
      CircularProgressBar secondaryButton, TextView content, TextView subtitle,
      TextButton label, TextView actionButton, View caption, View extraView,
      FrameLayout container, WordSearchView panel, WordSearchTitleView footer) {
    // Kind 15 has no case of its own in getRoot. It falls to the default branch, which casts root
    // to ConstraintLayout, the type this constructor requires.
    this.layoutKind = 15;
    this.root = root;
    this.icon = icon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.content = content;
    this.subtitle = subtitle;
    this.label = label;
    this.actionButton = actionButton;
    this.caption = caption;
    this.extraView = extraView;
    this.container = container;
    this.panel = panel;
    this.footer = footer;
  }

  // The field holding the root view depends on the layout this binding was built for.
  @Override
  public final View getRoot() {
    // Each case casts to the type that kind's constructor accepts for that slot, so a slot holding
    // another type would throw ClassCastException. Kinds 8, 9 and 13 return container and kind 12
    // returns extraView, because for them the root slot is not the top view.
    switch (this.layoutKind) {
      case 0:
      return (ConstraintLayout) root;
      case 1:
      return (RelativeLayout) root;
      case 2:
      return (ConstraintLayout) root;
      case 3:
      return (FrameLayout) root;
      case 4:
      return (LinearButton) root;
      case 5:
      return (ConstraintLayout) root;
      case 6:
      return (ConstraintLayout) root;
      case 7:
      return (ConstraintLayout) root;
      case 8:
      return (LinearLayout) container;
      case 9:
      return (LinearLayout) container;
      case 10:
      return (LinearButton) root;
      case 11:
      return (NestedScrollView) root;
      case 12:
      return (RelativeButton) extraView;
      case 13:
      return (LinearLayout) container;
      case 14:
      return (PlatinumTouchpointCardView) root;
      // Kind 16 keeps the inflated activity_video_summary root in root.
      case 16:
      return (LinearLayout) root;
      // Reached by kind 15, whose root is a ConstraintLayout; any other kind without a case of its
      // own would also need a ConstraintLayout in root.
      default:
      return (ConstraintLayout) root;
    }
  }

  /**
   * Inflates multi_layout_2 without attaching it, so parent, which may be null, only shapes the
   * root's layout params. It then looks up each required child in a fixed order. Before each
   * lookup, id is set to the id about to be searched, so when a lookup returns null the break
   * leaves the labelled block with id naming exactly that view. The code after the block turns it
   * into the exception message. The return inside the block runs only when every lookup succeeds.
   */
  public static MultiLayoutBinding2 inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.multi_layout_2, parent, false);
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.image);
      if (image == null) {
        break missingId;
      }
      id = R.id.first_include_view;
      View firstIncludeView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_include_view);
      if (firstIncludeView == null) {
        break missingId;
      }
      // The included layout is bound through its own binding class as soon as its container view
      // is found; that binding is later stored in the root slot.
      MultiViewBinding firstInclude = MultiViewBinding.bindNotebook(firstIncludeView);
      id = R.id.second_include_view;
      View secondIncludeView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_include_view);
      if (secondIncludeView == null) {
        break missingId;
      }
      // The second include is bound the same way and later stored in the icon slot.
      VocabScreenBinding secondInclude = VocabScreenBinding.bindProgressLayout(secondIncludeView);
      id = R.id.action_button_0ac6;
      LinearButton actionButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.action_button_0ac6);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.header_layout_0ac7;
      LinearLayout headerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.header_layout_0ac7);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.content_layout_0ac8;
      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.content_layout_0ac8);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.secondary_button_0ac9;
      FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.secondary_button_0ac9);
      if (frameLayout == null) {
        break missingId;
      }
      // The inflated top view is taken as a LinearLayout here; if multi_layout_2's root were
      // another type, this cast would throw ClassCastException before any later lookup.
      LinearLayout rootLayout = (LinearLayout) root;
      id = R.id.caption_0cf5;
      RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.caption_0cf5);
      if (recyclerView == null) {
        break missingId;
      }
      // Some lookups use a numeric id directly instead of an R.id constant; they are checked and
      // reported like the others.
      id = 2131365299;
      NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131365299);
      if (scrollView == null) {
        break missingId;
      }
      id = 2131366425;
      BelmeRiaLineBoxTextView lineBoxText =
          (BelmeRiaLineBoxTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131366425);
      if (lineBoxText == null) {
        break missingId;
      }
      id = 2131367520;
      BelmeRiaSourceHeroView sourceHero =
          (BelmeRiaSourceHeroView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131367520);
      if (sourceHero == null) {
        break missingId;
      }
      id = R.id.first_view_1661;
      View firstView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_view_1661);
      if (firstView == null) {
        break missingId;
      }
      id = R.id.second_view_1662;
      View secondView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_view_1662);
      if (secondView == null) {
        break missingId;
      }
      id = R.id.third_view_1663;
      View thirdView = androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.third_view_1663);
      if (thirdView == null) {
        break missingId;
      }
      // Argument order matters: rootLayout goes into container, which getRoot returns for kind 9,
      // and the two include bindings go into root and icon.
      return new MultiLayoutBinding2(rootLayout, firstInclude, secondInclude, actionButton,
          contentLayout, frameLayout, recyclerView, scrollView, lineBoxText, sourceHero, firstView,
          secondView, thirdView);
    }
    // Reached only through a break. getResourceName turns the id recorded last into its
    // package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Follows the same pattern as inflate, for multi_layout_1, and produces kind 3. The parent is
   * used only so the root receives LinearLayout layout params; it is never attached. Each id
   * searched below must exist in the layout, or the call throws, naming the first one missing in
   * this order.
   */
  public static MultiLayoutBinding2 inflateScoreLayout(LayoutInflater inflater,
      LinearLayout parent) {
    View root = inflater.inflate(R.layout.multi_layout_1, parent, false);
    int id;
    missingId: {
      id = R.id.first_text_button_0356;
      TextButton firstTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_text_button_0356);
      if (firstTextButton == null) {
        break missingId;
      }
      id = R.id.sub_title;
      TextButton secondTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.sub_title);
      if (secondTextButton == null) {
        break missingId;
      }
      id = R.id.icon_0359;
      LinearButton linearButton = (LinearButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.icon_0359);
      if (linearButton == null) {
        break missingId;
      }
      id = R.id.third_text_button;
      TextButton thirdTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.third_text_button);
      if (thirdTextButton == null) {
        break missingId;
      }
      id = R.id.first_image_06e0;
      ImageView firstImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_image_06e0);
      if (firstImage == null) {
        break missingId;
      }
      id = R.id.second_image_06e1;
      ImageView secondImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_image_06e1);
      if (secondImage == null) {
        break missingId;
      }
      id = 2131364563;
      ConstraintButton constraintButton = (ConstraintButton) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364563);
      if (constraintButton == null) {
        break missingId;
      }
      id = R.id.first_layout;
      LinearLayout firstLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_layout);
      if (firstLayout == null) {
        break missingId;
      }
      id = R.id.inner_layout_0ad6;
      LinearLayout innerLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.inner_layout_0ad6);
      if (innerLayout == null) {
        break missingId;
      }
      id = R.id.second_layout;
      LinearLayout secondLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_layout);
      if (secondLayout == null) {
        break missingId;
      }
      id = R.id.third_layout;
      LinearLayout thirdLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.third_layout);
      if (thirdLayout == null) {
        break missingId;
      }
      id = R.id.fourth_layout;
      LinearLayout fourthLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.fourth_layout);
      if (fourthLayout == null) {
        break missingId;
      }
      id = R.id.label_0db8;
      NestedScrollView scrollView = (NestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.label_0db8);
      if (scrollView == null) {
        break missingId;
      }
      id = 2131366501;
      TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131366501);
      if (textView == null) {
        break missingId;
      }
      id = R.id.second_text_1266;
      TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_text_1266);
      if (secondText == null) {
        break missingId;
      }
      id = R.id.third_text_126a;
      TextView thirdText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.third_text_126a);
      if (thirdText == null) {
        break missingId;
      }
      id = 2131367236;
      GamificationAwardRowView firstAwardRow =
          (GamificationAwardRowView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131367236);
      if (firstAwardRow == null) {
        break missingId;
      }
      id = R.id.second_award_row;
      GamificationAwardRowView secondAwardRow =
          (GamificationAwardRowView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_award_row);
      if (secondAwardRow == null) {
        break missingId;
      }
      id = 2131367592;
      PronunciationScoreRingView scoreRing =
          (PronunciationScoreRingView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131367592);
      if (scoreRing == null) {
        break missingId;
      }
      // The inflated root is cast to FrameLayout, so multi_layout_1 must have a FrameLayout at its
      // top. The three text buttons go to label, subtitle and actionButton, and the four
      // LinearLayouts to container, panel, primaryButton and secondaryButton, in that order.
      return new MultiLayoutBinding2((FrameLayout) root, firstTextButton, secondTextButton,
          linearButton, thirdTextButton, firstLayout, secondLayout, thirdLayout, fourthLayout,
          textView, firstAwardRow, secondAwardRow, scoreRing);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Kind 16, built by inflateLinear for the video summary screen: the close icon, the two bottom
   * buttons, the experience award row and the sentence panel. Unused slots stay null.
   */
  public MultiLayoutBinding2(LinearLayout root, LinearButton icon, TextButton subtitle,
      TextButton actionButton, TextButton extraView, TextButton secondaryButton,
      GamificationAwardRowView content, LinearLayout container, LinearButton panel) {
    this.layoutKind = 16;
    this.root = root;
    this.icon = icon;
    this.subtitle = subtitle;
    this.actionButton = actionButton;
    this.extraView = extraView;
    this.secondaryButton = secondaryButton;
    this.content = content;
    this.container = container;
    this.panel = panel;
    // Final fields must each be assigned in every constructor, so the four slots kind 16 does not
    // use are set to null explicitly, and reading them from a kind 16 binding yields null.
    this.primaryButton = null;
    this.label = null;
    this.caption = null;
    this.footer = null;
  }

  /**
   * Inflates activity_video_summary and binds it as kind 16. Missing views are reported the same
   * way as in inflate.
   */
  public static MultiLayoutBinding2 inflateLinear(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(com.belmevex.heyjapan.R.layout.activity_video_summary, parent, false);
    // The order of ids fixes the index of each found view, and the constructor call below casts by
    // index. The two must be changed together: swapping two entries would put a view in the wrong
    // slot or throw ClassCastException.
    int[] ids = {
      com.belmevex.heyjapan.R.id.video_summary_close, com.belmevex.heyjapan.R.id.video_summary_later,
      com.belmevex.heyjapan.R.id.video_summary_continue, com.belmevex.heyjapan.R.id.video_summary_done,
      com.belmevex.heyjapan.R.id.video_summary_gamification, com.belmevex.heyjapan.R.id.video_summary_award,
      com.belmevex.heyjapan.R.id.video_summary_container, com.belmevex.heyjapan.R.id.video_summary_sentences
    };
    View[] views = new View[ids.length];
    // Lookups stop at the first missing id. If video_summary_done were absent, close, later and
    // continue would already have been found, and the exception would name video_summary_done.
    for (int i = 0; i < ids.length; i++) {
      views[i] = androidx.viewbinding.ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(ids[i])));
      }
    }
    // Index 0 goes to icon, 1 to subtitle, 2 to actionButton, 3 to extraView, 4 to
    // secondaryButton, 5 to content, 6 to container and 7 to panel. The inflated root is cast to
    // LinearLayout and kept in root, which getRoot returns for kind 16.
    return new MultiLayoutBinding2((LinearLayout) root, (LinearButton) views[0],
        (TextButton) views[1], (TextButton) views[2], (TextButton) views[3], (TextButton) views[4],
        (GamificationAwardRowView) views[5], (LinearLayout) views[6], (LinearButton) views[7]);
  }
}
