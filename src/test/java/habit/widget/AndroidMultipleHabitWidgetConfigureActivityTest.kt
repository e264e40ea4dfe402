/*
 * Drives the configure screen under Robolectric for a real widget id. The tests tick rows and
 * press Save, then check the stored id string, the rendered rows, the activity result and that the
 * screen closes.
 */
package habit.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.Button
import android.widget.CheckBox
import android.widget.ListView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AndroidMultipleHabitWidgetConfigureActivityTest {
    /**
     * Field initializers and init run in declaration order, so the widget exists and habits are
     * stored before the activity below is built and loads them.
     */
    private val widgetId = widgets.createWidget(AndroidMultipleHabitWidget::class.java, R.layout.android_multiple_habit_widget)

    init {
        storeHabits("a" to LocalDate.now(), "b" to LocalDate.now(), "c" to LocalDate.now())
    }

    private val activity = Robolectric.buildActivity(
        AndroidMultipleHabitWidgetConfigureActivity::class.java,
        Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
    ).setup().get()
    private val list = activity.findViewById<ListView>(R.id.habit_list)

    private fun save() = activity.findViewById<Button>(R.id.save_button).performClick()

    @Test
    fun placingAWidgetSavesTheTickedHabits() {
        // Until Save is pressed the result stays cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)

        list.getChildAt(0).findViewById<CheckBox>(R.id.item_checkbox).performClick()
        // Row 0 is ticked through its checkbox and row 2 by clicking the row itself, which covers
        // both ways of ticking.
        list.getChildAt(2).performClick()
        save()

        assertEquals("a,c", getWidgetData(context, widgetId))
        assertEquals(2, rows(widgetId).size)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(widgetId, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        assertEquals(true, activity.isFinishing)
    }

    @Test
    fun savingNothingShowsTheErrorLayout() {
        save()

        // With no ids saved, the widget shows a single row without a habit title, which is the
        // error layout.
        assertEquals(null, rows(widgetId).single().findViewById(R.id.habit_title))
    }
}
