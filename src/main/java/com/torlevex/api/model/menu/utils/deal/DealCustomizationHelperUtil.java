/*
 * Builds, stores and restores the customization of a product inside a deal: a JSON string
 * recording the chosen variants and bundle add-on quantities, plus CustomizationDetail summaries
 * for display and for the cart. For bundle-type products, checkProduct compares the working
 * (clone) data set of a detail helper with its actual data set to set isCustomize. It then encodes
 * the JSON and builds two detail objects, one from that flag and a cart one that is always built
 * as customized. The decode methods run the other way: they parse the stored string and write the
 * selections back into the clone data set. getDealCustomization merges a parent JSON that carries
 * a "bundle" object, such as the one getCommonParentJson makes, with hidden options and every
 * child link that has a positive quantity.
 */
package com.torlevex.api.model.menu.utils.deal;

import android.util.Log;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.Option;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.SubOption;
import com.torlevex.api.model.others.IProductDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import t.tc.mtm.slky.cegcp.dialogs.CustomizationDetail;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2;

/**
 * Holds one customization result; the constructor is private, so instances come from getInstance
 * or from getDealCustomization, and clone gives a shallow copy.
 */
public class DealCustomizationHelperUtil implements Cloneable {

    /**
     * True when the clone data set differs from the actual data set; getDealCustomization always
     * sets it to true on the deal-level result.
     */
    private boolean isCustomize;
    /**
     * Serialized JSON built by the encode methods and read back by the decode methods; empty or
     * null means nothing to restore, so both decoders return at once.
     */
    private String customization;
    
    /**
     * Display summary built from the computed isCustomize flag, so orders, defaults and actual
     * orders are filled only when the product was changed.
     */
    private CustomizationDetail customizationDetailData;
    /**
     * Cart summary, always built with isCustomize forced true, so it carries order and default
     * text even for an unchanged product.
     */
    private CustomizationDetail customizationDetailDataCart;
    /**
     * Item count changed by increaseQty and decreaseQty or set outright; for a deal result it
     * holds the sum of the child quantities.
     */
    private int qty;
    /**
     * Per-deal cart summaries, filled only on the object that getDealCustomization returns: the
     * deal's own entry first, then one per added child.
     */
    private List<CustomizationDetail> customizationDetailDataCartList;
    /**
     * Per-deal display summaries in the same order as the cart list; each child entry is a clone
     * carrying the link image and option subtitle.
     */
    private List<CustomizationDetail> customizationDetailDataList;
    
    private static final String TAG = DealCustomizationHelperUtil.class.getSimpleName();

    /**
     * Configurable path: the flag is computed first because the encoder and the detail builder
     * both branch on it.
     */
    private void checkDealConfigureBundleProduct(DealListHelperUtil dealListHelperUtil, DealConfigurableDetailHelperUtil dealConfigurableDetailHelperUtil) {
        isCustomize = checkConfigurableProductCustomizeOrNot(dealConfigurableDetailHelperUtil);
        customization = encodeConfigureCustomizationObject(isCustomize, dealListHelperUtil, dealConfigurableDetailHelperUtil);
        customizationDetailData = getConfigureCustomizationDataObject(isCustomize, dealListHelperUtil, dealConfigurableDetailHelperUtil);
        // Built with true regardless of the flag, so the cart always lists orders, defaults and
        // actual orders.
        customizationDetailDataCart = getConfigureCustomizationDataObject(true, dealListHelperUtil,dealConfigurableDetailHelperUtil);
        Log.d(TAG, "checkDealConfigureBundleProduct: ");
    }

