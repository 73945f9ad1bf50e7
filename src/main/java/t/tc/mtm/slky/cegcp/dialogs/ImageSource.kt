package t.tc.mtm.slky.cegcp.dialogs

/**
 * Something an image can be read from, e.g. a DrawableSource.
 */
interface ImageSource
