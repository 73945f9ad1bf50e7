package com.torlevex.api.model.menu.utils.simple;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.others.IProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;

/**
 * Works out a simple product's customization for the cart: whether the customer changed any
 * bundle option, the customization JSON sent with the cart, and the customization detail shown in
 * the cart. checkSimpleProduct sets all three; the getters read the last result.
 */
public class SimpleCustomizationHelperUtil {

    private static final SimpleCustomizationHelperUtil INSTANCE = new SimpleCustomizationHelperUtil();

    private boolean customize;
    private String customization;
    private CustomizationDetail customizationDetailDataCart;

    public static SimpleCustomizationHelperUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void checkSimpleProduct(ProductDbDto product, SimpleDetailHelperUtil data) {
        customize = isChanged(data.getCloneDataSet(), data.getActualDataSet());
        customization = encode(product, data.getCloneDataSet());
        CustomizationDetail detail = new CustomizationDetail();
        detail.setTitle(product.getName());
        detail.setDescription(product.getLongDesc());
        detail.setPrice(product.getSpecialOriginalPrice());
        detail.setTotalPrice(product.getSpecialOriginalPrice());
        customizationDetailDataCart = detail;
    }

    public synchronized boolean isCustomize() {
        return customize;
    }

    public synchronized String getCustomization() {
        return customization;
    }

    public synchronized CustomizationDetail getCustomizationDetailDataCart() {
        return customizationDetailDataCart;
    }

    /** True when an edited bundle option differs from the product's option with the same id. */
    private static boolean isChanged(List<IProductDetail> edited, List<IProductDetail> actual) {
        for (IProductDetail e : edited) {
            if (!(e instanceof BundleProductOptions)) {
                continue;
            }
            for (IProductDetail a : actual) {
                if (a instanceof BundleProductOptions
                        && ((BundleProductOptions) e).getId() == ((BundleProductOptions) a).getId()
                        && !e.equals(a)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * {productId:{"items":{optionId:{linkId:{"qty":n}}}}, "isDefault":false} with each selected
     * link, or {productId:{"qty":1}, "isDefault":true} when nothing is selected.
     */
    private static String encode(ProductDbDto product, List<IProductDetail> edited) {
        JSONObject customizationJson = new JSONObject();
        try {
            JSONObject items = new JSONObject();
            for (IProductDetail detail : edited) {
                if (!(detail instanceof BundleProductOptions)) {
                    continue;
                }
                BundleProductOptions option = (BundleProductOptions) detail;
                JSONObject links = new JSONObject();
                if (option.getProductLinksList() != null) {
                    for (ProductLinks link : option.getProductLinksList()) {
                        if (link.getSelected() > 0) {
                            links.put(String.valueOf(link.getId()), new JSONObject().put("qty", link.getSelected()));
                        }
                    }
                }
                if (links.length() > 0) {
                    items.put(String.valueOf(option.getId()), links);
                }
            }
            if (items.length() > 0) {
                customizationJson.put(String.valueOf(product.getId()), new JSONObject().put("items", items));
                customizationJson.put("isDefault", false);
            } else {
                customizationJson.put(String.valueOf(product.getId()), new JSONObject().put("qty", 1));
                customizationJson.put("isDefault", true);
            }
        } catch (JSONException ignored) {
            // Keys and values are plain strings and numbers, so put does not fail here.
        }
        return customizationJson.toString();
    }
}
