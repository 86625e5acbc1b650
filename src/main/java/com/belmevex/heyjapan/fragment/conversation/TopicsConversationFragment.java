/*
 * Shows a two-column grid of conversation topics fetched over the network, switching among the
 * grid, an error panel with a retry button, and a panel for when the list comes back empty. The
 * hosting code creates it through newInstance with two callbacks, calls tabClicked to trigger the
 * first load, and may call resetInit so the next tabClicked loads again. Scroll position is
 * reported through the tab-layout callback, and the retry button reruns the same request. Results
 * update views only while the fragment is attached to a MainActivity.
 */
package com.belmevex.heyjapan.fragment.conversation;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.adapter.conversation.TopicsConversationAdapter;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.conversation.TopicConversationListener;
import com.belmevex.heyjapan.model.conversation.ObjectConversation;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;

import java.util.List;

public class TopicsConversationFragment extends BaseFragment {
  /**
   * Set only when attached to a MainActivity; while null, showStatusView and setMarginContent do
   * nothing.
   */
  private Activity activity;
  /**
   * True until tabClicked starts the first load, and true again after resetInit.
   */
  private boolean initFirst = true;
  /**
   * Theme value read in initUI and handed to each adapter built in getData.
   */
  private int themeId;

  private IntegerCallback requestTabLayoutCallback;
  private TopicConversationListener topicConversationListener;

  @BindView(R.id.rv_topic)
  RecyclerView rv_topic;

  @BindView(R.id.pb_loading)
  ProgressBar pb_loading;

  @BindView(R.id.view_error)
  RelativeLayout view_error;

  @BindView(R.id.tv_error)
  TextView tv_error;

  @BindView(R.id.btn_error)
  CardView btn_error;

  @BindString(R.string.language_conversation)
  String language_conversation;

  @BindString(R.string.loadingError)
  String loadingError;

  @BindString(R.string.no_connect)
  String no_connect;

  @BindDrawable(R.drawable.bg_button_red_30)
  Drawable bg_button_red_2;

  @BindView(R.id.linear_not_data_language)
  LinearLayout linear_not_data_language;

