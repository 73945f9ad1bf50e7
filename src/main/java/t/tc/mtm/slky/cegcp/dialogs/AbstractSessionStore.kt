/*
 * Abstract HandlerBase subtype whose internal constructor allows subclasses only within this
 * module.
 */
package t.tc.mtm.slky.cegcp.dialogs

abstract class AbstractSessionStore internal constructor() : HandlerBase()