    /**
     * Produces {productId: {"variants": {optionId: valueId}, "isDefault": bool, "items":
     * {bundleOptionId: {linkId: {"qty": n}}}}}; "items" is written only when isCustomize is true.
     */
    private String encodeConfigureCustomizationObject(boolean isCustomize,DealListHelperUtil dealListHelperUtil, DealConfigurableDetailHelperUtil dealConfigurableDetailHelperUtil) {
        List<IProductDetail> data = dealConfigurableDetailHelperUtil.getCloneDataSet();
        JSONObject jsonCustomization = new JSONObject();
        try{
            JSONObject variants = new JSONObject();
            // Collects the selected value of each configurable option; if several values in one
            // option are selected, put replaces the key, so the last one wins.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof ConfigurableProductOption) {
                    ConfigurableProductOption optionData = (ConfigurableProductOption) data.get(i);
                    for (int j = 0; j < optionData.getOptions().size(); j++) {
                        Option model = optionData.getOptions().get(j);
                        if (model.getIsSelected() == 1) {
                            variants.put(String.valueOf(optionData.getId()), model.getId());
                        }
                    }
                }
            }
            JSONObject jsonBundle = new JSONObject();
            JSONObject jsonProduct = new JSONObject();
            JSONObject jsonIsDefault = new JSONObject();
            // "isDefault" is written as true here and overwritten with false below when the
            // product is customized, since put replaces an existing key.
            jsonIsDefault.put("variants", variants);
            jsonIsDefault.put("isDefault", true);
            if(isCustomize){
                jsonIsDefault.put("isDefault", false);
                JSONObject items = new JSONObject();
                List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof BundleProductOptions) {
                        bundleProductOptionsList.add((BundleProductOptions) data.get(i));
                    }
                }
                for(int i=0;i<bundleProductOptionsList.size();i++){
                    BundleProductOptions bundleProductOptions=bundleProductOptionsList.get(i);
                    JSONObject jsonProductLinks=new JSONObject();
                    for(int j=0;j<bundleProductOptions.getProductLinksList().size();j++){
                        ProductLinks productLinks=bundleProductOptions.getProductLinksList().get(j);
                        JSONObject jsonQty=new JSONObject();
                        // Links without sub-options use their selected value directly; links with
                        // sub-options count how many are selected, so with two sub-options both
                        // selected qty becomes 2.
                        int qty=0;
                        if(productLinks.getSubOptionList()==null){
                            qty=productLinks.getSelected();
                        }else{
                            for(int k = 0; k< productLinks.getSubOptionList().size(); k++){
                                if(productLinks.getSubOptionList().get(k).getSelected()==1){
                                    qty++;
                                }
                            }
                        }
                        // A zero quantity is left out, so only chosen links appear under their
                        // option.
                        if(qty!=0){
                            jsonQty.put("qty",qty);
                            jsonProductLinks.put(String.valueOf(productLinks.getId()), jsonQty);
                        }
                    }
                    // Unlike the simple encoder, an option with no chosen link still gets an empty
                    // object, so every bundle option id appears under "items".
                    if(jsonProductLinks.length()!=0) {
                        items.put(String.valueOf(bundleProductOptions.getId()), jsonProductLinks);
                    }else{
                        items.put(String.valueOf(bundleProductOptions.getId()), new JSONObject());
                    }
                }
                jsonIsDefault.put("items", items);
            }
            // Keys the product by the product link id when the helper has a link, and otherwise by
            // the database product id.
            if(dealListHelperUtil.getProductLinks()!=null) {
                jsonProduct.put(String.valueOf(dealListHelperUtil.getProductLinks().getId()), jsonIsDefault);
            }else{
                jsonProduct.put(String.valueOf(dealListHelperUtil.getProductDbDto().getId()), jsonIsDefault);
            }
            // The result is swapped in only after every put has succeeded; on a JSONException the
            // method returns the initial empty object, "{}".
            jsonCustomization = jsonProduct;
        }catch (JSONException e) {
        }

        return jsonCustomization.toString();
    }

    /**
     * Only products whose type id equals "bundle", ignoring case, are processed; for any other
     * type the fields stay as they were.
     */
    public void checkProduct(DealListHelperUtil dealListHelperUtil, DealConfigurableDetailHelperUtil dealConfigurableDetailHelperUtil) {
        if (dealListHelperUtil.getProductDbDto().getTypeId().equalsIgnoreCase("bundle")) {
            checkDealConfigureBundleProduct(dealListHelperUtil,dealConfigurableDetailHelperUtil);
        }
    }

    /**
     * Patches the stored customization rather than building a new one: under its "bundle" object,
     * the entry for this helper's bundle option id is replaced by {linkId: {"variants": {...}}}.
     */
    public String encodeConfigureCustomizationObject(DealListHelperUtil dealListHelperUtil) {
        List<ConfigurableProductOption> data = dealListHelperUtil.getCloneConfigurableProductOptions();
        JSONObject jsonCustomization=null;
        try{
            // If the stored string does not parse, jsonCustomization stays null and the method
            // returns ""; if "bundle" is missing, get throws and the unchanged parsed JSON is
            // returned.
            jsonCustomization=new JSONObject(getCustomization());
            JSONObject variants = new JSONObject();
            for (int i = 0; i < data.size(); i++) {
                ConfigurableProductOption optionData = data.get(i);
                for (int j = 0; j < optionData.getOptions().size(); j++) {
                    Option model = optionData.getOptions().get(j);
                    if (model.getIsSelected() == 1) {
                        variants.put(String.valueOf(optionData.getId()), model.getId());
                    }
                }
            }
            JSONObject jsonBundle = new JSONObject();
            JSONObject jsonProduct = new JSONObject();
            JSONObject jsonIsDefault = new JSONObject();
            jsonIsDefault.put("variants", variants);
            // The product link and the bundle option of the list helper are both read here, so
            // this path expects both to be set.
            jsonProduct.put(String.valueOf(dealListHelperUtil.getProductLinks().getId()), jsonIsDefault);
            jsonBundle.put(String.valueOf(dealListHelperUtil.getBundleProductOptions().getId()), jsonProduct);
            JSONObject jsonBundleBack = (JSONObject) jsonCustomization.get("bundle");
            if(jsonBundleBack.has(String.valueOf(dealListHelperUtil.getBundleProductOptions().getId()))) {
                jsonBundleBack.remove(String.valueOf(dealListHelperUtil.getBundleProductOptions().getId()));
            }
            // Writes the rebuilt entry into the parsed object in place, so toString below includes
            // the change.
            jsonBundleBack.put(String.valueOf(dealListHelperUtil.getBundleProductOptions().getId()),jsonProduct);
            Log.d(TAG, "encodeConfigureCustomizationObject: ");
        }catch (JSONException e) {
        }
        return jsonCustomization==null?"":jsonCustomization.toString();
    }

    /**
     * Private so that callers go through getInstance.
     */
    private DealCustomizationHelperUtil() {
    
    }

    /**
     * Pairs every clone entry with every actual entry; the flag turns true once a pair of bundle
     * options with the same id fails the equals check, and never turns back to false.
     */
    private boolean checkConfigurableProductCustomizeOrNot(DealConfigurableDetailHelperUtil dealConfigurableDetailHelperUtil){
        boolean isCustomize = false;
        List<IProductDetail> data = dealConfigurableDetailHelperUtil.getCloneDataSet();
        List<IProductDetail> dataActual = dealConfigurableDetailHelperUtil.getActualDataSet();
        for (int i = 0; i < data.size(); i++) {
            for(int j=0;j<dataActual.size();j++){
                if(data.get(i) instanceof BundleProductOptions && dataActual.get(j) instanceof BundleProductOptions){
                    if(((BundleProductOptions)data.get(i)).getId()==((BundleProductOptions)dataActual.get(j)).getId()) {
                        if (!((BundleProductOptions)data.get(i)).equals((BundleProductOptions)dataActual.get(i))) {
                            isCustomize = true;
                        }
                    }
                }
            }
        }
        return isCustomize;
    }

    /**
     * Same comparison as the configurable check, run on the simple helper's data sets;
     * configurable options are ignored and only bundle options count.
     */
    private boolean checkSimpleProductCustomizeOrNot(DealSimpleDetailHelperUtil dealSimpleDetailHelperUtil) {
        boolean isCustomize = false;
        List<IProductDetail> data = dealSimpleDetailHelperUtil.getCloneDataSet();
        List<IProductDetail> dataActual = dealSimpleDetailHelperUtil.getActualDataSet();
        for (int i = 0; i < data.size(); i++) {
            for(int j=0;j<dataActual.size();j++){
                if(data.get(i) instanceof BundleProductOptions && dataActual.get(j) instanceof BundleProductOptions){
                    if(((BundleProductOptions)data.get(i)).getId()==((BundleProductOptions)dataActual.get(j)).getId()) {
                        if (!((BundleProductOptions) data.get(i)).equals((BundleProductOptions) dataActual.get(i))) {
                            isCustomize = true;
                        }
                    }
                }
            }
        }
        return isCustomize;
    }

    /**
     * Simple-product overload; like the configurable one, it acts only when the product type id is
     * "bundle".
     */
    public void checkProduct(DealListHelperUtil dealListHelperUtil, DealSimpleDetailHelperUtil dealSimpleDetailHelperUtil) {
        if (dealListHelperUtil.getProductDbDto().getTypeId().equalsIgnoreCase("bundle")) {
            checkDealConfigureBundleProduct(dealListHelperUtil,dealSimpleDetailHelperUtil);
        }
    }

    /**
     * Same order as the configurable path: flag first, then the JSON, then the display detail and
     * the always-customized cart detail.
     */
    private void checkDealConfigureBundleProduct(DealListHelperUtil dealListHelperUtil, DealSimpleDetailHelperUtil dealSimpleDetailHelperUtil) {
        isCustomize = checkSimpleProductCustomizeOrNot(dealSimpleDetailHelperUtil);
        customization = encodeSimpleCustomizationObject(isCustomize, dealListHelperUtil, dealSimpleDetailHelperUtil);
        customizationDetailData = getSimpleCustomizationDataObject(isCustomize, dealListHelperUtil, dealSimpleDetailHelperUtil);
        customizationDetailDataCart = getSimpleCustomizationDataObject(true, dealListHelperUtil,dealSimpleDetailHelperUtil);
        Log.d(TAG, "checkDealConfigureBundleProduct: ");
    }

    /**
     * Produces {linkId: {"items": {...}}, "isDefault": false} when customized, or {linkId: {"qty":
     * n}, "isDefault": true} when not; "isDefault" sits at the top level beside the link key.
     */
    private String encodeSimpleCustomizationObject(boolean isCustomize,DealListHelperUtil dealListHelperUtil, DealSimpleDetailHelperUtil dealSimpleDetailHelperUtil) {
        List<IProductDetail> data = dealSimpleDetailHelperUtil.getCloneDataSet();
        JSONObject jsonCustomization = new JSONObject();
        try{
            if(isCustomize){
                List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
                JSONObject items = new JSONObject();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i) instanceof BundleProductOptions) {
                        bundleProductOptionsList.add((BundleProductOptions) data.get(i));
                    }
                }
                for(int i=0;i<bundleProductOptionsList.size();i++){
                    BundleProductOptions bundleProductOptions=bundleProductOptionsList.get(i);
                    JSONObject jsonProductLinks=new JSONObject();
                    List<ProductLinks> productLinksList=bundleProductOptions.getProductLinksList();
                    if(productLinksList!=null) {
                        for (int j = 0; j < productLinksList.size(); j++) {
                            ProductLinks productLinks = productLinksList.get(j);
                            JSONObject jsonQty = new JSONObject();
                            // Uses the link's selected value as its quantity, so stepper links can
                            // record counts above 1.
                            int qty = productLinks.getSelected();
                            if (qty > 0) {
                                jsonQty.put("qty", qty);
                                jsonProductLinks.put(String.valueOf(productLinks.getId()), jsonQty);
                            }
                        }
                    }
                    // Options with no chosen link are left out of "items", unlike the configurable
                    // encoder, which writes an empty object.
                    if(jsonProductLinks.length()>0) {
                        items.put(String.valueOf(bundleProductOptions.getId()), jsonProductLinks);
                    }
                }
                JSONObject jsonIsDefault = new JSONObject();
                jsonIsDefault.put("items", items);
                // A JSONException anywhere in the branch leaves whatever was already put, and that
                // partial object is what gets returned.
                jsonCustomization.put(String.valueOf(dealListHelperUtil.getProductLinks().getId()), jsonIsDefault);
                jsonCustomization.put("isDefault", false);
            }else{
                JSONObject jsonIsDefault = new JSONObject();
                // Quantity for an unchanged product: in stepper view it is the current count plus
                // one; otherwise the bundle option minimum if it exceeds 1, else 1. For example,
                // minimumQty 3 outside stepper view gives qty 3.
                jsonIsDefault.put("qty", dealListHelperUtil.isStepperView() ? dealListHelperUtil.getDealCustomizationHelperUtil().getQty() + 1 :
                                                                            dealListHelperUtil.getBundleProductOptions()!=null && dealListHelperUtil.getBundleProductOptions().getMinimumQty()>1?
                                                                            dealListHelperUtil.getBundleProductOptions().getMinimumQty():1);
                jsonCustomization.put(String.valueOf(dealListHelperUtil.getProductLinks().getId()), jsonIsDefault);
                jsonCustomization.put("isDefault", true);
            }
        }catch (JSONException e) {
        }
        return jsonCustomization.toString();
    }

    /**
     * Builds the display detail: title, variant text and prices always; orders, defaults and
     * actual orders only when isCustomize is true.
     */
    private CustomizationDetail getConfigureCustomizationDataObject(boolean isCustomize,DealListHelperUtil dealListHelperUtil, DealConfigurableDetailHelperUtil dealConfigurableDetailHelperUtil) {
        CustomizationDetail customizationDetail=new CustomizationDetail();
        // Title and long description both prefer the product link and fall back to the database
        // product.
        if(dealListHelperUtil.getProductLinks()!=null) {
            customizationDetail.setTitle(dealListHelperUtil.getProductLinks().getTitle());
        }else{
            customizationDetail.setTitle(dealListHelperUtil.getProductDbDto().getName());
        }
        List<IProductDetail> data = dealConfigurableDetailHelperUtil.getCloneDataSet();
        List<IProductDetail> dataActual = dealConfigurableDetailHelperUtil.getActualDataSet();
        // Option titles and selected values are joined with " | "; options "Size" and "Crust" with
        // "Large" and "Thin" selected give "Size | Crust" and "Large | Thin".
        String strVariations="";
        String strVariationsTitle="";

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ConfigurableProductOption) {
                ConfigurableProductOption optionData = (ConfigurableProductOption) data.get(i);
                if(StringUtils2.isEmpty(strVariationsTitle)){
                    strVariationsTitle+=optionData.getTitle();
                }else{
                    strVariationsTitle+=" | "+optionData.getTitle();
                }
                for (int j = 0; j < optionData.getOptions().size(); j++) {
                    Option model = optionData.getOptions().get(j);
                    if (model.getIsSelected() == 1) {
                        if(StringUtils2.isEmpty(strVariations)){
                            strVariations+=model.getTitle();
                        }else{
                            strVariations+=" | "+model.getTitle();
                        }
                    }
                }
            }
        }
        customizationDetail.setVariations(strVariations);
        customizationDetail.setVariationsTitle(strVariationsTitle);

        // In the customized case, the clone set yields added and removed items, and the actual set
        // yields the full selected list.
        if(isCustomize){
            List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof BundleProductOptions) {
                    bundleProductOptionsList.add((BundleProductOptions) data.get(i));
                }
            }
            
            String strOrders="";
            String strDefault="";
            
            for(int i = 0; i< bundleProductOptionsList.size(); i++){
                BundleProductOptions bundleProductOptions= bundleProductOptionsList.get(i);
                if(bundleProductOptions.getProductLinksList()!=null){
                    for (int j = 0; j < bundleProductOptions.getProductLinksList().size(); j++) {
                        ProductLinks productLinks= bundleProductOptions.getProductLinksList().get(j);
                        // Plain links: a default that was deselected goes to defaults (removed), a
                        // non-default that was selected goes to orders (added), and unchanged
                        // links go to neither.
                        if(productLinks.getSubOptionList()==null){
                            if(productLinks.getDefaultValue()==1 && productLinks.getSelected()==0){
                                if(StringUtils2.isEmpty(strDefault)){
                                    strDefault+=productLinks.getTitle();
                                }else{
                                    strDefault+=", "+productLinks.getTitle();
                                }
                            }else if(productLinks.getDefaultValue()==0 && productLinks.getSelected()==1){
                                if(StringUtils2.isEmpty(strOrders)){
                                    strOrders+=productLinks.getTitle();
                                }else{
                                    strOrders+=", "+productLinks.getTitle();
                                }
                            }
                        }else{
                            // The first sub-option stands for the link itself; a default one that
                            // is not selected adds the link title to defaults.
                            List<SubOption> subOptionsA = productLinks.getSubOptionList();
                            if(subOptionsA.size()>0) {
                                SubOption subOption = subOptionsA.get(0);
                                if (subOption.getDefaultValue() == 1 && subOption.getSelected() != 1) {
                                    if (StringUtils2.isEmpty(strDefault)) {
                                        strDefault += productLinks.getTitle();
                                    } else {
                                        strDefault += ", " + productLinks.getTitle();
                                    }
                                }

                                // A newly chosen first sub-option adds the link title, followed by
                                // "(title)" of the second sub-option when that one is also newly
                                // chosen, for example "Fries(Large)".
                                if (subOption.getSelected() == 1) {//add order name
                                    if (subOption.getDefaultValue() == 0) {
                                        if (StringUtils2.isEmpty(strOrders)) {
                                            strOrders += productLinks.getTitle();
                                        } else {
                                            strOrders += ", " + productLinks.getTitle();
                                        }
                                        if (subOptionsA.size() > 1) {
                                            SubOption subOptionB = subOptionsA.get(1);
                                            if (subOptionB.getSelected() == 1 && subOptionB.getDefaultValue() == 0) {
                                                strOrders += "(" + subOptionB.getTitle() + ")";
                                            }

                                        }
                                    } else if (subOptionsA.size() > 1) {
                                        SubOption subOptionB = subOptionsA.get(1);
                                        if (subOptionB.getSelected() == 1 && subOptionB.getDefaultValue() == 0) {
                                            if (StringUtils2.isEmpty(strOrders)) {
                                                strOrders += productLinks.getTitle() + "(" + subOptionB.getTitle() + ")";
                                            } else {
                                                strOrders += ", " + productLinks.getTitle() + "(" + subOptionB.getTitle() + ")";
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            customizationDetail.setOrders(strOrders);
            customizationDetail.setDefaults(strDefault);
    
    
    
            // Second pass over the actual data set, which builds the full list of selected items
            // whatever their defaults.
            List<BundleProductOptions> bundleProductOptionsList2 = new ArrayList<>();
            for (int i = 0; i < dataActual.size(); i++) {
                if (dataActual.get(i) instanceof BundleProductOptions) {
                    bundleProductOptionsList2.add((BundleProductOptions) dataActual.get(i));
                }
            }
   
    
            // Reuses strOrders after setOrders has already stored the clone-set text, so the
            // actual list starts from empty.
            strOrders="";
            for(int i = 0; i< bundleProductOptionsList2.size(); i++){
                BundleProductOptions bundleProductOptions= bundleProductOptionsList2.get(i);
                if(bundleProductOptions.getProductLinksList()!=null) {
                    for (int j = 0; j < bundleProductOptions.getProductLinksList().size(); j++) {
                        ProductLinks productLinks = bundleProductOptions.getProductLinksList().get(j);
                        
                        // Every selected plain link is listed by title.
                        if (productLinks.getSubOptionList() == null) {
                            if (productLinks.getSelected() ==1) {//add order name
                                if (StringUtils2.isEmpty(strOrders)) {
                                    strOrders += productLinks.getTitle();
                                } else {
                                    strOrders += ", " + productLinks.getTitle();
                                }
                            }
                        } else {
                            List<SubOption> subOptionsA = productLinks.getSubOptionList();
                            if(subOptionsA!=null && subOptionsA.size()>0) {
                                if (subOptionsA.get(0).getSelected() ==1) {//add order name
                                    if (StringUtils2.isEmpty(strOrders)) {
                                        strOrders += productLinks.getTitle();
                                    } else {
                                        strOrders += ", " + productLinks.getTitle();
                                    }
                                }
                                // A selected second sub-option is added as its own entry, so
                                // "Fries" with "Large" selected gives "Fries, (Large)".
                                if (subOptionsA.size() > 1) {
                                    SubOption subOptionB = subOptionsA.get(1);
                                    if (subOptionB.getSelected() == 1) {
                                        if (StringUtils2.isEmpty(strOrders)) {
                                            strOrders += "(" + subOptionB.getTitle() + ")";
                                        } else {
                                            strOrders += ", (" + subOptionB.getTitle() + ")";
                                        }
                                    }
                                }
                            }
                        }
                        
                        
                    }
                }
            }
            customizationDetail.setActualOrders(strOrders);
            
            
        }
        
        
        // Base price is the helper's default price and extra is the difference; a total of 14 with
        // a default of 10 gives an extra of 4.
        float totalPrice=dealConfigurableDetailHelperUtil.getTotalPrice();
        float productLinksPrice=dealConfigurableDetailHelperUtil.getDefaultPrice();
        customizationDetail.setBasePrice(productLinksPrice);
        customizationDetail.setExtraPrice(totalPrice-productLinksPrice);
        
        ProductLinks productLinks=dealListHelperUtil.getProductLinks();
        customizationDetail.setTotalPrice(totalPrice);
        if(dealListHelperUtil.getProductLinks()!=null) {
            customizationDetail.setLongDesc(dealListHelperUtil.getProductLinks().getLongDesc());
        }else{
            customizationDetail.setLongDesc(dealListHelperUtil.getProductDbDto().getLongDesc());
        }
        return customizationDetail;
    }
    
    /**
     * The only way outside this class to get a fresh, empty instance.
     */
    public static DealCustomizationHelperUtil getInstance(){
        return new DealCustomizationHelperUtil();
    }
    
    /**
     * Simple-product detail builder; it needs the list helper's product link and, for the price
     * step, its bundle option, both of which it reads without a null check.
     */
    private CustomizationDetail getSimpleCustomizationDataObject(boolean isCustomize,DealListHelperUtil dealListHelperUtil, DealSimpleDetailHelperUtil dealSimpleDetailHelperUtil) {
        CustomizationDetail customizationDetail=new CustomizationDetail();
        // In the customized case, the clone set yields orders, defaults, a subtitle and an image,
        // and the actual set yields the full selected list.
        customizationDetail.setTitle(dealListHelperUtil.getProductLinks().getTitle());
        if(isCustomize){
            List<BundleProductOptions> bundleProductOptionsList = new ArrayList<>();
            List<IProductDetail> data = dealSimpleDetailHelperUtil.getCloneDataSet();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i) instanceof BundleProductOptions) {
                    bundleProductOptionsList.add((BundleProductOptions) data.get(i));
                }
            }
            
            String strOrders="";
            String strDefault="";
            String subTitle="";
            String image="";
            for(int i = 0; i< bundleProductOptionsList.size(); i++){
                BundleProductOptions bundleProductOptions= bundleProductOptionsList.get(i);
                
                // Takes the first bundle option title; later options are used only while subTitle
                // is still empty.
                if(StringUtils2.isEmpty(subTitle)){
                    subTitle=bundleProductOptions.getTitle();
                }
                
                List<ProductLinks> productLinksList=bundleProductOptions.getProductLinksList();
                if(productLinksList!=null) {
                    for (int j = 0; j < productLinksList.size(); j++) {
                        ProductLinks productLinks = productLinksList.get(j);
                        // The image comes from the first selected link across all options.
                        if(productLinks.getSelected()==1 && StringUtils2.isEmpty(image)){
                            image=productLinks.getImage();
                        }
                        // Options other than min 1 and max 1 track a selection count, so the added
                        // and removed checks test getSelectionQty instead of the selected flag.
                        if(isStepperView(bundleProductOptions)){
                            if (productLinks.getDefaultValue() == 1 && productLinks.getSelectionQty() == 0) {
                                if (StringUtils2.isEmpty(strDefault)) {
                                    strDefault += productLinks.getTitle();
                                } else {
                                    strDefault += ", " + productLinks.getTitle();
                                }
                            } else if (productLinks.getDefaultValue() == 0 && productLinks.getSelectionQty() > 0) {
                                if (StringUtils2.isEmpty(strOrders)) {
                                    strOrders += productLinks.getTitle();
                                } else {
                                    strOrders += ", " + productLinks.getTitle();
                                }
                            }
                        }else{
                            // Single-choice options use the same rule as plain configurable links:
                            // a default dropped goes to defaults, a non-default picked goes to
                            // orders.
                            if (productLinks.getDefaultValue() == 1 && productLinks.getSelected() == 0) {
                                if (StringUtils2.isEmpty(strDefault)) {
                                    strDefault += productLinks.getTitle();
                                } else {
                                    strDefault += ", " + productLinks.getTitle();
                                }
                            } else if (productLinks.getDefaultValue() == 0 && productLinks.getSelected() == 1) {
                                if (StringUtils2.isEmpty(strOrders)) {
                                    strOrders += productLinks.getTitle();
                                } else {
                                    strOrders += ", " + productLinks.getTitle();
                                }
                            }
                        }
                    }
                }
            }
            customizationDetail.setOrders(strOrders);
            customizationDetail.setDefaults(strDefault);
            customizationDetail.setSubTitle(subTitle);
            customizationDetail.setImage(image);
    
            // The actual set is scanned again, and every selected link, default or not, goes into
            // the actual-orders text.
            List<BundleProductOptions> bundleProductOptionsList2 = new ArrayList<>();
            for (int i = 0; i < dealSimpleDetailHelperUtil.getActualDataSet().size(); i++) {
                if (dealSimpleDetailHelperUtil.getActualDataSet().get(i) instanceof BundleProductOptions) {
                    bundleProductOptionsList2.add((BundleProductOptions) dealSimpleDetailHelperUtil.getActualDataSet().get(i));
                }
            }
            
            strOrders="";
            for(int i = 0; i< bundleProductOptionsList2.size(); i++){
                BundleProductOptions bundleProductOptions= bundleProductOptionsList2.get(i);
                List<ProductLinks> productLinksList=bundleProductOptions.getProductLinksList();
                if(productLinksList!=null) {
                    for (int j = 0; j < productLinksList.size(); j++) {
                        ProductLinks productLinks = productLinksList.get(j);
                        if (productLinks.getSelected()==1) {//add order name
                            if (StringUtils2.isEmpty(strOrders)) {
                                strOrders += productLinks.getTitle();
                            } else {
                                strOrders += ", " + productLinks.getTitle();
                            }
                        }
                    }
                }
            }
            customizationDetail.setActualOrders(strOrders);
            
            
        }
        

        // Base price is the link price; for an add-on option the extra equals that price,
        // otherwise it is total minus base. With a price of 5 and a total of 12, an add-on gives 5
        // and other options give 7.
        float totalPrice=dealSimpleDetailHelperUtil.getTotalPrice();
        float productLinksPrice=dealListHelperUtil.getProductLinks().getPrice();
        customizationDetail.setBasePrice(productLinksPrice);

        if(dealListHelperUtil.getBundleProductOptions().getIsAddon()==1) {
            customizationDetail.setExtraPrice(productLinksPrice);
        }else{
            customizationDetail.setExtraPrice(totalPrice-productLinksPrice);
        }
        customizationDetail.setTotalPrice(totalPrice);
        return customizationDetail;
    }
    
    /**
     * Copies the flag, the JSON and both detail references from another instance; qty and the two
     * detail lists keep their own values, and the detail objects become shared.
     */
    public void setAllData(DealCustomizationHelperUtil dealCustomizationHelperUtilNew){
        this.isCustomize=dealCustomizationHelperUtilNew.isCustomize;
        this.customization=dealCustomizationHelperUtilNew.customization;
        this.customizationDetailData=dealCustomizationHelperUtilNew.customizationDetailData;
        this.customizationDetailDataCart=dealCustomizationHelperUtilNew.customizationDetailDataCart;
        Log.d(TAG, "setAllData: ");
    }
    
    /**
     * Skeleton parent JSON with the product id, category and type, zero price and qty, and an
     * empty "bundle" object; the deal methods above fill that object with option entries.
     */
    public String getCommonParentJson(ProductDbDto productDto){
        JSONObject jsonCustomization = new JSONObject();
        try {
            jsonCustomization.put("id", productDto.getId());
            jsonCustomization.put("catId", productDto.getCatId());
            jsonCustomization.put("price", 0);
            jsonCustomization.put("typeId", productDto.getTypeId());
            jsonCustomization.put("qty", 0);
            jsonCustomization.put("bundle", new JSONObject());
        }catch(JSONException e){
        }
        return jsonCustomization.toString();
    }
    
    /**
     * A stepper is used for every option except one whose minimum and maximum are both 1; min 0
     * and max 3 gives true.
     */
    public boolean isStepperView(BundleProductOptions bundleProductOptions) {
        if (bundleProductOptions.getMinimumQty() == 1 && bundleProductOptions.getMaximumQty() == 1) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Builds a new deal-level result from childJsonStr, the hidden options and the children; the
     * caller's instance is left unchanged.
     */
    public DealCustomizationHelperUtil getDealCustomization(ProductDbDto productDto, ProductDbDto productProductDto,String childJsonStr, DealDetailHelperUtil dealDetailHelperUtil) {
        
        // The stored value comes from the detail helper for productDto and is saved on both the
        // display and cart summaries.
        int selectedQty = dealDetailHelperUtil.getSelectedVariant(productDto);
        List<BundleProductOptions> bundleProductOptions=dealDetailHelperUtil.getProductDbDto().getBundleProductOptions();
        DealCustomizationHelperUtil dealCustomizationHelperUtil=new DealCustomizationHelperUtil();
        // Total is the step price plus the special original price, and extra is the step part; a
        // step of 4 on a base of 10 gives a total of 14 and an extra of 4.
        float totalPrice=dealDetailHelperUtil.getTotalStepPrice()+productProductDto.getSpecialOriginalPrice();
    
        // The deal's own summary goes in first, so child summaries follow it in the order the
        // loops reach them.
        List<CustomizationDetail> customizationDetailDataList=new ArrayList<>();
        CustomizationDetail customizationDetailData=new CustomizationDetail();
        customizationDetailData.setTitle(productProductDto.getName());
        customizationDetailData.setTotalPrice(totalPrice);
        customizationDetailData.setBasePrice(productProductDto.getSpecialOriginalPrice());
        customizationDetailData.setExtraPrice(totalPrice-productProductDto.getSpecialOriginalPrice());
        customizationDetailData.setSelectedVariant(selectedQty);
        customizationDetailDataList.add(customizationDetailData);
    
        // A separate object with the same values, so that later changes to one list do not show in
        // the other.
        List<CustomizationDetail> customizationDetailDataCartList=new ArrayList<>();
        CustomizationDetail customizationDetailDataCart=new CustomizationDetail();
        customizationDetailDataCart.setTitle(productProductDto.getName());
        customizationDetailDataCart.setTotalPrice(totalPrice);
        customizationDetailDataCart.setBasePrice(productProductDto.getSpecialOriginalPrice());
        customizationDetailDataCart.setExtraPrice(totalPrice-productProductDto.getSpecialOriginalPrice());
        customizationDetailDataCart.setSelectedVariant(selectedQty);
        customizationDetailDataCartList.add(customizationDetailDataCart);

        // Counts only children added with the stepper; hidden options add nothing to it.
        int totalQty=0;
        JSONObject jsonCustomization=null;
        try{
            // The child JSON must hold a "bundle" object; if it is missing or the string does not
            // parse, the catch skips every merge below.
            jsonCustomization=new JSONObject(childJsonStr);
            JSONObject jsonBundle = (JSONObject) jsonCustomization.get("bundle");
            
            // Each link of a hidden option is added with qty 1, so these options are always part
            // of the order.
            for (int i = 0; i < dealDetailHelperUtil.getProductDbDto().getHideBundleProductOptions().size(); i++) {
                BundleProductOptions bundleProductOptionItem = dealDetailHelperUtil.getProductDbDto().getHideBundleProductOptions().get(i);
            
                JSONObject jsonProductLinks = new JSONObject();
            
                if (bundleProductOptionItem != null) {
                    if (bundleProductOptionItem.getProductLinksList() != null && bundleProductOptionItem.getProductLinksList().size() > 0) {
                        List<ProductLinks> productLinksList = bundleProductOptionItem.getProductLinksList();
                        for (int j = 0; j < productLinksList.size(); j++) {
                            ProductLinks productLinksItem = productLinksList.get(j);
                            JSONObject jsonAddOns = new JSONObject();
                            jsonAddOns.put("qty", 1);
                            jsonProductLinks.put(String.valueOf(productLinksItem.getId()), jsonAddOns);
                        }
                        
                        // Hidden options with no links are not written.
                        if(jsonProductLinks.length()>0) {
                            jsonBundle.put(String.valueOf(bundleProductOptionItem.getId()), jsonProductLinks);
                        }
    
                    }
                }
            }
            
            
            // Visible options add only links whose own helper has a quantity above zero, meaning
            // they were added.
            if(bundleProductOptions!=null && bundleProductOptions.size()>0) {
                for (int i = 0; i < bundleProductOptions.size(); i++) {
                    BundleProductOptions bundleProductOptionItem = bundleProductOptions.get(i);
                    JSONObject jsonProductLinks = new JSONObject();
                    
                    if (bundleProductOptionItem != null) {
                        if (bundleProductOptionItem.getProductLinksList() != null && bundleProductOptionItem.getProductLinksList().size() > 0) {
                            List<ProductLinks> productLinksList = bundleProductOptionItem.getProductLinksList();
                            for (int j = 0; j < productLinksList.size(); j++) {
                                ProductLinks productLinksItem = productLinksList.get(j);
                                if(productLinksItem.getDealListHelperUtil().getDealCustomizationHelperUtil().getQty()>0) {
    
                                    //Get Customization.
                                    DealCustomizationHelperUtil dealCustomizationHelperUtilNew=productLinksItem.getDealListHelperUtil().getAddedCustomization();
    
                                    // Parses the child's saved customization, which is keyed by
                                    // link id as the simple encoder writes it; a link with no
                                    // matching key is skipped.
                                    JSONObject jsonCustomizationNew=new JSONObject(dealCustomizationHelperUtilNew.getCustomization());
                                    if(jsonCustomizationNew.has(String.valueOf(productLinksItem.getId()))) {
                                        JSONObject jsonAddOns = (JSONObject) jsonCustomizationNew.get(String.valueOf(productLinksItem.getId()));
                                        // Replaces the saved quantity with the current stepper
                                        // count; a customized entry with only "items" keeps its
                                        // shape.
                                        if(jsonAddOns.has("qty")) {
                                            jsonAddOns.put("qty", productLinksItem.getDealListHelperUtil().getDealCustomizationHelperUtil().getQty());
                                        }
                                        jsonProductLinks.put(String.valueOf(productLinksItem.getId()), jsonAddOns);
    
                                        // The same count is summed here so that the result's qty
                                        // is the total of the added children.
                                        totalQty+=productLinksItem.getDealListHelperUtil().getDealCustomizationHelperUtil().getQty();
                                        
                                        
    
                                        //Get Customization Details Value.
                                        CustomizationDetail customizationDetailDataNew;
                                        // Cloned so that setting the image and subtitle does not
                                        // change the child's stored detail; if cloning fails, the
                                        // shared object is changed instead.
                                        try {
                                            customizationDetailDataNew = (CustomizationDetail) dealCustomizationHelperUtilNew.getCustomizationDetailData().clone();
                                        } catch (CloneNotSupportedException e) {
                                            customizationDetailDataNew = dealCustomizationHelperUtilNew.getCustomizationDetailData();
                                        }
                                        customizationDetailDataNew.setImage(productLinksItem.getImage());
                                        customizationDetailDataNew.setSubTitle(bundleProductOptionItem.getSubtitle());
                                        customizationDetailDataList.add(customizationDetailDataNew);
                                        // The cart list gets the child's cart detail as it is,
                                        // without the image or subtitle changes.
                                        customizationDetailDataCartList.add(dealCustomizationHelperUtilNew.getCustomizationDetailDataCart());
                                    }
                                }
                                
                                
                            }
                        
                            // An option with no added child is left out of the bundle.
                            if(jsonProductLinks.length()>0) {
                                jsonBundle.put(String.valueOf(bundleProductOptionItem.getId()), jsonProductLinks);
                            }
                        
                        }
                    }
                }
            }
            
            
            
        }catch(JSONException e){
        }
        
        
        
        // If childJsonStr did not parse, the customization is ""; if a later step threw, the JSON
        // as merged up to that point is kept.
        dealCustomizationHelperUtil.setCustomization(jsonCustomization==null?"":jsonCustomization.toString());
        dealCustomizationHelperUtil.setCustomize(true);
        // The single-detail fields are not set here; callers of this result read the two lists
        // instead.
        dealCustomizationHelperUtil.setQty(totalQty);

        dealCustomizationHelperUtil.setCustomizationDetailDataList(customizationDetailDataList);
        dealCustomizationHelperUtil.setCustomizationDetailDataCartList(customizationDetailDataCartList);
        return dealCustomizationHelperUtil;
    }
    
    /**
     * Clears every selection in the bundle options: links without sub-options, or with an empty
     * list, are set to 0, and otherwise each sub-option is.
     */
    private void resetCloneDataSetForSetPreviousCustomization(List<IProductDetail> data){
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof BundleProductOptions) {
                BundleProductOptions bundleProductOptions = (BundleProductOptions) data.get(i);
                if(bundleProductOptions==null || bundleProductOptions.getProductLinksList()==null){
                    continue;
                }
                List<ProductLinks> productLinks=bundleProductOptions.getProductLinksList();
                if(productLinks!=null) {
                    for (int j = 0; j < productLinks.size(); j++) {
                        ProductLinks productLinksItem = productLinks.get(j);
                        if (productLinksItem != null) {
                            if (productLinksItem.getSubOptionList() == null ||
                                    (productLinksItem.getSubOptionList() != null && productLinksItem.getSubOptionList().size() == 0)) {//Currently simple
                                productLinksItem.setSelected(0);
                            } else {
                                List<SubOption> subOptionsList = productLinksItem.getSubOptionList();
                                if (subOptionsList != null) {
                                    for (int k = 0; k < subOptionsList.size(); k++) {
                                        SubOption subOptionsItem = subOptionsList.get(k);
                                        if (subOptionsItem != null) {
                                            subOptionsItem.setSelected(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Restores selections from a JSON shaped like the simple encoder's output; only top-level
     * entries with "items" change the data.
     */
    public void decodeSimpleCustomization(DealSimpleDetailHelperUtil dealSimpleDetailHelperUtil, DealListHelperUtil dealListHelperUtil){
        // Nothing is restored when there is no stored customization.
        if(StringUtils2.isEmpty(customization)){
            return;
        }
        List<IProductDetail> data = dealSimpleDetailHelperUtil.getCloneDataSet();
        JSONObject jsonCustomization;
        try{
            jsonCustomization=new JSONObject(this.customization);
            Iterator<String> keys= jsonCustomization.keys();
            while(keys.hasNext()){
                String key=keys.next();
                JSONObject jsonProduct = (JSONObject) jsonCustomization.get(key);
                // An entry with "items" first clears every link selection in every bundle option,
                // so links missing from the JSON end up unselected.
                if(jsonProduct.has("items")){
                    //RESET ALL SELECTED OPTION =0, for only bundle
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i) instanceof BundleProductOptions) {
                            BundleProductOptions bundleProductOptions = (BundleProductOptions) data.get(i);
                            if(bundleProductOptions==null){
                                continue;
                            }
                            List<ProductLinks> productLinks=bundleProductOptions.getProductLinksList();
                            if (productLinks!= null) {
                                if (productLinks.size() > 0) {
                                    for (int j = 0; j < productLinks.size(); j++) {
                                        ProductLinks productLinksItem = productLinks.get(j);
                                        productLinksItem.setSelected(0);
                                    }
                                }
                            }
                        }
                    }
                    // Walks option id, then link id, and sets each matching link's selected value
                    // to the stored qty.
                    JSONObject jsonProductItems = (JSONObject) jsonProduct.get("items");//bundleProduct Option id
                    Iterator<String> keys2= jsonProductItems.keys();
                    while(keys2.hasNext()){
                        String key2=keys2.next();
                        JSONObject jsonProductLinks = (JSONObject) jsonProductItems.get(key2);
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i) instanceof BundleProductOptions) {
                                BundleProductOptions bundleProductOption = (BundleProductOptions) data.get(i);
                                // Keys are parsed as integers; a key that is not a number throws
                                // and the catch below ends the restore.
                                if (bundleProductOption.getId() == Integer.parseInt(key2)) {// Selected Bundle Product Object
                                    List<ProductLinks> productLinks=bundleProductOption.getProductLinksList();
                                    Iterator<String> keys3= jsonProductLinks.keys();
                                    while(keys3.hasNext()){
                                        String key3=keys3.next();
                                        JSONObject jsonQty = (JSONObject) jsonProductLinks.get(key3);
                                        for(int j=0;j<productLinks.size();j++){
                                            ProductLinks productLinksItem=productLinks.get(j);
                                            if(productLinksItem.getId()==Integer.parseInt(key3)){
                                                // The cast needs an Integer value; any other type
                                                // throws, and the catch leaves the restore only
                                                // partly done.
                                                productLinksItem.setSelected((int)jsonQty.get("qty"));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }catch(Exception e){
        }
        Log.d(TAG, "decodeSimpleCustomization: ");
    }
    
    /**
     * Restores selections from a JSON shaped like the configurable encoder's output, then
     * recomputes the configurable totals even if the restore failed.
     */
    public void decodeConfigurableCustomization(DealConfigurableDetailHelperUtil dealConfigurableDetailHelperUtil, DealListHelperUtil dealListHelperUtil){
        if(StringUtils2.isEmpty(getCustomization())){
            return;
        }
        List<IProductDetail> data = dealConfigurableDetailHelperUtil.getCloneDataSet();
        JSONObject jsonCustomization;
        try{
            jsonCustomization=new JSONObject(this.customization);

            Iterator<String> keys= jsonCustomization.keys();
            while(keys.hasNext()){
                String key=keys.next();
                // Top-level values that are not objects are skipped.
                if(!(jsonCustomization.get(key) instanceof JSONObject)) {
                    continue;
                }
                // The block reads the entry for the list helper's product link id, not the
                // iterated key; the loop only decides how often it runs.
                if(!jsonCustomization.has(String.valueOf(dealListHelperUtil.getProductLinks().getId()))) {
                    continue;
                }
                JSONObject jsonProduct = (JSONObject) jsonCustomization.get(String.valueOf(dealListHelperUtil.getProductLinks().getId()));

                if(jsonProduct.has("items")){
    
                    JSONObject jsonProductItems = (JSONObject) jsonProduct.get("items");//bundleProduct Option id
    
    
                    
                    
                    //Reset Previous Selection
                    resetCloneDataSetForSetPreviousCustomization(data);
                    
                    
    
                    Iterator<String> keys2= jsonProductItems.keys();
                    while(keys2.hasNext()){
                        String key2=keys2.next();
                        JSONObject jsonProductLinks = (JSONObject) jsonProductItems.get(key2);
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i) instanceof BundleProductOptions) {
                                BundleProductOptions bundleProductOption = (BundleProductOptions) data.get(i);
                                if (bundleProductOption.getId() == Integer.parseInt(key2)) {// Selected Bundle Product Object
                                    List<ProductLinks> productLinks=bundleProductOption.getProductLinksList();
                                    Iterator<String> keys3= jsonProductLinks.keys();
                                    while(keys3.hasNext()){
                                        String key3=keys3.next();
                                        JSONObject jsonQty = (JSONObject) jsonProductLinks.get(key3);
                                        
                                        for(int j=0;j<productLinks.size();j++){
                                            ProductLinks productLinksItem=productLinks.get(j);
                                            if(productLinksItem.getId()==Integer.parseInt(key3)){
                                                // A plain link takes the stored qty as its selected
                                                // value.
                                                if(productLinksItem.getSubOptionList()==null){//Currently simple
                                                    productLinksItem.setSelected((int)jsonQty.get("qty"));
                                                }else{
                                                    // Sub-option links decode the count written by the
                                                    // encoder: 0 clears both, 1 selects only the first,
                                                    // and 2 selects both.
                                                    int optionSelectedQty=(int)jsonQty.get("qty");
                                                    List<SubOption> subOptionsList=productLinksItem.getSubOptionList();
                                                    if (subOptionsList != null) {
                                                        if (subOptionsList.size() > 0) {
                                                            SubOption subOptionsItem = subOptionsList.get(0);
                                                            if (optionSelectedQty == 0) {
                                                                subOptionsItem.setSelected(0);
                                                            } else if (optionSelectedQty == 1 || optionSelectedQty == 2) {
                                                                subOptionsItem.setSelected(1);
                                                            }
                                                            if (subOptionsList.size() > 1) {
                                                                SubOption subOptionsItemB = subOptionsList.get(1);
                                                                if (optionSelectedQty == 0 || optionSelectedQty == 1) {
                                                                    subOptionsItemB.setSelected(0);
                                                                } else if (optionSelectedQty == 2) {
                                                                    subOptionsItemB.setSelected(1);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
    
    
    
    
    
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
        }catch(Exception e){
        }
        // Runs after the decode whatever its outcome, so the totals match the current selections.
        List<ConfigurableProductOption> configurableProductOptionList=new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof ConfigurableProductOption) {
                configurableProductOptionList.add((ConfigurableProductOption)data.get(i));
            }
        }
        if(configurableProductOptionList.size()>0) {
            // The selected configurable values resolve to an item; when one is found, its SKU is
            // passed to the helper to rebuild the selected data and totals.
            Item item =dealConfigurableDetailHelperUtil.getSelectedOptionItem(configurableProductOptionList);
            if(item!=null) {
                dealConfigurableDetailHelperUtil.getConfigItemSelectedData(item.getSku());//Make total data
            }
        }
        Log.d(TAG, "decodeConfigurableCustomization: ");
    }
    
    
    public boolean isCustomize() {
        return isCustomize;
    }
    
    public String getCustomization() {
        return customization;
    }
    
    public CustomizationDetail getCustomizationDetailData() {
        return customizationDetailData;
    }
    
    public CustomizationDetail getCustomizationDetailDataCart() {
        return customizationDetailDataCart;
    }
    
    
    public void setCustomize(boolean customize) {
        isCustomize = customize;
    }
    
    public void setCustomization(String customization) {
        this.customization = customization;
    }
    
    public void setCustomizationDetailData(CustomizationDetail customizationDetailData) {
        this.customizationDetailData = customizationDetailData;
    }
    
    public void setCustomizationDetailDataCart(CustomizationDetail customizationDetailDataCart) {
        this.customizationDetailDataCart = customizationDetailDataCart;
    }
    
    /**
     * Adds the given amount to the current count; decreaseQty below subtracts it the same way.
     */
    public void increaseQty(int qty){
        this.qty+=qty;
    }
    
    public void decreaseQty(int qty){
        this.qty-=qty;
    }
    
    public int getQty() {
        return qty;
    }
    
    public void setQty(int qty) {
        this.qty = qty;
    }
    
    public List<CustomizationDetail> getCustomizationDetailDataCartList() {
        return customizationDetailDataCartList;
    }
    
    public void setCustomizationDetailDataCartList(List<CustomizationDetail> customizationDetailDataCartList) {
        this.customizationDetailDataCartList = customizationDetailDataCartList;
    }
    
    public List<CustomizationDetail> getCustomizationDetailDataList() {
        return customizationDetailDataList;
    }
    
    public void setCustomizationDetailDataList(List<CustomizationDetail> customizationDetailDataList) {
        this.customizationDetailDataList = customizationDetailDataList;
    }
    
    /**
     * Object.clone makes a shallow copy, so both copies share the detail objects and lists.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    /**
     * Compares all seven fields, so two results are equal only when the flag, qty, JSON text and
     * all detail objects and lists match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DealCustomizationHelperUtil)) {
            return false;
        }
        DealCustomizationHelperUtil that = (DealCustomizationHelperUtil) o;
        return isCustomize() == that.isCustomize() && getQty() == that.getQty() && Objects.equals(getCustomization(), that.getCustomization()) && Objects.equals(getCustomizationDetailData(), that.getCustomizationDetailData()) && Objects.equals(getCustomizationDetailDataCart(), that.getCustomizationDetailDataCart()) && Objects.equals(getCustomizationDetailDataList(), that.getCustomizationDetailDataList()) && Objects.equals(getCustomizationDetailDataCartList(), that.getCustomizationDetailDataCartList());
    }
    
    /**
     * Hashes the same seven fields that equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(isCustomize(), getCustomization(), getCustomizationDetailData(), getCustomizationDetailDataCart(), getQty(), getCustomizationDetailDataList(), getCustomizationDetailDataCartList());
    }
}
