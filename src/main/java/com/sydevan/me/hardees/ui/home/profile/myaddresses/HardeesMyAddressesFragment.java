package com.sydevan.me.hardees.ui.home.profile.myaddresses;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AddressDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.AddressListAdapter;
import app.core.common.shared.lib.dialogs.MyAddressesViewModel;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * @ui category My Address Fragment
 * @description This fragment is home to show the list of user's added addresses. This fragment uses `AddressListAdapter`
 * for showing address list and shows the address list on RecyclerView
 */
public class HardeesMyAddressesFragment extends MyAddressesFragment {


    @BindView(R.id.cl_cart)
    ConstraintLayout clCart;

    /**
     * The progress dialog is hidden on every failure emission, but handleFailure runs only while
     * the event reports it has not been handled yet.
     */
    private void handleEventFailure(Event<FailureResponse> event) {
        hideProgressDialog();
        if (!event.isAlreadyHandled()) {
            FailureResponse failureResponse = event.peekContent();
            handleFailure(failureResponse);
        }
    }
    /**
     * @description to hold fragment's instance
     */
    public static HardeesMyAddressesFragment newInstance() {
        return new HardeesMyAddressesFragment();
    }

    public static HardeesMyAddressesFragment newInstance6() {
        return newInstance();
    }
    /**
     * The field is always overwritten, even with null. A null or empty list only switches on the
     * empty state and leaves the adapter's current list as it is.
     */
    public final void updateAddresses(List addresses) {
        this.addresses = addresses;

        if (addresses == null || addresses.size() == 0)
            updateEmptyState(true);
        else {
            updateEmptyState(false);
            // A new list instance is submitted, so the diff compares against a different object
            // than the one kept in addresses.
            adapter.submitList(new ArrayList(addresses));

        }
    }

    public final void setAddressList(List cartTables) {
        this.cartTables = cartTables;
    }
    /**
     * @description This method is home for all livedata observer, all livedata observer is registered in this method
     */
    @Override
    public void initViewModel() {
        // refreshAddresses can start before the observers below are registered. LiveData delivers its
        // latest value to each observer when it registers.
        viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory()).get(MyAddressesViewModel.class);
        viewModel.fireScreenEvent("My Address");
        viewModel.captureCurrentScreen(getActivity(), MyAddressesFragment.class.getSimpleName());
        viewModel.loadAddresses();
        viewModel.getAddressesLiveData().observe(this, this::updateAddresses);
        viewModel.getResultLiveData().observe(this, this::showResultMessage);
        viewModel.getFailureResponseLiveData().observe(this, this::handleEventFailure);
        // This observer is tied to the view lifecycle, so initViewModel must run after the view
        // exists. The other three observe on the fragment's own lifecycle.
        SessionManager.getInstance().getSessionData().getCartItemsLiveData().observe(getViewLifecycleOwner(),this::setAddressList);
    }
    /**
     * @description In onCreate method most important functionality is to create `AddressListAdapter`.
     * Which is used to show user's address list on recycler view
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The adapter is built in onCreate so it already exists when setupRecyclerView attaches
        // it.
        adapter = new AddressListAdapter(new AddressDiffCallback(), this, false);
    }
    /**
     * @description toggle empty view
     */
    @Override
    public void updateEmptyState(boolean isEmpty) {
        super.updateEmptyState(isEmpty);
        // The cl_cart container is hidden whenever the address list is empty.
        clCart.setVisibility(isEmpty ? View.GONE : View.VISIBLE);

    }
    /**
     * @description to setup the recyclerview
     */
    @Override
    public void setupRecyclerView() {
        rvAddressList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvAddressList.setAdapter(adapter);
        rvAddressList.setNestedScrollingEnabled(false);
    }
    /**
     * @description toolbar title
     */
    @Override
    public void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.my_address));
    }


}
