package t.tc.mtm.slky.cegcp.dialogs

import java.io.File

// Length of the root prefix of the path (drive, UNC share or leading separator); 0 if relative.
fun rootLength(path: String): Int {
    val separatorChar = File.separatorChar
    val nextSlash = path.indexOf(separatorChar)
    return when {
        // A double separator is the share form: "//host/share/x" gives 13, and "//host" gives 1.
        nextSlash == 0 -> if (path.length > 1 && path[1] == separatorChar) {
            val nextSlash2 = path.indexOf(separatorChar, 2)
            if (nextSlash2 >= 0) {
                val nextSlash3 = path.indexOf(separatorChar, nextSlash2 + 1)
                if (nextSlash3 >= 0) {
                    nextSlash3 + 1
                } else {
                    path.length
                }
            } else {
                1
            }
        } else {
            1
        }
        // Drive form, such as "C:/dir", gives 3.
        nextSlash > 0 && path[nextSlash - 1] == ':' -> nextSlash + 1
        // A trailing colon with no separator, such as "C:", makes the whole path root.
        nextSlash == -1 && path.endsWith(':') -> path.length
        else -> 0
    }
}

val File.isRooted: Boolean
    get() = rootLength(path) > 0
