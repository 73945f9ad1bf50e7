/*
 * Sends loyalty analytics to CleverTap through one shared, optional instance that initCleverTapSdk
 * sets. Each method builds a HashMap keyed by CTConstants and passes it to pushEvent or
 * pushProfile. Enrolment and transaction methods call updateProperties first, so the profile
 * update goes out before the event. updatePropertiesWithNumber also reads enrolment state from
 * LoyaltyPrefManager.
 */
package com.pelrolia.sdk.common.events

import android.text.TextUtils
import com.clevertap.android.sdk.CleverTapAPI
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import java.util.Locale

object CTLoyaltyEvents {

    /**
     * Null until initCleverTapSdk runs; every push uses a safe call, so events sent before then
     * are dropped without error.
     */
    var clevertapDefaultInstance : CleverTapAPI? =null

    fun initCleverTapSdk(cleverTapAPI :CleverTapAPI?)
    {
        clevertapDefaultInstance = cleverTapAPI
    }


    fun loyaltyEnrolmentSuccess(joiningBonus : Int?)
    {
        val properties = HashMap<String,Any>()
        // The bonus is sent as text: 50 becomes "50", and a null bonus becomes the string "null".
        properties.put(CTConstants.CT_EVENT_PROPERTIES.JOINING_BONUS,joiningBonus.toString())
        // Sets the profile's points balance to the joining bonus and marks membership Active.
        updateProperties(joiningBonus,CTConstants.CT_EVENT_PROPERTIES.LOYALTY_MEMBERSHIP_ACTIVE)
        clevertapDefaultInstance?.pushEvent(CTConstants.CT_EVENT_NAME.LOYALTY_ENROLMENT_SUCCESS,properties)
    }

    fun loyaltyIntroShownEvent()
    {
        clevertapDefaultInstance?.pushEvent(CTConstants.CT_EVENT_NAME.LOYALTY_INTRO_SHOWN)
    }

    fun loyaltyPointsExpire(pointExpire:Int,dayExpire:String)
    {
        //Expire Days
        val properties = HashMap<String,Any>()
        // Expiring points go under the "Number of points" key, the same key used for transacted
        // points.
        properties.put(CTConstants.CT_EVENT_PROPERTIES.POINTS_REDEEMED,pointExpire)
        properties.put(CTConstants.CT_EVENT_PROPERTIES.EXPIRY_DAYS,dayExpire)
        clevertapDefaultInstance?.pushEvent(CTConstants.CT_EVENT_NAME.LOYALTY_POINTS_EXPIRING_SOON,properties)
    }

    /**
     * 	&	Clevertap
    |	 -----	      |     -----
    |	CT_EVENT_NAME	|	LOYALTY_TRANSACTED
    |	Transaction Type |	String: Rewards Earned/Redeemed/Expired
    |	Reward Type	 	|	String: Voucher/Coupon/Points/etc
    |	Number of points	|Integer: Include number of points if these are being transacted (redeemed/expired)
    |	Reward Name	|String
    |	couponCode	|String (Add this if coupon type is available)
    |	Business Value	|Float (If available else skip)
    |	Loyalty Membership	|String: Should be Active or Deleted.
     */

    fun loyaltyTransaction(numberPoint:Int?,types : String?,rewardType :String?, businessVal : Float?,rewardName :String?,couponCode : String?)
    {
        // Only non-null arguments are added; for example, 20 points and type "Redeemed" with the
        // rest null yield a map of exactly two entries.
        val properties = HashMap<String,Any>()
        numberPoint?.let {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.POINTS_REDEEMED,it)
        }
        types?.let {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.TRANSACTION_TYPE,it)
         }

        rewardType?.let {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.REWARD_TYPE,it)
        }
        businessVal?.let {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.BUSINESS_VALUE,it)
        }
        rewardName?.let {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.REWARD_NAME,it)
        }
        couponCode?.let {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.COUPON_CODE,it)
        }
        // A null balance means this profile push only sets membership to Active, and it leaves any
        // stored balance as it was.
        updateProperties(null,CTConstants.CT_EVENT_PROPERTIES.LOYALTY_MEMBERSHIP_ACTIVE)
        clevertapDefaultInstance?.pushEvent(CTConstants.CT_EVENT_NAME.LOYALTY_TRANSACTED,properties)
    }

    /**
     * Banner type-join rewards  or view rewards
     */

    fun loyaltyWidgetShown(bannerType : String?)
    {
        val properties = HashMap<String,Any>()
        // A null banner type is sent as an empty string rather than being left out.
        properties.put(CTConstants.CT_EVENT_PROPERTIES.BANNER_TYPE,bannerType?:"")
        clevertapDefaultInstance?.pushEvent(CTConstants.CT_EVENT_NAME.LOYALTY_WIDGET_SHOWN,properties)
    }

    /**
     * "Points Balance": {balance value}
             "Loyalty Membership" Active/Deleted
     */

   fun updateProperties(pointsBalance : Int?,loyaltyMembership :String?)
    {
        val properties = HashMap<String,Any>()
        pointsBalance?.let {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.POINTS_BALANCE,it.toString())
        }
        // TextUtils.isEmpty is true for null or "", so membership is added only when it has text;
        // if both arguments are empty, pushProfile still runs with an empty map.
        if(!TextUtils.isEmpty(loyaltyMembership))
        {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.LOYALTY_MEMBERSHIP,loyaltyMembership.toString())
        }
        clevertapDefaultInstance?.pushProfile(properties)
    }


    fun updatePropertiesWithNumber(pointsBalance : Int?, phoneNo:String?, countryCode :String?)
    {
        val properties = HashMap<String,Any>()
        // Always added; a null balance becomes the string "null".
        properties.put(CTConstants.CT_EVENT_PROPERTIES.POINTS_BALANCE,pointsBalance.toString())
        // Phone and country are added only when the number is non-empty; countryCode "ae" with
        // phone "5012" gives Phone "ae5012" and Country "AE", and a null code becomes
        // "null"/"NULL".
        if((phoneNo?.length?:0) > 0)
        {
            properties.put(CTConstants.CT_EVENT_PROPERTIES.PHONE_NO,countryCode+phoneNo)
            properties.put(CTConstants.CT_EVENT_PROPERTIES.COUNTRY,countryCode.toString().uppercase(Locale.ROOT))
        }
        // Writes "Enrolled"/"Non Enrolled" under the same key where the other methods write
        // Active.
        var loyaltyMembershipss = if(LoyaltyPrefManager.Instance.loyaltyPrefManager.isPelroliaUser()) "Enrolled"  else "Non Enrolled"
        properties.put(CTConstants.CT_EVENT_PROPERTIES.LOYALTY_MEMBERSHIP ,loyaltyMembershipss)

        clevertapDefaultInstance?.pushProfile(properties)
    }
}
