package com.torlevex.api.model.luckydraw;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of a lucky draw entry. No caller reads its members.
 */
public class LuckyDrawPostResponse {

}
