package bridge

import android.util.Log
import app.callbacks3.ActionCallback
import app.config3.ExamLimitConfigModel
import app.config6.ExamLimitConfig
import com.belmevex.heyjapan.activity.OldMainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * The main screen's link to app-wide services: the exam limit from remote config, and (kind 4) the
 * step that runs once analytics has its app instance id.
 */
class ActivityBridge(private val activity: OldMainActivity, private val kind: Int) : ActionCallback {

    /**
     * The exam limit published in remote config under [KEY_EXAM_LIMIT]. A missing, empty or
     * malformed value gives the model's defaults.
     */
    fun getExamConfig(): ExamLimitConfig {
        val json = try {
            FirebaseRemoteConfig.getInstance().getString(KEY_EXAM_LIMIT)
        } catch (e: IllegalStateException) {
            ""
        }
        val model = if (json.isEmpty()) null else try {
            Gson().fromJson(json, ExamLimitConfigModel::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        return (model ?: ExamLimitConfigModel(null, null, null, null, null, null, null)).toDomain()
    }

    override fun execute() {
        when (kind) {
            // Analytics is ready: nothing more is needed from the screen than noting it.
            4 -> Log.d("OldMainActivity", "analytics app instance id ready")
            else -> {}
        }
    }

    companion object {
        /** Remote config key of the exam limit JSON (ExamLimitConfigModel's fields). */
        const val KEY_EXAM_LIMIT = "exam_limit"
    }
}
