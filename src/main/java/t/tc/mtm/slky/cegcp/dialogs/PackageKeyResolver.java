package t.tc.mtm.slky.cegcp.dialogs;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.sydevan.me.App;
import com.sydevan.me.util.AppCommonUtils;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * The SHA-1 hash of a package's signing certificate, in the upper-case hex form Google APIs take
 * as X-Android-Cert for Android-restricted keys. "" when the package or its signature cannot be
 * read.
 */
public final class PackageKeyResolver {

    private PackageKeyResolver() {
    }

    @SuppressLint("PackageManagerGetSignatures")
    public static String resolve(String packageName) {
        try {
            PackageManager packageManager = App.getAppContext().getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            AppCommonUtils.logException(e);
            return "";
        }
    }
}
