// Stand-in for the host app's link helper: a PendingIntent that opens an activity with a URI as its data.
package P3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class a_2 {
    public static final a_2 a = new a_2();

    public PendingIntent a(Context context, Class<?> activityClass, Uri uri) {
        Intent intent = new Intent(context, activityClass).setData(uri);
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
