/*
 * Builds a tabbed FAQ screen with one tab and one FAQFragment page per category. onViewCreated
 * sets up an activity-scoped FaqViewModel, sends screen-view events, observes the FAQ list, shows
 * a progress dialog and calls fetchFaqs. When the list arrives, showCategories builds the pages
 * and links the tabs to the pager. A failure event instead hides the progress dialog and passes
 * the error to handleFailure. The view model is shared through the activity, so each FAQFragment
 * page reads the same list and picks its category by index.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelrolia.sdk.R;
import com.torlevex.api.model.Datum;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.DatumRepository;
import t.tc.mtm.slky.cegcp.dialogs.FaqPagerAdapter;
import t.tc.mtm.slky.cegcp.dialogs.FaqRepository;
import t.tc.mtm.slky.cegcp.dialogs.FaqViewModel;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class FAQCategoriesFragment extends BaseFragment {


    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    FrameLayout toolbar;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tb)
    TabLayout tb;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.vp_faq)
    ViewPager2 vpFaq;
    /**
     * Set in onCreateView and used in onDestroyView; the view fields are only valid between the
     * two.
     */
    public Unbinder unbinder;
    public CategoriesHost host;

    public FAQCategoriesFragment() {
    }

    public static FAQCategoriesFragment newInstance() {
        return new FAQCategoriesFragment();
    }

    /**
     * Stores faqID under "FAQ_ID" in the arguments.
     */
    public static FAQCategoriesFragment newInstanceWithId(String faqID) {

        Bundle args = new Bundle();
        args.putString("FAQ_ID",faqID);
        FAQCategoriesFragment fragment = new FAQCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CategoriesHost or attaching fails with IllegalStateException.
        if (context instanceof CategoriesHost) {
            host = ((CategoriesHost) context);
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    private void setupViewModelAndObservers() {
        FaqRepository loginViewModel = new FaqRepository(new DatumRepository(SessionManager.getInstance()));

        // Scoped to the activity, not the fragment, so FAQFragment pages that ask the same
        // provider get this instance and its loaded list.
        FaqViewModel viewModel =
                new ViewModelProvider(getActivity(), loginViewModel).get(FaqViewModel.class);

        viewModel.fireScreenViewCustomEvent(FAQCategoriesFragment.class.getSimpleName());
        viewModel.captureCurrentScreen(getActivity(), FAQFragment.class.getSimpleName());

        // Tied to the view lifecycle owner so the observer stops when the view is destroyed and
        // does not touch unbound views.
        viewModel.getFaqLiveData().observe(getViewLifecycleOwner(), listEvent -> {

            showCategories(listEvent.getData());
        });

        // The dialog is shown before the request; both showCategories and onFailureEvent hide it,
        // so either outcome dismisses it.
        showProgressDialog();
        viewModel.fetchFaqs();

        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
            onFailureEvent(failureResponseEvent);
        });
    }

    /**
     * An empty or null list returns after hiding the dialog, leaving no tabs or pager adapter.
     */
    public final void showCategories(List<Datum> questions) {
        hideProgressDialog();
        if(questions==null || questions.size()==0)
            return;

        List<Fragment> fragmentList = new ArrayList<>();
        List<String> faqTitles = new ArrayList<>();
        // Each page gets only its index. For example, three categories give
        // FAQFragment.newInstance(0), (1) and (2), and each page looks up its own questions in the
        // shared list.
        for (int i = 0; i < questions.size(); i++) {
            FAQFragment faqFragment = FAQFragment.newInstance(i);
            TabLayout.Tab tabAppInfo = tb.newTab();
            tabAppInfo.setText(questions.get(i).getCategory());
            tb.addTab(tabAppInfo);
            fragmentList.add(faqFragment);
            faqTitles.add(questions.get(i).getCategory());
        }

        FaqPagerAdapter stateAdapter = new FaqPagerAdapter(FAQCategoriesFragment.this, fragmentList);
        vpFaq.setAdapter(stateAdapter);

        // For multiple tabs with tab text
        // Bind the TabLayout with the ViewPager2

        TabLayoutMediator amd = new TabLayoutMediator(tb, vpFaq,
                (tab, position) -> bindTabTitle(questions, tab, position));
        // attach fills the tab row from the pager adapter and calls bindTabTitle once for each
        // position.
        amd.attach();
        // The limit equals the category count, which is at least 1 after the empty check, so every
        // page stays alive once created.
        vpFaq.setOffscreenPageLimit(questions.size());  // maintain all fragments in memory

    }

    public final void showFailure(FailureResponse apiErrorModel) {
        if(apiErrorModel==null)
            return;


        handleFailure(apiErrorModel);


    }


    /**
     * Titles come from the same list the pages index into, so tab N and page N show the same
     * category.
     */
    public final void bindTabTitle(List<Datum> categories, TabLayout.Tab tab, int position) {
        tab.setText(categories.get(position).getCategory());
        // Jumping to page 0 without animation makes the pager start on the first category.
        if (position == 0)
            vpFaq.setCurrentItem(position, false);
    }

    /**
     * The event's data is cast to FailureResponse, so any other payload type throws
     * ClassCastException.
     */
    public final void onFailureEvent(Event failureResponseEvent) {
        hideProgressDialog();

        showFailure((FailureResponse) failureResponseEvent.getData());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.qtr.hardeesburger.fastfood.R.layout.fragment_faqcategories, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after they are destroyed.
        unbinder.unbind();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewModelAndObservers();


    }



    /**
     * The switch only handles iv_back, the only id bound to this handler.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                host.navigateBack();
                break;
        }
    }

    /**
     * The contract that the activity must implement; onAttach enforces it.
     */
    public interface CategoriesHost extends BaseHost {

        void navigateBack();

    }
}
