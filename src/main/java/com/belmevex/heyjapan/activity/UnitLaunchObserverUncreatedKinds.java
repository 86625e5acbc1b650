package com.belmevex.heyjapan.activity;
import android.content.Intent;
import androidx.lifecycle.Observer;
import com.belmevex.heyjapan.activity.practice.UnitActivity;
import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.model.LessonData;
import com.belmevex.heyjapan.model.LessonSummary;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;
import com.google.gson.Gson;
import java.util.List;
import app.callbacks3.ActionCallback;

/**
 * Moved from UnitLaunchObserver kinds 0, 2, 4 and the default: they opened UnitActivity for a LessonData (0 from
 * MainActivity, 4 from OldMainActivity) or a LessonSummary (2 from MainActivity, the default from OldMainActivity)
 * when the unit-launch event arrived. Nothing in the tree creates UnitLaunchObserver with 0, 2, 4 or any kind
 * above 4. The lines are as they stood there.
 */
public final class UnitLaunchObserverUncreatedKinds implements Observer {
    public final int kind;
    public final BaseActivity owner;
    public final Object payload;

    public UnitLaunchObserverUncreatedKinds(BaseActivity baseActivity, Object obj, int i) {
        this.kind = i;
        this.owner = baseActivity;
        this.payload = obj;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                MainActivity activity = (MainActivity) this.owner;
                LessonData lessonData = (LessonData) this.payload;
                Event event = (Event) value;
                int i = MainActivity.DEFAULT_MODE;
                // The content is taken only once, so a repeated delivery of the same event does
                // not open the unit again.
                if (!event.hasBeenHandled()) {
                    List list = (List) event.getContentIfNotHandled();
                    // Set before launching. The LessonSummary paths (kind 2 and default) never set
                    // it.
                    activity.refreshPending = true;
                    Intent intent = new Intent(activity, UnitActivity.class);
                    String str = lessonData.id;
                    String str2 = lessonData.keyId;
                    intent.putExtra("ID", str);
                    intent.putExtra("KEY_ID", str2);
                    intent.putExtra("VERSION_LESSON", lessonData.version);
                    intent.putExtra("ID_LESSON", lessonData.lessonId);
                    intent.putExtra("NAME", lessonData.name);
                    intent.putExtra("CURRENT", lessonData.current);
                    intent.putExtra("URL_DOWNLOAD", lessonData.urlDownload);
                    intent.putExtra("URL_BACKGROUND", lessonData.urlBackground);
                    intent.putExtra("TAG_FREE", lessonData.tagFree);
                    intent.putExtra("TYPE_LESSON", lessonData.type);
                    // Gson writes a null list as the JSON text null.
                    intent.putExtra("LIST_ID_COUNT_AUTO_UN_LOCK", new Gson().toJson(list));
                    activity.startActivity(intent);
                    // Only LessonData launches log a home click, keyed by keyId.
                    AnalyticsManager.getInstance().trackHomeClick(str2);
                    activity.tabViewModel.unitLaunchEvent.j(activity);
                    return;
                }
                return;
            }
            case 2: {
                MainActivity activity3 = (MainActivity) this.owner;
                LessonSummary lessonSummary = (LessonSummary) this.payload;
                Event event3 = (Event) value;
                int i3 = MainActivity.DEFAULT_MODE;
                if (!event3.hasBeenHandled()) {
                    List list2 = (List) event3.getContentIfNotHandled();
                    Intent intent2 = new Intent(activity3, UnitActivity.class);
                    // Summary launches send IS_PASS and omit CURRENT, URL_BACKGROUND and TAG_FREE,
                    // which only LessonData launches provide.
                    intent2.putExtra("ID", lessonSummary.id);
                    intent2.putExtra("KEY_ID", lessonSummary.keyId);
                    intent2.putExtra("VERSION_LESSON", lessonSummary.versionLesson);
                    intent2.putExtra("ID_LESSON", lessonSummary.idLesson);
                    intent2.putExtra("NAME", lessonSummary.name);
                    intent2.putExtra("URL_DOWNLOAD", lessonSummary.urlDownload);
                    intent2.putExtra("TYPE_LESSON", lessonSummary.typeLesson);
                    intent2.putExtra("IS_PASS", lessonSummary.passed);
                    intent2.putExtra("LIST_ID_COUNT_AUTO_UN_LOCK", new Gson().toJson(list2));
                    activity3.startActivity(intent2);
                    activity3.tabViewModel.unitLaunchEvent.j(activity3);
                    return;
                }
                return;
            }
            case 4: {
                OldMainActivity activity5 = (OldMainActivity) this.owner;
                LessonData lessonData2 = (LessonData) this.payload;
                Event event5 = (Event) value;
                int i5 = OldMainActivity.DEFAULT_MODE;
                // Same steps as kind 0, including refreshPending and the home-click log, for
                // OldMainActivity.
                if (!event5.hasBeenHandled()) {
                    List list3 = (List) event5.getContentIfNotHandled();
                    activity5.refreshPending = true;
                    Intent intent3 = new Intent(activity5, UnitActivity.class);
                    String str3 = lessonData2.id;
                    String str4 = lessonData2.keyId;
                    intent3.putExtra("ID", str3);
                    intent3.putExtra("KEY_ID", str4);
                    intent3.putExtra("VERSION_LESSON", lessonData2.version);
                    intent3.putExtra("ID_LESSON", lessonData2.lessonId);
                    intent3.putExtra("NAME", lessonData2.name);
                    intent3.putExtra("CURRENT", lessonData2.current);
                    intent3.putExtra("URL_DOWNLOAD", lessonData2.urlDownload);
                    intent3.putExtra("URL_BACKGROUND", lessonData2.urlBackground);
                    intent3.putExtra("TAG_FREE", lessonData2.tagFree);
                    intent3.putExtra("TYPE_LESSON", lessonData2.type);
                    intent3.putExtra("LIST_ID_COUNT_AUTO_UN_LOCK", new Gson().toJson(list3));
                    activity5.startActivity(intent3);
                    AnalyticsManager.getInstance().trackHomeClick(str4);
                    activity5.tabViewModel.unitLaunchEvent.j(activity5);
                    return;
                }
                return;
            }
            default: {
                OldMainActivity activity6 = (OldMainActivity) this.owner;
                LessonSummary lessonSummary2 = (LessonSummary) this.payload;
                Event event6 = (Event) value;
                int i6 = OldMainActivity.DEFAULT_MODE;
                // Same steps as kind 2, for OldMainActivity.
                if (!event6.hasBeenHandled()) {
                    List list4 = (List) event6.getContentIfNotHandled();
                    Intent intent4 = new Intent(activity6, UnitActivity.class);
                    intent4.putExtra("ID", lessonSummary2.id);
                    intent4.putExtra("KEY_ID", lessonSummary2.keyId);
                    intent4.putExtra("VERSION_LESSON", lessonSummary2.versionLesson);
                    intent4.putExtra("ID_LESSON", lessonSummary2.idLesson);
                    intent4.putExtra("NAME", lessonSummary2.name);
                    intent4.putExtra("URL_DOWNLOAD", lessonSummary2.urlDownload);
                    intent4.putExtra("TYPE_LESSON", lessonSummary2.typeLesson);
                    intent4.putExtra("IS_PASS", lessonSummary2.passed);
                    intent4.putExtra("LIST_ID_COUNT_AUTO_UN_LOCK", new Gson().toJson(list4));
                    activity6.startActivity(intent4);
                    activity6.tabViewModel.unitLaunchEvent.j(activity6);
                    return;
                }
                return;
            }
        }
    }
}
