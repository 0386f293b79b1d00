/*
 * Wraps one OkHttpClient for plain requests, file downloads and PHP-style calls. The constructor
 * builds the client with 30-second timeouts. When RaldenorConfig.ENABLE_HTTPS is set, it also uses
 * the platform's trusted certificates. It then starts a background Looper thread and waits for
 * that thread's Handler. sendPhpPost and sendPhpGet post their request objects to this thread,
 * which runs each call synchronously in arrival order. The listener gets code 0 with the body
 * text, or -1 with an empty string. getAsync and downFileAsync go through OkHttp's own dispatcher
 * instead and report on its threads.
 */
package com.raldenor.dhlibrary.dh.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raldenor.dhlibrary.dh.autoupdateversion.RaldenorConfig;
import com.raldenor.dhlibrary.dh.utils.RaldenorHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MyHttpUtil {

    /**
     * A single client serves every path in this class, including the PHP handler thread and the
     * async downloads.
     */
    private OkHttpClient okHttpClient;


    /**
     * All three timeouts are in seconds; the constructor applies them with TimeUnit.SECONDS.
     */
    private static final long CONNECT_TIMEOUT = 30;

    private static final long WRITE_TIMEOUT = 30;

    private static final long READ_TIMEOUT = 30;


    private static MyHttpUtil mInstance = null;
    /**
     * Static and volatile because the constructor's wait loop reads them while the background
     * thread sets them.
     */
    private static volatile Looper subLooper = null;
    private static volatile Handler subHandler = null;


    /**
     * Private message codes; only sendPhpPost and sendPhpGet post them.
     */
    private static final int MSG_PHP_POST = 1;
    private static final int MSG_PHP_GET = 2;



    public MyHttpUtil() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //超时设置
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        //https 构造 https 请求实体，使用系统默认的证书校验
        if (RaldenorConfig.ENABLE_HTTPS) {

            try {
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory use the platform's default
                // trusted certificates.
                trustManagerFactory.init((KeyStore) null);
                X509TrustManager systemTrustManager = null;
                // The first X509TrustManager found is used both to build the socket factory and
                // for OkHttp's certificate checks.
                for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                    if (trustManager instanceof X509TrustManager) {
                        systemTrustManager = (X509TrustManager) trustManager;
                        break;
                    }
                }
                if (systemTrustManager == null) {
                    throw new IllegalStateException("No X509TrustManager available");
                }

                SSLSocketFactory sslSocketFactory = new SSLSocketFactoryCompat(systemTrustManager);

                builder.sslSocketFactory(sslSocketFactory, systemTrustManager);
            } catch (Exception e) {
                // Any setup failure is rethrown unchecked, so construction, and therefore
                // getInstance, fails rather than building a client without it.
                throw new RuntimeException(e);
            }
        }

        okHttpClient = builder.build();


        //初始化后台处理消息队列，处理 php 请求及回调
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                //线程优先级为后台优先级 (php 同步后台发送请求)
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                subHandler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {

                        System.out.println("handleMessage-----x---" + android.os.Process.myTid());
                        MyPhpPost myPhpPost;
                        Request postRequest;
                        MyPhpGet myPhpGet;
                        Request request;
                        switch (msg.what) {

                            // Each POST runs to completion before the next message is handled, so
                            // a slow server delays every queued call.
                            case MSG_PHP_POST:
                                if (msg.obj != null) {
                                    myPhpPost = (MyPhpPost) msg.obj;
                                    try {
                                        postRequest = new Request.Builder()
                                                .url(myPhpPost.url)
                                                .post(myPhpPost.requestBody)
                                                .build();

                                        //send php post by sync
                                        Response response = doSync(postRequest);

                                        //analy response
                                        String responseData = response.body().string();
                                        // The body is read in full before the listener is called;
                                        // any HTTP status reaches the listener as code 0 with the
                                        // body text.
                                        if (myPhpPost.txCallBackListener != null) {
                                            myPhpPost.txCallBackListener.OnCallBack(0, responseData);
                                        }

                                    } catch (IOException | IllegalArgumentException e) {

                                        // IllegalArgumentException covers a URL that
                                        // Request.Builder rejects; both failure kinds give -1 and
                                        // an empty string.
                                        if (myPhpPost.txCallBackListener != null) {
                                            myPhpPost.txCallBackListener.OnCallBack(-1, "");
                                        }

                                        e.printStackTrace();
                                    }
                                }

                                break;

                            case MSG_PHP_GET:
                                if (msg.obj != null) {
                                    myPhpGet = (MyPhpGet) msg.obj;
                                    try {
                                        // The GET body is read only when a listener is set.
                                        request = new Request.Builder().get().url(myPhpGet.url).build();

                                        //send php get by sync
                                        Response response = doSync(request);

                                        //analy response
                                        if (myPhpGet.txCallBackListener != null) {
                                            String responseData = response.body().string();
                                            myPhpGet.txCallBackListener.OnCallBack(0, responseData);
                                        }
                                        // Closed explicitly because the body may not have been
                                        // read.
                                        response.close();
                                    } catch (IOException | IllegalArgumentException e) {

                                        if (myPhpGet.txCallBackListener != null) {
                                            myPhpGet.txCallBackListener.OnCallBack(-1, "");
                                        }
                                        e.printStackTrace();
                                    }
                                }
                                break;

                            default:
                                super.handleMessage(msg);
                        }

                    }
                };


                subLooper = Looper.myLooper();

                Looper.loop();
            }
        }).start();
        try {
            // Polls every 5 ms until the thread publishes both fields, so sendPhpPost and
            // sendPhpGet find a handler once construction returns.
            while (subHandler == null || subLooper == null) {
                Thread.sleep(5);
            }
        } catch (Exception e) {
        }


    }


    /**
     * Builds the shared instance on the first call; that call blocks until the PHP thread is
     * ready.
     */
    public static MyHttpUtil getInstance() {

        if (mInstance == null) {
            synchronized (MyHttpUtil.class) {
                if (mInstance == null) {
                    mInstance = new MyHttpUtil();
                }
            }
        }
        return mInstance;
    }


    /**
     * Quits the PHP request thread, and the Looper drops pending messages. The OkHttp client stays
     * usable by the sync and async methods.
     */
    public static void onDestroy() {
        if (subLooper != null) {
            subLooper.quit();
        }
    }



    /**
     * Sends a plain GET and passes the response to the callback on OkHttp's
     * own threads.
     */
    public void getAsync(String url, Callback callback)
            throws IOException {

        Request request = new Request.Builder().url(url).build();
        doAsync(request, callback);
    }


    /**
     * Blocks the calling thread; the caller owns the returned Response and must close it.
     */
    public Response getSyncResponse(String url)
            throws IOException {

        Request request = new Request.Builder().url(url).build();
        return doSync(request);
    }

    /**
     * Executes on the caller's thread; both getSyncResponse and the PHP handler thread use it.
     */
    private Response doSync(Request request) throws IOException {
        return okHttpClient.newCall(request).execute();
    }


    /**
     * enqueue returns at once, and the callback runs later on an OkHttp dispatcher thread.
     */
    private void doAsync(Request request, Callback callback) throws IOException {
        okHttpClient.newCall(request)
                .enqueue(callback);

    }


    /**
     * 在后台线程中同步发送 php post 请求
     */
    public void sendPhpPost(MyPhpPost myPhpPost) {

        // Returns immediately; the listener is called later on the background thread, not on the
        // caller's thread.
        subHandler.sendMessage(subHandler.obtainMessage(MSG_PHP_POST, myPhpPost));


    }


    /**
     * 在后台线程中同步发送 php get 请求
     */
    public void sendPhpGet(MyPhpGet myPhpGet) {

        subHandler.sendMessage(subHandler.obtainMessage(MSG_PHP_GET, myPhpGet));

    }


    /**
     * Asyn Download Files
     *
     * @param url               下载地址
     * @param myDownloadListner 下载进度及结果回调
     * @param savePath           保存路径，为空时结果以字节数组返回
     */
    public void downFileAsync(String url, final MyDownloadListner myDownloadListner, final String savePath) {
        try {

            getAsync(url, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Connection-level failures; onFail receives only the exception message.
                    myDownloadListner.onFail(e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {

                        // Responses with a non-2xx status are closed and reported with their
                        // status code, without reading the body.
                        if (!response.isSuccessful()) {
                            response.close();
                            myDownloadListner.onFail("downFileAsync http code " + response.code());
                            return;
                        }
                        is = response.body().byteStream();
                        long contentLength = response.body().contentLength();
                        // OkHttp reports -1 for an unknown length; the substitute keeps the total
                        // passed to onProgress non-negative.
                        if(contentLength < 0){
                           contentLength = 999999999;
                        }

                        byte[] buf = new byte[1024 * 4];

                        if (is != null) {

                            // A non-empty savePath streams the body to that file; otherwise the
                            // body is gathered in memory.
                            if (savePath != null && !savePath.isEmpty()) {
                                File file = new File(savePath);
                                // FileOutputStream creates the file at savePath or truncates an
                                // existing one.
                                fos = new FileOutputStream(file);
                                int ch = 0;
                                int sum = 0;
                                while ((ch = is.read(buf)) != -1) {
                                    fos.write(buf, 0, ch);
                                    sum += ch;
                                    // Called after each chunk with the running total, for example
                                    // 4096 then 8192 when both reads fill the buffer.
                                    myDownloadListner.onProgress(sum, contentLength);
                                }

                                //手动将内存置空帮助GC尽早回收
                                buf = null;

                            } else {
                                ByteArrayOutputStream tempOut = new ByteArrayOutputStream();
                                int ch = 0;
                                int sum = 0;
                                while ((ch = is.read(buf)) != -1) {
                                    sum += ch;
                                    tempOut.write(buf, 0, ch);
                                    myDownloadListner.onProgress(sum, contentLength);
                                }

                                // The reused buffer now holds the whole body. onFinished receives
                                // savePath (null or empty here) along with these bytes.
                                buf = tempOut.toByteArray();
                                RaldenorHelper.close(tempOut);
                            }

                            // In the file branch buf is null by this point, so the listener gets
                            // the path and no bytes; in the memory branch it gets the whole body.
                            myDownloadListner.onFinished(savePath, buf);
                        } else {
                            myDownloadListner.onFail("downFileAsync byteStream is null");
                        }

                    } catch (Exception e) {
                        // Any exception while reading, writing or running listener callbacks
                        // becomes onFail with its message.
                        myDownloadListner.onFail(e.getMessage());
                    } finally {
                        // Runs on every path, including the early return for a failed status, when
                        // both streams are still null.
                        RaldenorHelper.close(is, fos);
                    }
                }
            });
        } catch (Exception e) {
            // Only errors raised while enqueuing arrive here; they are printed, and the listener
            // is not told.
            e.printStackTrace();
        }

    }


}
