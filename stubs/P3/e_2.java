// Stand-in for the habit app's shared widget data: the SharedPreferences in which the app keeps it.
package P3;

import android.content.Context;
import android.content.SharedPreferences;

public final class e_2 {
    public static final e_2 h = new e_2();

    public SharedPreferences b(Context context) {
        return context.getSharedPreferences("HabitWidgetData", Context.MODE_PRIVATE);
    }
}
