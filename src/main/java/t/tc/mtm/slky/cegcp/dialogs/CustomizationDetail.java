package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.annotations.SerializedName;

/**
 * One line of an item's customization as the order/cart JSON describes it (the "editDesc" list):
 * option name, chosen quantity, whether it was added as an extra (selectedState 1) and a text
 * description.
 */
public class CustomizationDetail {

    @SerializedName("name")
    private String name;

    @SerializedName("qty")
    private int quantity;

    @SerializedName("selectedState")
    private int selectedState;

    @SerializedName("description")
    private String description;

    @SerializedName("price")
    private double price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSelectedState() {
        return selectedState;
    }

    public void setSelectedState(int selectedState) {
        this.selectedState = selectedState;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
