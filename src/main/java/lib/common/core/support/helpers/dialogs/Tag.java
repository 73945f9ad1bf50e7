package lib.common.core.support.helpers.dialogs;

/**
 * One selectable tag of a TagsLayout: an id, its text, its own colours (as "#rrggbb") and whether
 * it is selected.
 */
public class Tag {
    private final int id;
    private final String text;
    private final String backgroundColor;
    private final String textColor;
    private boolean selected;

    public Tag(int id, String text, String backgroundColor, String textColor, boolean selected) {
        this.id = id;
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
