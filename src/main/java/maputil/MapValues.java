/*
 * Reads a string from a map, giving the default both for an absent key and for a key mapped to
 * null.
 */
package maputil;

import java.util.Map;

public final class MapValues {
    /** Returns the map's value for key, or def when the map holds none. */
    public static String getString(Map<String, String> map, String key, String def) {
        String value = map.get(key);
        return value == null ? def : value;
    }
}
