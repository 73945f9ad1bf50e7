/*
 * Renders one customization group of a menu item in a RecyclerView row whose root LinearLayout
 * holds the title at index 0 and one inflated option group at index 1. bindConfigurable and
 * bindBundle store the row's state (group id, product, selected configuration, item count) and
 * then rebuild the group. Bundles get a radio, checkbox or stepper group chosen by the parent's
 * type, and configurable options always get a radio group. Choices reported through each group's
 * LiveData go to the SelectionListener with the row's adapter position and selectedConfig. "More"
 * clicks go back to the same group so it can show further options.
 */
package com.sydevan.me.ui.home.menu.menudetail.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.ui.custonviews.CustomStepperGroup;
import com.sydevan.me.ui.custonviews.CustomizationCheckboxGroup;
import com.sydevan.me.ui.custonviews.CustomizationCustomRadioGroup;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.DependableStepsModel;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import androidx.lifecycle.LifecycleOwner;

/**
 * Expects itemView to be a LinearLayout, because every group method casts it to one.
 */
public class CustomizationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;

    /**
     * Owner of every LiveData observer this holder registers. Each rebind observes the newly
     * inflated group's LiveData, and those observers stay active as long as this owner's lifecycle
     * allows.
     */
    public LifecycleOwner lifecycleOwner;

    public boolean isLast;

    /**
     * Set by both bind methods before the group is built, then handed to the group view.
     */
    public String groupId;

    public SelectionListener listener;

    public ProductDbDto product;

    /**
     * Given to every group view and sent back in each SelectionListener callback, so the receiver
     * knows which configuration the change belongs to.
     */
    public ConfigItemSelected selectedConfig;

    /**
     * Set only by bindConfigurable and compared with the adapter position to tell the group
     * whether this is the last row. For example, itemCount 4 at position 3 gives true.
     */
    public int itemCount;

    /**
     * ButterKnife.bind fills tvTitle through the generated binding, so the title view is ready
     * before any bind call.
     */
    public CustomizationViewHolder(View v, LifecycleOwner
            lifecycleOwner, SelectionListener listener) {
        super(v);
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        ButterKnife.bind(CustomizationViewHolder.this, v);
    }

    /**
     * Copies the product links chosen in the step model onto this row's bundleProductOptions so
     * the row's model matches the UI, then reports the chosen child ids and quantities. The cast
     * requires getBundleOptions to return a BundleProductOptions.
     */
    private void onBundleStepSelected(BundleProductOptions bundleProductOptions,
                                      DependableStepsModel dependableStepsModel) {
        bundleProductOptions.setProductLinksList(((BundleProductOptions) dependableStepsModel.getBundleOptions()).getProductLinksList());
        listener.onBundleOptionSelected(
                getAbsoluteAdapterPosition(),
                selectedConfig,
                dependableStepsModel.getChildIds(),
                dependableStepsModel.getQuantities(),
                dependableStepsModel.getBundleOptions()
        );
    }

    /**
     * Acts only when the event carries data, in which case the radio group expands to show the
     * rest of the bundle options.
     */
    private static void onRadioMoreClicked(CustomizationCustomRadioGroup customizationCustomRadioGroup
            , BundleProductOptions bundleProductOptions, Event event) {
        if (event.getData() != null) {
            customizationCustomRadioGroup.showMoreBundleOptions(bundleProductOptions);
        }
    }

    /**
     * Same rule for stepper groups: a click event with null data is ignored.
     */
    public static void onStepperMoreClicked(CustomStepperGroup customStepperGroup,
                                            BundleProductOptions bundleProductOptions, Event event) {
        if (event.getData() != null) {
            customStepperGroup.showMoreStepperOptions(bundleProductOptions);
        }
    }

    /**
     * Same rule for configurable radio groups: a click event with null data is ignored.
     */
    public static void onConfigurableMoreClicked(CustomizationCustomRadioGroup customizationCustomRadioGroup,
                                                 ConfigurableProductOption configurableProductOption,
                                                 Event event) {
        if (event.getData() != null) {
            customizationCustomRadioGroup.showMoreConfigurableOptions(configurableProductOption);
        }
    }

    public void bindConfigurable(CustomizationDetailRawInterface parentConfigItem,
                                 CustomizationDetailRawInterface childConfigItems,
                                 CustomizationDetailRawInterface modelConfigItem,
                                 ConfigItemSelected selectedConfig, HashMap<String, Item> items,
                                 int itemCount, String groupId, ProductDbDto productDbDto) {
        // The fields are set before the group is built because addConfigurableGroup and its
        // observers read itemCount, groupId, product and selectedConfig. Each item argument must
        // be a ConfigurableProductOption, or the cast throws ClassCastException.
        this.itemCount = itemCount;
        this.groupId = groupId;
        this.product = productDbDto;
        this.selectedConfig = selectedConfig;
        addConfigurableGroup((ConfigurableProductOption) parentConfigItem,
                (ConfigurableProductOption) childConfigItems, (ConfigurableProductOption) modelConfigItem, items);
    }

    public void bindBundle(CustomizationDetailRawInterface parentBundle, CustomizationDetailRawInterface subTotalItem, CustomizationDetailRawInterface bundleProductOptions, ConfigItemSelected selectedConfig, boolean isLast, String groupId, CustomizationDetailRawInterface firstItem, ProductDbDto productDbDto) {
        // As in bindConfigurable, state is stored first, and all four items must be
        // BundleProductOptions.
        this.isLast = isLast;
        this.groupId = groupId;
        this.product = productDbDto;
        this.selectedConfig = selectedConfig;
        addBundleGroup((BundleProductOptions) parentBundle, (BundleProductOptions) subTotalItem, (BundleProductOptions) bundleProductOptions, (BundleProductOptions) firstItem);
    }

    /**
     * Removes the previous option group first. If subTotalItem is null or its subtitle is empty,
     * no group is added and the title is cleared.
     */
    public void addBundleGroup(BundleProductOptions parentBundle, BundleProductOptions subTotalItem,
                               BundleProductOptions bundleProductOptions,
                               BundleProductOptions firstItem) {
        // A recycled row still holds the group from its previous binding at index 1; removing it
        // keeps a single group under the title.
        if (((LinearLayout) itemView).getChildCount() == 2) {
            ((LinearLayout) itemView).removeViewAt(1);
        }
        // Cleared first so a row whose subtotal has no subtitle shows no title left over from an
        // earlier binding.
        tvTitle.setText("");
        if (subTotalItem != null) {
            if (!ProductTextUtils.isNullOrEmpty(subTotalItem.getSubtitle())) {
                tvTitle.setText(subTotalItem.getSubtitle());
                // The type match ignores case. A type other than radio, checkbox or stepper adds
                // no group and leaves only the title.
                if (parentBundle.getType().equalsIgnoreCase("radio")) {
                    CustomizationCustomRadioGroup customizationCustomRadioGroup = (CustomizationCustomRadioGroup) LayoutInflater
                            .from(itemView.getContext()).inflate(R.layout.layout_configerable_radio_group, (LinearLayout) itemView, false);
                    customizationCustomRadioGroup.bindBundleOptions(LayoutInflater
                                    .from(itemView.getContext()), subTotalItem, this.selectedConfig, groupId,
                            subTotalItem.getTitle(), firstItem, this.product);
                    // A step selection updates bundleProductOptions and is passed on, with child
                    // ids and quantities, through onBundleStepSelected.
                    customizationCustomRadioGroup.getBundleWithDependableStepsModelLiveData().observe(lifecycleOwner,
                            subTotalBundleProductDependableStepsModel ->
                                    onBundleStepSelected(bundleProductOptions, subTotalBundleProductDependableStepsModel));
                    customizationCustomRadioGroup.getMoreClickedLiveData()
                            .observe(lifecycleOwner, event -> onRadioMoreClicked(customizationCustomRadioGroup, bundleProductOptions, event));

                    // Restores the previously chosen products before the group is added to the
                    // row.
                    customizationCustomRadioGroup.setSelectionOfBundleProductViews(bundleProductOptions);
                    ((LinearLayout) itemView).addView(customizationCustomRadioGroup, 1);
                } else if (parentBundle.getType().equalsIgnoreCase("checkbox")) {
                    CustomizationCheckboxGroup checkboxGroup = (CustomizationCheckboxGroup) LayoutInflater
                            .from(itemView.getContext()).inflate(R.layout.layout_customization_checkbox, (LinearLayout) itemView, false);
                    // Checkbox changes go to onCheckboxChanged, which reports the whole options
                    // object.
                    checkboxGroup.bindCheckboxOptions(LayoutInflater.from(itemView.getContext()), lifecycleOwner, subTotalItem, selectedConfig, groupId, subTotalItem.getTitle(), product);
                    checkboxGroup.getBundleProductOptionsLiveData().observe(lifecycleOwner, this::onCheckboxChanged);
                    checkboxGroup.setSelectionOfViews(bundleProductOptions);
                    ((LinearLayout) itemView).addView(checkboxGroup, 1);
                } else if (parentBundle.getType().equalsIgnoreCase("stepper")) {
                    // The stepper takes the parent, the row's model and the subtotal item, and
                    // reports changes through onStepperChanged.
                    CustomStepperGroup stepperGroup = (CustomStepperGroup) LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_stepper_group, (LinearLayout) itemView, false);
                    stepperGroup.bindStepperOptions(parentBundle, bundleProductOptions, subTotalItem, LayoutInflater.from(itemView.getContext()), lifecycleOwner);
                    stepperGroup.getStepperGroup().observe(lifecycleOwner, this::onStepperChanged);
                    stepperGroup.getMoreClickedLiveData().observe(lifecycleOwner, event -> onStepperMoreClicked(stepperGroup, bundleProductOptions, event));
                    ((LinearLayout) itemView).addView(stepperGroup, 1);
                }
            }
        }

    }

    /**
     * Unlike addBundleGroup, this always adds a group. childConfigItems must be non-null because
     * its subtitle and title are read directly.
     */
    public final void addConfigurableGroup(ConfigurableProductOption parentConfigItem, ConfigurableProductOption childConfigItems, ConfigurableProductOption modelConfigItem, HashMap<String, Item> configurableOtherItem) {

        if (((LinearLayout) itemView).getChildCount() == 2) {
            ((LinearLayout) itemView).removeViewAt(1);
        }
        tvTitle.setText(childConfigItems.getSubtitle());
        CustomizationCustomRadioGroup customizationCustomRadioGroup = (CustomizationCustomRadioGroup) LayoutInflater
                .from(itemView.getContext()).inflate(R.layout.layout_configerable_radio_group, (LinearLayout) itemView, false);
        // The boolean argument is true only for the last row, for example itemCount 5 at position
        // 4.
        customizationCustomRadioGroup.bindConfigurableOptions(LayoutInflater
                        .from(itemView.getContext()), parentConfigItem, childConfigItems, configurableOtherItem,
                selectedConfig,
                this.itemCount - 1 == getAbsoluteAdapterPosition(), groupId, childConfigItems.getTitle(), product);
        // modelConfigItem holds the row's current choices and is used here to preselect options.
        customizationCustomRadioGroup.setSelectionsForOptions(modelConfigItem);
        customizationCustomRadioGroup.getConfigurableProductOptionLiveData()
                .observe(lifecycleOwner, new EventObserver<ConfigurableProductOption>() {
                    @Override
                    public void onChanged(ConfigurableProductOption childConfig) {
                        // The chosen child's options are written into modelConfigItem before the
                        // listener runs, so a later rebind or "more" click sees the new choice.
                        modelConfigItem.setOptions(childConfig.getOptions());
                        listener.onConfigurableOptionSelected(getAbsoluteAdapterPosition(),
                                selectedConfig,
                                childConfig);
                    }
                });
        customizationCustomRadioGroup.getMoreClickedLiveData().observe(lifecycleOwner, (Event event) -> {
            onConfigurableMoreClicked(customizationCustomRadioGroup, modelConfigItem, event);
        });
        ((LinearLayout) itemView).addView(customizationCustomRadioGroup, 1);
    }

    /**
     * Checkbox and stepper groups report the complete options object, so the child id and quantity
     * lists are null.
     */
    public final void onCheckboxChanged(BundleProductOptions options) {
        listener.onBundleOptionSelected(getAbsoluteAdapterPosition(), selectedConfig, null, null, options);
    }

    public final void onStepperChanged(BundleProductOptions options) {
        listener.onBundleOptionSelected(getAbsoluteAdapterPosition(), selectedConfig, null, null, options);
    }

    /**
     * adapterPosition is read when the callback fires, so it is RecyclerView.NO_POSITION if the
     * holder has no current adapter position at that moment.
     */
    public interface SelectionListener {

        void onConfigurableOptionSelected(int adapterPosition,
                                          ConfigItemSelected selectedItem,
                                          ConfigurableProductOption option);

        void onBundleOptionSelected(int adapterPosition,
                                    ConfigItemSelected selectedItem,
                                    List<Integer> childList,
                                    List<Integer> quantityLst,
                                    CustomizationDetailRawInterface item);
    }

    /**
     * Clears the chosen option of the group at index 1. Only valid for rows built with a
     * CustomizationCustomRadioGroup, since the child is cast to that type.
     */
    public void resetSelection() {
        CustomizationCustomRadioGroup radioGroup = ((CustomizationCustomRadioGroup) ((LinearLayout) itemView).getChildAt(1));
        radioGroup.clearSelection();
    }
}