  /**
   * The Bundle is left empty; both callbacks are kept in fields, not in the arguments.
   */
  public static TopicsConversationFragment newInstance(
      IntegerCallback requestTabLayoutCallback, TopicConversationListener topicConversationListener) {
    TopicsConversationFragment topicsConversationFragment = new TopicsConversationFragment();
    Bundle bundle = new Bundle();
    topicsConversationFragment.setArguments(bundle);
    topicsConversationFragment.setListener(requestTabLayoutCallback, topicConversationListener);

    return topicsConversationFragment;
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_topics_conversation, container, false);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof MainActivity) {
      activity = (MainActivity) context;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    activity = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding must come first, since initUI and setOnClick use the bound views and resources.
    ButterKnife.bind(this, view);
    initUI();
    setOnClick();
  }

  private void setOnClick() {
    btn_error.setOnClickListener(
            view1 -> AnimationHelper.ScaleAnimation(view1, this::getData, 0.98f));
  }

  private void initUI() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The scroll listener is registered only on API 23 and later. The callback gets 0 only for a
      // negative scrollY; zero and any positive offset both send 1, so a scrollY of -5 gives 0
      // while 0 or 120 give 1.
      rv_topic.setOnScrollChangeListener(
          (View.OnScrollChangeListener)
              (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY == 0) {
                  if (requestTabLayoutCallback != null) requestTabLayoutCallback.execute(1);
                } else if (scrollY < 0) {
                  if (requestTabLayoutCallback != null) requestTabLayoutCallback.execute(0);
                } else {
                  if (requestTabLayoutCallback != null) requestTabLayoutCallback.execute(1);
                }
              });
    }
    themeId = Preference.getInstance().getThemeValue();
    btn_error.setBackground(bg_button_red_2);
  }

  /**
   * The flag is cleared right after the request starts, not when it finishes, so repeated tab
   * clicks during a slow load do not start a second request.
   */
  public void tabClicked() {
    if (!initFirst) return;
    getData();
    initFirst = false;
  }

  private void getData() {
    NetworkHelper.getInstance()
        .getListConversations(
            language_conversation,
            conversation -> {
              // A response counts as usable only with HTTP code 200 and a non-null body; anything
              // else, including a null response, shows the error panel.
              if (conversation != null && conversation.code() == 200 && conversation.body() != null) {
                // A non-empty list fills the grid, an empty list shows the no-language panel, and
                // a null list falls back to the error panel.
                List<ObjectConversation.Conversation> conversations =
                        conversation.body().getConversations() != null ? conversation.body().getConversations() : null;
                if (conversations != null && !conversations.isEmpty()) {
                  // The layout manager and adapter are created anew on every successful load, so a
                  // retry replaces the previous adapter.
                  rv_topic.setHasFixedSize(true);
                  final GridLayoutManager linearLayoutManager =
                          new GridLayoutManager(getActivity(), 2);
                  rv_topic.setLayoutManager(linearLayoutManager);
                  TopicsConversationAdapter topicsConversationAdapter =
                      new TopicsConversationAdapter(activity, conversations, themeId, topicConversationListener);
                  rv_topic.setAdapter(topicsConversationAdapter);
                  showStatusView(true, false, false, false);
                } else if (conversations != null) {
                  showStatusView(false, false, false, true);
                } else {
                  showStatusView(false, false, true, false);
                }
              } else {
                showStatusView(false, false, true, false);
              }
            });
  }

  /**
   * Flags are checked in the order content, loading, error, no-language, so the first true one
   * wins and all false leaves the views unchanged. Returning early when activity is null keeps a
   * reply that arrives after onDetach from touching the views.
   */
  private void showStatusView(
          boolean showContent, boolean showLoading, boolean showError, boolean showNoLanguage) {
    if (activity == null) return;
    if (showContent) {
      // SHOW CONTENT
      pb_loading.setVisibility(View.GONE);
      view_error.setVisibility(View.GONE);
      rv_topic.setVisibility(View.VISIBLE);
      linear_not_data_language.setVisibility(View.GONE);
    } else if (showLoading) {
      // SHOW LOADING
      pb_loading.setVisibility(View.VISIBLE);
      view_error.setVisibility(View.GONE);
      rv_topic.setVisibility(View.GONE);
      linear_not_data_language.setVisibility(View.GONE);
    } else if (showError) {
      // SHOW ERROR
      pb_loading.setVisibility(View.GONE);
      view_error.setVisibility(View.VISIBLE);
      rv_topic.setVisibility(View.GONE);
      linear_not_data_language.setVisibility(View.GONE);
      // The error text depends on connectivity at the moment it is shown: with a network it is the
      // load error message, otherwise the no-connection message.
      if (getContext() != null && NetworkHelper.isNetWork(getContext())) {
        tv_error.setText(loadingError);
      } else {
        tv_error.setText(no_connect);
      }
    } else if (showNoLanguage) {
      // SHOW NO LANGUAGE
      pb_loading.setVisibility(View.GONE);
      view_error.setVisibility(View.GONE);
      rv_topic.setVisibility(View.GONE);
      linear_not_data_language.setVisibility(View.VISIBLE);
    }
  }

  public void setMarginContent(int margin) {
    if (rv_topic == null || activity == null) return;
    // Top padding is a fixed 24dp converted to pixels; bottom padding adds twice the stored status
    // bar height to margin, so a margin of 100 with a status bar height of 24 gives 148.
    int mrT = (int) GlobalHelper.convertDpToPixel(24, activity);
    int mrB =
        margin + Preference.getInstance().getStatusBarHeight() * 2;
    rv_topic.setPadding(0, mrT, 0, mrB);
  }

  private void setListener(IntegerCallback requestTabLayoutCallback, TopicConversationListener topicConversationListener) {
    this.requestTabLayoutCallback = requestTabLayoutCallback;
    this.topicConversationListener = topicConversationListener;
  }

  /**
   * Makes the next tabClicked fetch again.
   */
  public void resetInit() {
    this.initFirst = true;
  }
}
