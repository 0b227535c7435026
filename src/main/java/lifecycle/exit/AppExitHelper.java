/*
 * Keeps the time of the last warning in one static field, which init clears and handleExit
 * compares against the clock.
 */
package lifecycle.exit;

import android.widget.Toast;

import com.selrinia.aprilIdiom.module.main.MainActivity;

/**
 * Back on the game: a first press warns, a second within 2 s leaves the game.
 */
public class AppExitHelper {

    private static long lastBackPressTime;

    public static void init() {
        lastBackPressTime = 0;
    }

    public static void handleExit() {
        MainActivity activity = MainActivity.getInstance();
        // Only a gap of more than 2000 ms warns again. After init the stored 0 makes the first
        // press always warn; a second press 500 ms later finishes the activity, while one 2500 ms
        // later warns anew.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(activity, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        activity.finish();
    }
}
