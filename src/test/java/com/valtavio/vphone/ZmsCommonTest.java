/*
 * Checks two shared pieces of the common MVP layer under a plain Application: XApi's Retrofit
 * client with its API transformer and scheduler, and the event bus from BusProvider. The network
 * test starts a JDK HttpServer on loopback and sets the vphone.server system property to its
 * address, so a Retrofit built with another base URL is expected to reach that server; it then
 * stops the server to exercise the failure path. The bus test checks that delivery goes by event
 * type, runs on the main looper, and stops after the owner unregisters.
 */
package com.valtavio.vphone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.rxbus.RxBus;
import com.sun.net.httpserver.HttpServer;
import com.valtavio.vphone.model.BaseModel;
import com.valtavio.vphone.ui.event.ChangeTabEvent;
import com.valtavio.vphone.ui.event.RegisterEvent;
import com.zy.zms.common.event.BusProvider;
import com.zy.zms.common.net.ApiSubscriber;
import com.zy.zms.common.net.NetError;
import com.zy.zms.common.net.XApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.reactivex.Flowable;
import retrofit2.http.POST;

/** The MVP base the older screens run on: its API client and its event bus. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZmsCommonTest {

    /**
     * Smallest Retrofit interface for the check: one POST returning BaseModel.
     */
    interface Svc {
        @POST("nb/api/user/change")
        Flowable<BaseModel> change();
    }

    /** Runs one call through the presenters' chain; returns the model, or the NetError. */
    private static Object call(Svc svc) throws InterruptedException {
        // A one-element array lets the anonymous subscriber store the result for the polling loop.
        final Object[] result = {null};
        // Results are observed through the main looper, which is why the loop below idles it.
        svc.change().compose(XApi.<BaseModel>getApiTransformer()).compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        result[0] = error;
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        result[0] = model;
                    }
                });
        // At most 200 × 25 ms, about 5 s; returns null if neither callback has run by then.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void apiGoesToTheServerSettingAndARefusalReachesOnNext() throws Exception {
        // Port 0 asks for any free port, read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/nb/api/user/change", exchange -> {
            // HTTP 200 carrying a refusal code in the body: the test expects onNext with code 1,
            // not onFail.
            byte[] body = "{\"code\":1,\"msg\":\"原密码错误\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Must be set before getRetrofit so the client is built toward the local server.
        System.setProperty("vphone.server", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            // The base URL passed here is expected to be replaced by the system property.
            Svc svc = XApi.getInstance().getRetrofit("http://service.app.example:8002", true).create(Svc.class);
            BaseModel model = (BaseModel) call(svc);
            assertEquals(1, model.getCode());
            assertEquals("原密码错误", model.getMsg());

            // With the server stopped, the same call must fail with a NetError of type
            // NoConnectError.
            server.stop(0);
            NetError error = (NetError) call(svc);
            assertEquals(NetError.NoConnectError, error.getType());
        } finally {
            server.stop(0);
            // Cleared in finally so later tests in the same JVM are not redirected.
            System.clearProperty("vphone.server");
        }
    }

    @Test
    public void busDeliversByTypeOnTheMainThreadUntilTheOwnerUnregisters() {
        // The owner object is the key that unregister uses to remove this subscription.
        Object owner = new Object();
        final int[] tab = {-1};
        BusProvider.getBus().subscribe(owner, new RxBus.Callback<ChangeTabEvent>() {
            @Override
            public void onEvent(ChangeTabEvent event) {
                // The assertion runs inside the callback, so it checks the delivery thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                tab[0] = event.tabIndex;
            }
        });
        ChangeTabEvent event = new ChangeTabEvent();
        event.tabIndex = 2;
        // A RegisterEvent is posted too; a callback typed for ChangeTabEvent must ignore it and
        // receive only the tab event.
        BusProvider.getBus().post(new RegisterEvent());
        BusProvider.getBus().post(event);
        // Delivery is posted to the main looper, so nothing reaches the callback until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tab[0]);

        BusProvider.getBus().unregister(owner);
        event.tabIndex = 3;
        // After unregister, the same event with index 3 must not arrive, so tab stays 2.
        BusProvider.getBus().post(event);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, tab[0]);
    }
}
