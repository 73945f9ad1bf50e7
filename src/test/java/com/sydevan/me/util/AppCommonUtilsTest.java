package com.sydevan.me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Application;

import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.promotions.CategoryCondition;
import com.torlevex.api.model.promotions.Deal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/** Cart deal amounts and the cart's purge cutoff. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCommonUtilsTest {

    private static CartTable row(int category, float price, int quantity) {
        CartTable row = new CartTable();
        row.setCategoryId(category);
        row.setCatId(category);
        row.setPrice(price);
        // The t_cart_table quantity column (CartDaoImpl reads "quantity" into sortIndex).
        row.setSortIndex(quantity);
        return row;
    }

    @Test
    public void aCartDealCountsOnlyTheRowsOfItsListedCategories() {
        CategoryCondition condition = new CategoryCondition();
        condition.setAttribute("category_ids");
        condition.setOperator("==");
        condition.setValue("125");
        Deal deal = new Deal();
        deal.setCondition(Collections.singletonList(condition));

        // Category 25 is not listed, although "25" is part of "125".
        double amount = AppCommonUtils.calculateCartDealDiscount(
                Arrays.asList(row(125, 4.5f, 2), row(25, 3f, 1)), deal);
        assertEquals(9.0, amount, 0.001);
    }

    @Test
    public void aCartUpdatedOnAnEarlierDayIsPastTheCutoffWhateverTheDayOfMonth() {
        // The 31st of last December, at noon UTC: an earlier day than today, with a day of month
        // no smaller than today's.
        Calendar given = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        given.add(Calendar.YEAR, -1);
        given.set(Calendar.MONTH, Calendar.DECEMBER);
        given.set(Calendar.DAY_OF_MONTH, 31);
        given.set(Calendar.HOUR_OF_DAY, 12);
        assertTrue(AppCommonUtils.isPastCutoff(given.getTimeInMillis(), 0, 0));
    }

    @Test
    public void aCartUpdatedEarlierTodayBeforeThePurgeHourIsPastTheCutoff() {
        // Today at 01:00 UTC, with today's purge hour the current UTC hour (reached) and a 30-minute offset:
        // the cart was last changed hours before the purge. Needs a UTC hour of 2 or more now.
        Calendar given = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int purgeHour = given.get(Calendar.HOUR_OF_DAY);
        assumeTrue(purgeHour >= 2);
        given.set(Calendar.HOUR_OF_DAY, 1);
        given.set(Calendar.MINUTE, 0);
        assertTrue(AppCommonUtils.isPastCutoff(given.getTimeInMillis(), purgeHour, 30));
    }
}
