package t.tc.mtm.slky.cegcp.dialogs

import okio.FileSystem
import okio.Path

import java.io.FileNotFoundException
import java.io.IOException

/**
 * If `file` doesn't exist, this creates an empty file.
 *
 * @throws IOException If the file doesn't exist, and errors occur when creating it.
 */
@Throws(IOException::class)
internal fun FileSystem.createIfMissing(file: Path) {
  if (!exists(file)) {
    // Opening a sink creates the file; closing it at once leaves the file empty.
    sink(file).closeQuietly()
  }
}

/**
 * Recursively delete the contents of `dir`. If a file cannot be deleted,
 * this function will continue to delete other files. An [IOException] will be thrown if
 * any files could not deleted.
 *
 * @throws IOException When any of the contents could not be deleted.
 */
internal fun FileSystem.deleteRecursively(dir: Path) {
  var firstException: IOException? = null

  val contents = try {
    list(dir)
  } catch (fnf: FileNotFoundException) {
    // The directory doesn't exist, so there is nothing to delete.
    return
  }

  for (file in contents) {
    try {
      // A directory's contents are removed first, so that delete then acts on an empty directory.
      if (metadata(file).isDirectory) {
        deleteRecursively(file)
      }
      delete(file)
    } catch (e: IOException) {
      // Only the first failure is kept and later ones are dropped; deletion of the remaining
      // entries continues.
      if (firstException == null) {
        firstException = e
      }
    }
  }

  if (firstException != null) {
    throw firstException
  }
}
