/*
 * Finds which segment of a SegmentedByteString holds a byte position by binary searching its
 * directory.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package t.tc.mtm.slky.cegcp.dialogs

import okio.SegmentedByteString

internal fun IntArray.binarySearchInts(int: Int, fromIndex: Int, toIndex: Int): Int {
	var low = fromIndex
	var high = toIndex - 1
	
	while (low <= high) {
		// The unsigned shift keeps mid non-negative even if low + high overflows Int.
		val mid = (low + high).ushr(1)
		val midVal = get(mid)
		
		when {
			midVal < int -> low = mid + 1
			midVal > int -> high = mid - 1
			else -> return mid
		}
	}
	// Not found: for [3,7,10] searching 8, low ends at 2, giving -3.
	return -(low + 1)
}

// Index of the segment that holds the byte at [pos].
internal fun SegmentedByteString.segmentIndex(pos: Int): Int = directory.binarySearchInts(
	pos + 1,
	0,
	segments.size
).let { if (it < 0) it.inv() else it }
