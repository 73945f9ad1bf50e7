/*
 * Abstract filter made of field filters and nested sub-filters joined under a named operator,
 * tested against a document through matches.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.firebase.firestore.core.FieldFilter;

import java.util.List;

public abstract class CompositeFilter {

    public abstract List<FieldFilter> getFieldFilters();

    public abstract String getOperatorName();

    public abstract List<CompositeFilter> getSubFilters();

    public abstract boolean matches(Document document);
}
