package com.torlevex.api.model.config;

import com.torlevex.api.model.ICartItem;

import java.util.List;

/**
 * The order instructions row of the cart: the pre-fetched instructions still offered, the ones
 * the user added, whether the row shows its first (collapsed) state, whether the instructions are
 * kept for future orders, and the placeholder and note texts.
 */
public class AddInstructionModel implements ICartItem {

    private List<Instructions> preFetchedInstructions;
    private List<Instructions> userAddedInstructions;
    private boolean initialView;
    private boolean saveForFuture;
    private String instructionPlaceholder;
    private String instructionNote;

    public AddInstructionModel(List<Instructions> preFetchedInstructions, List<Instructions> userAddedInstructions,
                               boolean initialView, boolean saveForFuture, String instructionPlaceholder,
                               String instructionNote) {
        this.preFetchedInstructions = preFetchedInstructions;
        this.userAddedInstructions = userAddedInstructions;
        this.initialView = initialView;
        this.saveForFuture = saveForFuture;
        this.instructionPlaceholder = instructionPlaceholder;
        this.instructionNote = instructionNote;
    }

    public List<Instructions> getPreFetchedInstructions() {
        return preFetchedInstructions;
    }

    public List<Instructions> getUserAddedInstructions() {
        return userAddedInstructions;
    }

    public void setUserAddedInstructions(List<Instructions> userAddedInstructions) {
        this.userAddedInstructions = userAddedInstructions;
    }

    public boolean isInitialView() {
        return initialView;
    }

    public boolean isSaveForFuture() {
        return saveForFuture;
    }

    public void setSaveForFuture(boolean saveForFuture) {
        this.saveForFuture = saveForFuture;
    }

    public String getInstructionPlaceholder() {
        return instructionPlaceholder;
    }

    public String getInstructionNote() {
        return instructionNote;
    }

    /**
     * The cart adapter shows view type 7 with the instructions layout.
     */
    @Override
    public int getItemViewType() {
        return 7;
    }
}
