/*
 * Holds typed references to the views of one inflated row: a LinearLayout root, a content layout,
 * a frame layout, three BelmeRiaLineBoxTextView children and one plain View. The static bind walks
 * the given root by resource ID, with each lookup nested inside the success of the one before it.
 * It builds the instance only when the whole chain succeeds, and otherwise throws a
 * NullPointerException that names the ID that failed. Once built, every field is final, and
 * getRoot hands back the root LinearLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ViewButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;


@SuppressWarnings({"JavaDoc", "unused"})
public final class BelmeRiaLineBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout frameLayout;

    // Filled by bind from the view with ID header_text_view, the third lookup in the chain.
    @NonNull
    public final BelmeRiaLineBoxTextView meaningView;

    // Filled from the kanji_phonetic_view lookup.
    @NonNull
    public final BelmeRiaLineBoxTextView readingView;

    // Filled from the vocab_item_view lookup, the last one in bind; it is kept as a plain View, so
    // that lookup applies no cast.
    @NonNull
    public final View actionView;

    // Filled from kanji_transcription2; in the constructor it arrives as the parameter named
    // headerTextView.
    @NonNull
    public final BelmeRiaLineBoxTextView titleView;

    // Arguments are stored by position: boxTextView3 becomes meaningView, boxTextView becomes
    // readingView and headerTextView becomes titleView. Three neighbouring parameters share one
    // type, so a swapped call still compiles and quietly crosses the fields.
    public BelmeRiaLineBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout contentLayout,
                                    @NonNull FrameLayout frameLayout,
                                    @NonNull BelmeRiaLineBoxTextView boxTextView3,
                                    @NonNull BelmeRiaLineBoxTextView boxTextView, @NonNull BelmeRiaLineBoxTextView headerTextView,
                                    @NonNull View actionView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.meaningView = boxTextView3;
        this.readingView = boxTextView;
        this.titleView = headerTextView;
        this.actionView = actionView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always returns the LinearLayout passed as rootLayout, and no other view.
        return rootLayout;
    }

    // Looks up thirteen child IDs in a fixed order and keeps only five. Every one of them must
    // still be present, since any null result from BindingHelpers.findChildViewById ends in the exception below.
    @NonNull
    public static BelmeRiaLineBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before any missing-view check.
        LinearLayout rootLayout = (LinearLayout) rootView;
        // Set before each lookup and left alone when the lookup fails, so once the nesting unwinds
        // it still holds the ID that came back null; the error message below depends on this.
        int id;
        id = R.id.content_layout;
        LinearLayout contentLayout = (LinearLayout) BindingHelpers.findChildViewById(rootView, id);
        if (contentLayout != null) {
            id = R.id.frame_layout;
            FrameLayout frameLayout = (FrameLayout) BindingHelpers.findChildViewById(rootView, id);
            if (frameLayout != null) {
                id = R.id.header_text_view;
                // A cast passes null through unchanged; only a found view of another class fails,
                // with ClassCastException instead of the missing-view exception.
                BelmeRiaLineBoxTextView meaningView = (BelmeRiaLineBoxTextView) BindingHelpers.findChildViewById(rootView, id);
                if (meaningView != null) {
                    id = R.id.kanji_phonetic_view;
                    BelmeRiaLineBoxTextView readingView = (BelmeRiaLineBoxTextView) BindingHelpers.findChildViewById(rootView, id);
                    if (readingView != null) {
                        id = R.id.kanji_text_view;
                        BelmeRiaLineBoxTextView view = (BelmeRiaLineBoxTextView) BindingHelpers.findChildViewById(rootView, id);
                        if (view != null) {
                            id = R.id.kanji_transcription1;
                            BelmeRiaLineBoxTextView boxTextView = (BelmeRiaLineBoxTextView) BindingHelpers.findChildViewById(rootView, id);
                            if (boxTextView != null) {
                                id = R.id.kanji_transcription2;
                                BelmeRiaLineBoxTextView titleView = (BelmeRiaLineBoxTextView) BindingHelpers.findChildViewById(rootView, id);
                                if (titleView != null) {
                                    id = R.id.option_area;
                                    // From here five lookups cast to ViewButton, so each of these
                                    // IDs must resolve to a ViewButton or the cast throws.
                                    ViewButton linearButton = (ViewButton) BindingHelpers.findChildViewById(rootView, id);
                                    if (linearButton != null) {
                                        id = R.id.options_area_apart;
                                        ViewButton linearButton2 = (ViewButton) BindingHelpers.findChildViewById(rootView, id);
                                        if (linearButton2 != null) {
                                            id = R.id.options_layout_vertical;
                                            ViewButton linearButton3 = (ViewButton) BindingHelpers.findChildViewById(rootView, id);
                                            if (linearButton3 != null) {
                                                id = R.id.options_text_view;
                                                ViewButton linearButton4 = (ViewButton) BindingHelpers.findChildViewById(rootView, id);
                                                if (linearButton4 != null) {
                                                    id = R.id.reading_view;
                                                    ViewButton linearButton5 = (ViewButton) BindingHelpers.findChildViewById(rootView, id);
                                                    if (linearButton5 != null) {
                                                        id = R.id.vocab_item_view;
                                                        // This lookup has no cast, so any view class is
                                                        // accepted for vocab_item_view.
                                                        View actionView = BindingHelpers.findChildViewById(rootView, id);
                                                        if (actionView != null) {
                                                            return new BelmeRiaLineBinding(rootLayout,
                                                                    contentLayout, frameLayout, meaningView, readingView, titleView,
                                                                    actionView);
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
        // Reached only when some lookup returned null. Example: if kanji_text_view is absent, id
        // still equals R.id.kanji_text_view, and getResourceName, which returns
        // package:type/entry, makes the message end in id/kanji_text_view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
