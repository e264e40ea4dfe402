/*
 * Robolectric helpers for the widget tests. They seed habit data where the widget code reads it,
 * resize a widget through its options bundle and walk a widget's rendered view tree.
 */
package habit.widget

import android.appwidget.AppWidgetManager
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppWidgetManager

val context: Application get() = RuntimeEnvironment.getApplication()
/**
 * Both are getters, so each use fetches the current application and shadow rather than caching
 * them.
 */
val widgets: ShadowAppWidgetManager get() = shadowOf(AppWidgetManager.getInstance(context))

/** Stores habits as the app does: a JSON array under "habits"; each has every day checked. */
fun storeHabits(vararg habits: Pair<String, LocalDate>) {
    val json = habits.joinToString(",", "[", "]") { (id, weekStart) ->
        """{"id":"$id","title":"Title $id","frequency":"daily","habitColor":4294198070,"autoChecked":false,
        "checkedDays":["1","1","1","1","1","1","1"],"weekStartIndex":1,
        "startDateOfWeek":"${weekStart.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))}"}"""
    }
    // commit writes synchronously, so the habits are stored before the next step of a test reads
    // them.
    P3.e_2.h.b(context).edit().putString("habits", json).commit()
}

fun resize(widgetId: Int, minWidth: Int, minHeight: Int) = AppWidgetManager.getInstance(context).updateAppWidgetOptions(
    widgetId,
    Bundle().apply {
        putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, minWidth)
        putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, minHeight)
    }
)

fun container(widgetId: Int): ViewGroup = widgets.getViewFor(widgetId).findViewById(R.id.widget_container)

/**
 * Lists the direct children of widget_container in display order; each is one habit row or the
 * single error view.
 */
fun rows(widgetId: Int): List<View> = container(widgetId).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
