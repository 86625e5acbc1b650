/*
 * Builds a snapshot of which upgrade features apply to the current user and keeps only the upgrade
 * rows whose feature is available. createSettings gathers five flags from the exam limit config,
 * app preferences, the locally stored courses and the saved state store. filterNotes calls it once
 * per call, then handles a list of (FeatureType, UpgradeFeatureRow) pairs in two passes: first it
 * filters by feature availability, then it unpacks each row. The output keeps the input order.
 */
package app.purchase;

import android.content.Context;

import billing.FeatureType;
import billing.UpgradeFeatureAvailability;
import billing.UpgradeFeatureRow;

import app.alphabet.AlphabetRepositoryHolderB;
import app.billing.IapConfigLocalDataSource;
import app.billing.IapLocalDataSource;
import app.config6.ExamLimitConfig;
import app.dispatch10.DispatchWrapper;
import app.lesson.sync.LessonRepositoryImpl;

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public final class NotebookFilter {
    public final Context context;
    public final AlphabetRepositoryHolderB holder;
    public final SavedStateStore savedStateStore;
    public final IapLocalDataSource buildSettings;
    public final DispatchWrapper wrapper;

    /**
     * The AlphabetRepositoryHolderB argument fills holder and the SavedStateStore argument fills
     * savedStateStore, whatever their parameter names say.
     */
    public NotebookFilter(final IapLocalDataSource buildSettings, final Context context, final DispatchWrapper dispatchWrapper, final IapConfigLocalDataSource gson, final AlphabetRepositoryHolderB savedStateStore, final SavedStateStore buildInfo) {
        this.buildSettings = buildSettings;
        this.context = context;
        this.wrapper = dispatchWrapper;
        this.holder = savedStateStore;
        this.savedStateStore = buildInfo;
    }

    public final UpgradeFeatureAvailability createSettings() {
        final ExamLimitConfig examLimitConfig = this.wrapper.loadExamLimit();
        final boolean ratingDialog = HeyJapanHelper.shouldShowRatingDialog(this.context, examLimitConfig);
        final boolean videoDataExist = AppPreferences.getInstance().isVideoDataExist();
        // The cast requires the holder's repository to be a LessonRepositoryImpl; anything else
        // throws a ClassCastException.
        final ArrayList course = ((LessonRepositoryImpl) this.holder.getAlphabetRepository()).getLocalCourses();
        // A course choice is needed unless exactly one local course exists: null, 0 or 2 or more
        // courses give true, and 1 gives false.
        final boolean needSelectCourse = course == null || course.isEmpty() || course.size() > 1;
        final boolean recommendedAILesson = AppPreferences.getInstance().isRecommendedAILessonExist();
        final boolean isOpenReminderStudy = this.savedStateStore.isOpenReminderStudy();
        return new UpgradeFeatureAvailability(ratingDialog, videoDataExist, needSelectCourse, recommendedAILesson, isOpenReminderStudy);
    }

    public final ArrayList filterNotes(final List models) {
        // Settings are rebuilt on every call, so each call reflects the current preferences and
        // stored courses.
        final UpgradeFeatureAvailability filterSettings = this.createSettings();
        final Iterable availableNotes = (Iterable) models;
        ArrayList resultList = new ArrayList();
        for (final Object element : availableNotes) {
            // Each element must be a kotlin.Pair whose first item is a FeatureType; any other
            // shape throws a ClassCastException.
            if (filterSettings.isFeatureAvailable((FeatureType) ((kotlin.Pair) element).getFirst())) {
                resultList.add(element);
            }
        }

        final ArrayList rows = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(resultList, 10));
        final Iterable rowNotes = (Iterable) resultList;
        for (final Object note : rowNotes) {
            final Object second = ((kotlin.Pair) note).getSecond();
            // The second item must be an UpgradeFeatureRow; for example, [(A,rowA),(B,rowB)] with
            // only B available returns [rowB].
            rows.add((UpgradeFeatureRow) second);
        }
        return rows;
    }
}
