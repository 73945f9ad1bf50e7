package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;

import com.sydevan.me.util.AppCommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps downloaded animation JSON (Lottie files) in the app's private files, by file name, so a
 * later screen can show it without fetching it again. A missing or unreadable file gives null.
 */
public final class LocaleResolver {

    private static final String DIRECTORY = "lottie";

    private LocaleResolver() {
    }

    private static File fileFor(String fileName, Context context) {
        return new File(new File(context.getFilesDir(), DIRECTORY), fileName);
    }

    /** The stored content for [fileName], or null. */
    public static String readCachedValue(String fileName, Context context) {
        if (fileName == null || fileName.isEmpty() || context == null) {
            return null;
        }
        File file = fileFor(fileName, context);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            while (offset < bytes.length) {
                int read = in.read(bytes, offset, bytes.length - offset);
                if (read < 0) break;
                offset += read;
            }
            return new String(bytes, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppCommonUtils.logException(e);
            return null;
        }
    }

    public static String loadJson(String fileName, Context context) {
        return readCachedValue(fileName, context);
    }

    /** Stores [content] under [fileName], replacing what was there. */
    public static void writeCachedValue(String fileName, String content, Context context) {
        if (fileName == null || fileName.isEmpty() || content == null || context == null) {
            return;
        }
        File file = fileFor(fileName, context);
        File directory = file.getParentFile();
        if (directory != null && !directory.isDirectory() && !directory.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            AppCommonUtils.logException(e);
        }
    }

    /** The stored animation JSON for [fileName] (same as {@link #readCachedValue}). */
    public static String resolve(String fileName, Context context) {
        return readCachedValue(fileName, context);
    }
}
