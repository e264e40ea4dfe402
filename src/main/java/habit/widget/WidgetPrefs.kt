/*
 * Keeps each widget's text, the comma-separated habit ids that updateWidget reads, under the key
 * appwidget_<widgetId> in one private preferences file.
 */
package habit.widget

import android.content.Context

private const val PREFS_NAME = "xyz.thefor.habits.habits.AndroidMultipleHabitWidget"

/**
 * Returns an empty string when nothing is saved for the widget.
 */
fun getWidgetData(context: Context, widgetId: Int): String {
    return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        .getString("appwidget_$widgetId", null) ?: ""
}

/**
 * apply writes to disk asynchronously, but the new value can be read at once.
 */
fun setWidgetData(context: Context, widgetId: Int, text: String) {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
    prefs.putString("appwidget_$widgetId", text)
    prefs.apply()
}

fun removeWidgetData(context: Context, widgetId: Int) {
    val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
    prefs.remove("appwidget_$widgetId")
    prefs.apply()
}
