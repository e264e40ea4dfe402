/*
 * Shows a list of CheckItem rows, each as a checkbox with a label. Ticking the box or tapping
 * anywhere on the row writes the new state straight into that CheckItem, so the caller's list
 * holds the user's choices.
 */
package habit.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView

class HabitListAdapter(
    private val context: Context,
    private val items: List<CheckItem>
) : BaseAdapter() {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): CheckItem = items[position]

    /**
     * Row ids are positions, so they change if the list is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.android_multiple_habit_widget_item, parent, false)

        val holder = ViewHolder(view)
        view.tag = holder

        val item = getItem(position)
        holder.label.text = item.text
        holder.checkBox.isChecked = item.checked

        // Attached only after the initial isChecked is set, so restoring the state does not pass
        // through this listener.
        holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
            item.checked = isChecked
        }

        view.setOnClickListener {
            // Setting isChecked also fires the listener above, which updates the item as well.
            holder.checkBox.isChecked = !holder.checkBox.isChecked
            item.checked = holder.checkBox.isChecked
        }

        return view
    }

    private class ViewHolder(view: View) {
        val checkBox: CheckBox = view.findViewById(R.id.item_checkbox)
        val label: TextView = view.findViewById(R.id.item_text)
    }
}
