/*
 * Declares a byte sink that is both an okio Sink and a NIO WritableByteChannel and exposes its own
 * okio Buffer through buffer(). Every write method returns a BufferedByteSink so calls can be
 * chained; writeAll instead returns a Long. Every method except buffer() is declared with
 * @Throws(IOException), so Java callers must handle the checked exception.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")
package t.tc.mtm.slky.cegcp.dialogs

import okio.Sink
import okio.Buffer

import java.io.IOException
import java.nio.channels.WritableByteChannel

import okio.ByteString

/**
 * A sink that keeps a buffer internally.
 */
interface BufferedByteSink : Sink, WritableByteChannel {
    /**
     * This sink's internal buffer.
     */
    fun buffer(): Buffer

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedByteSink

    @Throws(IOException::class)
    fun writeUtf8Range(string: String, beginIndex: Int, endIndex: Int): BufferedByteSink

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedByteSink

    /**
     * Writes only the slice of source that starts at offset and runs for byteCount bytes, unlike
     * the whole-array overload above.
     */
    @Throws(IOException::class)
    fun write(
        source: ByteArray,
        offset: Int,
        byteCount: Int
    ): BufferedByteSink

    @Throws(IOException::class)
    fun writeAll(source: ByteSource): Long

    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedByteSink

    @Throws(IOException::class)
    fun writeByte(b: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeShort(s: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeInt(i: Int): BufferedByteSink

    @Throws(IOException::class)
    fun writeLong(v: Long): BufferedByteSink

    @Throws(IOException::class)
    fun writeDecimalLong(v: Long): BufferedByteSink

    @Throws(IOException::class)
    fun emitCompleteSegments(): BufferedByteSink

    @Throws(IOException::class)
    fun emit(): BufferedByteSink

    @Throws(IOException::class)
    override fun flush()
}
