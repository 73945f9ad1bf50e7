/*
 * The checks hold no state and sit in the companion object, so one call to isRooted runs all of
 * them afresh. isRooted chains four independent tests with a short-circuit OR, in this order: the
 * build tags string, file existence over SU_PATHS, package lookups over ROOT_PACKAGES, and finally
 * starting a getprop process and scanning its output. Each test turns its own failures into false
 * instead of throwing, except where noted.
 */
package app.shared.core.common.base.support

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Tells whether the device is rooted: a build signed with test keys, an `su` binary in one of the
 * places Android root tools install it, a root manager app installed, or system properties that only a
 * debuggable/insecure build has. Any one of these counts.
 */
class RootChecker {

    companion object {
        /**
         * Each entry is checked with File.exists, which is also true for directories, so an entry
         * such as /su/bin counts if the directory is present.
         */
        private val SU_PATHS = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/su/bin/su",
            "/su/bin",
            "/system/xbin/daemonsu",
            "/system/etc/init.d/99SuperSUDaemon",
            "/cache/su",
            "/data/su",
            "/dev/su"
        )

        /**
         * Matched by exact package name through the PackageManager.
         */
        private val ROOT_PACKAGES = arrayOf(
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
        )

        /**
         * JvmStatic lets Java call RootChecker.isRooted(context) without going through Companion.
         */
        @JvmStatic
        fun isRooted(context: Context): Boolean {
            // The OR stops at the first true result, so the later and costlier checks, including
            // starting a process, run only when all the earlier ones return false.
            return hasTestKeys() || hasSuBinary() ||
                hasRootManagementApp(context) || hasInsecureProperties()
        }

        private fun hasTestKeys(): Boolean {
            val tags = Build.TAGS
            // Build.TAGS can be null, which counts as no test keys.
            return tags != null && tags.contains("test-keys")
        }

        private fun hasSuBinary(): Boolean = SU_PATHS.any { File(it).exists() }

        private fun hasRootManagementApp(context: Context): Boolean {
            val pm = context.packageManager
            return ROOT_PACKAGES.any { name ->
                try {
                    // Throws NameNotFoundException when the package is not installed, which the
                    // catch turns into false; the first package found makes the whole check true.
                    pm.getPackageInfo(name, 0)
                    true
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            }
        }

        /** ro.debuggable=1 or ro.secure=0 mark an insecure (rootable) system image. */
        private fun hasInsecureProperties(): Boolean {
            return try {
                // Run with no arguments, getprop prints every system property as one line in the
                // form [key]: [value].
                val process = Runtime.getRuntime().exec("getprop")
                try {
                    val lines = BufferedReader(InputStreamReader(process.inputStream)).use { it.readLines() }
                    // Matches the exact text, so a line "[ro.secure]: [0]" counts but
                    // "[ro.secure]: [1]" does not.
                    lines.any { it.contains("[ro.debuggable]: [1]") || it.contains("[ro.secure]: [0]") }
                } finally {
                    // Runs even if reading fails: it closes the error stream, which the code never
                    // reads, and ends the child process.
                    process.errorStream.close()
                    process.destroy()
                }
            } catch (e: Exception) {
                // Any failure, such as exec being unable to start getprop, makes this check report
                // false.
                false
            }
        }
    }
}
