/*
 * One habit's fields, as loadHabits parses them from the stored JSON array.
 */
package habit.widget

data class Habit(
    val id: String,
    val title: String,
    val frequency: String,
    val habitColor: Long,
    val autoChecked: Boolean,
    val checkedDays: List<String>,
    val startDateOfWeek: String,
    val weekStartIndex: Int
)
