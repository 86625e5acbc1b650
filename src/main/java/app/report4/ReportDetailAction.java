/*
 * Runs one of four report-screen actions for a ReportDetailActivity, chosen by the type fixed at
 * construction. Type 0 finishes the screen, 1 copies the activity's reportId to the clipboard, 2
 * starts a ReportLessonTask, and any other value starts a text task. Types 2 and the default both
 * read the current Report from the view model's mutableReportState and hand the work to a
 * coroutine in the view model scope.
 */
package app.report4;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import androidx.lifecycle.ViewModelKt;

import app.ads2.ActivityAction;
import app.coroutines.CoroutineLauncher;
import app.callbacks3.ActionCallback;
import app.coroutines.SwitchLambda;
import app.functions.ActivityFunction;
import app.report.ui.ReportState;
import app.report.ui.ReportViewModel;
import app.report3.Report;
import app.reporting.ReportLessonTask;
import app.text.StringUtils;
import app.util6.DataUtils;

import com.belmevex.heyjapan.clean_architecture.feature.report_viewer.presentation.ReportDetailActivity;

public final class ReportDetailAction implements ActionCallback {
    /**
     * Selects the branch in execute; every value other than 0, 1 and 2, including negatives, takes
     * the default branch.
     */
    public final int type;
    public final ReportDetailActivity activity;

    public ReportDetailAction(ReportDetailActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void execute() {
        switch (this.type) {
            case 0: {
                int flags = ReportDetailActivity.defaultFlags;
                this.activity.finish();
                break;
            }
            case 1: {
                int flags = ReportDetailActivity.defaultFlags;
                Object object = this.activity.getSystemService("clipboard");
                ClipboardManager clipboardManager = null;
                // If getSystemService returns null or an object of another type, clipboardManager
                // stays null, and both the copy and the toast are skipped.
                if (object instanceof ClipboardManager) {
                    clipboardManager = (ClipboardManager) object;
                }
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("report_content", this.activity.reportId));
                    Toast.makeText(this.activity, "\u0110\u00e3 copy content", 0).show();
                }
                break;
            }
            case 2: {
                int flags = ReportDetailActivity.defaultFlags;
                ReportViewModel reportViewModel = this.activity.getViewModel();
                // Both callbacks are built before any checks, so the missing-report path and the
                // missing-id path can each call onFailure directly.
                ActivityAction onSuccess = new ActivityAction(this.activity, 21);
                ActivityFunction onFailure = new ActivityFunction(this.activity, 26);
                Report report = (Report) reportViewModel.mutableReportState.getValue();
                if (report == null) {
                    onFailure.invoke();
                } else {
                    // lessonId is used first, and idLesson is read only when lessonId is null, not
                    // when it is empty. Example: lessonId "" and idLesson "L1" still fails the
                    // length check below.
                    String lessonId = report.lessonId;
                    if (lessonId == null) {
                        lessonId = report.idLesson;
                    }
                    String questionId;
                    if (lessonId != null && lessonId.length() != 0 && (questionId = report.questionId) != null && questionId.length() != 0) {
                        // Only a report with a non-empty lesson id and a non-empty question id
                        // reaches the coroutine, and the task receives both callbacks along with
                        // the report.
                        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(reportViewModel), null, new ReportLessonTask(reportViewModel, lessonId, onSuccess, onFailure, report, null), 3);
                    } else {
                        onFailure.invoke();
                    }
                }
                break;
            }
            default: {
                int flags = ReportDetailActivity.defaultFlags;
                ReportViewModel reportViewModel = this.activity.getViewModel();
                Report report = (Report) reportViewModel.mutableReportState.getValue();
                String text = null;
                if (report != null) {
                    text = DataUtils.extractUserText(report.parsed);
                }
                // A missing report, a null text or a blank text ends the action with no state
                // change and no coroutine.
                if (text == null || StringUtils.isBlank(text)) break;
                // The failure state is set to IN_PROGRESS before the coroutine is launched.
                reportViewModel.mutableFailureState.setValue(ReportState.IN_PROGRESS);
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(reportViewModel), null, new SwitchLambda(reportViewModel, text, null, 15), 3);
            }
        }
    }
}
