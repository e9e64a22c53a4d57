/*
 * Builds and holds the Retrofit client for the book service. The constructor configures OkHttp
 * with 30-second write, connect and read timeouts, a Gson converter and an RxJava2 adapter, then
 * creates the BookApi proxy. changeBaseUrl rebuilds both Retrofit and BookApi from the same OkHttp
 * builder. subscribe is the shared path that runs an Observable on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.dortara.shuhuang.b;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final int WRITE_TIMEOUT = 30;
    private static final int CONNECT_TIMEOUT = 30;
    private static final int READ_TIMEOUT  = 30;
    /**
     * 日志开启关闭
     */
    private boolean loggingEnabled = false;
    /**
     * 失败请求次数
     */
    private int retryCount = 0;
    private static volatile ApiClient instance;
    private Retrofit retrofit;
    private OkHttpClient.Builder clientBuilder;
    private BookApi bookApi;

    public ApiClient() {
        clientBuilder = new OkHttpClient.Builder();
        if (loggingEnabled) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger(this));
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(loggingInterceptor);
        }
        clientBuilder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        clientBuilder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        // OkHttp's own connection-level retry, separate from retryCount.
        clientBuilder.retryOnConnectionFailure(true);

        retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(clientBuilder.build())
                .build();

        bookApi = retrofit.create(BookApi.class);

    }
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Later getBookApi calls see the new URL, but a BookApi reference obtained earlier keeps the
     * old one. Retrofit requires the base URL to end with "/".
     */
    public void changeBaseUrl(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
        bookApi = retrofit.create(BookApi.class);
    }

    public BookApi getBookApi() {
        return bookApi;
    }

    /**
     * subscribeOn and unsubscribeOn keep the network call and its disposal on an io thread.
     * observeOn makes every observer callback run on the main thread.
     */
    public  <T> void subscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(retryCount)
                .subscribe(observer);
    }
}
