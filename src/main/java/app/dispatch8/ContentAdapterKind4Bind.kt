package app.dispatch8

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model2.QuestionKind
import app.model3.QuestionViewHolder
import app.progress2.KindHintEntry
import app.settings2.CheckedChangeHandler
import app.util5.AppUtils
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/*
 * Moved from ContentAdapter kind 4: onBindViewHolder's question-kind row (the test-mode kind filter's list: name,
 * category, summary, a checkbox over the checked-name set and up to five lesson hints). Nothing in the tree creates
 * ContentAdapter with 4 (its constructor(source) has no caller; TestKindFilterActivity is in no file, only its
 * binding). The lines are as they stood there.
 */
private fun ContentAdapter.bindQuestionKind(holder: RecyclerView.ViewHolder, i: Int) {
                val questionViewHolder = holder as QuestionViewHolder
                val item = (extra as List<QuestionKind>)[i]
                val binding = questionViewHolder.binding
                val textTitle = binding.button as TextView
                val textDescription = binding.view2 as LinearLayout
                val switchTask = binding.view1 as CheckBox
                textTitle.setText(item.name)
                (binding.textView as TextView).setText(item.category?.name ?: "")
                (binding.layout as TextView).setText(item.summary)
                // The listener is detached before the programmatic setChecked so restoring the
                // state of a reused holder does not fire the handler. It is re-attached afterwards
                // with the current item.
                switchTask.setOnCheckedChangeListener(null)
                switchTask.setChecked((helper as Set<*>).contains(item.name))
                switchTask.setOnCheckedChangeListener(CheckedChangeHandler(2, this, item))
                // Hint lines from the previous item bound to this holder are cleared first. Up to
                // 5 hints are then added, and a name with no map entry adds none.
                textDescription.removeAllViews()
                val textLinearLayout = binding.root as LinearButton
                val context = textLinearLayout.context
                val colorSecondary = AppUtils.resolveThemeAttrData(2130969025, context)
                val hints = (state as Map<String, List<KindHintEntry>>).get(item.name)
                hints?.take(5)?.forEach { entry ->
                    val prefix = if (entry.courseName.isNotEmpty()) "[" + entry.courseName + "] " else ""
                    val line1 = prefix + entry.lessonName
                    val line2 = entry.unitId + " - " + entry.unitTag + ": " + entry.unitName
                    val descTv = TextView(context).apply {
                        setTextAppearance(2132017847)
                        setTextColor(colorSecondary)
                        text = "$line1\n$line2"
                    }
                    textDescription.addView(descTv)
                }
}
