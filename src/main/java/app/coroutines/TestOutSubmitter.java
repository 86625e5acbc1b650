/*
 * Applies the outcome of a test-out in one of two coroutine bodies, chosen by $r8$classId. Body 0,
 * built with a LessonRecordViewModel, saves lesson status when passed and marks survey conditions.
 * It then appends a completion or failure question to the questions LiveData and moves the
 * question index onto that question. Body 1, built with a GamificationShareBottomSheet, shows a
 * pass or fail toast and dismisses the sheet if it still has a view. create builds a fresh
 * instance from the stored arguments for each start, and invoke runs that instance's invokeSuspend
 * straight through, since neither body suspends.
 */
package app.coroutines;

import androidx.lifecycle.MutableLiveData;
import app.debug.testmode.GamificationShareBottomSheet;
import app.model2.LessonDetailQuestion;
import app.model2.QuestionKind;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.SurveyHelper;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class TestOutSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean $passed;
    /**
     * Set only by the constructors: 0 for the view model body, 1 for the bottom sheet body; create
     * and invokeSuspend both switch on it.
     */
    public final int $r8$classId;
    /**
     * Holds the LessonRecordViewModel when $r8$classId is 0 and the GamificationShareBottomSheet
     * when it is 1; each branch casts it to match.
     */
    public final Object L$0;

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Rebuilds with the matching constructor so the new instance keeps the same $r8$classId,
        // $passed and target.
        switch (this.$r8$classId) {
            case 0:
                return new TestOutSubmitter(this.$passed, (LessonRecordViewModel) this.L$0, continuation);
            default:
                return new TestOutSubmitter((GamificationShareBottomSheet) this.L$0, this.$passed, continuation);
        }
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                // This branch ignores what invokeSuspend returns and always hands back Unit; the
                // other branch returns invokeSuspend's value, which is also Unit.
                TestOutSubmitter testOutSubmitter = (TestOutSubmitter) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                testOutSubmitter.invokeSuspend(unit);
                return unit;
            default:
                return ((TestOutSubmitter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                LessonRecordViewModel lessonRecordViewModel = (LessonRecordViewModel) this.L$0;
                MutableLiveData mutableLiveData = lessonRecordViewModel.getQuestionsLiveData();
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the value passed in is a failed Result, before any state is touched.
                ResultKt.throwOnFailure(obj);
                if (this.$passed) {
                    // Saves a status for each unit display number, only when the test-out passed.
                    for (String str : (List<String>) lessonRecordViewModel.unitDisplayNumberSource.getValue()) {
                        lessonRecordViewModel.getProgressUseCase().saveLessonStatus(10, 9, str);
                    }
                    SurveyHelper.markSurveyCondition("test_out_pass");
                } else {
                    SurveyHelper.markSurveyCondition("test_out_not_pass");
                }
                // Marked on both outcomes, after the pass- or fail-specific condition.
                SurveyHelper.markSurveyCondition("test_out");
                List list = (List) mutableLiveData.getValue();
                // With no list in the LiveData yet, nothing is appended and the question index is
                // left as it was.
                if (list != null) {
                    // A new mutable copy is built and set back, so the LiveData receives a new
                    // list instance rather than a changed old one.
                    List mutableList = CollectionsKt.toMutableList(list);
                    QuestionKind questionKind = QuestionKind.TEST_OUT_COMPLETE;
                    if (!this.$passed) {
                        questionKind = QuestionKind.TEST_OUT_FAIL;
                    }
                    // Only the kind value is filled in; the result screen is just another entry in
                    // the question list.
                    LessonDetailQuestion lessonDetailQuestion = new LessonDetailQuestion(null, null, questionKind.getValue(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, -1, false);
                    lessonDetailQuestion.setQuestionIndex(lessonRecordViewModel.nextInstanceIndex(null));
                    mutableList.add(lessonDetailQuestion);
                    mutableLiveData.setValue(mutableList);
                    // Points at the item just appended: a list of 5 questions grows to 6 and the
                    // index becomes 5.
                    lessonRecordViewModel.setQuestionIndex(mutableList.size() - 1);
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                GamificationShareBottomSheet gamificationShareBottomSheet = (GamificationShareBottomSheet) this.L$0;
                // If getHasView is false, no toast is shown and the sheet is not dismissed.
                if (gamificationShareBottomSheet.getHasView()) {
                    gamificationShareBottomSheet.showToast(this.$passed ? R.string.test_out_pass_toast : R.string.test_out_fail_toast);
                    gamificationShareBottomSheet.dismissAllowingStateLoss();
                }
                return Unit.INSTANCE;
        }
    }

    public TestOutSubmitter(GamificationShareBottomSheet gamificationShareBottomSheet, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$r8$classId = 1;
        this.L$0 = gamificationShareBottomSheet;
        this.$passed = z;
    }

    public TestOutSubmitter(boolean z, LessonRecordViewModel lessonRecordViewModel, Continuation continuation) {
        super(2, continuation);
        this.$r8$classId = 0;
        this.$passed = z;
        this.L$0 = lessonRecordViewModel;
    }
}
