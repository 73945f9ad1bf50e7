package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.menu.CategoryModel;

/** A category of the menu as listed with its products. */
public class CategoryItem {

    private CategoryModel category;

    public CategoryItem() {
    }

    public CategoryItem(CategoryModel category) {
        this.category = category;
    }

    public CategoryModel getCategory() {
        return category;
    }

    public void setCategory(CategoryModel category) {
        this.category = category;
    }
}
