/*
 * Gson model for one customization line. Each private field is read from and written to the JSON
 * key given by its @SerializedName, so renaming a Java field does not change the JSON but changing
 * an annotation value does. When a key is missing, numeric fields stay 0 and text fields stay
 * null. The getters and setters only read and write the fields. clone gives an independent copy
 * because every field is a primitive or an immutable String.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.gson.annotations.SerializedName;

/**
 * One line of an item's customization as the order/cart JSON describes it (the "editDesc" list):
 * option name and texts, chosen quantity, whether it was added as an extra (selectedState 1), the
 * prices involved and the chosen variant, plus the summaries of what was added, removed or kept.
 */
public class CustomizationDetail implements Cloneable {

    @SerializedName("name")
    private String name;

    /**
     * The JSON key is "qty", not "quantity"; a missing key leaves 0, which reads the same as a
     * zero quantity.
     */
    @SerializedName("qty")
    private int quantity;

    /**
     * Read as a whole-number code; an absent key yields 0, the same as a line that is not in state
     * 1.
     */
    @SerializedName("selectedState")
    private int selectedState;

    @SerializedName("description")
    private String description;

    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;

    @SerializedName("longDesc")
    private String longDesc;

    @SerializedName("image")
    private String image;

    /**
     * All price fields are floats that stay 0f when their key is absent, so a missing price cannot
     * be told apart from a free option.
     */
    @SerializedName("price")
    private float price;

    @SerializedName("basePrice")
    private float basePrice;

    @SerializedName("extraPrice")
    private float extraPrice;

    /**
     * totalPrice is kept as received and is not recomputed from price, basePrice or extraPrice;
     * changing one of those through its setter leaves it unchanged.
     */
    @SerializedName("totalPrice")
    private float totalPrice;

    @SerializedName("defaultPrice")
    private float defaultPrice;

    @SerializedName("priceDifference")
    private float priceDifference;

    @SerializedName("optionsPrice")
    private float optionsPrice;

    /**
     * selectedVariant and variant are separate keys holding separate int values; nothing here
     * keeps them in step.
     */
    @SerializedName("selectedVariant")
    private int selectedVariant;

    @SerializedName("variant")
    private int variant;

    /**
     * orders and the text fields below arrive as single strings, not lists, and are null when
     * their key is absent.
     */
    @SerializedName("orders")
    private String orders;

    @SerializedName("actualOrders")
    private String actualOrders;

    @SerializedName("defaults")
    private String defaults;

    @SerializedName("variations")
    private String variations;

    @SerializedName("variationsTitle")
    private String variationsTitle;

    /**
     * addedItems, removedItems and originalItems each hold one summary string per line; this class
     * does not split them into items.
     */
    @SerializedName("addedItems")
    private String addedItems;

    @SerializedName("removedItems")
    private String removedItems;

    @SerializedName("originalItems")
    private String originalItems;

    /**
     * optionTitles and selectedOptionTitles are stored independently; setting one never updates
     * the other.
     */
    @SerializedName("optionTitles")
    private String optionTitles;

    @SerializedName("selectedOptionTitles")
    private String selectedOptionTitles;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(float basePrice) {
        this.basePrice = basePrice;
    }

    public float getExtraPrice() {
        return extraPrice;
    }

    public void setExtraPrice(float extraPrice) {
        this.extraPrice = extraPrice;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(float defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public float getPriceDifference() {
        return priceDifference;
    }

    public void setPriceDifference(float priceDifference) {
        this.priceDifference = priceDifference;
    }

    public float getOptionsPrice() {
        return optionsPrice;
    }

    public void setOptionsPrice(float optionsPrice) {
        this.optionsPrice = optionsPrice;
    }

    public int getSelectedVariant() {
        return selectedVariant;
    }

    public void setSelectedVariant(int selectedVariant) {
        this.selectedVariant = selectedVariant;
    }

    public int getVariant() {
        return variant;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public String getActualOrders() {
        return actualOrders;
    }

    public void setActualOrders(String actualOrders) {
        this.actualOrders = actualOrders;
    }

    public String getDefaults() {
        return defaults;
    }

    public void setDefaults(String defaults) {
        this.defaults = defaults;
    }

    public String getVariations() {
        return variations;
    }

    public void setVariations(String variations) {
        this.variations = variations;
    }

    public String getVariationsTitle() {
        return variationsTitle;
    }

    public void setVariationsTitle(String variationsTitle) {
        this.variationsTitle = variationsTitle;
    }

    public String getAddedItems() {
        return addedItems;
    }

    public void setAddedItems(String addedItems) {
        this.addedItems = addedItems;
    }

    public String getRemovedItems() {
        return removedItems;
    }

    public void setRemovedItems(String removedItems) {
        this.removedItems = removedItems;
    }

    public String getOriginalItems() {
        return originalItems;
    }

    public void setOriginalItems(String originalItems) {
        this.originalItems = originalItems;
    }

    public String getOptionTitles() {
        return optionTitles;
    }

    public void setOptionTitles(String optionTitles) {
        this.optionTitles = optionTitles;
    }

    public String getSelectedOptionTitles() {
        return selectedOptionTitles;
    }

    public void setSelectedOptionTitles(String selectedOptionTitles) {
        this.selectedOptionTitles = selectedOptionTitles;
    }

    /**
     * Narrows the return type to CustomizationDetail so callers need no cast. Because the class
     * implements Cloneable, Object.clone does not throw here, but callers must still handle the
     * declared CloneNotSupportedException. The copy is shallow, which is enough because Strings
     * are immutable: setting a field on the clone leaves the original unchanged.
     */
    @Override
    public CustomizationDetail clone() throws CloneNotSupportedException {
        return (CustomizationDetail) super.clone();
    }
}
