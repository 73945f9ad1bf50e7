/*
 * Supplies a push-template notification's views and intents to TemplateBuilder2. The content view
 * comes from ContentRemoteView using the Bundle given at construction. The expanded view comes
 * from TemplateRenderView, and the click intent comes from PendingIntentHelper. The collapsed
 * intent is always null.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.widget.RemoteViews

import com.clevertap.android.pushtemplates.TemplateRenderer

class TemplateNotificationBuilder(
    private val renderer: TemplateRenderer,
    private val extras: Bundle,
) : TemplateBuilder2(renderer) {

    override fun createContentView(
        context: Context,
        renderer: TemplateRenderer,
    ): RemoteViews {
        // Uses the constructor's extras, because this method has no Bundle parameter.
        return ContentRemoteView(
            context,
            renderer,
            extras
        ).build()
    }

    override fun createCollapsedIntent(
        context: Context,
        extras: Bundle,
        requestCode: Int,
    ): PendingIntent? {
        return null
    }

    override fun createClickIntent(
        context: Context,
        extras: Bundle,
        requestCode: Int,
    ): PendingIntent {
        // Here extras is the call's parameter, which shadows the constructor's Bundle, while
        // renderer is the constructor's field.
        return PendingIntentHelper.create(
            context,
            requestCode,
            extras,
            false,
            7,
            renderer,
        )
    }

    override fun createExpandedView(
        context: Context,
        renderer: TemplateRenderer,
    ): RemoteViews {
        return TemplateRenderView(
            context,
            renderer,
        ).build()
    }
}
