/*
 * Shows the questions of one FAQ category in a RecyclerView, as one page of
 * FAQCategoriesFragment's pager. The category index comes from the arguments in onCreateView.
 * onViewCreated then reads the current value of the FaqViewModel scoped to the activity and, if
 * present, builds an FAQAdapter over that category's questions. The page reads that value once and
 * does not observe later changes to the list.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torlevex.api.model.Datum;
import com.torlevex.api.model.base.Event;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.DatumRepository;
import t.tc.mtm.slky.cegcp.dialogs.FaqRepository;
import t.tc.mtm.slky.cegcp.dialogs.FaqViewModel;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;

public class FAQFragment extends BaseFragment {

    @BindView(R.id.rl_faq)
    RecyclerView rlFaq;
    /**
     * Stays -1 without arguments; setupAdapter would then call get(-1) and throw, so instances
     * must come from newInstance.
     */
    public int position = -1;
    public Unbinder unbinder;
    public Context context;

    public static String POSITION_KEY = "FAQPosition";

    public FAQFragment() {
    }

    public static FAQFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        FAQFragment fragment = new FAQFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The index must be below the list size. For example, position 2 needs a list of at least
     * three categories.
     */
    private void setupAdapter(List<Datum> datumns) {
        FAQAdapter faqAdapter = new FAQAdapter(datumns.get(position).getQuestionair(), context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rlFaq.setLayoutManager(linearLayoutManager);
        rlFaq.setAdapter(faqAdapter);
    }

    private void setupViewModelAndObservers() {
        FaqRepository loginViewModel = new FaqRepository(new DatumRepository(SessionManager.getInstance()));

        // Same activity-scoped provider as FAQCategoriesFragment, so this returns the instance
        // that already holds the fetched list.
        FaqViewModel viewModel =
                new ViewModelProvider(getActivity(), loginViewModel).get(FaqViewModel.class);
        if (viewModel.getFaqLiveData() != null) {
            // The parent builds pages only after the list has been delivered, so the current value
            // is normally set; a null event leaves the list empty and without an adapter.
            Event<List<Datum>> listEvent = viewModel.getFaqLiveData().getValue();

            if (listEvent != null)
                setupAdapter(listEvent.peekContent());
        }
        viewModel.getFailureResponseLiveData().observe(getActivity(), failureResponseEvent -> {
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The context and position are captured here, before onViewCreated calls
        // setupViewModelAndObservers, which relies on both.
        context = getContext();
        if (getArguments() != null) {
            position = getArguments().getInt(POSITION_KEY);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rlFaq so this page keeps no view after its view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewModelAndObservers();

    }

}
