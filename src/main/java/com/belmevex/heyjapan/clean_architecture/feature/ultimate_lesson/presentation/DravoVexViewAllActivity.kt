package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.courses.CourseViewModel
import app.support2.SystemInfoHelper
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.ui.DravoVexViewAllAdapter
import dagger.hilt.android.AndroidEntryPoint
import dravovex.ViewAllActivityHandler
import javax.inject.Inject

/**
 * Lists every course of one hub section: the user's own courses ("view_all_type" = "my_courses")
 * or the curated ones (any other value). A tap opens the course through the view model, which
 * answers with a navigation event or, for a locked course, the upgrade prompt.
 */
@AndroidEntryPoint(BaseActivity::class)
class DravoVexViewAllActivity : Hilt_DravoVexViewAllActivity() {

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: AnalyticsTracker

    val viewModel: CourseViewModel by viewModels()

    var adapter: DravoVexViewAllAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dravo_vex_view_all)
        val root = findViewById<android.view.View>(R.id.root_view)
        // The top bar starts below the status bar.
        root.setPadding(root.paddingLeft, root.paddingTop + systemInfoHelper.getStatusBarHeight(), root.paddingRight, root.paddingBottom)

        val isMyCourses = intent.getStringExtra("view_all_type") == "my_courses"
        findViewById<TextView>(R.id.title_text).setText(
            if (isMyCourses) R.string.ult_view_all_my_courses else R.string.ult_view_all_curated
        )
        findViewById<android.view.View>(R.id.back_button).setOnClickListener { finish() }

        val courseAdapter = DravoVexViewAllAdapter { course -> ViewAllActivityHandler(this, 4).invoke(course) }
        adapter = courseAdapter
        findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(this@DravoVexViewAllActivity)
            adapter = courseAdapter
        }

        if (isMyCourses) {
            viewModel.ownedCoursesLive.observe(this) { ViewAllActivityHandler(this, 0).invoke(it) }
        } else {
            viewModel.bundlesLive.observe(this) { ViewAllActivityHandler(this, 1).invoke(it) }
        }
        viewModel.selectedCourse.observe(this) { ViewAllActivityHandler(this, 2).invoke(it) }
        viewModel.platinumNotice.observe(this) { ViewAllActivityHandler(this, 3).invoke(it) }
        viewModel.refreshCourses()
    }
}
