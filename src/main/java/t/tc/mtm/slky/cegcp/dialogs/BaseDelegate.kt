/*
 * An open, empty subclass of BaseModel that adds no members.
 */
package t.tc.mtm.slky.cegcp.dialogs

open class BaseDelegate : BaseModel()
{

}
