/*
 * Collects the delivery details for an already chosen location in a Material bottom sheet and
 * hands them to a host through AddressSheetListener. The arguments written by newInstance are read
 * back in onCreate. onCreateView inflates and binds the views, and onViewCreated sets up the text
 * watchers. If the location text is not blank, onViewCreated then sets up the activity-scoped view
 * model and the form; otherwise it dismisses the sheet. Every text edit, tag change and
 * building/villa/compound radio change goes through updateContinueState, which enables Continue
 * and recomputes addressTag. The visibility flags, addressTag and the view-model-driven hints are
 * shared state between the tag handlers, the radio listener and the submit path.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.ValidationError;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;

public class LocationAddressBottomSheet extends BottomSheetDialogFragment {

    /**
     * Argument key for the location text. newInstance writes it and onCreate reads it;
     * submitAddress declares a local String of the same name, which hides this field inside that
     * method.
     */
    private static final String currentAddress = "current_address";

    /**
     * Holds the location text copied from currentLocation. Continue stays disabled for every
     * address type while this text is blank after trimming.
     */
    @BindView(R.id.tv_address)
    AppCompatEditText tvAddress;
    @BindView(R.id.tv_change_location)
    AppCompatButton tvChangeLocation;
    @BindView(R.id.buildingRadio)
    RadioButton buildingRadio;
    @BindView(R.id.villaRadio)
    RadioButton villaRadio;
    @BindView(R.id.compoundRadio)
    RadioButton compoundRadio;

    /**
     * The checked id picks which field set is shown (updateVisibilityForAddressType), which fields
     * must be filled (updateContinueState) and what is tracked and submitted. An id other than
     * building or villa, including none checked, is handled as compound.
     */
    @BindView(R.id.buildingAndVillaRadioGroup)
    RadioGroup buildingAndVillaRadioGroup;

    @BindView(R.id.et_building_name)
    AppCompatEditText etBuildingName;
    @BindView(R.id.et_flat_no)
    AppCompatEditText etFlatNo;
    @BindView(R.id.et_floor_number)
    AppCompatEditText etFloorNumber;
    @BindView(R.id.et_street_area)
    AppCompatEditText etStreetArea;
    @BindView(R.id.et_villa_name)
    AppCompatEditText etVillaName;

    @BindView(R.id.et_compound_name)
    AppCompatEditText etCompoundName;
    /**
     * Free-text instructions. Unlike building name and flat number, this is passed to
     * onAddressSubmitted without trimming and is never required for Continue.
     */
    @BindView(R.id.et_reach)
    AppCompatEditText etDeliveryInstructions;
    @BindView(R.id.btn_continue)
    AppCompatButton btnContinue;

    /**
     * The selected state of these four layouts is what isAnyTagSelected and the addressTag mapping
     * read; the label and tick views only mirror it.
     */
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.ll_office)
    LinearLayout llOffice;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.ll_hotel)
    LinearLayout llHotel;

    @BindView(R.id.tv_home)
    AppCompatTextView tvHome;
    @BindView(R.id.tv_office)
    AppCompatTextView tvOffice;
    @BindView(R.id.tv_other)
    AppCompatTextView tvOther;
    @BindView(R.id.tv_hotel)
    AppCompatTextView tvHotel;
    @BindView(R.id.tv_tag_label)
    AppCompatTextView tvTagLabel;
    @BindView(R.id.tv_complete_addrss_label)
    AppCompatTextView tvCompleteAddrssLabel;

    @BindView(R.id.iv_tick_home)
    ImageView ivTickHome;
    @BindView(R.id.iv_tick_office)
    ImageView ivTickOffice;
    @BindView(R.id.iv_tick_hotel)
    ImageView ivTickHotel;
    @BindView(R.id.iv_tick_other)
    ImageView ivTickOther;
    @BindView(R.id.tag_scroll_view)
    HorizontalScrollView tagScrollView;
    /**
     * These wrappers carry the per-field errors set by the view model observers and the hints that
     * setupAddressFields replaces from configuration.
     */
    @BindView(R.id.til_building_name)
    TextInputLayout tilBuildingName;

    @BindView(R.id.til_flat_number)
    TextInputLayout tilFlatNumber;
    @BindView(R.id.til_floor_number)
    TextInputLayout tilFloorNumber;
    @BindView(R.id.til_street_area)
    TextInputLayout tilStreetArea;
    @BindView(R.id.til_villa_name)
    TextInputLayout tilVillaName;
    @BindView(R.id.til_compound_name)
    TextInputLayout tilCompoundName;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.til_reach)
    TextInputLayout tilReach;
    @BindView(R.id.til_address)
    TextInputLayout tilAddress;

    /**
     * Hidden in initializeViews once a view model exists.
     */
    @BindView(R.id.iv_ribbon)
    View ivRibbon;
    /**
     * Read from the "isLocValid" argument, defaulting to false. While false, Continue can never be
     * enabled, whatever is typed.
     */
    public boolean isLocationValid;
    /**
     * Optional saved address from the "selected_address" argument. prefillAddress copies it into
     * the form, and updateRadioGroupForTag checks its villa name.
     */
    public Address selectedAddress;
    /**
     * Null when the arguments lack the address key. A null or blank value makes onViewCreated
     * dismiss immediately without creating the view model.
     */
    public String currentLocation;
    /**
     * isVillaVisible and isBuildingVisible are overwritten from the first address subtype in
     * setupAddressFields, and only when that config entry exists. Otherwise they keep false and
     * true.
     */
    public boolean isVillaVisible;
    public boolean isBuildingVisible = true;
