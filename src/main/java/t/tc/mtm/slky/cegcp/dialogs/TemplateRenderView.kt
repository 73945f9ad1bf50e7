/*
 * Fills a TemplateViewBase from a TemplateRenderer during construction: basic keys first, then
 * title, message, background and text colors, small icon and message summary, each read from the
 * renderer's pt_ fields. style defaults to DefaultValues.style.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import com.clevertap.android.pushtemplates.TemplateRenderer

open class TemplateRenderView constructor(
    context: Context,
    renderer: TemplateRenderer,
    style: Int = DefaultValues.style
) : TemplateViewBase(context, style, renderer) {

    init {
        setBasicKeys()
        setTitle((renderer.pt_title))
        setMessage((renderer.pt_msg))
        setBackgroundColor((renderer.pt_bg))
        setTitleColor((renderer.pt_title_clr))
        setMessageColor((renderer.pt_msg_clr))
        setSmallIcon()
        setMessageSummary((renderer.pt_msg_summary))
    }
}
