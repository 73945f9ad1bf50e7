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
        // Renderer values are read once, at construction, after setBasicKeys has run.
        setTitle((renderer.L()))
        setMessage((renderer.x()))
        setBackgroundColor((renderer.l()))
        setTitleColor((renderer.M()))
        setMessageColor((renderer.y()))
        setSmallIcon()
        setMessageSummary((renderer.u()))
    }
}
