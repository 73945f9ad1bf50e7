package t.tc.mtm.slky.cegcp.dialogs;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Caps reads after mark(readlimit) at readlimit bytes until reset. While limit is UNSET, reads
 * pass through uncapped.
 */
public class LimitedInputStream extends FilterInputStream {
    /**
     * Sentinel value to indicate this input stream does not have a set limit.
     */
    private static final int UNSET = Integer.MIN_VALUE;

    /**
     * Sentinel value to indicate end of the stream has been reached.
     */
    private static final int EOF = -1;

    /** The number of bytes that are still available to be read. */
    public int limit = UNSET;

    public LimitedInputStream(final InputStream in) {
        super(in);
    }

    /**
     * Bounds the given count by {@link #limit}. If {@link #limit} is
     * {@link #UNSET} then there is no maximum number of bytes. If there are no
     * available bytes left then {@link #EOF} is returned.
     * 
     * @param count
     *            number of bytes to bound
     * @return returns the lesser count of given count and bytes within the
     *         stream. If the stream has no limit ({@link #UNSET}) then the given
     *         count is returned. If there are no available bytes in the stream
     *         then {@link #EOF} is returned.
     */
    public final long boundedCount(final long count) {
        // Once the cap is used up this reports end of stream, even if the wrapped stream still has
        // bytes.
        if (limit == 0) {
            return EOF;
        }

        // For example, with limit 10 a request for 64 bytes is bounded to 10.
        return (limit == UNSET || count <= limit) ? count : limit;
    }

    /**
     * If {@link #limit} is {@link #UNSET} then the count returned by the
     * underlying input stream; otherwise the lesser of that count and the
     * remaining limit.
     */
    @Override
    public int available() throws IOException {
        return (limit == UNSET) ? super.available() : Math.min(limit,
                super.available());
    }

    /**
     * Reduces the available number of bytes within the stream by amount
     * {@code c}. If {@link #limit} is {@link #UNSET} then there is no maximum
     * number of bytes to reduce. If {@code c} is {@link #EOF} then the number
     * of bytes will not be reduced.
     * 
     * @param c
     *            number of bytes to subtract limit by
     */
    public final void consume(final long c) {
        if (limit != UNSET && c != EOF) {
            limit -= c;
        }
    }

    @Override
    public synchronized void mark(final int readlimit) {
        super.mark(readlimit);
        // Set after super.mark, so reads cannot run past what the mark can rewind.
        limit = readlimit;
    }

    @Override
    public int read() throws IOException {
        if (boundedCount(1) == -1) {
            return -1;
        }

        final int c = super.read();

        consume(1);

        return c;
    }

    @Override
    public int read(final byte[] b, final int off, final int len)
            throws IOException {
        final int count = (int) boundedCount(len);

        if (count == EOF) {
            return -1;
        }

        final int numBytes = super.read(b, off, count);

        // An end-of-stream result of -1 leaves the limit unchanged, because consume ignores EOF.
        consume(numBytes);

        return numBytes;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();

        // Lifts the cap until the next mark.
        limit = UNSET;
    }

    @Override
    public long skip(final long n) throws IOException {
        final long count = boundedCount(n);

        // skip reports 0 rather than -1 when capped, as InputStream.skip requires.
        if (count == EOF) {
            return 0;
        }

        final long numBytes = super.skip(count);

        consume(numBytes);

        return numBytes;
    }

}
