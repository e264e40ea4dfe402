// Stand-in for the habit app's main screen (a Flutter screen in the full app), which a tap on the widget opens.
package xyz.thefor.habits.habits;

import android.app.Activity;

public class MainActivity extends Activity {
}
