/*
 * A no-argument action that reloads tracking by having the ViewModel fetch directions to the
 * destination.
 */
package com.app.ridertrackinglibrary.views.fragments

internal class ReloadTrackingDataAction(
    private val fragment: GoogleMapFragment
) : () -> Unit {

    override fun invoke() {

        // Fetch directions to destination
        fragment.viewModel.fetchDirectionsToDestination()
    }
}
