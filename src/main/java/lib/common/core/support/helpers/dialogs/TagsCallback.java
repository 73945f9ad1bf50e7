package lib.common.core.support.helpers.dialogs;

/**
 * Told when the user selects or unselects a tag of a TagsLayout.
 */
public interface TagsCallback {
    void onTagSelected(Tag tag);

    void onTagUnselected(Tag tag);
}
