/*
 * Shared static slot for an implementation whose one method acts on a Gson JsonReader.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public abstract class NameToValueAdapter {
    public static NameToValueAdapter INSTANCE;

    public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
