/*
 * A lazily created singleton that wraps an OkHttpUtils over its own OkHttpClient. When DEAL is an
 * https prefix, that client trusts only a certificate read from the app's assets and accepts only
 * HOST_NAME as the host. The static context must be set before the first getInstance call, because
 * the constructor reads the certificate through it. doGet and doPost run asynchronously and report
 * to an OkHttpHandler.
 */
package com.welvivik.administrator.gamepaynew.internet.okhttp1;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

/**
 * 单例类
 */

public class OkHttpUtil {
    private static OkHttpUtil ourInstance = null;
    private OkHttpUtils okHttpUtils;
    private Handler mHandler;

    public static OkHttpUtil getInstance() {
        if (ourInstance == null)
            ourInstance = new OkHttpUtil();
        return ourInstance;
    }

    private OkHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        if(OkHttpConfig.DEAL.contains("s")){
            try {
                //设置具体的证书
                builder.sslSocketFactory(getSSLContext(context,"play.sxjiazhiyi.com.crt").getSocketFactory());
                //设置域名访问规则
                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        // The host must match exactly, so a request to any other host name fails
                        // verification and is reported as an error.
                        return OkHttpConfig.HOST_NAME.equals(s);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        OkHttpClient okHttpClient = builder
                .build();
        okHttpUtils = new OkHttpUtils(okHttpClient);

    }

    /**
     * Must be assigned before getInstance or getSSLContext is first called; it is read only when
     * the certificate asset is opened.
     */
    public static Context context;   //全局的初始化？
    /**
     * 获取 SSLContext
     * @return
     * @throws Exception
     */
    public static final SSLContext getSSLContext() throws Exception {
        //获得 SSLContext
        return getSSLContext(context,"play.sxjiazhiyi.com.crt");
    }
    /**
     * 获取SSLContext
     * @param context
     * @param trustStorePath 你的证书地址
     * @return
     * @throws Exception
     */
    private static SSLContext getSSLContext(Context context,String trustStorePath)throws Exception{
        //获得 TrustManagerFactory
        TrustManagerFactory tmf  = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The key store holds only the one asset certificate, so the resulting trust managers
        // accept only server chains leading to it, not the platform's default authorities.
        KeyStore trustStore = getKeyStore(trustStorePath,context);
        tmf.init(trustStore);
        SSLContext ctx = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom leaves
        // the platform default in place.
        ctx.init(null, tmf.getTrustManagers(), null);
        return  ctx;
    }
    /**
     * @param trustStorePath 你的证书地址，放在assets下
     * @param context
     * @return
     * @throws CertificateException
     * @throws KeyStoreException
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    private static final KeyStore getKeyStore(String trustStorePath, Context context) throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException {
        //以流的方式读入证书
        InputStream is = context.getAssets().open(trustStorePath);
        Certificate cer;
        // The finally block closes the asset stream even when parsing throws CertificateException.
        try {
            //创建 证书工厂
            CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
            //获取证书
            cer = cerFactory.generateCertificate(is);
        } finally {
            is.close();
        }
        KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null, null) initialises an empty store, and setCertificateEntry would throw
        // KeyStoreException on an unloaded one.
        keystore.load(null, null);
        //载入证书
        keystore.setCertificateEntry("trust", cer);
        return  keystore;
    }




    /**
     * An asynchronous GET with the client's default timeouts. On error the handler gets the
     * exception's toString, class name included.
     */
    public void doGet(String Url, final OkHttpHandler handler) throws IOException {
        okHttpUtils.get().url(Url).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e) {
                handler.onFailed(e + "");
            }

            @Override
            public void onResponse(String response) {
                handler.onSucceed(response);
            }
        });
    }

    public void doPost(String url, String object, final OkHttpHandler handler) throws IOException {
        // Tags the request with handler.hashCode(), so posts made with the same handler object
        // share a tag. The read, write and connect timeouts of 30000 ms apply to this call only.
        okHttpUtils.postString()
                .tag(handler.hashCode())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(object)
                .url(url)
                .build().readTimeOut(30000).writeTimeOut(30000).connTimeOut(30000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // Passes only getMessage, which can be null for exceptions without detail
                        // text.
                        handler.onFailed(e.getMessage());
                        if (!call.isCanceled()) {
                            call.cancel();
                        }

                    }

                    @Override
                    public void onResponse(String response) {
                        handler.onSucceed(response);
                        // Runs after the handler returns and cancels, through
                        // OkHttpUtils.getInstance(), any requests tagged with the same handler
                        // hash.
                        OkHttpUtils.getInstance().cancelTag(handler.hashCode());


                    }
                });
    }

    /**
     * Delegates to the shared ImageLoader, whose global configuration decides caching and loading
     * behaviour.
     */
    public void displayImage(Context context, ImageView showView, String imgUrl, int defResId) {
        //显示图片
        ImageLoader.getInstance().displayImage(imgUrl, showView);
    }


}
