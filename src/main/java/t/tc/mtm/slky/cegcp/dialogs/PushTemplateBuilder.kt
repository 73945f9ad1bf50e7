/*
 * Supplies the views and pending intents for a push template, based on a TemplateRenderer and the
 * notification's extras Bundle. Collapsed and remote views each come from their own builder class,
 * and all pending intents come from PendingIntentFactory with fixed arguments.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews

import com.clevertap.android.pushtemplates.TemplateRenderer

class PushTemplateBuilder(private val renderer: TemplateRenderer, private val extras: Bundle) : TemplateBuilder2(renderer) {


    override fun createCollapsedViews(context: Context, renderer: TemplateRenderer): RemoteViews =
        TemplateRenderView(context, renderer).build()

    /**
     * Uses the extras Bundle given at construction, not one passed in per call.
     */
    override fun createRemoteViews(
        context: Context,
        renderer: TemplateRenderer
    ): RemoteViews = CollapsedTemplateViews(context, renderer, extras).build()

    /**
     * The extras parameter shadows the constructor's extras, so the Bundle passed in with each
     * call is the one that reaches the factory.
     */
    override fun createPendingIntent(context: Context, extras: Bundle, i: Int): PendingIntent =
        PendingIntentFactory.getPendingIntent(context, i, extras, false, 6, renderer)

    override fun createReceiverPendingIntent(
        context: Context,
        extras: Bundle,
        i: Int
    ): PendingIntent {
        val extrasFrom: String? = extras.getString("extras_from")

        // Only an exact "PTReceiver" value under extras_from makes the call pass null instead of
        // the renderer; a missing key or any other value passes the renderer, and all other
        // arguments are the same in both branches.
        return if (extrasFrom != null && extrasFrom.equals("PTReceiver"))
            PendingIntentFactory.getPendingIntent(context, i, extras, true, 3, null)
        else
            PendingIntentFactory.getPendingIntent(context, i, extras, true, 3, renderer)
    }
}
