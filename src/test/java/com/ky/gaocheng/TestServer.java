/*
 * Lets every test swap in a freshly seeded stub server and wait for the app's asynchronous HTTP
 * work. start stops any previous server, reuses its port and puts a counting thread pool into the
 * app's HTTP client. waitFor pumps the main looper until a condition holds, and settle combines it
 * with the pool's counter to wait until no request or callback is left.
 */
package com.ky.gaocheng;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ky.gaocheng.utils.http.AsyncHttpUtils;
import com.loopj.android.http.AsyncHttpClient;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * 测试用：在本进程内起 stub 服务器（127.0.0.1），gaocheng.server 指向它。
 * 同一 JVM 里端口不变（SERVICE_DOMAIN 是常量），每次换上新的数据。
 */
public final class TestServer {
    private static final String KEY = "gaocheng.test.server";
    /**
     * Incremented when a request is handed to the pool and decremented when its task ends, even by
     * exception.
     */
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    /** HTTP 客户端的线程池（与它缺省的一样），数着还没回来的请求 */
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>()) {
        @Override
        public void execute(Runnable request) {
            IN_FLIGHT.incrementAndGet();
            // Wrapping the task keeps the count accurate; with a SynchronousQueue and no core
            // threads, each request runs on a new or idle thread at once.
            super.execute(() -> {
                try {
                    request.run();
                } finally {
                    IN_FLIGHT.decrementAndGet();
                }
            });
        }
    };

    private TestServer() {
    }

    /** 用 src/test/resources/seeds/ 下的数据重新起服务器 */
    public static StubServer start(String seed) {
        Object old = System.getProperties().get(KEY);
        int port = 0;
        try {
            if (old != null) { // 可能来自另一个 Robolectric 沙箱的类加载器
                // Reusing the old port keeps the app's fixed server address valid; the first start
                // passes 0 to StubServer.start.
                port = (Integer) old.getClass().getMethod("port").invoke(old);
                old.getClass().getMethod("stop").invoke(old);
            }
            // The client field is private, so reflection replaces its pool with POOL, and every
            // request the app sends is then counted.
            Field client = AsyncHttpUtils.class.getDeclaredField("mClient");
            client.setAccessible(true);
            ((AsyncHttpClient) client.get(AsyncHttpUtils.getInstance())).setThreadPool(POOL);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StubServer s = StubServer.start(port, read("seeds/" + seed));
        System.getProperties().put(KEY, s);
        System.setProperty("gaocheng.server", "http://127.0.0.1:" + s.port());
        return s;
    }

    /** 主 Looper 上循环，直到条件成立（HTTP 回调投递到主线程） */
    public static void waitFor(BooleanSupplier cond) {
        // A 15000 ms deadline with 20 ms sleeps between looper runs allows roughly 750 checks
        // before the timeout error.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("等待超时");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs tasks that were posted while the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 等发出的请求都回来、回调在主线程上跑完；测试结束、关页面之前都调用它，回调不落到后面的测试里 */
    public static void settle() {
        waitFor(() -> IN_FLIGHT.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    static String read(String res) {
        // A missing resource gives a null stream; the resulting exception is rethrown with the
        // resource name.
        try (InputStream in = TestServer.class.getClassLoader().getResourceAsStream(res)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(res, e);
        }
    }
}
