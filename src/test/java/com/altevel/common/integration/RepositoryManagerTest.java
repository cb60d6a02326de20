/*
 * Builds an AppComponent from a GlobalConfigModule against two MockWebServers and checks the
 * repository manager's Retrofit and RxCache services end to end. Requests to the base url go to
 * one server; a Domain-Name header routes a request to the other through RetrofitUrlManager. Along
 * the way, an added interceptor appends a query parameter, and the http handler adds a header
 * before each request and records each response body. RxCache falls back to expired records when a
 * loader fails.
 */
package com.altevel.common.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.altevel.common.di.component.DaggerAppComponent;
import com.altevel.common.di.module.GlobalConfigModule;
import com.altevel.common.integration.cache.LruCache;
import com.altevel.common.net.GlobalHttpHandler;
import com.altevel.common.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * The AppComponent built from the options GlobalConfiguration gives (base url, interceptor,
 * RetrofitUrlManager, http handler, RxCache using expired data).
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoryManagerTest {
    private final MockWebServer tms = new MockWebServer();
    private final MockWebServer mall = new MockWebServer();
    /**
     * Response bodies in the order the handler saw them.
     */
    private final List<String> handledResults = new ArrayList<>();
    private IRepositoryManager repositoryManager;

    interface TestService {
        @GET("api/config/terminal.json")
        Observable<Map<String, String>> terminal();

        @Headers({"Domain-Name:testmall"})
        @GET("v1/goods")
        Observable<Map<String, String>> goods();
    }

    /**
     * A 50 ms lifetime, so the record is expired by the time the last call runs after a 60 ms
     * sleep.
     */
    interface TestCache {
        @LifeCache(duration = 50, timeUnit = TimeUnit.MILLISECONDS)
        Observable<Reply<String>> load(Observable<String> loader, DynamicKey key, EvictDynamicKey evict);
    }

    @Before
    public void setUp() throws IOException {
        tms.start();
        mall.start();
        // Registers the second server under the name used in the Domain-Name header; it must exist
        // before a request asks for it.
        RetrofitUrlManager.getInstance().putDomain("testmall", mall.url("/").toString());
        // Each option feeds the component: an LRU cache of 200 entries, the handler,
        // RetrofitUrlManager hooked into the OkHttp builder, the query-adding interceptor and
        // RxCache's expired-data fallback.
        GlobalConfigModule module = GlobalConfigModule.builder()
                .baseurl(tms.url("/").toString())
                .cacheFactory(type -> new LruCache(200))
                .globalHttpHandler(new GlobalHttpHandler() {
                    @Override
                    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
                        handledResults.add(httpResult);
                        return response;
                    }

                    @Override
                    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
                        return request.newBuilder().header("X-Before", "1").build();
                    }
                })
                .okhttpConfiguration((context, builder) -> RetrofitUrlManager.getInstance().with(builder))
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().addQueryParameter("mac1", "m").build()).build()))
                .rxCacheConfiguration((context, builder) -> {
                    builder.useExpiredDataIfLoaderNotAvailable(true);
                    return null;
                })
                .build();
        // A fresh component per test, so the module above is the one used.
        repositoryManager = DaggerAppComponent.builder().application(Utils.getApp())
                .globalConfigModule(module).build().repositoryManager();
    }

    @After
    public void tearDown() throws IOException {
        // Servers are started and stopped per test, so enqueued responses never carry over between
        // tests.
        tms.shutdown();
        mall.shutdown();
    }

    @Test
    public void retrofitServiceRequestsThroughTheInterceptorsAndDomainHeader() throws Exception {
        tms.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"tcmalldomain\":\"x\"}"));
        mall.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"name\":\"tv\"}"));
        TestService service = repositoryManager.obtainRetrofitService(TestService.class);
        // The manager returns the same service object for the same interface.
        assertSame(service, repositoryManager.obtainRetrofitService(TestService.class));

        // blockingFirst performs the request and waits for the parsed body.
        assertEquals("x", service.terminal().blockingFirst().get("tcmalldomain"));
        assertEquals("tv", service.goods().blockingFirst().get("name"));

        RecordedRequest terminal = tms.takeRequest();
        // The interceptor's query parameter reached the server.
        assertEquals("/api/config/terminal.json?mac1=m", terminal.getPath());
        assertEquals("1", terminal.getHeader("X-Before"));
        RecordedRequest goods = mall.takeRequest();
        assertEquals("/v1/goods?mac1=m", goods.getPath());
        // The routing header is removed before the request reaches the second server.
        assertNull(goods.getHeader("Domain-Name"));
        // Both raw bodies passed through the handler, terminal first.
        assertEquals("[{\"tcmalldomain\":\"x\"}, {\"name\":\"tv\"}]", handledResults.toString());
    }

    @Test
    public void cacheProviderServesEvictsAndFallsBack() throws Exception {
        TestCache cache = repositoryManager.obtainCacheService(TestCache.class);
        assertSame(cache, repositoryManager.obtainCacheService(TestCache.class));
        DynamicKey key = new DynamicKey(1);

        assertEquals("a", cache.load(Observable.just("a"), key, new EvictDynamicKey(false)).blockingFirst().getData());
        // Key 1 already holds "a", so the loader's "b" is not used.
        assertEquals("a", cache.load(Observable.just("b"), key, new EvictDynamicKey(false)).blockingFirst().getData());
        // Another key has no record, so its loader runs.
        assertEquals("b", cache.load(Observable.just("b"), new DynamicKey(2), new EvictDynamicKey(false)).blockingFirst().getData());
        // Evicting reloads key 1 and stores "c".
        assertEquals("c", cache.load(Observable.just("c"), key, new EvictDynamicKey(true)).blockingFirst().getData());

        Thread.sleep(60);
        Observable<String> failing = Observable.error(new IOException("offline"));
        // The loader fails and the record is expired, yet useExpiredDataIfLoaderNotAvailable
        // serves "c".
        assertEquals("c", cache.load(failing, key, new EvictDynamicKey(false)).blockingFirst().getData());
    }
}
