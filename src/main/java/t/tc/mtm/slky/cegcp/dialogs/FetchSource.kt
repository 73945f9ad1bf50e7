package t.tc.mtm.slky.cegcp.dialogs

/**
 * What an AsyncFetcher request reads from.
 */
interface FetchSource
