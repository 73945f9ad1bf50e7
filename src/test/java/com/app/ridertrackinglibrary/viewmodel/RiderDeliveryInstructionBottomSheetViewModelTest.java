package com.app.ridertrackinglibrary.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.app.ridertrackinglibrary.entity.EnvironmentData;
import com.app.ridertrackinglibrary.entity.ThemeMode;
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest;
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest;
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse;
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse;
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse;
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager;
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.coroutines.Continuation;
import t.tc.mtm.slky.cegcp.dialogs.ChatApi;
import t.tc.mtm.slky.cegcp.dialogs.DataManager;
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider2;
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The delivery-instructions sheet's chat with the rider: who the chat is started for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RiderDeliveryInstructionBottomSheetViewModelTest {

    @Test
    public void chatIsStartedForTheOrdersCustomer() throws Exception {
        AtomicReference<InitiateChatRequest> sent = new AtomicReference<>();
        ChatApi chat = new ChatApi() {
            @Override
            public Object initiateChat(InitiateChatRequest body, Continuation<? super ApiResult<InitiateChatResponse>> c) {
                sent.set(body);
                return ApiResult.NetworkError.INSTANCE;
            }

            @Override
            public Object sendMessage(SendMessageRequest body, Continuation<? super ApiResult<SendMessageResponse>> c) {
                return ApiResult.NetworkError.INSTANCE;
            }
        };
        // The sheet never reaches the app's data manager; an empty one stands in (its constructor needs the database).
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        DataManager data = (DataManager) unsafe.getType().getMethod("allocateInstance", Class.class).invoke(unsafe.get(null), DataManager.class);
        SdkConfig config = new SdkConfig(ThemeMode.Light, Locale.ENGLISH, "", "", "", "", null, null, null, null,
                data, null, null, null, new EnvironmentData("", "", 1L, null));
        RiderDeliveryInstructionBottomSheetViewModel viewModel = new RiderDeliveryInstructionBottomSheetViewModel(
                new DispatcherProvider2(), config, chat, new FirestoreManager(FirebaseFirestore.getInstance()));
        OrderInfo order = new OrderInfo();
        order.setUserId("user-7");
        viewModel.init(order, new Gson().fromJson("{\"countryId\":\"SA\",\"orderId\":\"o-1\",\"customerName\":\"Sara\"}",
                OrderTrackingDataResponse.class));
        viewModel.initiateAndSendMessage(Collections.singletonList("Leave at the door"));
        for (int i = 0; i < 200 && sent.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("user-7", sent.get().getCustomerId());
    }
}
