package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.Gson;

/**
 * JSON text of an object as Gson writes it (null gives "null").
 */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
