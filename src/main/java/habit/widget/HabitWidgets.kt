/*
 * Renders a home-screen widget that shows selected habits as rows of day circles. updateWidget
 * reads all habits through loadHabits and keeps those whose ids getWidgetData holds for the
 * widget. It sizes the layout from the widget's reported minimum width and height. It then draws
 * each day's state into a bitmap that is placed in RemoteViews. darken, dayOfWeekIndex and
 * isWeekdayMatch supply the circle colors and today's column. A week begun more than six days ago
 * is shown as fully unchecked, and the stored data is left as it is.
 */
package habit.widget

import com.google.gson.JsonParser

import androidx.core.graphics.ColorUtils

import P3.e_2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.util.Log
import android.widget.RemoteViews

import java.text.SimpleDateFormat
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale

import xyz.thefor.habits.habits.MainActivity

/**
 * Lowers HSL lightness by percent/100, so 35 takes a lightness of 0.6 to 0.25, while hue and
 * saturation stay the same.
 */
fun darken(color: Int, percent: Int): Int {
    val hslColor = FloatArray(3)
    ColorUtils.colorToHSL(color, hslColor)
    hslColor[2] -= (percent.toFloat() / 100)
    return ColorUtils.HSLToColor(hslColor)
}

/**
 * Parses the JSON array stored under "habits", or an empty array when that key is unset, which
 * gives no habits. Each object must carry all eight fields with matching JSON types, or parsing
 * throws.
 */
fun loadHabits(context: Context): List<Habit> {
    val prefs = e_2.h.b(context)
    val value = prefs.getString("habits", null) ?: "[]"
    val jsonArray = JsonParser.parseString(value)

    return jsonArray.asJsonArray.map { element ->
        val jsonObject = element.asJsonObject
        Habit(
            id = jsonObject.get("id").asString,
            title = jsonObject.get("title").asString,
            frequency = jsonObject.get("frequency").asString,
            habitColor = jsonObject.get("habitColor").asLong,
            autoChecked = jsonObject.get("autoChecked").asBoolean,
            checkedDays = jsonObject.get("checkedDays").asJsonArray.map { it.asString },
            startDateOfWeek = jsonObject.get("startDateOfWeek").asString,
            weekStartIndex = jsonObject.get("weekStartIndex").asInt
        )
    }
}

/**
 * Maps today onto a column counted from the week start. Calendar.DAY_OF_WEEK runs from 1 for
 * Sunday to 7 for Saturday, so with weekStartIndex 2 a Wednesday (4) gives (7 + 4 - 2) % 7 = 2,
 * and a Sunday gives 6. Adding 7 keeps the sum non-negative, so a weekStartIndex in 1..7 always
 * yields 0..6.
 */
fun dayOfWeekIndex(weekStartIndex: Int): Int {
    val todayDayOfWeek: Int = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    return (7 + todayDayOfWeek - weekStartIndex) % 7
}

/**
 * True only for today's column.
 */
fun isWeekdayMatch(dayIndex: Int, weekStartIndex: Int): Boolean {
    return dayIndex == dayOfWeekIndex(weekStartIndex)
}

