/*
 * Empty subclass of BaseFragment that adds no members or behavior.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public class BaseScreen extends BaseFragment {
}
