/*
 * Passes only a non-null list of exactly expectedSize items. Anything else logs errorMessage
 * through PTLog.verbose and returns false.
 */
package t.tc.mtm.slky.cegcp.dialogs

class ListSizeValidator(
    private val items: List<*>?,
    private var expectedSize: Int,
    private var errorMessage: String
) :
    Validator<List<*>?>(items, expectedSize, errorMessage) {

    override fun isValid(): Boolean {
        val inValidExpression = items == null || items.size != expectedSize
        if (inValidExpression) {
            com.clevertap.android.pushtemplates.PTLog.verbose("$errorMessage. Not showing notification")
        }
        return !inValidExpression
    }

}
