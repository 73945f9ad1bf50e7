package t.tc.mtm.slky.cegcp.dialogs

import okio.Path.Companion.toOkioPath

import okio.FileSystem
import okio.Path

import android.os.StatFs
import java.io.Closeable
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A cache that stores its entries in a directory on the file system.
 */

public interface DiskCache {
    /** The underlying [FileSystem] in use by this cache. */
    public val fileSystem: FileSystem

    /** Returns a snapshot of the entry for [key]. */
    @Throws(IOException::class)
    public fun getSnapshot(key: String): Snapshot?

    /** Returns an editor for the entry for [key]. */
    @Throws(IOException::class)
    public fun edit(key: String): Editor?

    public class Builder {
        private var directory: Path? = null
        private var fallbackSize: Long = 0L
        private var fileSystem: FileSystem = FileSystem.SYSTEM
        // The default is 2% of the filesystem's total size.
        private var maxSizeFraction: Double = 0.02
        private var minSize: Long = 10L * 1024L * 1024L // 10MB
        private var maxSize: Long = 250L * 1024L * 1024L // 250MB
        private var dispatcher: CoroutineDispatcher = AppDispatchers.backgroundDispatcher

        /**
         * Sets the [directory] where the disk cache will read/write.
         *
         * @param directory The directory where the disk cache will read/write.
         * @return The builder.
         */
        public fun setDirectory(directory: Path): Builder = apply {
            this.directory = directory
        }


        /**
         * Sets the [directory] where the disk cache will read/write.
         *
         * The file is converted to a [Path] first.
         *
         * @param directory The directory where the disk cache will read/write.
         * @return The builder.
         */
        public fun setDirectory(directory: File): Builder = setDirectory(directory.toOkioPath())

        /** Constructs a new [DiskCache] instance with the current builder configuration. */
        public fun build(): DiskCache {
            // build() throws IllegalStateException if no directory was set.
            val directory = checkNotNull(this.directory) { "directory == null" }

            // The cache size is a fraction of the disk's total size, clamped to [minSize] and [maxSize].
            val maxSize = if (maxSizeFraction > 0.0) {
                try {
                    val stats = StatFs(directory.toFile().absolutePath)
                    // This uses the total block count. For 64 GiB, 2% is about 1.28 GiB, clamped
                    // to 250 MiB. For 256 MiB, 2% is about 5 MiB, raised to 10 MiB.
                    val available = maxSizeFraction * stats.blockCountLong * stats.blockSizeLong
                    available.toLong().coerceIn(minSize, this.maxSize)
                } catch (e: Exception) {
                    // Fall back to the minimum size if the disk stats can't be read.
                    minSize
                }
            } else {
                // Used only when the fraction is zero or negative. It stays 0 unless changed.
                fallbackSize
            }

            // The size passed here is already final, either clamped, the minimum, or the fallback.
            return DiskCache2(maxSize, directory, fileSystem, dispatcher)
        }
    }

    public interface Editor {
        /** Returns the path to the data for this edit. */
        @Throws(IOException::class)
        public fun data(): Path

        /** Returns the path to the metadata for this edit. */
        @Throws(IOException::class)
        public fun getMetadata(): Path

        /** Commits the edit and returns a [Snapshot] of the entry. */
        @Throws(IOException::class)
        public fun commit(): Snapshot

        /** Aborts the edit. */
        @Throws(IOException::class)
        public fun abort()
    }

    /**
     * Snapshot is Closeable, so it can be scoped with use.
     */
    public interface Snapshot : Closeable {
        /** Returns the path to the data for this snapshot. */
        public fun data(): Path

        /** Returns the path to the metadata for this snapshot. */
        public fun getMetadata(): Path

        /** Opens an [Editor] for this snapshot's underlying entry. */
        @Throws(IOException::class)
        public fun openEditor(): Editor?
    }
}
