/*
 * Base screen for choosing an order mode. It inflates a shared frame holding a tab strip and a
 * container, places the subclass's own layout in that container, and turns the address sub types
 * from the address view model into one custom tab each. On view creation the view models are built
 * first, then the tab listener is attached, then the tabs are built, because building selects the
 * preselected tab and needs both in place. Selecting an enabled tab restyles it, updates the
 * header title, reports the switch and hands its type to the subclass through onTypeSelected. A
 * true value on the header view model's loading data rebuilds the strip.
 */
package com.sydevan.me.ui.home.location;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.mapbasedstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.util.AppConstants;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.torlevex.api.model.config.AddressSubType;
import com.torlevex.api.model.config.AddressTypeConfig;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AccountViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.AddressListener;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import app.core.common.shared.base.dialogs.AnalyticsLogger2;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;
import app.core.common.shared.support.dialogs.MessageDialog;
import t.tc.mtm.slky.cegcp.dialogs.OrderModeDialog2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Subclasses supply the content layout, the type to preselect and the reaction to a chosen type;
 * tab building, styling and dialogs are shared here.
 */
public abstract class LocationBaseFragment extends BaseFragment {

    @BindView(R.id.ll_location_container)
    LinearLayout llLocationContainer;

    @BindView(R.id.tb_delivery_type)
    TabLayout tbDeliveryType;

    /**
     * Starts as DEFAULT through the instance initializer below, which is the only place this class
     * assigns it.
     */
    public AppConstants.ClickType clickType;
    /**
     * Source of the address type configs the tabs are built from; created in initViewModels, so it
     * is null before onViewCreated.
     */
    public HomeViewModel addressViewModel;
    /**
     * Visible sub types in sorted order, where index i matches tab position i; the listener and
     * applySelectedTabStyle rely on this when they call get(tab.getPosition()). It is replaced on
     * every rebuild.
     */
    public ArrayList<AddressSubType> subTypes;
    /**
     * Receives the selected tab's title, and its loading data triggers rebuilds; null until
     * initViewModels runs, hence the null checks before use.
     */
    public AddressSelectionViewModel headerViewModel;
    // Set while a tab is selected from code, so that selection is neither tracked nor reported
    public boolean ignoreTabSelection;
    /**
     * Localized name of the last selected tab, passed as the previous mode to the switch
     * analytics; null before the first selection.
     */
    public String previousSubTypeName;
    public ReviewCartDialog reviewCartDialog;
    /**
     * One shared listener for every disabled tab, so touches on their custom views are consumed
     * instead of selecting the tab.
     */
    public final View.OnTouchListener disabledTabTouchListener = (view, event) -> onTouchDisabledTab(view, event);

    {
        clickType = AppConstants.ClickType.DEFAULT;
    }

    /**
     * Layout inflated into the location container; -1 means no content is added.
     */
    public abstract int getContentLayoutId();

    /**
     * Compared case-insensitively with each sub type's type to pick the tab selected while
     * building.
     */
    public abstract String getSelectedType();

