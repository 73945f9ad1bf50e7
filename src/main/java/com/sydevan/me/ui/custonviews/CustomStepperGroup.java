/*
 * Shows a quantity stepper row for each product link of bundleOptions, up to maxVisibleItems, with
 * a centred more label for the rest. Each stepper starts at the quantity selectionOptions holds
 * for the link's id and reports changes through an Rx observable. onQuantityChanged writes them
 * into selectionOptions and posts it through stepperGroupLiveData. Add-on options record each row
 * on its own, while bounded options shift the other rows through adjustOtherQuantities. A tap on
 * the more label only posts an event through moreClickedLiveData; extra rows appear when
 * showMoreStepperOptions or onOptionsUpdated is called. bind must run first, since it sets the
 * inflater and both option references.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class CustomStepperGroup extends LinearLayout implements View.OnClickListener {
    public int maxVisibleItems = 5;
    public BundleProductOptions selectionOptions;
    public BundleProductOptions bundleOptions;
    public MutableLiveData<BundleProductOptions> stepperGroupLiveData = new MutableLiveData<>();
    public LayoutInflater inflater;
    public MutableLiveData<Event<Integer>> moreClickedLiveData = new MutableLiveData<>();


    public CustomStepperGroup(Context context) {
        super(context);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomStepperGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void bindStepperOptions(BundleProductOptions options, BundleProductOptions selectionOptions, BundleProductOptions bundleOptions, LayoutInflater inflater, LifecycleOwner lifecycleOwner) {
        bind(options, selectionOptions, bundleOptions, inflater, lifecycleOwner);
    }

    public void bind(BundleProductOptions options, BundleProductOptions selectionOptions, BundleProductOptions bundleOptions, LayoutInflater inflater, LifecycleOwner lifecycleOwner) {
        this.inflater = inflater;
        this.selectionOptions = selectionOptions;
        this.bundleOptions = bundleOptions;
        // A null link list counts as empty, so no rows or more label are added. With 8 links, 5
        // rows are added and the more label shows 3.
        int size = bundleOptions.getProductLinksList() != null ? bundleOptions.getProductLinksList().size() : 0;
        int totalCount = Math.min(size, maxVisibleItems);
        for (int i = 0; i < totalCount; i++)
            this.addStepperItem(bundleOptions, i);
        if (totalCount != size)
            addMoreButton(bundleOptions.getProductLinksList().size() - totalCount);
    }

    public final void addMoreButton(int moreCount) {
        AppCompatTextView moreButton = (AppCompatTextView) inflater.inflate(R.layout.item_text_more, null);
        moreButton.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.more), String.valueOf(moreCount)));
        moreButton.setOnClickListener(this);
        LinearLayout.LayoutParams p = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_HORIZONTAL;
        moreButton.setLayoutParams(p);
        addView(moreButton);
    }

    /**
     * The row's tag is its link index, which adjustOtherQuantities reads to find the matching
     * selectionOptions entry. The layout is expected to hold the image at child 0, the name at 1,
     * the stepper at 2 and the price at 3. In this class options is always passed as
     * bundleOptions, so the name and the other fields come from the same list.
     */
    public void addStepperItem(BundleProductOptions options, int index) {
        if(options.getProductLinksList().get(index) == null){
            return;
        }
        ConstraintLayout stepperLayout = (ConstraintLayout) inflater.inflate(R.layout.row_customizable_item, null);
        stepperLayout.setTag(index);

        AppCompatImageView imageView = (AppCompatImageView) stepperLayout.getChildAt(0);
        AppCompatTextView textView = (AppCompatTextView) stepperLayout.getChildAt(1);
        AppCompatTextView priceTxt = (AppCompatTextView) stepperLayout.getChildAt(3);

        textView.setText(bundleOptions.getProductLinksList().get(index).getName());
        AddOnsStepperView stepperView = (AddOnsStepperView) stepperLayout.getChildAt(2);
        // Anything other than an add-on gets the option's minimum and maximum as stepper bounds
        // and no price; GONE also removes the price label's space.
        if (options.getIsAddon() != 1) {
            stepperView.setMaxValue(options.getMaximumQty());
            stepperView.setMinValue(options.getMinimumQty());
            priceTxt.setVisibility(GONE);
        } else {
            priceTxt.setVisibility(VISIBLE);
            priceTxt.setText(AppCommonUtils.formatText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getConfig().getCurrency(),
                    ProductTextUtils.formatPriceFloat(bundleOptions.getProductLinksList().get(index).getPrice())));
        }
        stepperView.setIsAddOn(options.getIsAddon());
        // Looked up by link id rather than position, so it matches even when selectionOptions
        // lists links in another order.
        stepperView.setInitialQuantity(getSelectedQuantity(options.getProductLinksList().get(index).getId()));
        loadImage(options.getProductLinksList().get(index).getImageThumbnail(), imageView);
        // Results are handled on the main thread, which the setValue call in onQuantityChanged
        // needs.
        stepperView.getQuantityObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((d) -> onQuantityChanged(options, stepperView, index, d));

        this.addView(stepperLayout);
    }

    private void onQuantityChanged(BundleProductOptions options, AddOnsStepperView stepperView, int index, Event<QuantityChange> event) throws Exception {
        if (event != null && !event.isAlreadyHandled()) {
            QuantityChange qtyChange = event.getData();
            if (options.getIsAddon() != 1) {
                adjustOtherQuantities(stepperView, options.getMaximumQty(), options.getMinimumQty(), qtyChange.getQuantity());
            } else {

                // For add-ons a quantity above 0 marks the link selected and 0 or less unselects
                // it. The index is the row's position in selectionOptions, unlike the id lookup
                // used for the starting quantity, so both lists are expected in the same order.
                if (qtyChange.getQuantity() > 0) {
                    selectionOptions.getProductLinksList().get(index).setSelected(1);
                } else {
                    selectionOptions.getProductLinksList().get(index).setSelected(0);
                }

                selectionOptions.getProductLinksList().get(index).setSelectionQty(qtyChange.getQuantity());
                selectionOptions.setProductLinksList(selectionOptions.getProductLinksList());
            }

            // Posted for both kinds of option, after the bounded path has stored every row's
            // quantity.
            stepperGroupLiveData.setValue(selectionOptions);
        }
    }


    /**
     * Keeps the other rows inside the minimum and maximum after one row changes by quantity. When
     * both bounds are 0, nothing is adjusted. Each stepper row carries its selectionOptions link
     * index as its tag; children that are not stepper rows are skipped.
     */
    public final void adjustOtherQuantities(AddOnsStepperView stepperView, int maxValue, int minValue, Integer quantity) {
        if (minValue == 0 && maxValue == 0)
            return;

        ConstraintLayout selectedStepperLayout = (ConstraintLayout) stepperView.getParent();
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ConstraintLayout))
                continue;
            int linkIndex = (Integer) getChildAt(i).getTag();
            if (getChildAt(i) != selectedStepperLayout) {

                AddOnsStepperView stepperViewChild = (AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2);
                // The other row's quantity plus the passed quantity must land strictly between the
                // bounds to be left alone. Example with min 0, max 3: a row at 2 and quantity 2
                // gives 4, so that row drops by one to 1; quantity 1 gives 3, equal to the bound,
                // and neither branch changes it; quantity -3 gives -1, so the row is set to 0 -
                // (-3) = 3.
                int newQuantity = stepperViewChild.getQuantity() + quantity;
                if (newQuantity > minValue && newQuantity < maxValue) {

                } else {
                    if (newQuantity > maxValue) {
                        stepperViewChild.applyQuantity(stepperViewChild.getQuantity() - 1, stepperViewChild);
                    } else if (newQuantity < minValue) {
                        stepperViewChild.applyQuantity(minValue - quantity, stepperViewChild);
                    }
                }
                // Changed or not, the row's current stepper quantity is written back; the tapped
                // row's is stored in the branch below.
                selectionOptions.getProductLinksList().get(linkIndex).setSelectionQty(stepperViewChild.getQuantity());
            } else {
                AddOnsStepperView stepperViewChild = (AddOnsStepperView) ((ConstraintLayout) getChildAt(i)).getChildAt(2);
                selectionOptions.getProductLinksList().get(linkIndex).setSelectionQty(stepperViewChild.getQuantity());
            }
        }

    }

    /**
     * Expands to every row through onOptionsUpdated and showMoreItems; the rows come from
     * bundleOptions.
     */
    public void showMoreStepperOptions(BundleProductOptions options) {
        onOptionsUpdated(options);
    }

    public void onOptionsUpdated(BundleProductOptions options) {
        showMoreItems();
    }

    public final void showMoreItems() {
        // Removes the last child on the assumption that it is the more label, then appends links
        // from maxVisibleItems onward; with 8 links, rows for links 5 to 7 are added.
        removeViewAt(getChildCount() - 1);
        for (int i = maxVisibleItems; i < bundleOptions.getProductLinksList().size(); i++) {
            addStepperItem(bundleOptions, i);
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof AppCompatTextView) {
            // Expansion is left to whoever observes moreClickedLiveData; the click is wrapped in
            // an Event so it can be marked handled.
            moreClickedLiveData.setValue(new Event<>(1));
        }
    }

    public MutableLiveData<Event<Integer>> getMoreClickedLiveData() {
        return moreClickedLiveData;
    }

    public MutableLiveData<BundleProductOptions> getStepperGroup() {
        return stepperGroupLiveData;
    }


    public int getSelectedQuantity(int id) {
        // Returns the selection quantity of the first non-null link with a matching id, or 0 when
        // selectionOptions is null, has no links or holds no match.
        if (selectionOptions == null || selectionOptions.getProductLinksList().size() <= 0)
            return 0;

        for (int i = 0; i < selectionOptions.getProductLinksList().size(); i++) {
            if (selectionOptions.getProductLinksList().get(i) != null && selectionOptions.getProductLinksList().get(i).getId() == id)
                return selectionOptions.getProductLinksList().get(i).getSelectionQty();
        }
        return 0;
    }

    public void loadImage(String url, AppCompatImageView imageview) {
        String imageUrl = url;
        // A url without "http" anywhere in it is treated as relative and prefixed with the
        // configured image base URL; e.g. "img/a.png" becomes that base followed by "img/a.png".
        // The placeholder background serves both while loading and on error, and the raw url is
        // passed as the image name.
        if (!url.contains("http"))
            imageUrl = PrefManager.getInstance().getFullImageBaseUrl() + url;
        GlideWrapper.ImageRequest request = new GlideWrapper.ImageRequest()
                .setAnchorView(imageview)
                .setImageName(url)
                .setImageUrl(imageUrl)
                .setErrorDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.Companion.getInstance(App.getContext()).getDrawable(R.drawable.placeholder_bg))

                .setUseCache(true)
                .setPlaceholderResId(1);

        request.into(imageview);

    }
}
