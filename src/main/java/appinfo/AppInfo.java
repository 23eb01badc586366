/*
 * Caches the app's version name from the package manager in one static field, and both methods
 * lock on the class. init empties the cache, so the next read looks the name up again. Reads with
 * no init between them return the cached value.
 */
package appinfo;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppInfo {
    /** The version name that read looked up last; null until read runs after init. */
    private static String versionName;

    /** Clears what read kept, so the next read looks it up afresh. */
    public static synchronized void init() {
        versionName = null;
    }

    /** Returns the app's version name from the package manager, or "" when it has none. */
    public static synchronized String read(Context context) {
        if (versionName == null) {
            try {
                String name = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName;
                // Storing "" instead of null keeps a package that has no version name cached, so
                // later reads skip the lookup; a failed lookup below is cached the same way.
                versionName = name == null ? "" : name;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
            }
        }
        return versionName;
    }
}
