/*
 * Android delivers widget broadcasts through AppWidgetProvider.onReceive, which calls these
 * overrides; each widget id in a batch gets its own helper call.
 */
package habit.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.os.Bundle

/**
 * Hands Android's widget calls on to updateWidget and removeWidgetData.
 */
class AndroidMultipleHabitWidget : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * Only the id is passed on and newOptions goes unused here; the redraw is what gives a resized
     * widget its new layout.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        updateWidget(context, appWidgetManager, appWidgetId)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            removeWidgetData(context, appWidgetId)
        }
    }
}
