/*
 * Lets the user tick which stored habits a placed widget shows. Saved choices are read back to
 * pre-tick the list. Save writes the ticked ids, draws the widget and returns OK with the same id
 * Android passed in.
 */
package habit.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ListView

/**
 * Opened with EXTRA_APPWIDGET_ID when a widget is placed; saves the habits it is to show.
 */
class AndroidMultipleHabitWidgetConfigureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Backing out before saving places no widget.
        setResult(RESULT_CANCELED)
        setContentView(R.layout.android_multiple_habit_widget_configure)

        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        // Saved ids are one comma-joined string, so splitting it recovers the ids used to pre-tick
        // rows.
        val chosenIds = getWidgetData(this, appWidgetId).split(",")
        val items = loadHabits(this).map { CheckItem(it.id, it.title, chosenIds.contains(it.id)) }
        findViewById<ListView>(R.id.habit_list).adapter = HabitListAdapter(this, items)

        findViewById<Button>(R.id.save_button).setOnClickListener {
            // Ids follow list order, not click order; with nothing ticked the stored string is
            // empty.
            setWidgetData(this, appWidgetId, items.filter { it.checked }.joinToString(",") { it.id })
            // The widget is drawn here, before OK is returned, so it shows its habits at once.
            updateWidget(this, AppWidgetManager.getInstance(this), appWidgetId)
            setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId))
            finish()
        }
    }
}
