/*
 * Shows an Arabic/English radio choice preselected from the current locale. The continue button
 * stores the choice in the session preferences and tells the host activity to move on. onAttach
 * requires the host to implement ContinueListener and throws otherwise. onCreateView binds the
 * views before it sets the radio state and wires the button, because both of those steps use the
 * bound fields.
 */
package com.sydevan.me.ui.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import com.sydevan.me.util.AppCommonUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class ChooseCountryAndLanguageFragment extends BaseFragment {

    @BindView(R.id.bt_select_continue)
    AppCompatButton btSelectContinue;
    @BindView(R.id.rb_arabic)
    AppCompatRadioButton rbArabic;
    @BindView(R.id.rb_english)
    AppCompatRadioButton rbEnglish;


    /**
     * Set in onAttach and called by onContinueClicked, so a click can reach the host only after
     * the fragment is attached.
     */
    public ContinueListener host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ContinueListener) {
            host = (ContinueListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choose_country_and_language, container, false);
        ButterKnife.bind(this, view);
        updateLanguageSelection();
        setupClickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void setupClickListeners() {

        btSelectContinue.setOnClickListener(this::onContinueClicked);
    }

    /**
     * Stores "Ar" when the Arabic button is checked and "En" otherwise, so a state with neither
     * button checked also saves "En". It then hands control to the host.
     */
    public final void onContinueClicked(View view) {
         SessionManager.getInstance().getPreferences().setSelectedCountry(rbArabic.isChecked() ? "Ar" : "En");
        host.onContinue();
    }

    public final void updateLanguageSelection() {
        // Compares the locale's language code with "Ar" ignoring case, and the next line uses the
        // negation, so exactly one button ends up checked: "ar" checks Arabic, while "en" or "fr"
        // checks English.
        rbArabic.setChecked(AppCommonUtils.getLocale().getLanguage().equalsIgnoreCase("Ar"));
        rbEnglish.setChecked(!AppCommonUtils.getLocale().getLanguage().equalsIgnoreCase("Ar"));
    }

    public interface ContinueListener {
        void onContinue();
    }
}
