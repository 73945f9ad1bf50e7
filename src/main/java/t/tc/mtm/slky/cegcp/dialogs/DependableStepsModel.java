package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.model.menu.CustomizationDetailRawInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * What a new choice in a bundle step changes: the dependent steps of the choices it replaces
 * (to remove; getChildIds), the dependent steps of the new choice (to insert; getQuantities, the
 * name the customisation listener gives them) and the changed bundle option itself.
 */
public class DependableStepsModel {
    private final List<Integer> stepsToRemove = new ArrayList<>();
    private final List<Integer> stepsToInsert = new ArrayList<>();
    private CustomizationDetailRawInterface bundleOptions;

    /** Dependent steps of a previously selected choice. */
    public void addDependentSteps(List<Integer> steps) {
        if (steps != null) stepsToRemove.addAll(steps);
    }

    /** Dependent steps of the newly selected choice. */
    public void addSteps(List<Integer> steps) {
        if (steps != null) stepsToInsert.addAll(steps);
    }

    public void setBundleOptions(CustomizationDetailRawInterface bundleOptions) {
        this.bundleOptions = bundleOptions;
    }

    public CustomizationDetailRawInterface getBundleOptions() {
        return bundleOptions;
    }

    public List<Integer> getChildIds() {
        return stepsToRemove;
    }

    public List<Integer> getQuantities() {
        return stepsToInsert;
    }
}
