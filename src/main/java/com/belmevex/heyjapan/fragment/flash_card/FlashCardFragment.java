/*
 * Shows a swipeable flash-card stack built from a vocabulary list that arrives as JSON. onCreate
 * parses that list, and onCreateView checks and binds the required views and wires their click
 * listeners. onViewCreated then styles the screen, replaces the helper thread and calls
 * resetCardStack. resetCardStack zeroes the counters, attaches a fresh CardStackLayoutManager and
 * starts a background thread whose FlashCardLoader posts the real card build back to the
 * activity's UI thread. FlashCardLoader and ImageHtmlCallback read and write the fragment's public
 * fields directly, and the stack loads only while a FlashCardActivity is attached.
 */
package com.belmevex.heyjapan.fragment.flash_card;

import com.belmevex.heyjapan.R;
import app.sort.CallbackAdapter;

import app.ui.binding.ActivityBinding;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.belmevex.heyjapan.activity.theory.FlashCardActivity;
import com.belmevex.heyjapan.activity.theory.TheoryListener;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackView;

import app.grammar.WordCardAdapter;

import com.belmevex.heyjapan.utils.handle_thread.HandlerThreadSearchTypeWordMaziiHelper;

import app.telveno.OpenFragment;

import android.graphics.drawable.GradientDrawable;


import stack.StackSettings;

import swipe.SwipeDirections;

import java.util.ArrayList;

public class FlashCardFragment extends OpenFragment {
    /**
     * Fallback vocabulary JSON, used when the JSON_VOCABULARY argument is null or empty. It is
     * static, so every instance shares it, and onDestroy resets it to the empty string so a later
     * instance does not pick up stale data.
     */
    public static String cachedJson = "";
    public TheoryListener theoryListener;
    public TheoryListener cardStackView;
    public ActivityBinding binding;
    /**
     * Worker thread for word lookups. onViewCreated clears and quits any previous one before
     * creating a new one, and onDestroy clears its queue and quits it.
     */
    public HandlerThreadSearchTypeWordMaziiHelper handlerThread;
    public boolean isLoaded = false;
    /**
     * Set back to false by ImageHtmlCallback.execute just before it restarts the card stack.
     */
    public boolean isShowingEmpty = false;
    /**
     * Session counters shown in the count buttons. resetCardStack sets swipedCount and knownCount
     * back to zero, while FlashCardLoader sets totalCount to the number of cards it built.
     */
    public int swipedCount = 0;
    public int totalCount = 0;
    public int knownCount = 0;
    /** Direction of the last swipe the card stack reported (right = remembered). */
    public boolean isSwipeRight = false;
    /**
     * Cards actually shown: vocabularyWords without null entries and native-ad items, with save
     * flags applied by FlashCardLoader.
     */
    public ArrayList<TheoryWordLessonObject.Theorize.Word> cardWords;
    /**
     * Parsed in onCreate. FlashCardLoader iterates it and may set the save flag on its items, but
     * never adds to or removes from this list.
     */
    public ArrayList<TheoryWordLessonObject.Theorize.Word> vocabularyWords;
    /**
     * Separate list made when the adapter is first built, holding the same word objects as
     * cardWords at that moment.
     */
    public ArrayList<TheoryWordLessonObject.Theorize.Word> backupWords;
    /**
     * Null until FlashCardLoader first builds it. Once set, later loads skip the full build and
     * only hand cardWords to the existing adapter and refresh it.
     */
    @Nullable
    public WordCardAdapter adapter;
    public int lastPosition = 0;
    /**
     * Set true by FlashCardLoader right after the adapter is attached to the card stack.
     */
    public boolean isAdapterReady = false;
    /**
     * Each is a FlashCardDisplay bound to this fragment with a different integer; all three are
     * passed to the WordCardAdapter constructor when the cards are first built.
     */
    public final FlashCardDisplay favoriteCallback = new FlashCardDisplay(this, 1);
    public final FlashCardDisplay speakCallback = new FlashCardDisplay(this, 0);
    public final FlashCardDisplay refreshCallback = new FlashCardDisplay(this, 4);
    public boolean isCompleted = false;

    /**
     * Host activity. It is set only when the attached context is a FlashCardActivity and cleared
     * in onDetach; while it is null, resetCardStack and FlashCardLoader skip loading the stack.
     */
    public FlashCardActivity activity;


    public FlashCardFragment() {
    }

