/*
 * Renders the widget under Robolectric with native graphics so circle bitmaps can be sampled. It
 * checks row order, circle count and fill, size thresholds, resizing, the tap link and deletion.
 * place sets the size before saving ids and sending the update broadcast, so the first draw
 * already uses that size.
 */
package habit.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import xyz.thefor.habits.habits.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AndroidMultipleHabitWidgetTest {
    private val today = LocalDate.now()

    /** Places a widget of that size, then saves its habit ids and lets Android update it. */
    private fun place(habitIds: String, minWidth: Int = 300, minHeight: Int = 200): Int {
        val widgetId = widgets.createWidget(AndroidMultipleHabitWidget::class.java, R.layout.android_multiple_habit_widget)
        resize(widgetId, minWidth, minHeight)
        setWidgetData(context, widgetId, habitIds)
        // Sending ACTION_APPWIDGET_UPDATE through onReceive uses Android's own dispatch, which
        // reaches onUpdate with this one id.
        widgets.getAppWidgetProviderFor(widgetId).onReceive(
            context,
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))
        )
        return widgetId
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.habit_title).text.toString()

    private fun circles(row: View) = row.findViewById<ViewGroup>(R.id.date_space).let { space ->
        (0 until space.childCount).map { space.getChildAt(it).findViewById<ImageView>(R.id.date_circle) }
    }

    private fun isFilled(circle: ImageView) =
        Color.alpha((circle.drawable as BitmapDrawable).bitmap.getPixel(50, 50)) == 255

    @Test
    fun rendersChosenHabitsInStoredOrderWithTheirWeek() {
        storeHabits("a" to today, "b" to today.minusDays(7), "c" to today)

        // Rows come out as a then b although the ids were saved as b,a, so order follows the
        // stored habit list. b's week began seven days back, so all its circles stay empty despite
        // its checked days.
        val rows = rows(place("b,a"))

        assertEquals(listOf("Title a", "Title b"), rows.map(::title))
        assertEquals(listOf(7, 7), rows.map { circles(it).size })
        assertEquals(List(7) { true }, circles(rows[0]).map(::isFilled))
        assertEquals(List(7) { false }, circles(rows[1]).map(::isFilled))
    }

    @Test
    fun resizeRendersAtTheNewSize() {
        storeHabits("a" to today, "b" to today, "c" to today)
        val widgetId = place("a,b,c", minWidth = 200, minHeight = 50)

        // Placed at 200x50, the widget shows one circle per row; after the resize all three rows
        // show seven, so an options change redraws.
        resize(widgetId, 300, 200)

        assertEquals(listOf(7, 7, 7), rows(widgetId).map { circles(it).size })
    }

    @Test
    fun sizeRules() {
        storeHabits("a" to today, "b" to today, "c" to today)

        // With the default height of 200, widths 222 and 223 mark the edge between one circle and
        // a full week. With the default width of 300, heights 57 and 58 mark the edge between two
        // rows and three.
        assertEquals(listOf(1, 1, 1), rows(place("a,b,c", minWidth = 222)).map { circles(it).size })
        assertEquals(listOf(7, 7, 7), rows(place("a,b,c", minWidth = 223)).map { circles(it).size })
        assertEquals(2, rows(place("a,b,c", minHeight = 57)).size)
        assertEquals(3, rows(place("a,b,c", minHeight = 58)).size)
    }

    @Test
    fun noMatchingIdShowsTheErrorLayout() {
        storeHabits("a" to today)

        val rows = rows(place("x"))

        assertEquals(1, rows.size)
        assertEquals(null, rows[0].findViewById<View>(R.id.habit_title))
    }

    @Test
    fun tapOpensTheAppWithTheWidgetsHabitsAndSize() {
        storeHabits("a" to today, "b" to today)
        val widgetId = place("a,b", minWidth = 250, minHeight = 60)

        container(widgetId).performClick()

        // The link carries the widget type, the saved id string as stored, and the min width and
        // height as family=(w,h).
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(
            "habitWidget://message?homeWidget&widgetType=AndroidMultipleHabitWidget&habitIds=a,b&family=(250,60)",
            intent.dataString
        )
    }

    @Test
    fun deletingAWidgetDropsOnlyItsIds() {
        storeHabits("a" to today)
        val deleted = place("a")
        val kept = place("a")

        // onReceive turns ACTION_APPWIDGET_DELETED with a single EXTRA_APPWIDGET_ID into onDeleted
        // for that id.
        widgets.getAppWidgetProviderFor(deleted).onReceive(
            context,
            Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, deleted)
        )

        // Both widgets saved the same ids, so this shows that deletion is keyed by widget id, not
        // by content.
        assertEquals("", getWidgetData(context, deleted))
        assertEquals("a", getWidgetData(context, kept))
    }
}
