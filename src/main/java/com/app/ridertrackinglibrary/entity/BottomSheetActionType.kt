/*
 * Two enum values: submit-button click and cross-button click.
 */
package com.app.ridertrackinglibrary.entity

enum class BottomSheetActionType {
    SUBMIT_BUTTON_CLICKED,
    CROSS_BUTTON_CLICKED
}
