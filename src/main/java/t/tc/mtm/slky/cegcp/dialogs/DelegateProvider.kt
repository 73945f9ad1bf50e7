/*
 * Lets a class expose an optional ActionDelegate through one read-only property.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface DelegateProvider {
    val delegate: ActionDelegate?
}
