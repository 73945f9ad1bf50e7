package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of an advance order reschedule. No caller reads its members.
 */
public class RescheduleOrderResponse {

}
