/*
 * Adapts a two-file-per-entry DiskLruCache to the DiskCache interface, hashing every caller key
 * before lookup or edit. Snapshot gives read access to an entry and can turn into an Editor.
 * Editor gives write access and turns back into a Snapshot on commit. In every entry, file 0 holds
 * metadata and file 1 holds data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
package t.tc.mtm.slky.cegcp.dialogs

import okio.FileSystem
import okio.Path

import coil.disk.DiskLruCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8

/**
 * [DiskCache] backed by a [DiskLruCache]. Entries are stored under the hex SHA-256 digest of their key.
 */
internal class DiskCache2(
	val maxSize: Long,
	val directory: Path,
	override val fileSystem: FileSystem,
	dispatcher: CoroutineDispatcher,
) : DiskCache {
	/**
	 * The final argument 2 is the number of files per entry, matching METADATA_INDEX and
	 * DATA_INDEX.
	 */
	private val diskLruCache = DiskLruCache(
		fileSystem,
		directory,
		dispatcher,
		maxSize,
		DISK_CACHE_VERSION,
		2,
	)
	
	
	/**
	 * Returns null when the cache yields no snapshot for the hashed key.
	 */
	override fun getSnapshot(key: String): DiskCache.Snapshot? = diskLruCache.get(key.keyFor())?.let(::Snapshot)
	
	override fun edit(key: String): DiskCache.Editor? = diskLruCache.edit(key.keyFor())?.let(::Editor)
	
	/**
	 * Example: any key, however long, maps to a 64-character hex name.
	 */
	fun String.keyFor(): String {
		return this.encodeUtf8().sha256().hex()
	}
	
	class Snapshot(private val snapshot: DiskLruCache.Snapshot) : DiskCache.Snapshot {
		
		override fun getMetadata(): Path = snapshot.file(METADATA_INDEX)
		
		override fun data(): Path = snapshot.file(DATA_INDEX)
		
		override fun close() = snapshot.close()
		
		/**
		 * Closes this snapshot before editing; returns null when no editor is granted.
		 */
		override fun openEditor() = snapshot.closeAndEdit()?.let(::Editor)
	}
	
	class Editor(private val editor: DiskLruCache.Editor) : DiskCache.Editor {
		
		override fun getMetadata(): Path = editor.file(METADATA_INDEX)
		
		override fun data(): Path = editor.file(DATA_INDEX)
		
		/**
		 * A null commitAndGet result raises NullPointerException through !!.
		 */
		override fun commit() = editor.commitAndGet()!!.let(::Snapshot)
		
		override fun abort() = editor.abort()
	}
	
	companion object {
		private const val DISK_CACHE_VERSION = 1
		private const val METADATA_INDEX = 0
		private const val DATA_INDEX = 1
	}
}
