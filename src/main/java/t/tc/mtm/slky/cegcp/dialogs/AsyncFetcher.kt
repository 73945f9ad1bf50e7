/*
 * Suspending contract turning a request's source and size into a Coil FetchResult.
 */
package t.tc.mtm.slky.cegcp.dialogs

import coil.fetch.FetchResult

interface AsyncFetcher {
    interface FetchRequest {
        val source: FetchSource

        val settings: Size
    }

    suspend fun fetch(request: FetchRequest): FetchResult
}
