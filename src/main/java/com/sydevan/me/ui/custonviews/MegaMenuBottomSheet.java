/*
 * Bottom sheet that lists menu categories and hands the user's choice to the MenuFragment shown in
 * fl_full_menu_container. The category list travels through the fragment arguments under
 * "mega_menu_list". newInstance stores it, onCreate reads it back, and setupDialog inflates the
 * layout, binds the views and builds the adapter from it. Closing the sheet clears that fragment's
 * cart, while picking a row selects the category at the clicked position; both then dismiss.
 */
package com.sydevan.me.ui.custonviews;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlevex.api.model.menu.CategoryModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.util.ItemClickListener;
import app.core.common.shared.support.util.MegaMenuAdapter;

public class MegaMenuBottomSheet extends BottomSheetDialogFragment implements ItemClickListener {

    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rv_mega_menu)
    RecyclerView rvMegaMenu;
    @BindView(R.id.bottom_sheet)
    ConstraintLayout bottomSheet;
    public Unbinder unbinder;
    /**
     * Stays null when no list was passed, in which case the adapter is built with null.
     */
    public List<CategoryModel> categories = null;


    public static MegaMenuBottomSheet newInstance(ArrayList<CategoryModel> category) {
        MegaMenuBottomSheet fragment = new MegaMenuBottomSheet();

        // A null list leaves the fragment without arguments.
        if (category != null) {
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putParcelableArrayList("mega_menu_list", category);
            fragment.setArguments(fragmentArgs);
        }
        return fragment;
    }

    private void setUpRecyclerView() {
        MegaMenuAdapter megaMenuAdapter = new MegaMenuAdapter(categories, this);
        rvMegaMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMegaMenu.setAdapter(megaMenuAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setupDialog, so categories is ready by the time the adapter is built.
        if (getArguments() != null) {
            if (getArguments().containsKey("mega_menu_list")) {
                categories = getArguments().getParcelableArrayList("mega_menu_list");

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder = null;
        categories = null;
    }

    /**
     * Releases the view bindings together with the view; the null check is needed because unbinder
     * is only set in setupDialog.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Closing also clears the cart, but only if the container currently holds a MenuFragment;
     * dismiss runs either way.
     */
    @OnClick({R.id.iv_close})
    public void onViewClicked() {
        if (getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof MenuFragment) {
                ((MenuFragment) fragment).clearCart();
            }
        }
        dismiss();
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated with no parent and set as the dialog content; binding happens only after this,
        // so the ids can be found.
        View contentView = View.inflate(getContext(), R.layout.mega_menu_bottomsheet, null);

        dialog.setContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        setUpRecyclerView();
    }

    /**
     * position is the adapter position and is passed unchanged as the category index.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (getActivity() != null) {
            Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof MenuFragment) {
                ((MenuFragment) fragment).selectCategory(position);
            }
        }
        dismiss();
    }

}
