/*
 * Unit tests of shared helpers, run under Robolectric with CrashApp as the application. They cover
 * the SMS code bookkeeping kept through ChannelUtils, the error codes WeixinPayTask sends on the
 * local pay broadcast, LooperExecutor's cross-thread calls, and SerializedSubject's ordering of
 * re-entrant values. pay() is the harness for the payment test: it listens on PayBusUtils.ACTION,
 * points the order URL at the given address, starts a payment and waits for the codes.
 */
package com.valsavia.anjila.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.evtatro.sdk.payment.utils.PayBusUtils;
import com.evtatro.sdk.payment.utils.Urls;
import com.evtatro.sdk.payment.vo.SmsCodeVO;
import com.nil.crash.utils.CrashApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = CrashApp.class)
public class PublicHelpersTest {

    @Test
    public void smsCodeIsLegalOnlyForItsRealNamePhoneAndResendWaitsAMinute() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // A stored code is not legal for its phone until updateRemark marks it, and at this point
        // nothing counts as a recent send.
        ChannelUtils.put("1234", new SmsCodeVO("pkg", "13800000000", "1234", "key"));
        assertFalse(SmsCodeVO.isLegalCode("13800000000", "1234"));
        assertFalse(SmsCodeVO.isSendFrequently());

        SmsCodeVO.updateRemark("1234", true);
        assertTrue(SmsCodeVO.isLegalCode("13800000000", "1234"));
        assertFalse(SmsCodeVO.isLegalCode("13900000000", "1234"));
        // The remark must not contain the phone number.
        assertFalse(SmsCodeVO.getRemark("1234").contains("13800000000"));
        assertTrue(SmsCodeVO.isSendFrequently());
        // Backdating the last successful send by 60 s ends the frequent state, so a resend waits
        // at most a minute.
        ChannelUtils.put("code_last_send_ok_time_key", "" + (System.currentTimeMillis() - 60 * 1000));
        assertFalse(SmsCodeVO.isSendFrequently());
    }

    @Test
    public void weixinPayReportsNetworkNoOrderAndBadJsonCodes() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Paths ending in "bad" get 200 with a result_data that is not JSON. All other paths
            // get 500 with no body, and -1 tells HttpServer there is none.
            byte[] body = (path.endsWith("bad") ? "{\"result_data\":\"not json\"}" : "").getBytes("UTF-8");
            exchange.sendResponseHeaders(path.endsWith("bad") ? 200 : 500, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Every run starts with 2001. A 500 then ends in 1102, a bad body in a second 2001
            // followed by 1202, and a stopped server in 2044.
            assertEquals(Arrays.asList(2001, 1102), pay(base + "/none"));
            assertEquals(Arrays.asList(2001, 2001, 1202), pay(base + "/bad"));
        } finally {
            server.stop(0);
        }
        assertEquals(Arrays.asList(2001, 2044), pay(base + "/down"));
    }

    private List<Integer> pay(String url) throws InterruptedException {
        final List<Integer> codes = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getIntExtra("code", 0));
            }
        };
        LocalBroadcastManager bus = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        bus.registerReceiver(receiver, new IntentFilter(PayBusUtils.ACTION));
        // The order URL is a static field, so this overrides it for every caller from here on.
        Urls.URL_BUILD_WEIXIN_ORDER = url;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WeixinPayTask("vip", "1", activity, null).startPay("0", "VIP", "VIP", "1", "0", "", "u", "appid", "key");
        // Waits up to 500 times at 10 ms, about 5 s in all, until there are at least two codes and
        // the last one is not 2001. Each round idles the main looper so the broadcasts are
        // delivered.
        for (int i = 0; i < 500 && (codes.size() < 2 || codes.get(codes.size() - 1) == 2001); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        bus.unregisterReceiver(receiver);
        return codes;
    }

    @Test
    public void looperExecutorRunsOnItsLooperAndReturnsTheResult() {
        final LooperExecutor executor = LooperExecutor.create("worker");
        // The callable runs on the executor's looper thread, and its return value comes back to
        // the calling thread.
        Thread worker = executor.callAndWait(Thread::currentThread);
        assertNotEquals(Thread.currentThread(), worker);
        assertEquals(executor.getLooper().getThread(), worker);
        // a call made on the looper thread itself runs inline
        assertEquals(Integer.valueOf(42), executor.callAndWait(() -> executor.callAndWait(() -> 42)));
        final boolean[] ran = new boolean[1];
        // dispatch must have run the task by the time it returns, because the next assert reads
        // the flag at once.
        executor.dispatch(() -> ran[0] = true);
        assertTrue(ran[0]);
        // Quitting the looper ends the worker thread.
        executor.getLooper().quit();
    }

    @Test
    public void callAfterATimedOutCallGetsItsOwnResult() {
        LooperExecutor executor = LooperExecutor.create("worker");
        // A 300 ms task with a 50 ms wait times out.
        assertThrows(TimeoutException.class, () -> executor.awaitResult(() -> {
            Thread.sleep(300);
            return 1;
        }, 50));
        // the late result of the first call waits for a taker up to 5 s
        assertEquals(Integer.valueOf(2), executor.callAndWait(() -> 2));
        executor.getLooper().quit();
    }

    @Test
    public void serializedSubjectDeliversReentrantValuesInOrderWithoutOverlap() {
        final List<String> log = new ArrayList<>();
        // A one-element array lets the consumer refer to the subject before the subject is
        // assigned.
        final SerializedSubject<Integer>[] subject = new SerializedSubject[1];
        subject[0] = new SerializedSubject<>(new AbstractConsumer<Integer>() {
            @Override
            protected void subscribeActual(Observer<? super Integer> observer) {
            }

            @Override
            public void accept(Integer value) {
                log.add("start" + value);
                if (value == 1) {
                    // Values accepted while 1 is being handled are held and delivered after its
                    // handling ends. That gives the flat order asserted below rather than nested
                    // starts.
                    subject[0].accept(2);
                    subject[0].accept(3);
                }
                log.add("end" + value);
            }
        });
        subject[0].accept(1);
        assertEquals(Arrays.asList("start1", "end1", "start2", "end2", "start3", "end3"), log);
    }
}
