/*
 * Content source describing a text label with width and height.
 */
package t.tc.mtm.slky.cegcp.dialogs

class LabelSpec(
    val text: String,
    val width: Int,
    val height: Int
) : Content.Source()
