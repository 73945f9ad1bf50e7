package t.tc.mtm.slky.cegcp.dialogs

import okio.FileSystem
import okio.Path as FilePath

import coil.disk.DiskLruCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString

/**
 * [DiskCache] backed by a [DiskLruCache]. Entries are stored under the hex SHA-256 digest of their key.
 */
internal class DiskCache2(
	val maxSize: Long,
	val directory: FilePath,
	private val fileSystem: FileSystem,
	dispatcher: CoroutineDispatcher,
) : DiskCache {
	/**
	 * The value count 2 gives every entry two files: metadata at index 0 and data at index 1.
	 */
	private val diskLruCache = DiskLruCache(
		fileSystem,
		directory,
		dispatcher,
		maxSize,
		DISK_CACHE_VERSION,
		2,
	)
	
	override fun getFileSystem(): FileSystem = fileSystem
	
	/**
	 * A null from the cache, meaning no readable entry, is returned as null instead of a Snapshot.
	 */
	override fun getSnapshot(key: String): DiskCache.Snapshot? = diskLruCache.R(key.keyFor())?.let(::Snapshot)
	
	override fun edit(key: String): DiskCache.Editor? = diskLruCache.O(key.keyFor())?.let(::Editor)
	
	fun String.keyFor(): String {
		// Hashing gives every key a fixed-length name of 64 hex characters, whatever the key's
		// length or characters.
		return ByteString.d(this).sha256().hex()
	}
	
	class Snapshot(private val snapshot: DiskLruCache.d) : DiskCache.Snapshot {
		
		override fun getMetadata(): FilePath = snapshot.c(METADATA_INDEX)
		
		override fun getData(): FilePath = snapshot.c(DATA_INDEX)
		
		override fun close() = snapshot.close()
		
		override fun openEditor() = snapshot.a()?.let(::Editor)
	}
	
	class Editor(private val editor: DiskLruCache.b) : DiskCache.Editor {
		
		override fun getMetadata(): FilePath = editor.f(METADATA_INDEX)
		
		override fun getData(): FilePath = editor.f(DATA_INDEX)
		
		override fun commit() = editor.c()?.let(::Snapshot)
		
		override fun abort() = editor.a()
	}
	
	companion object {
		private const val DISK_CACHE_VERSION = 1
		private const val METADATA_INDEX = 0
		private const val DATA_INDEX = 1
	}
}