/**
 * Read by the tag click handlers and updateRadioGroupForTag, but never assigned in this class, so
 * it stays false unless outside code sets this public field.
 */
public boolean isCompoundVisible;
    /**
     * May be null; every call site checks before invoking it.
     */
    public AddressSheetListener listener;
    /**
     * Assigned only in initViewModel. applyInputLengthFilters and setupAddressFields dereference
     * it without a null check, so they must run after initViewModel.
     */
    public AddressSelectionViewModel viewModel;
    /**
     * Recomputed at the end of each updateContinueState from whichever tag layout is selected. If
     * none is selected, it keeps its previous value, which starts as null.
     */
    public String addressTag;

    /**
     * Packs the three values under the keys onCreate reads back. A null savedAddress leaves its
     * key absent, so selectedAddress stays null and nothing is prefilled.
     */
    public static LocationAddressBottomSheet newInstance(String addressText,boolean isLocationValid, Address savedAddress) {
        Bundle args = new Bundle();
        args.putString(currentAddress, addressText);
        if (savedAddress != null) {
            args.putParcelable("selected_address", savedAddress);

        }
        args.putBoolean("isLocValid", isLocationValid);
        LocationAddressBottomSheet sheet = new LocationAddressBottomSheet();
        sheet.setArguments(args);
        return sheet;
    }

    /**
     * Forces the sheet fully open. The cast throws if the dialog is not a BottomSheetDialog, and a
     * missing design_bottom_sheet container makes it return without changing anything.
     */
    public static void expandBottomSheet(DialogInterface dialog) {
        View bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) return;
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    /**
     * Six watchers share one pattern: after any edit, Continue is re-evaluated and that field's
     * error is cleared once it holds text. Programmatic setText calls, such as prefill and the
     * clearing in updateVisibilityForAddressType, fire them too.
     */
    private void addTextWatchers() {
        etBuildingName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueState();
                // Only non-empty text clears the error. Typing "A" removes a shown error, but
                // deleting back to "" leaves any error in place.
                if (s.length() > 0) {
                    tilBuildingName.setError(null); // clear error
                }
            }
        });
        etFlatNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueState();
                if (s.length() > 0) {
                    tilFlatNumber.setError(null); // clear error
                }
            }
        });
        etFloorNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueState();
                if (s.length() > 0) {
                    tilFloorNumber.setError(null); // clear error
                }
            }
        });
        etStreetArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueState();
                if (s.length() > 0) {
                    tilStreetArea.setError(null); // clear error
                }
            }
        });
        etVillaName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueState();
                if (s.length() > 0) {
                    tilVillaName.setError(null); // clear error
                }
            }
        });

        etCompoundName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateContinueState();
                if (s.length() > 0) {
                    tilCompoundName.setError(null); // clear error
                }
            }
        });
    }
    /**
     * Runs from onViewCreated. When no dialog exists, nothing is registered and the sheet opens at
     * its default state.
     */
    public final void setupDialogShowListener() {
        if (getDialog() != null) {
            getDialog().setOnShowListener(dialog -> expandBottomSheet(dialog));
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the dialog, not container, becomes the parent.
        View view = inflater.inflate(R.layout.bottomsheet_delivery, container, false);
        // Also wires onViewClicked to the six ids listed in its @OnClick annotation.
        ButterKnife.bind(this, view);
        return view;
    }
    /**
     * The superclass runs first. Every dismissal then reaches the listener, including the
     * blank-location dismiss in onViewCreated and the one after a change-location click.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A listener set after dismissal gets no callback.
        if (listener != null) {
            listener.onSheetDismissed();
        }
    }

    /**
     * The delayed re-check is harmless after the sheet is gone, because updateContinueState
     * returns early when the fragment is no longer added or has no view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (btnContinue != null) {
            // Re-evaluate the continue button once the sheet has settled
            btnContinue.postDelayed(() -> updateContinueState(), 1000L);
        }
    }

    /**
     * Watchers are added before the form is prefilled, so prefilled text also updates Continue
     * through them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(true);
        // Street/area is focused first because it is required for every address type.
        etStreetArea.requestFocus();
        etStreetArea.setFocusable(true);
        etStreetArea.setCursorVisible(true);
setupDialogShowListener();
        addTextWatchers();
        // Order matters: initViewModel must come before initializeViews, since setupAddressFields
        // and applyInputLengthFilters use viewModel unguarded.
        if (!ProductTextUtils.isBlank(currentLocation)) {
            tvAddress.setText(currentLocation);
            initViewModel();
            initializeViews();
        } else {
            // Leaves viewModel null, so the tag and radio helpers that null-check it do nothing on
            // any later callback.
            dismiss();
        }

    }

    /**
     * Only reads arguments and window settings; no view exists yet at this stage.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the dialog is created for DialogFragment to apply the style.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogWithAdjustSize);
        // Guarded because the dialog and its window may not exist yet at this point.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        // The validity flag is read only when the address key is present. Without that key,
        // isLocationValid stays false and currentLocation stays null.
        if (getArguments() != null && getArguments().containsKey(currentAddress)) {
            currentLocation = getArguments().getString(currentAddress);
            isLocationValid = getArguments().getBoolean("isLocValid",false);
        }

        // Read as an untyped Parcelable and assigned to Address, relying on newInstance having
        // stored an Address.
        if (getArguments() != null && getArguments().containsKey("selected_address")) {
            selectedAddress = getArguments().getParcelable("selected_address");
        }
    }

    /**
     * Reacts to building-name validation events from the view model. It skips null events and
     * events that report being already handled, then shows the view model's message, focuses the
     * field and toggles the keyboard.
     */
    private void showBuildingNameError(Event<ValidationError> singleEvent) {
        //This is to handle the case where the event is already handled
        if (singleEvent == null || singleEvent.isAlreadyHandled()) {
            return;
        }

        // The message text comes from the view model, not from the event payload.
        tilBuildingName.setError(viewModel.getBuildingNameErrorMessage());
        etBuildingName.requestFocus();
        etBuildingName.setCursorVisible(true);
        AppCommonUtils.toggleKeyboard(getContext(), etBuildingName);
    }
    /**
     * Same flow as showBuildingNameError, applied to the flat-number field and its own view model
     * message.
     */
    private void showFlatNumberError(Event<ValidationError> singleEvent) {
        //This is to handle the case where the event is already handled
        if (singleEvent == null || singleEvent.isAlreadyHandled()) {
            return;
        }

        tilFlatNumber.setError(viewModel.getFlatNumberErrorMessage());
        etFlatNo.requestFocus();
        etFlatNo.setCursorVisible(true);
        AppCommonUtils.toggleKeyboard(getContext(), etFlatNo);
    }
    /**
     * Scoped to the activity, so other screens of the same activity share this view model's state.
     * Observers are tied to the view lifecycle and stop when the view is destroyed.
     */
    private void initViewModel() {
        // Initialize ViewModel here
        viewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance()
                .getViewModelFactory()).get(AddressSelectionViewModel.class);
        viewModel.getBuildNameErrorLiveData().observe(getViewLifecycleOwner(), event -> {
            showBuildingNameError(event);
        });
        viewModel.getFlatNameErrorLiveData().observe(getViewLifecycleOwner(), event -> {
            showFlatNumberError(event);
        });
        setBuildingHint();


    }

    /**
     * The selected city becomes the building hint. setupAddressFields, which runs later, replaces
     * it when a building config entry exists.
     */
    private void setBuildingHint() {
        if (viewModel != null) {
            tilBuildingName.setHint(viewModel.getSelectedCity());
        }
    }

    /**
     * Copies non-blank saved fields into the form, running after setupAddressFields has installed
     * the radio listener. Checking villa or compound fires that listener, which clears the other
     * field sets.
     */
    private void prefillAddress() {
        if (selectedAddress == null) return;

        // Building, flat and floor are filled first but are wiped again if a villa or compound
        // name below switches the radio away from building.
        if (!ProductTextUtils.isBlank(selectedAddress.getBuildingName())) {
            etBuildingName.setText(selectedAddress.getBuildingName());
        }

        if (!ProductTextUtils.isBlank(selectedAddress.getFlatNumber())) {
            etFlatNo.setText(selectedAddress.getFlatNumber());
        }

        if (!ProductTextUtils.isBlank(selectedAddress.getFloorNum())) {
            etFloorNumber.setText(selectedAddress.getFloorNum());
        }

        if (!ProductTextUtils.isBlank(selectedAddress.getStreetName())) {
            etStreetArea.setText(selectedAddress.getStreetName());
        }

        // Example: a saved address with building "Tower" and villa "V1" ends with building empty,
        // because checking villa clears the building fields.
        if (!ProductTextUtils.isBlank(selectedAddress.getVillaName())) {
            buildingAndVillaRadioGroup.check(R.id.villaRadio);
            etVillaName.setText(selectedAddress.getVillaName());
        }
        // Checked after villa, so an address with both names ends on compound with the villa text
        // cleared.
        if (!ProductTextUtils.isBlank(selectedAddress.getCompoundName())) {
            buildingAndVillaRadioGroup.check(R.id.compoundRadio);
            etCompoundName.setText(selectedAddress.getCompoundName());
        }

        if (!ProductTextUtils.isBlank(selectedAddress.getHowToReach())) {
            etDeliveryInstructions.setText(selectedAddress.getHowToReach());
        }

        // The null check prevents the NullPointerException a String switch throws on null. Unknown
        // tag strings match no case and leave Home selected from initializeViews.
        if (selectedAddress.getTag() != null) {
            switch (selectedAddress.getTag()) {
                case "OFFICE":
                    selectTag(llOffice, ivTickOffice, tvOffice);
                    updateRadioGroupForTag(llOffice);
                    break;
                case "HOME":
                    selectTag(llHome, ivTickHome, tvHome);
                    updateRadioGroupForTag(llHome);
                    break;
                case "HOTEL":
                    selectTag(llHotel, ivTickHotel, tvHotel);
                    updateRadioGroupForTag(llHotel);
                    break;
                case "OTHER":
                    selectTag(llOther, ivTickOther, tvOther);
                    updateRadioGroupForTag(llOther);
                    break;
            }
        }
    }


    /**
     * Installs new length filters, replacing any already on the two fields. Limits are 50/12
     * characters for building/flat in the Arabic language and 25/6 otherwise.
     */
    private void applyInputLengthFilters() {
        // Throws if getLanguage returns null, since equalsIgnoreCase is called on it.
        if(viewModel.getLanguage().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getArabicLanguageCode())) {
            // Arabic
            etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else {
            // English
            etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    /**
     * Builds the initial form: Home tag, configured fields and hints, prefill, a Continue check
     * and length limits.
     */
    private void initializeViews() {
        // Marking Home selected first means selectTag below finds it already selected and posts
        // nothing. Home is therefore selected at once, and the first updateContinueState sees a
        // tag.
        llHome.setSelected(true);
        selectTag(llHome, ivTickHome, tvHome);
        updateContinueState();

        if(viewModel != null) {
            // The reach/instructions hint is set to the view model's user country value.
            tilReach.setHint(viewModel.getUserCountry());

        }

        // setupAddressFields installs the radio listener that prefillAddress depends on, so it
        // must come first.
        if (viewModel != null) {
            setupAddressFields();
            ivRibbon.setVisibility(View.GONE);
        }

        // Prefill from selected address if available
        prefillAddress();
        // Re-run because prefill may change the tag, the address type and the text after the
        // earlier check.
        updateContinueState();
        applyInputLengthFilters();
        }


    /**
     * Enables Continue only when the location is valid, a tag is selected and the fields of the
     * checked type are non-blank after trimming. Building needs address, building name, flat,
     * street and floor; villa needs address, villa name and street; anything else needs address,
     * compound name and street.
     */
    private synchronized void updateContinueState() {
        // Returns early before binding or after the view is gone, which keeps the delayed onResume
        // call and early watcher calls from touching views that do not exist.
        if (!isAdded() || getView() == null || btnContinue == null) return;

        // Example: building checked, location valid, Home selected and every field filled except
        // floor "" leaves Continue disabled.
        if (buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.buildingRadio) {
            // Building selected
            if (isLocationValid &&
                    !ProductTextUtils.isBlank(tvAddress.getText().toString().trim()) &&
                    !ProductTextUtils.isBlank(etBuildingName.getText().toString().trim()) &&
                    !ProductTextUtils.isBlank(etFlatNo.getText().toString().trim()) &&
                    !ProductTextUtils.isBlank(etStreetArea.getText().toString().trim()) &&
                    !ProductTextUtils.isBlank(etFloorNumber.getText().toString().trim())&&
                    isAnyTagSelected()) {
                btnContinue.setEnabled(true);
            } else {
                btnContinue.setEnabled(false);
            }
        } else if (buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.villaRadio) {
            // Villa selected
            if (isLocationValid &&
                    !ProductTextUtils.isBlank(tvAddress.getText().toString().trim()) &&
                    !ProductTextUtils.isBlank(etVillaName.getText().toString().trim()) &&
                    !ProductTextUtils.isBlank(etStreetArea.getText().toString().trim()) &&
                    isAnyTagSelected()) {
                btnContinue.setEnabled(true);
            } else {
                btnContinue.setEnabled(false);
            }

        } else {
            // Compound selected
            if (isLocationValid &&
                    !ProductTextUtils.isBlank(tvAddress.getText().toString().trim()) &&
                    !ProductTextUtils.isBlank(etCompoundName.getText().toString().trim()) &&
                    !ProductTextUtils.isBlank(etStreetArea.getText().toString().trim()) &&
                    isAnyTagSelected()) {
                btnContinue.setEnabled(true);
            } else {
                btnContinue.setEnabled(false);
            }

        }
        // Determine selected tag
        if (llHome.isSelected()) {
            // The tag is taken from layout state rather than the labels, so the posted selection
            // in selectTag must land before this reflects a new tag.
            addressTag = "HOME";
        } else if (llOffice.isSelected()) {
            addressTag = "OFFICE";
        } else if (llHotel.isSelected()) {
            addressTag = "HOTEL";
        } else if (llOther.isSelected()) {
            addressTag = "OTHER";
        }

    }
    /**
     * True when at least one of the four tag layouts is marked selected.
     */
    public final boolean isAnyTagSelected() {
        return llHome.isSelected() || llOther.isSelected() || llOffice.isSelected() || llHotel.isSelected();
    }

    /**
     * Runs as a posted task from selectTag. It marks the chosen layout, deselects the other three
     * and re-checks Continue, now that the new tag is actually selected.
     */
    public final void selectTagLayout(LinearLayout selected) {
        selected.setSelected(true);

        if (llHome != selected) {
            deselectTag(llHome, tvHome, ivTickHome);
        }
        if (llHotel != selected) {
            deselectTag(llHotel, tvHotel, ivTickHotel);
        }
        if (llOffice != selected) {
            deselectTag(llOffice, tvOffice, ivTickOffice);
        }
        if (llOther != selected) {
            deselectTag(llOther, tvOther, ivTickOther);
        }
        // This is the first check after a tag click that sees the new tag as selected.
        updateContinueState();
    }

    /**
     * Also posted from selectTag. It marks the label selected, then re-checks Continue.
     */
    public final void selectTagLabel(TextView selected) {
        selected.setSelected(true);
        updateContinueState();
    }

    /**
     * Clears the layout and label selected state and hides the tick.
     */
    public final void deselectTag(LinearLayout layout, TextView tvTag, ImageView ivTick) {
        layout.setSelected(false);
        tvTag.setSelected(false);
        ivTick.setVisibility(View.GONE);
    }

    /*
     * Based on radio button selection switch the selected UI state
     * */
    public final void updateVisibilityForAddressType(RadioGroup group) {
        // Villa and compound use INVISIBLE while building fields use GONE or INVISIBLE, so each
        // branch keeps its own spacing.
        if (group.getCheckedRadioButtonId() == R.id.buildingRadio) {
            tilVillaName.setVisibility(View.INVISIBLE);
            tilCompoundName.setVisibility(View.INVISIBLE);


            tilBuildingName.setVisibility(View.VISIBLE);
            tilFlatNumber.setVisibility(View.VISIBLE);
            tilFloorNumber.setVisibility(View.VISIBLE);
            // The hidden fields are cleared because onAddressSubmitted and submitAddress read
            // building, flat, floor and villa text regardless of type. Each setText("") also fires
            // its watcher.
            etVillaName.setText("");
            etCompoundName.setText("");
        } else if (group.getCheckedRadioButtonId() == R.id.villaRadio) {
            tilVillaName.setVisibility(View.VISIBLE);
            tilCompoundName.setVisibility(View.INVISIBLE);
            tilBuildingName.setVisibility(View.INVISIBLE);
            tilFlatNumber.setVisibility(View.INVISIBLE);
            // Floor is GONE for villa and compound, removing its row, while building and flat stay
            // INVISIBLE.
            tilFloorNumber.setVisibility(View.GONE);
            etBuildingName.setText("");
            etFlatNo.setText("");
            etFloorNumber.setText("");
            etCompoundName.setText("");

        } else {
            tilCompoundName.setVisibility(View.VISIBLE);
            tilVillaName.setVisibility(View.INVISIBLE);
            tilBuildingName.setVisibility(View.INVISIBLE);
            tilFlatNumber.setVisibility(View.INVISIBLE);
            tilFloorNumber.setVisibility(View.GONE);
            etBuildingName.setText("");
            etFlatNo.setText("");
            etFloorNumber.setText("");
            etVillaName.setText("");
        }
        // Needed because the required field set has just changed.
        updateContinueState();
    }


    /**
     * Hosts register here; without a listener, submit, change-location and dismiss events are
     * silently dropped.
     */
    public void setListener(AddressSheetListener listener) {
        this.listener = listener;
    }
    /**
     * The four tag clicks work the same way, changing the tag and then the radio group; the
     * change-location and continue clicks are forwarded to the listener.
     */
    @OnClick({R.id.ll_home, R.id.ll_office, R.id.ll_other, R.id.ll_hotel
    , R.id.tv_change_location
    , R.id.btn_continue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                // With isCompoundVisible false, this condition is always true. It is false only
                // when building is hidden while villa and compound are both visible.
                if(isBuildingVisible || !isVillaVisible || !isCompoundVisible) {
                    selectTag(llHome, ivTickHome, tvHome);
                    //visibilty logic for villa and building
                    updateRadioGroupForTag(llHome);

                }
                break;
            case R.id.ll_office:
                if(isBuildingVisible || !isVillaVisible || !isCompoundVisible) {
                    selectTag(llOffice, ivTickOffice, tvOffice);
                    //visibilty logic for villa and building
                    updateRadioGroupForTag(llOffice);

                }
                break;
            case R.id.ll_other:
                if(isBuildingVisible || !isVillaVisible || !isCompoundVisible) {
                    selectTag(llOther, ivTickOther, tvOther);
                    //visibilty logic for villa and building
                    updateRadioGroupForTag(llOther);

                }
                break;
            case R.id.ll_hotel:
                if(isBuildingVisible || !isVillaVisible || !isCompoundVisible) {
                    selectTag(llHotel, ivTickHotel, tvHotel);
                    //visibilty logic for villa and building
                    updateRadioGroupForTag(llHotel);

                }
                break;
            // Notifies the host first, then dismiss triggers onDismiss and therefore
            // onSheetDismissed as well.
            case R.id.tv_change_location:
                if (listener != null) {
                    listener.onChangeLocationRequested();
                }
                dismiss();
                break;
            // Continue is only clickable when updateContinueState enabled it, so the field rules
            // hold on entry here.
            case R.id.btn_continue:
                // Analytics tracking runs before the network check, so it happens even when the
                // submission is refused for being offline.
                submitAddress();
                // Offline, the host only receives the no-internet message, and the sheet stays
                // open.
                if (NetworkUtils2.isNetworkAvailable()) {
                    if (listener != null) {
                        // The last argument is the villa text when building or villa is checked,
                        // otherwise the compound text. With building checked, it is the cleared
                        // villa field, so it is "".
                        listener.onAddressSubmitted(buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.buildingRadio,
                                etBuildingName.getText().toString().trim(),
                                etFlatNo.getText().toString().trim(),
                                addressTag,
                                etDeliveryInstructions.getText().toString(),
                                etFloorNumber.getText().toString(),
                                etStreetArea.getText().toString(),
                                (buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.villaRadio || buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.buildingRadio ? etVillaName : etCompoundName).getText().toString()

                        );
                    }

                } else {
                    if (listener != null) {
                        listener.showMessage(getString(R.string.txt_no_internet));
                    }
                }
                break;
        }
    }

    /**
     * Sends the address to EcommerceTracker. The building part depends on the checked radio, and
     * the full address joins building, street and location with commas.
     */
    public final void submitAddress() {
        String currentAddress = tvAddress.getText().toString().trim();
        String streetAddress = etStreetArea.getText().toString().trim();
        // Without an activity, addressType and building stay "", and the full address starts with
        // a leading comma.
        String addressType = "";
        String building = "";
        if(getActivity()!=null){
            int checkedId = buildingAndVillaRadioGroup.getCheckedRadioButtonId();
            // The type sent is the checked radio's visible label text; with no radio checked, it
            // stays "".
            RadioButton selectedRadioButton = buildingAndVillaRadioGroup.findViewById(checkedId);
            if (selectedRadioButton != null) {
                addressType = selectedRadioButton.getText().toString();
            }

            // The compound branch also covers no radio checked.
            if(checkedId==R.id.buildingRadio) {
                // Example: flat "12", floor "3" and building "Tower" give "12,3,Tower". With
                // street "Main" and location "Downtown", the full address becomes
                // "12,3,Tower,Main,Downtown".
                building = etFlatNo.getText().toString()+","+etFloorNumber.getText().toString()+","+etBuildingName.getText().toString();
            }else if(checkedId==R.id.villaRadio){
                building = etVillaName.getText().toString();
            }
            else{
                building = etCompoundName.getText().toString();
            }
        }

        EcommerceTracker.INSTANCE.trackAddressDetails(
                currentAddress,
                streetAddress,
                addressType,
                building,
                building + ","+ streetAddress +","+ currentAddress,
                addressTag
        );
    }

/**
 * isBuildingSelected is true only when the building radio is checked. Building name and flat
 * number arrive trimmed; the other texts are passed as typed. villaName carries the compound name
 * when the compound rules apply (neither building nor villa checked).
 */
public interface AddressSheetListener {
    /**
     * tag is the last addressTag computed by updateContinueState.
     */
    void onAddressSubmitted(boolean isBuildingSelected, String buildingName,
                            String flatNumber, String tag, String reachInstructions,
                            String floornumber, String streetAreaName, String villaName);
    /**
     * Called just before the sheet dismisses itself.
     */
    void onChangeLocationRequested();
    /**
     * Used here only for the no-internet text when Continue is pressed offline.
     */
    void showMessage(String message);
    /**
     * Called from onDismiss on every dismissal of this sheet.
     */
    void onSheetDismissed();
}

    /**
     * Deselects the other three tags immediately. If the target is not yet selected, its selection
     * is posted to run after the current click work finishes.
     */
    public final void selectTag(LinearLayout selectedLayout, ImageView selectedTick, TextView selectedLabel) {
        // Deselect all first

        if (llHome != selectedLayout) deselectTag(llHome, tvHome, ivTickHome);
        if (llHotel != selectedLayout) deselectTag(llHotel, tvHotel, ivTickHotel);
        if (llOffice != selectedLayout) deselectTag(llOffice, tvOffice, ivTickOffice);
        if (llOther != selectedLayout) deselectTag(llOther, tvOther, ivTickOther);

        // An already selected target gets nothing posted, as in initializeViews where Home was
        // marked selected beforehand.
        if(!selectedLayout.isSelected()) {
            selectedTick.setVisibility(View.GONE);
            // Because this is posted, a caller's next step, such as updateRadioGroupForTag, still
            // sees no tag selected. The posted selectTagLayout then re-runs the Continue check.
            selectedLayout.post(() -> selectTagLayout(selectedLayout));
            selectedLabel.post(() -> selectTagLabel(selectedLabel));
        }
        // The visible text of the tapped tag label is stored through setSelectedCountry.
        if(viewModel != null) {
            viewModel.setSelectedCountry(selectedLabel.getText().toString());
        }
    }
    /**
     * Adjusts the building/villa/compound group for the chosen tag and needs the view model's
     * address-type config; without it, this does nothing.
     */
    public final void updateRadioGroupForTag(LinearLayout selectedLayout) {
        if (viewModel == null || viewModel.getBuildingVillaAddressType() == null) return;

        // Home shows the group when at least two of the three visibility flags are true, such as
        // villa and building true with compound false. It never hides the group here.
        if (selectedLayout == llHome) {
            if ((isVillaVisible && isBuildingVisible && isCompoundVisible)||
                    (isVillaVisible && isBuildingVisible)||
                    (isBuildingVisible && isCompoundVisible)||
                    (isVillaVisible && isCompoundVisible)) {
                buildingAndVillaRadioGroup.setVisibility(View.VISIBLE);
            }

            // Moves a villa-checked form back to building when the saved address has no villa
            // name. Through the radio listener, this clears the villa text.
            if (selectedAddress != null &&
                    ProductTextUtils.isBlank(selectedAddress.getVillaName()) &&
                    buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.villaRadio) {

                buildingAndVillaRadioGroup.check(R.id.buildingRadio);
            }
        } else { // Non-Home
            // Any other tag hides the group and forces building, which clears the villa and
            // compound text through the radio listener.
            buildingAndVillaRadioGroup.setVisibility(View.GONE);

            if (buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.villaRadio || buildingAndVillaRadioGroup.getCheckedRadioButtonId() == R.id.compoundRadio) {
                buildingAndVillaRadioGroup.check(R.id.buildingRadio);
            }
        }

        // This check still sees the old tag state when called right after selectTag, because the
        // tag selection is applied by a posted task.
        updateContinueState();
    }

    /**
     * Reads type visibility and localized hints from the first address subtype, so it expects a
     * non-empty subtype list when that list is present.
     */
    public final void setupAddressFields() {
        // Installed before the check() calls below so they update field visibility and clear stale
        // text.
        buildingAndVillaRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            updateVisibilityForAddressType(group);
        });

        // Villa visibility is updated only when the whole config chain exists; otherwise the
        // previous value stays.
        if(viewModel.getBuildingVillaAddressType() != null && viewModel.getBuildingVillaAddressType().getAddressSubType()!= null&& viewModel.getBuildingVillaAddressType().getAddressSubType().get(0) != null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress() != null) {
           isVillaVisible  = viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress().getIsVisible();
     }

        if(viewModel.getBuildingVillaAddressType() != null && viewModel.getBuildingVillaAddressType().getAddressSubType()!= null&& viewModel.getBuildingVillaAddressType().getAddressSubType().get(0) != null&&
                viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress() != null) {
           isBuildingVisible  =viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getIsVisible();
     }
        // Both visible shows the group and keeps the current radio. Building only, or neither,
        // hides the group and checks building. Villa only checks villa and hides the group.
        if(isVillaVisible && isBuildingVisible) {
            // If both Villa and Building are visible, show the radio group
            buildingAndVillaRadioGroup.setVisibility(View.VISIBLE);
        }else if(isBuildingVisible) {
            // If only Building is visible, hide the radio group and set building as selected
            buildingAndVillaRadioGroup.setVisibility(View.GONE);
            buildingAndVillaRadioGroup.check(R.id.buildingRadio);
        } else if (isVillaVisible) {
            buildingAndVillaRadioGroup.check(R.id.villaRadio); // Default
            buildingAndVillaRadioGroup.setVisibility(View.GONE);
        }else{
            // If neither is visible, hide the radio group
            buildingAndVillaRadioGroup.setVisibility(View.GONE);
            buildingAndVillaRadioGroup.check(R.id.buildingRadio); // Default to building if neither is visible

        }
        // Called directly because check() on an already checked id fires no listener, and the
        // both-visible branch checks nothing.
        updateVisibilityForAddressType(buildingAndVillaRadioGroup);

        // The street hint is set whenever config exists. Building, flat and floor hints need a
        // building entry, the villa hint needs a villa entry, and the compound hint is not set
        // here.
        if(viewModel.getBuildingVillaAddressType() != null) {
            // Pick the localized hints based on the saved preference
            if(PrefManager.getInstance().getCountryKey() != null && PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getArabicKey())) {
                // Set the hints for Arabic
                tilStreetArea.setHint(viewModel.getBuildingVillaAddressType().getStreetNameAeraAr());
                if(viewModel.getBuildingVillaAddressType().getAddressSubType() != null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0) != null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress() != null) {
                    tilBuildingName.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getBuildingNoOrNameAr());
                    tilFlatNumber.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getFlatNumberAr());
                    tilFloorNumber.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getFloorNumberAr());
                }
                if(viewModel.getBuildingVillaAddressType().getAddressSubType() != null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0) != null&& viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress() != null) {
                    tilVillaName.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress().getVillaNoOrNameAr());
                }
            }else {
                // Set the hints for English or other languages

                tilStreetArea.setHint(viewModel.getBuildingVillaAddressType().getStreetNameAera());
                if(viewModel.getBuildingVillaAddressType().getAddressSubType() != null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0) != null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress() != null) {
                    tilBuildingName.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getBuildingNoOrName());
                    tilFlatNumber.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getFlatNumber());
                    tilFloorNumber.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getBuildingAddress().getFloorNumber());
                }
                if(viewModel.getBuildingVillaAddressType().getAddressSubType() != null && viewModel.getBuildingVillaAddressType().getAddressSubType().get(0) != null&& viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress() != null) {
                    tilVillaName.setHint(viewModel.getBuildingVillaAddressType().getAddressSubType().get(0).getVillaAddress().getVillaNoOrName());
                }
            }

        }

    }
}