fun updateWidget(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int
) {
    val habits = loadHabits(context)
    // Comma-separated ids saved for this widget. The filter keeps the loaded habits' order, not
    // the stored order.
    val habitIdsForWidget =
        getWidgetData(context, appWidgetId).split(",")

    var habitsToRender = habits.filter { habitIdsForWidget.contains(it.id) }

    val widgetInfo = appWidgetManager.getAppWidgetOptions(appWidgetId)

    val minWidth = widgetInfo.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
    val minHeight = widgetInfo.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT)

    // The option sizes are in dp. A width of 222 or less draws only today's circle, and a height
    // of 57 or less keeps at most the first two rows.
    val isSmall = minWidth <= 222
    val isShort = minHeight <= 57

    Log.d("HabitWidget", "minHeight $minHeight, minWidth $minWidth")

    if (isShort && habitsToRender.count() > 2) {
        habitsToRender = habitsToRender.subList(0, 2)
    }

    // The tap URI carries the rendered ids joined by commas and the size as (minWidth,minHeight).
    val family = "($minWidth,$minHeight)"

    val habitIds = habitsToRender.map { it.id }.joinToString(",")
    val intent = P3.a_2.a.a(
        context,
        MainActivity::class.java,
        Uri.parse("habitWidget://message?homeWidget&widgetType=AndroidMultipleHabitWidget&habitIds=$habitIds&family=$family")
    )

    val views = RemoteViews(context.packageName, R.layout.android_multiple_habit_widget)
    views.setOnClickPendingIntent(R.id.widget_container, intent)
    // Ensures the container starts empty, so only the rows added below appear.
    views.removeAllViews(R.id.widget_container)

    // With no matching habits, only the error layout is shown, because the loop below then adds
    // nothing.
    if (habitsToRender.isEmpty()) {
        val errorView = RemoteViews(context.packageName, R.layout.android_multiple_habit_widget_error)
        views.addView(R.id.widget_container, errorView)
    }

    // Display habit widget rows
    for (habit in habitsToRender) {
        // Strip the opaque alpha channel from the stored color
        val habitColor = (habit.habitColor - 4278190080).toInt()
        val habitSpace = RemoteViews(context.packageName, R.layout.android_multiple_habit_widget_row)
        habitSpace.setTextViewText(R.id.habit_title, habit.title)

        // These are local copies, so a stale week can be shown as reset without changing the
        // habit.
        var autoChecked = habit.autoChecked
        var checkedDays = habit.checkedDays

        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // The text must match dd/MM/yyyy, or parse throws a ParseException.
        val startDateOfWeek = dateFormat.parse(habit.startDateOfWeek)
        val currentDate = Date().toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
        val startDateLocal = startDateOfWeek.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

        // More than six whole days since the week start means a new week. Seven days later the
        // count is 7 and every day shows unchecked, while six days later the saved state is kept.
        if (ChronoUnit.DAYS.between(startDateLocal, currentDate) > 6) {
            autoChecked = false
            checkedDays = arrayOf("0", "0", "0", "0", "0", "0", "0").toList()
        }

        // Small widgets run once, with dayIndex set to today's index. Large ones draw indexes 0..6,
        // so checkedDays needs seven entries.
        for (index in 0..(if (isSmall) 0 else 6)) {
            // The full color for a checked day. The two lighter tones below reuse it with alpha
            // 100 and 50 out of 255.
            val backgroundColor = darken(habitColor, 35)
            val dayIndex: Int = if (isSmall) dayOfWeekIndex(habit.weekStartIndex) else index
            // A value of "1" marks the day as done, and any other value counts as unchecked.
            val isChecked = checkedDays[dayIndex] == "1"

            val habitDayColorDarker = ColorUtils.setAlphaComponent(backgroundColor, 100)
            val habitDayColor = ColorUtils.setAlphaComponent(backgroundColor, 50)

            val isWeekdayMatch = isWeekdayMatch(dayIndex, habit.weekStartIndex)

            val dateView = RemoteViews(context.packageName, R.layout.android_multiple_habit_widget_date)

            // Outer 100 px circle, faintly filled only in today's column, with no fill set
            // elsewhere.
            val drawable = GradientDrawable().apply {
                if (isWeekdayMatch) {
                    setColor(habitDayColor)
                }
                shape = GradientDrawable.OVAL
                bounds = Rect(0, 0, 100, 100) // D: Definir tamanho do círculo
            }

            // Inner 50 px circle. Auto-checked gives a medium fill, a checked day overrides it
            // with the full color, and a day that is neither gets only a 10 px outline.
            val drawable2 = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                if (autoChecked) {
                    setColor(habitDayColorDarker)
                }

                if (isChecked) {
                    setColor(backgroundColor)
                }

                if (!isChecked && !autoChecked) {
                    setStroke(
                        10,
                        habitDayColorDarker
                    )
                }

                bounds = Rect(25, 25, 75, 75) // D: Definir tamanho do círculo
            }

            // Layers draw in array order, so the state circle sits on top of the today highlight.
            val layerDrawable = LayerDrawable(arrayOf(drawable, drawable2))

            // Convert Drawable to Bitmap
            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            // The 100 x 100 bitmap matches the outer circle's bounds, so neither circle is cut
            // off.
            val canvas = Canvas(bitmap)
            layerDrawable.draw(canvas)

            // Set Bitmap as ImageView source
            dateView.setImageViewBitmap(R.id.date_circle, bitmap)

            // One circle per drawn day goes into the row's date_space, in column order.
            habitSpace.addView(R.id.date_space, dateView)
        }

        views.addView(R.id.widget_container, habitSpace)
    }

    // Instruct the widget manager to update the widget
    appWidgetManager.updateAppWidget(appWidgetId, views)
}
