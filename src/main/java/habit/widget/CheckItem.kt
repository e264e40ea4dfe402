/*
 * One checklist row: an id, its label text and a mutable checked flag.
 */
package habit.widget

class CheckItem(val id: String, val text: String, var checked: Boolean)
