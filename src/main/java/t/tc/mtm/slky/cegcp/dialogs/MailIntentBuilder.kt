/*
 * Collects the parts of a mail intent and starts it through a chooser. Create it with
 * from(activity) and chain its setters, which each return the same builder. start() puts the
 * current values into an ACTION_SEND intent and opens a chooser from the activity; the type is
 * text/plain unless type() changes it.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.app.Activity
import android.content.Intent

/**
 * Builds an ACTION_SEND mail intent and starts it through a chooser.
 */
class MailIntentBuilder private constructor(private val activity: Activity) {
    private var type: String = "text/plain"
    /**
     * Each to() call appends a recipient, so repeated calls add several and duplicates are kept.
     */
    private val recipients = mutableListOf<String>()
    private var subject: String? = null
    private var body: String? = null
    private var chooserTitle: String? = null

    fun type(type: String) = apply { this.type = type }

    fun to(address: String) = apply { recipients.add(address) }

    fun subject(subject: String) = apply { this.subject = subject }

    fun body(body: String) = apply { this.body = body }

    fun chooserTitle(title: String) = apply { chooserTitle = title }

    fun start() {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = this@MailIntentBuilder.type
            // EXTRA_EMAIL takes a String array, hence toTypedArray; with no to() call the array is
            // empty.
            putExtra(Intent.EXTRA_EMAIL, recipients.toTypedArray())
            // Subject and body are added only when they were set, so unset ones leave no extra.
            subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
            body?.let { putExtra(Intent.EXTRA_TEXT, it) }
        }
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    companion object {
        @JvmStatic
        fun from(activity: Activity) = MailIntentBuilder(activity)
    }
}
