package t.tc.mtm.slky.cegcp.dialogs;

/** A section of the menu screen (a banner section), identified by its id. */
public class MenuSection {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