    /**
     * Returns the session to its starting state and reloads the cards. The count buttons, progress
     * bar, empty text and gradient card are reset first, even without an activity, because only
     * the layout manager and loader need one.
     */
    public final void resetCardStack() {


        this.swipedCount = 0;
        this.knownCount = 0;

        binding.swipedCountButton.setText(String.valueOf(0));
        binding.knownCountButton.setText(String.valueOf(knownCount));

        binding.progressBar.setProgress(0);

        binding.emptyText.setVisibility(View.GONE);
        binding.gradientCard.setVisibility(View.GONE);
        // Returning here leaves the views reset but attaches no layout manager and starts no
        // loader. The stack is not reloaded until an activity is attached and this method runs
        // again.
        if(this.activity == null){
            return;
        }

        // A new manager is created on every call. ImageHtmlCallback.execute expects a
        // CallbackAdapter whose target is a FlashCardFragment and casts it back that way.
        CardStackLayoutManager manager = new CardStackLayoutManager(this.activity,
                new CallbackAdapter(this));
        // The stack settings are written before setLayoutManager, so the first layout already uses
        // them; attaching this manager replaces the previous one.
        StackSettings _setting = manager.d;
        _setting.stackFrom = 9;
        _setting.visibleCount = 3;
        _setting.translationInterval = 4.0f;
        _setting.scaleInterval = 0.98f;
        _setting.directions = SwipeDirections.DEFAULT;
        _setting.swipeThreshold = 0.75f;
        binding.cardStack.setLayoutManager(manager);
        // The loader runs in mode 1, which does nothing on this thread except post a mode 0 loader
        // to the activity's UI thread, where the views are changed.
        final Thread thread = new Thread(new FlashCardLoader(FlashCardFragment.this, 1));
        thread.start();
    }


