package t.tc.mtm.slky.cegcp.dialogs

import okio.Buffer
import okio.Timeout

import java.io.Closeable
import java.io.IOException

/**
 * A source of bytes that are read into a [Buffer].
 */
internal interface ByteSource : Closeable {
  @Throws(IOException::class)
  fun read(sink: Buffer, byteCount: Long): Long

  fun timeout(): Timeout

  /**
   * close is declared again so that it can throw IOException, as Closeable allows.
   */
  @Throws(IOException::class)
  override fun close()
}
