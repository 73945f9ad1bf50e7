/*
 * Base screen for a product detail view: it inflates a shared layout and drops a subclass-chosen
 * customize layout into its container. It binds the views with ButterKnife, shows title,
 * description and price, loads the product image into both the collapsing header and the inline
 * image, and mirrors a shared loading flag as a progress dialog. The lifecycle order matters:
 * onAttach requires a MenuHost, onCreate stores the activity, and onCreateView inflates the
 * customize view, binds, and sets up the view model. onViewCreated wires the back button, and
 * onDestroyView unbinds and disposes the pending product request.
 */
package com.sydevan.me.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import io.reactivex.disposables.Disposable;
import androidx.fragment.app.FragmentActivity;
import t.tc.mtm.slky.cegcp.dialogs.ImageRequest;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.RoundedCornersTransform;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public abstract class MenuBaseFragment extends BaseFragment {

    @BindView(R.id.tv_add_to_cart)
    public AppCompatTextView tvAddToCart;

    @BindView(R.id.tv_back)
    AppCompatImageView tvBack;

    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;

    @BindView(R.id.tv_mov)
    AppCompatTextView tvMoveText;

    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;

    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;

    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;

    @BindView(R.id.tv_item_description)
    AppCompatTextView tvDesc;

    @BindView(R.id.tv_reset)
    AppCompatTextView tvReset;

    @BindView(R.id.expandedImage)
    AppCompatImageView expandedImage;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.scv_customize_container)
    LinearLayout scvCustomizeContainer;

    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;


    @BindView(R.id.tv_items)
    AppCompatTextView tvItems;

    @BindView(R.id.tv_price)
    AppCompatTextView tvPrice;

    @BindView(R.id.cart)
    ConstraintLayout clCart;

    @BindView(R.id.tv_items_label)
    AppCompatTextView tvItemLabel;

    public FragmentActivity hostActivity;
    public MenuHost callbacks;
    public Disposable disposable;
    public float price;

    /**
     * Subclasses return the layout resource to insert; -1 means no customize view is added.
     */
    public abstract int getCustomizeLayoutId();

    /**
     * Empties the container so that after inflateCustomizeView it holds only the one customize
     * view.
     */
    private void removeCustomizeViews() {
        if (scvCustomizeContainer.getChildCount() >= 1) {
            scvCustomizeContainer.removeAllViews();
        }
    }

    private void inflateCustomizeView() {
        if (getCustomizeLayoutId() != -1) {

            removeCustomizeViews();

            // Both dimensions match the parent; these params are applied here because the layout
            // below is inflated without a parent.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LayoutInflater inflater = (LayoutInflater)
                    hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (inflater != null) {
                // Inflating with a null root means the layout's own root layout params are
                // ignored, so the params built above size it.
                View view = inflater.inflate(getCustomizeLayoutId(), null);
                scvCustomizeContainer.addView(view, params);
            }

        }
    }

    private void bindClickListeners() {
        tvBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public void onCustomizeViewReady() {
    }


    /**
     * The same URL and the same request data go to both image views, so header and inline image
     * stay identical; the corner radius comes from the fetched data.
     */
    public final void loadImagesOnSuccess(String url, ImageRequest data) throws Exception {
        loadProductImage(expandedImage, url, data);
        loadProductImage(ivProductImage, url, data);
    }

    /**
     * The error itself is not inspected; both images still load from the URL, with radius "0" for
     * square corners.
     */
    public final void loadImagesOnError(String url, Throwable error) throws Exception {
        ImageRequest data = new ImageRequest();
        data.setRadius("0");
        loadProductImage(expandedImage, url, data);
        loadProductImage(ivProductImage, url, data);
    }

    /**
     * Completion also loads both images with radius "0", so a request that reports completion
     * draws them with square corners.
     */
    public final void loadImagesOnComplete(String url) throws Exception {
        ImageRequest data = new ImageRequest();
        data.setRadius("0");
        loadProductImage(expandedImage, url, data);
        loadProductImage(ivProductImage, url, data);
    }

    public MenuViewModel viewModel;

    public Unbinder unbinder;

    public final void onBackClicked(View view) {
        callbacks.navigateBack();
    }

    /**
     * Ignores the change when the fragment is detached or has no view, so no dialog is shown for a
     * screen that is gone.
     */
    public final void updateMenuProgress(Boolean loading) {
        if (getActivity() == null || getView() == null) {
            return;
        }

        // A null value is treated as not loading, so the dialog is hidden.
        if (loading != null && loading) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
        }
    }

    /**
     * Glide.with(imageView) ties the request to that view's lifecycle; the same placeholder
     * drawable shows while loading and on failure, and a null radius becomes "0".
     */
    public void loadProductImage(ImageView imageView, String imgUrl, ImageRequest data) {
        com.bumptech.glide.Glide.with(imageView)
                .load(imgUrl)
                .error(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .placeholder(ResourceProvider.resources.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .transform(new RoundedCornersTransform(data.getRadius() != null ? data.getRadius() : "0"))
                .into(imageView);
    }


    /**
     * The request runs on the io scheduler and its callbacks on the main thread, because they
     * touch image views; the Disposable is kept so onDestroyView can cancel it.
     */
    public void loadProduct(String imagePath) {

        // A path with "http" anywhere in it is used as is; otherwise the stored base URL is
        // prefixed, e.g. "img/a.png" becomes base + "img/a.png". The fetch itself receives the raw
        // path, not fullUrl.
        String fullUrl = imagePath.contains("http") ? imagePath : PrefManager.getInstance().getFullImageBaseUrl() + imagePath;

        // Without image data (error or empty result) the image is loaded with no corner radius.
        this.disposable = SessionManager.getInstance().getMenuService().getProductApi()
                .fetchProduct(imagePath)
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> loadImagesOnSuccess(fullUrl, res),
                        err -> loadImagesOnError(fullUrl, err),
                        () -> loadImagesOnComplete(fullUrl));

    }

    /**
     * Stores the raw value, then renders it through the product price template with the session's
     * currency code and the formatted amount.
     */
    public void setPrice(float price) {
        this.price = price;
        tvPrice.setText(AppCommonUtils.formatTwoArgs(ResourceProvider.resources.forContext(App.getContext()).getString(R.string.txt_product_price), SessionManager.getInstance().getCountryProvider().getCurrencyCode(), ProductTextUtils.formatPriceFloat(this.price)));
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setDescription(String description) {
        tvDesc.setText(description);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the host does not implement MenuHost, since onBackClicked calls callbacks
        // without a null check.
        if (!(context instanceof MenuHost)) {
            throw new IllegalStateException("Host must imp");
        }
        callbacks = (MenuHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inflateCustomizeView depends on
        // this field being set before onCreateView runs.
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container.
        View mainView = inflater.inflate(R.layout.base_item_detail, container, false);

        // Looked up by hand because inflateCustomizeView runs before ButterKnife binds; binding
        // later assigns the same view again.
        scvCustomizeContainer = mainView.findViewById(R.id.scv_customize_container);

        inflateCustomizeView();

        // Binding comes after the customize view is added, so all bound fields point into the
        // finished hierarchy.
        unbinder = ButterKnife.bind(this, mainView);

        // The item count and its label are hidden on this screen.
        tvItems.setVisibility(View.GONE);
        tvItemLabel.setVisibility(View.GONE);
        tvAddToCart.setText(ResourceProvider.resources.forContext(App.getContext()).getString(R.string.add_to_cart));
        initViewModel();

        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the product request is also disposed here; a late
        // callback would otherwise reach null image views.
        unbinder.unbind();
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClickListeners();
    }

    public final void initViewModel() {
        // The view model is scoped to the activity, so fragments in the same activity get the same
        // MenuViewModel instance.
        CheckoutViewModelFactory factory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        viewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);

        // Observation is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts fresh with each new view.
        SessionManager.getInstance().getLoadingLiveData().observe(getViewLifecycleOwner(), this::updateMenuProgress);
    }

    /**
     * The activity hosting this fragment must implement this; navigateBack is called when the back
     * control is tapped.
     */
    public interface MenuHost extends BaseHost {

        void navigateBack();
    }
}