    /**
     * Any other context type leaves activity null, which stops the card stack from loading.
     */
    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FlashCardActivity) {
            this.activity = (FlashCardActivity) context;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {

        super.onCreate(bundle);
        // Without arguments nothing is parsed, and vocabularyWords keeps its previous value (null
        // on a new instance).
        if (getArguments() != null) {
            // Lookup order is the argument first, then cachedJson. If both are empty, or fromJson
            // throws JsonSyntaxException, the word list is empty.
            String jsonString = getArguments().getString("JSON_VOCABULARY");

            if (jsonString == null || jsonString.isEmpty()) jsonString = cachedJson;
            if (jsonString.isEmpty()) {
                this.vocabularyWords = new ArrayList<>();
            } else {
                try {
                    // WordListTypeToken supplies the generic list type, so Gson builds Word
                    // objects instead of untyped maps.
                    this.vocabularyWords = new Gson().fromJson(jsonString, new WordListTypeToken().getType());
                } catch (JsonSyntaxException e) {
                    this.vocabularyWords = new ArrayList<>();
                }

            }
        }
    }

    /**
     * Inflates the layout without attaching it, then checks every required child in a fixed order.
     * Only when all are found does it build the ActivityBinding, set the listeners and return the
     * root.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_flash_card, viewGroup, false);
        // Each required view is looked up in turn; the first missing one is reported by name
        int viewId = 2131361941;
        // viewId is updated just before each lookup, so when the chain stops it holds the id of
        // the first view not found; for example, a missing first_image leaves viewId at
        // R.id.first_image.
        if ((AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131361941) != null) {
            viewId = R.id.first_card;
            CardView firstCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_card);
            if (firstCard != null) {
                viewId = R.id.first_image;
                ImageView firstImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_image);
                if (firstImage != null) {
                    viewId = R.id.second_image;
                    ImageView secondImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_image);
                    if (secondImage != null) {
                        viewId = R.id.second_card;
                        CardView secondCard = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.second_card);
                        if (secondCard != null) {
                            viewId = R.id.third_image;
                            ImageView thirdImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.third_image);
                            if (thirdImage != null) {
                                viewId = R.id.card_stack;
                                CardStackView cardStack = (CardStackView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.card_stack);
                                if (cardStack != null) {
                                    viewId = R.id.fourth_image;
                                    ImageView fourthImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.fourth_image);
                                    if (fourthImage != null) {
                                        viewId = R.id.recycler_category;
                                        // This view, like the AppBarLayout checked first, must
                                        // exist but is not passed into ActivityBinding.
                                        if ((FrameButton) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.recycler_category) != null) {
                                            viewId = R.id.first_progress_bar;
                                            ProgressBar firstProgressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root, R.id.first_progress_bar);
                                            if (firstProgressBar != null) {
                                                viewId = 2131364937;
                                                ProgressBar secondProgressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(root,
                                                        2131364937);
                                                if (secondProgressBar != null) {
                                                    viewId = 2131366593;
                                                    Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(root,
                                                            2131366593);
                                                    if (toolbar != null) {
                                                        viewId = 2131366715;
                                                        TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root,
                                                                2131366715);
                                                        if (firstText != null) {
                                                            viewId = 2131366818;
                                                            TextButton firstTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root,
                                                                    2131366818);
                                                            if (firstTextButton != null) {
                                                                viewId = 2131366825;
                                                                TextButton secondTextButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(root,
                                                                        2131366825);
                                                                if (secondTextButton != null) {
                                                                    viewId = R.id.tv_title;
                                                                    TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(root,
                                                                            R.id.tv_title);
                                                                    if (secondText != null) {
                                                                        // The root is cast to RelativeLayout, so the
                                                                        // inflated layout's root element must be one.
                                                                        binding = new ActivityBinding((RelativeLayout) root, firstCard,
                                                                                firstImage, secondImage, secondCard, thirdImage, cardStack,
                                                                                fourthImage, firstProgressBar, secondProgressBar, toolbar, firstText,
                                                                                firstTextButton, secondTextButton, secondText);
                                                                        // Each clickable view gets its own
                                                                        // FlashCardClickListener(this, 0) instance.
                                                                        fourthImage.setOnClickListener(new FlashCardClickListener(this, 0));
                                                                        binding.actionCard.setOnClickListener(new FlashCardClickListener(this, 0));
                                                                        binding.toggleImage.setOnClickListener(new FlashCardClickListener(this, 0));
                                                                        binding.firstActionImage.setOnClickListener(new FlashCardClickListener(this, 0));
                                                                        binding.secondActionImage.setOnClickListener(new FlashCardClickListener(this, 0));
                                                                        // The action card starts hidden; FlashCardLoader
                                                                        // also hides it when there are no cards to show.
                                                                        binding.actionCard.setVisibility(View.GONE);
                                                                        return binding.root;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the recorded id into
        // its resource name for the exception message.
        String missingId = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Clears the shared fallback JSON, then empties the helper thread's queue before quitting it,
     * so no queued lookups remain.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        cachedJson = "";
        HandlerThreadSearchTypeWordMaziiHelper animationTask = handlerThread;
        if (animationTask != null) {
            animationTask.clearQueue();
            handlerThread.quit();
        }
    }

    /**
     * With activity cleared, any loader that runs afterwards skips posting work to the UI thread.
     */
    @Override
    public final void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Prepares the screen for loading and starts the load. The helper thread is replaced before
     * resetCardStack runs.
     */
    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The toolbar is pushed down by the status bar height only when that stored height is
        // positive.
        if (AppPreferences.getInstance().getStatusBarHeight() > 0) {
            ((ViewGroup.MarginLayoutParams) this.binding.toolbar.getLayoutParams()).setMargins(0, AppPreferences.getInstance().getStatusBarHeight(), 0, 0);
        }
        this.binding.titleText.setText(R.string.title_text_037c);
        // The loading bar stays visible and the stack hidden until FlashCardLoader mode 0 shows
        // the stack or the empty message.
        this.binding.loadingBar.setVisibility(View.VISIBLE);
        this.binding.cardStack.setVisibility(View.GONE);
        // 30 dp is converted to pixels with the screen density; for example, 30 × 2.0 gives 60 px
        // on a density-2 screen.
        this.binding.gradientCard.setBackground(android.support.v4.media.session.ShapeBackgrounds.rectangleFromColorRes(getContext(),
                R.color.selected_color,
                null,
                null,
                null,
                null,
                30.0f * getResources().getDisplayMetrics().density,
                null,
                null,
                null,
                null,
                GradientDrawable.Orientation.LEFT_RIGHT));
        // The app language code string from resources is passed to the helper thread's
        // constructor.
        String savedWords = getString(R.string.app_language_code);
        // Any earlier helper thread is cleared and quit before the new one is made, so a recreated
        // view does not leave the old thread running.
        if (handlerThread != null) {
            handlerThread.clearQueue();
            handlerThread.quit();
        }
        // The helper gets a Handler on the main looper, so whatever it posts through that Handler
        // runs on the UI thread.
        handlerThread = new HandlerThreadSearchTypeWordMaziiHelper(new Handler(Looper.getMainLooper()), savedWords);

        handlerThread.setHandlerCheckSeenListener(new FlashCardDisplay(this, 5));
        handlerThread.start();
        handlerThread.getLooper();
        // Called last, so the views are styled and the helper thread is running before the loader
        // starts.
        resetCardStack();
    }

}