    /**
     * Overridable factory that forwards its four arguments unchanged.
     */
    public MapStoreSelectionFragment newMapStoreSelectionFragment(int orderModeFilter,
                                                                  int preferredOrderMode,
                                                                  int orderModeAfterSelection,
                                                                  String fragmentTitle) {
        return MapStoreSelectionFragment.Companion.newInstance(orderModeFilter,
                preferredOrderMode, orderModeAfterSelection, fragmentTitle);
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onLocationReady() {

    }

    public LocationBaseFragment() {
    }

    /**
     * Bound to the header loading data: null and false are ignored, and true rebuilds every tab.
     */
    public final void onRefreshRequested(Boolean shouldRefresh) {
        if (shouldRefresh != null && shouldRefresh) {
            refreshTabs();
        }
    }

    /**
     * Gives a tab the selected look directly, before selectTab runs, and loads the alternate image
     * when one is set. Unlike the listener it sets no bold typeface, reports nothing and does not
     * call onTypeSelected.
     */
    public final void applySelectedTabStyle(View view, TabLayout.Tab tab) {
        AppCompatTextView tvTabText = view.findViewById(R.id.tv_tab_text);
        AppCompatImageView ivTabImage = view.findViewById(R.id.iv_tab_image);
        Drawable selectedDrawable =
                ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke);

        ivTabImage.setBackground(selectedDrawable);
        tvTabText.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.black));
        tvTabText.setCompoundDrawablePadding(0);
        if (headerViewModel != null) headerViewModel.setTitle(subTypes.get(tab.getPosition()).getLocalizedName());

        if (!ProductTextUtils.isBlank(subTypes.get(tab.getPosition()).getImageAlt()))
            loadImage(ivTabImage, subTypes.get(tab.getPosition()).getImageAlt());
    }

    /**
     * A null or empty message shows nothing; the dialog is not cancelable, so back presses and
     * outside taps do not dismiss it.
     */
    public void showMessageDialog(String message) {
        if (TextUtils.isEmpty(message)) return;
        DialogFragment dialog = MessageDialog.Companion.newInstance(message);
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), MessageDialog.class.getSimpleName());
    }

    /**
     * Called for a user selection of an enabled tab, not for the selection made while tabs are
     * being built.
     */
    public abstract void onTypeSelected(String type);

    /**
     * Back from a location screen; screens with their own back handling override it.
     */
    public void onBackPress() {
        onBackClicked();
    }

    /**
     * The tag and back stack name are always the map store selection class name, whatever fragment
     * is passed. The back stack entry lets back undo the replace, and commit runs asynchronously.
     */
    public void replaceChildFragment(int containerViewId, BaseFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment, MapStoreSelectionFragment.class.getSimpleName());
        transaction.addToBackStack(MapStoreSelectionFragment.class.getSimpleName());
        transaction.commit();
    }

    private boolean onTouchDisabledTab(View view, MotionEvent event) {
        // Every touch is consumed; the toast appears only on ACTION_UP, so once per tap rather
        // than once per move event.
        if (event.getAction() == MotionEvent.ACTION_UP)
            showShortToast(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
        return true;
    }

    private void loadImage(AppCompatImageView image, String name) {
        // Skipped once the fragment has no activity, since Glide cannot start a load for a
        // detached fragment. The URL is the stored home image base with the name appended.
        if (getActivity() == null) return;
        Glide.with(this).load(PrefManager.getInstance().getCurrentHomeImageUrl() + name).into(image);
    }

    private void clearLocationContainer() {
        if (llLocationContainer.getChildCount() >= 1)
            llLocationContainer.removeAllViews();
    }

    private void addLayoutToContainer() {
        if (getContentLayoutId() != -1) {
            // Keeps the inflated layout as the container's only child.
            clearLocationContainer();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // The fragment is attached while onCreateView runs, so getActivity returns its host
            // here.
            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (layoutInflater != null) {
                // With no parent given, the match-parent params passed to addView decide the size.
                View view = layoutInflater
                        .inflate(getContentLayoutId(), null);
                llLocationContainer.addView(view, params);
            }
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Host activities that handle languages get the stored country key applied again, here and
        // in onDestroy.
        if (getActivity() instanceof ActivityLanguageHost) {
            ((ActivityLanguageHost) getActivity()).applyCountryKey(PrefManager.getInstance().getCountryKey());
        }
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_location, container, false);
        // Assigned by hand because ButterKnife binds only after addLayoutToContainer, which needs
        // this field.
        llLocationContainer = view.findViewById(R.id.ll_location_container);
        // The root consumes all touches, so taps on empty areas do not reach views behind this
        // fragment.
        view.setOnTouchListener(LocationBaseFragment::consumeTouch);
        addLayoutToContainer();
        ButterKnife.bind(this, view);
        return view;
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
       return true;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof ActivityLanguageHost) {
            ((ActivityLanguageHost) getActivity()).applyCountryKey(PrefManager.getInstance().getCountryKey());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared before the new tabs are built, in case an earlier view left it set.
        ignoreTabSelection = false;
        // Order matters: setupTabs reads addressViewModel, and its preselection must reach the
        // listener, so the view models and the listener come first.
        initViewModels();
        setupTabListener();
        setupTabs();
    }

    public void setupTabListener() {
        tbDeliveryType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view == null) return;

                // A missing or disabled sub type keeps its look and triggers nothing, but the flag
                // is still cleared so it cannot swallow the next user selection.
                if (subTypes == null || subTypes.size() <= 0 || !subTypes.get(tab.getPosition()).isEnable()) {
                    ignoreTabSelection = false;
                    return;
                }

                    AppCompatTextView tvTabText = view.findViewById(R.id.tv_tab_text);
                    AppCompatImageView ivTabImage = view.findViewById(R.id.iv_tab_image);
                    Drawable selectedDrawable =
                            ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke);


                    ivTabImage.setBackground(selectedDrawable);


                    tvTabText.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.black));
                    tvTabText.setTypeface(tvTabText.getTypeface(), Typeface.BOLD);
                    tvTabText.setCompoundDrawablePadding(0);

                // Example: with a previous name of A and tab B selected by the user, the switch is
                // logged as A to B and B becomes the previous name. A selection made in code skips
                // the log but still updates the name and the title.
                if (headerViewModel != null) {
                    if (!ignoreTabSelection) {
                        AnalyticsLogger2.trackOrderModeSwitch(previousSubTypeName,
                                subTypes.get(tab.getPosition()).getLocalizedName());
                    }

                    previousSubTypeName = subTypes.get(tab.getPosition()).getLocalizedName();

                    headerViewModel.setTitle(subTypes.get(tab.getPosition()).getLocalizedName());
                }
                // Loads the regular image, not the alternate one used by applySelectedTabStyle.
                if (!ProductTextUtils.isBlank(subTypes.get(tab.getPosition()).getImage())) {
                    loadImage(ivTabImage, subTypes.get(tab.getPosition()).getImage());
                }

                // For a user selection the subclass gets the type; for a selection made in code
                // the flag is consumed here, so it covers exactly one selection event.
                if (!ignoreTabSelection) {



                    if (subTypes != null && subTypes.size() > 0 && subTypes.get(tab.getPosition()).isEnable())
                        onTypeSelected(subTypes.get(tab.getPosition()).getType());
                } else {
                    ignoreTabSelection = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look: rounded background, unselected text colour, no
                // compound drawables, normal weight and the regular image.
                View view = tab.getCustomView();
                if (view == null) return;
                    AppCompatTextView tvTabText = view.findViewById(R.id.tv_tab_text);
                    AppCompatImageView ivTabImage = view.findViewById(R.id.iv_tab_image);
                    Drawable unselectedDrawable =
                            ResourceCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.shape_tab_icon_rounded);
                    ivTabImage.setBackground(unselectedDrawable);
                    tvTabText.setTextColor(ResourceProvider.Companion.getInstance(App.getContext()).getColor(R.color.colorTabTextUnselected));
                    tvTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvTabText.setTypeface(tvTabText.getTypeface(), Typeface.NORMAL);

                if (!ProductTextUtils.isBlank(subTypes.get(tab.getPosition()).getImage())) {
                    loadImage(ivTabImage, subTypes.get(tab.getPosition()).getImage());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public void initViewModels() {
        // Scoped to this fragment through a factory that wraps the session singleton.
        AccountViewModelFactory accountViewModelFactory = new AccountViewModelFactory(new HomeViewModel2(SessionManager.getInstance()));
        addressViewModel = new ViewModelProvider(this, accountViewModelFactory).get(HomeViewModel.class);

        headerViewModel = ViewModelProviders.of(this, ViewModelFactoryProvider.getInstance().getViewModelFactory()).
                get(AddressSelectionViewModel.class);
        // Observed with the view lifecycle owner, so this must run after the view exists, and the
        // observer is removed along with the view.
        headerViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), this::onRefreshRequested);
    }

    public void showAddressDialog(int orderMode, AddressListener addressListener, Boolean shouldAllowDriveThruOrderMode, Boolean shouldAllowCurbsideOrdereMode, Boolean shouldAllowPickupOrderMode, Boolean shouldAllowDeliveryMode) {
        // The flags are passed as drive-thru, curbside, delivery, pickup, an order that differs
        // from this method's own parameters.
        DialogFragment orderModeDialog = OrderModeDialog2.Factory.newInstance(orderMode, shouldAllowDriveThruOrderMode, shouldAllowCurbsideOrdereMode, shouldAllowDeliveryMode, shouldAllowPickupOrderMode, addressListener);
        orderModeDialog.setCancelable(false);
        orderModeDialog.show(getChildFragmentManager(), OrderModeDialog2.class.getSimpleName());
    }

    public void refreshTabs() {
        setupTabs();
    }

    public void setupTabs() {
        // Each rebuild starts from an empty strip; a null or empty config leaves the strip empty
        // and subTypes an empty list.
        tbDeliveryType.removeAllTabs();
        List<AddressTypeConfig> addressSubTypes = addressViewModel.getAddressTypes();
        ArrayList<AddressSubType> visibleSubTypes = new ArrayList<>();
        subTypes = new ArrayList<>();
        // Example: configs holding [A visible, B hidden] and [C visible] flatten to A, B, C, and
        // filtering keeps A and C. Sorting then uses AddressSubType's own ordering, and each kept
        // type becomes a tab appended at the end without being selected.
        if (addressSubTypes != null && addressSubTypes.size() > 0) {
            for (int i = 0; i < addressSubTypes.size(); i++) {
                if (addressSubTypes.get(i).getSubType() != null && addressSubTypes.get(i).getSubType().size() > 0) {
                    visibleSubTypes.addAll(addressSubTypes.get(i).getSubType());
                }
            }
            for (final AddressSubType subType : visibleSubTypes) {
                if (subType.isVisible()) subTypes.add(subType);
            }
            if (subTypes.size() > 0) {
                Collections.sort(subTypes);
                final List<AddressSubType> invisibleSubType = new ArrayList<>();
                for (int i = 0; i < subTypes.size(); i++) {
                    if (subTypes.get(i).isVisible()) {
                        final TabLayout.Tab tab = tbDeliveryType.newTab();
                        tab.setCustomView(R.layout.layout_custom_view);
                        View view = tab.getCustomView();

                        if (view == null) continue;

                        AppCompatTextView tvTabText = view.findViewById(R.id.tv_tab_text);
                        AppCompatImageView ivTabImage = view.findViewById(R.id.iv_tab_image);
                        tvTabText.setText(subTypes.get(i).getLocalizedName());


                        loadImage(ivTabImage, subTypes.get(i).getImage());

                        tbDeliveryType.addTab(tab, tbDeliveryType.getTabCount(), false);

                        // Disabled tabs stay in the strip at half opacity and swallow touches
                        // through the shared listener.
                        if (!subTypes.get(i).isEnable()) {
                            tab.getCustomView().setAlpha(0.5f);
                            tab.getCustomView().setOnTouchListener(disabledTabTouchListener);
                        }

                        // The preselected tab is styled directly, then selected with the flag set,
                        // so the listener neither reports it nor calls onTypeSelected. A further
                        // select is posted 100 ms later.
                        if (subTypes.get(i).getType().equalsIgnoreCase(getSelectedType())) {
                            ignoreTabSelection = true;

                            applySelectedTabStyle(view, tab);
                            tbDeliveryType.selectTab(tab);

                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skipped if the strip was rebuilt and this tab removed or reused.
                                    if (tab.getCustomView() == view) tab.select();
                                }
                            }, 100);
                        }
                    } else invisibleSubType.add(subTypes.get(i));
                }
                subTypes.removeAll(invisibleSubType);
            }
        }
    }
}
