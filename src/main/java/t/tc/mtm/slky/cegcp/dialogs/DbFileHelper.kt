package t.tc.mtm.slky.cegcp.dialogs

import androidx.work.Logger

internal object DbFileHelper {
  val tag = Logger.tagWithPrefix("WrkDbPathHelper")

  /**
   * Appended to a database file name to reach SQLite companion files, for example "work.db-wal".
   */
  val suffixes = arrayOf(
    "-journal", // SQLite rollback journal
    "-shm",     // SQLite shared memory
    "-wal",     // SQLite write-ahead log
  )
}
