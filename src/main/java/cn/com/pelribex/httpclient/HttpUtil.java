package cn.com.pelribex.httpclient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import k.a.b.i0.l.a;
import k.a.b.i0.n.g_2;
import k.a.b.i0.n.h_2;
import k.a.b.i0.n.i_2;
import k.a.b.i0.n.j_2;
import k.a.b.l0.p.e_2;
import k.a.b.n0.d_2;
import k.a.b.n0.f_2;
import k.a.b.o0.g.k_2;
import k.a.b.o0.g.l_2;
import k.a.b.o0.h.o;
import k.a.b.q0.m_2;
import k.c.b;
import k.c.c;

/**
 * Thin wrapper that sends one HTTP request per call and returns its status and body in an
 * HttpData. Configure through the setters first, then call init once before any send; init reads
 * the timeouts, pool sizes and sslType at that moment.
 */
public class HttpUtil {
    private static b log = c.e(HttpUtil.class);

    private String encode = "UTF-8";
    private boolean isUsePool = true;
    /**
     * Passed to the pool at init. With the default of 1 here and 1 per route, the pool holds a
     * single connection.
     */
    private int maxTotal = 1;//连接池最大连接数
    private int defaultMaxPerRoute = 1;//每个路由最大连接数
    /**
     * Passed to the request config at init; later changes need another init.
     */
    private int connectTimeout = 100000;//连接超时
    private int socketTimeout = 100000;//请求超时
    private a requestConfig;
    private e_2 sslSocketFactory;
    private o poolingHttpClientConnectionManager;


    public final static String GET = "get";
    public final static String POST = "post";
    public final static String PUT = "put";
    public final static String PATCH = "patch";
    public final static String DELETE = "delete";
    public final static String HEAD = "head";
    private static String CONTENT_TYPE_JSON = "application/json";
    private static String CONTENT_TYPE_OCTET = "application/octet-stream";

    private String sslType = null;

    /**
     * Sends three pooled GETs through one instance to show that the client and pool are reused
     * across calls.
     */
    public static void main(String[] args) throws Exception {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.init();
        HttpData httpData1 = httpUtil.send(null, "https://www.baidu.com", null, HttpUtil.GET);
        httpUtil.send(null, "https://www.baidu.com", null, HttpUtil.GET);
        httpUtil.send(null, "https://www.baidu.com", null, HttpUtil.GET);
        System.out.println(httpData1.getData());
        System.out.println(httpData1.getData());
        System.out.println(httpData1.getData());
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getDefaultMaxPerRoute() {
        return defaultMaxPerRoute;
    }

    public String getEncode() {
        return encode;
    }

    /**
     * A new client object is built on every call. In pool mode every client shares the one
     * connection manager from init, so a client is never closed in that mode; in non-pool mode
     * each send closes its own client in its finally block.
     */
    public k.a.b.o0.g.e_2 getHttpClient() {
        if (isUsePool) {
            k_2 builder = new k_2();
            builder.b_3 = poolingHttpClientConnectionManager;
            builder.c_3 = requestConfig;
            return builder.a();
        } else {
            k_2 builder = new k_2();
            builder.a_4 = sslSocketFactory;
            builder.c_3 = requestConfig;
            return builder.a();
        }
    }

    public int getMaxTotal() {
        return maxTotal;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public String getSslType() {
        return sslType;
    }


    /**
     * Must run before any send. Setters called after this have no effect on the timeouts, pool
     * sizes or sslType already in use.
     */
    public void init() throws Exception {
        requestConfig = new a(false,
                null, null,
                false, null, true,
                true,
                false, 50, true, null,
                null, -1,
                connectTimeout, socketTimeout, true, true);

        // The pool manager is only created when pooling is on at this point. Turning pooling on
        // after init leaves poolingHttpClientConnectionManager null for getHttpClient.
        if (isUsePool) {
            poolingHttpClientConnectionManager = PoolingHttpClientConnectionManagerUtil.getPoolingHttpClientConnectionManager(maxTotal, defaultMaxPerRoute, sslType);
        }
        // Created in both modes, but getHttpClient only uses it when pooling is off; in pool mode
        // sslType reaches the connection manager instead.
        sslSocketFactory = SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory(sslType);
    }

    public boolean isUsePool() {
        return isUsePool;
    }

    /**
     * Never throws: any failure is logged and an HttpData is still returned. If the failure
     * happens before a response arrives, the status code stays whatever a fresh HttpData holds, so
     * callers must check it.
     */
    public HttpData send(String jsonData, String httpUrl, Map<String, String> paramMap, String method) {
        HttpData httpData = new HttpData();
        k.a.b.o0.g.e_2 httpClient = null;
        k.a.b.o0.k.c httpResponse = null;
        try {
            httpClient = getHttpClient();
            k.a.b.i0.n.k_2 httpMethod = null;
            // Matching is exact and lowercase, so "GET" or "Post" falls to the default case and is
            // sent as POST. A null method throws inside the try and ends as a logged error.
            switch (method) {
                case GET:
                    httpMethod = new k.a.b.i0.n.f_2(httpUrl);
                    break;
                case POST:
                    httpMethod = new i_2(httpUrl);
                    // A null or empty jsonData sends no body. Otherwise the bytes use encode, and
                    // an unknown charset name aborts the request through the catch.
                    if (jsonData != null && !jsonData.equals("")) {
                        ((i_2) httpMethod).h = new d_2(jsonData.getBytes(encode), f_2.b(CONTENT_TYPE_JSON, encode));
                    }
                    break;
                case PUT:
                    httpMethod = new j_2(httpUrl);
                    if (jsonData != null && !jsonData.equals("")) {
                        ((j_2) httpMethod).h = new d_2(jsonData.getBytes(encode), f_2.b(CONTENT_TYPE_JSON, encode));
                    }
                    break;
                case PATCH:
                    httpMethod = new h_2(httpUrl);
                    if (jsonData != null && !jsonData.equals("")) {
                        ((h_2) httpMethod).h = new d_2(jsonData.getBytes(encode), f_2.b(CONTENT_TYPE_JSON, encode));
                    }
                    break;
                case DELETE:
                    httpMethod = new k.a.b.i0.n.c(httpUrl);
                    break;
                case HEAD:
                    httpMethod = new g_2(httpUrl);
                    break;
                default:
                    httpMethod = new i_2(httpUrl);
                    if (jsonData != null && !jsonData.equals("")) {
                        ((i_2) httpMethod).h = new d_2(jsonData.getBytes(encode), f_2.b(CONTENT_TYPE_JSON, encode));
                    }
                    break;
            }
            //设置请求头
            if (paramMap != null) {
                //遍历所有请求头
                Object[] keyArr = paramMap.keySet().toArray();
                // Headers are added in the map's key order. A null value is passed on unchanged.
                for (int i = 0; i < keyArr.length; i++) {
                    String key = String.valueOf(keyArr[i]);
                    httpMethod.y(key, paramMap.get(key));
                }
            }
            //响应结果
            httpResponse = httpClient.a(httpMethod);
            int code = httpResponse.s().a();
            httpData.setStatusCode(code);
            // Only 200 reads the body. Other 2xx codes such as 201 or 204 record the status but
            // leave data unset.
            if (code == 200) {//请求成功
                k.a.b.k_2 responseEntity = httpResponse.b();
                if (responseEntity != null) {
                    httpData.setData(k.a.b.v0.c.d(responseEntity, encode));
                } else {
                    if (log != null) {
                        log.warn("responseEntity为空");
                    }
                }
            } else {
                if (log != null) {
                    log.warn("http返回码为：" + code + "请注意");
                }
            }
        } catch (Exception e) {
            if (log != null) {
                log.error("http请求异常", e);
            }
        } finally {
            // Only the per-call client of non-pool mode is closed here. The response is closed in
            // both modes, even when reading it failed.
            if (!isUsePool && httpClient != null) {
                try {
                    ((l_2) httpClient).close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpClient异常", e);
                    }
                }
            }
            if (httpResponse != null) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpResponse异常", e);
                    }
                }
            }
        }
        return httpData;
    }

    /**
     * Same flow and error handling as send, but the body is raw bytes sent as
     * application/octet-stream. A zero-length array still becomes a body; only null skips it.
     */
    public HttpData sendByte(byte[] data, String httpUrl, Map<String, String> paramMap, String method) {
        HttpData httpData = new HttpData();
        k.a.b.o0.g.e_2 httpClient = null;
        k.a.b.o0.k.c httpResponse = null;

        try {
            httpClient = getHttpClient();
            k.a.b.i0.n.k_2 httpMethod;
            switch (method) {
                case GET:
                    httpMethod = new k.a.b.i0.n.f_2(httpUrl);
                    break;
                case POST:
                    httpMethod = new i_2(httpUrl);
                    if (data != null) {
                        ((i_2) httpMethod).h =  new d_2(data, f_2.b(CONTENT_TYPE_OCTET, encode));
                    }
                    break;
                case PUT:
                    httpMethod = new j_2(httpUrl);
                    if (data != null) {
                        ((j_2) httpMethod).h =  new d_2(data, f_2.b(CONTENT_TYPE_OCTET, encode));
                    }
                    break;
                case PATCH:
                    httpMethod = new h_2(httpUrl);
                    if (data != null) {
                        ((h_2) httpMethod).h =  new d_2(data, f_2.b(CONTENT_TYPE_OCTET, encode));
                    }
                    break;
                case DELETE:
                    httpMethod = new k.a.b.i0.n.c(httpUrl);
                    break;
                case HEAD:
                    httpMethod = new g_2(httpUrl);
                    break;
                default:
                    httpMethod = new i_2(httpUrl);
                    if (data != null) {
                        ((i_2) httpMethod).h =  new d_2(data, f_2.b(CONTENT_TYPE_OCTET, encode));
                    }
                    break;
            }
            //设置请求头
            if (paramMap != null) {
                //遍历所有请求头
                Object[] keyArr = paramMap.keySet().toArray();
                for (int i = 0; i < keyArr.length; i++) {
                    String key = String.valueOf(keyArr[i]);
                    httpMethod.y(key, paramMap.get(key));
                }
            }
            //响应结果
            httpResponse = httpClient.a(httpMethod);
            int code = httpResponse.s().a();
            httpData.setStatusCode(code);
            if (code == 200) {//请求成功
                k.a.b.k_2 responseEntity = httpResponse.b();
                if (responseEntity != null) {
                    httpData.setData(k.a.b.v0.c.d(responseEntity, encode));
                } else {
                    if (log != null) {
                        log.warn("responseEntity为空");
                    }
                }
            } else {
                if (log != null) {
                    log.warn("http返回码为：" + code + "请注意");
                }
            }
        } catch (Exception e) {
            if (log != null) {
                log.error("http请求异常", e);
            }
        } finally {
            if (!isUsePool && httpClient != null) {
                try {
                    ((l_2) httpClient).close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpClient异常", e);
                    }
                }
            }
            if (httpResponse != null) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpResponse异常", e);
                    }
                }
            }
        }
        return httpData;
    }


    /**
     * Uploads one file as multipart form data. Only PUT and PATCH are honoured; every other
     * method, including "get", is sent as POST.
     */
    public HttpData sendFile(File file, String httpUrl, Map<String, String> paramMap, String method) {
        HttpData httpData = new HttpData();
        k.a.b.o0.g.e_2 httpClient = null;
        k.a.b.o0.k.c httpResponse = null;

        try {
            httpClient = getHttpClient();
            k.a.b.i0.n.d_2 httpMethod;
            switch (method) {
                case PUT:
                    httpMethod = new j_2(httpUrl);
                    break;
                case PATCH:
                    httpMethod = new h_2(httpUrl);
                    break;
                default:
                    httpMethod = new i_2(httpUrl);
                    break;
            }
            //设置请求头
            if (paramMap != null) {
                //遍历所有请求头
                Object[] keyArr = paramMap.keySet().toArray();
                for (int i = 0; i < keyArr.length; i++) {
                    String key = String.valueOf(keyArr[i]);
                    httpMethod.y(key, paramMap.get(key));
                }
            }

            //以multipart方式上传文件，字段名为file
            k.a.b.n0.h.h_2 multipartEntityBuilder = new k.a.b.n0.h.h_2();
            multipartEntityBuilder.a("file", new k.a.b.n0.h.j.c(file));
            httpMethod.h = multipartEntityBuilder.b();
            //响应结果
            httpResponse = httpClient.a(httpMethod);
            int code = httpResponse.s().a();
            httpData.setStatusCode(code);
            if (code == 200) {//请求成功
                k.a.b.k_2 responseEntity = httpResponse.b();
                if (responseEntity != null) {
                    httpData.setData(k.a.b.v0.c.d(responseEntity, encode));
                } else {
                    if (log != null) {
                        log.warn("responseEntity为空");
                    }
                }
            } else {
                if (log != null) {
                    log.warn("http返回码为：" + code + "请注意");
                }
            }
        } catch (Exception e) {
            if (log != null) {
                log.error("http请求异常", e);
            }
        } finally {
            if (!isUsePool && httpClient != null) {
                try {
                    ((l_2) httpClient).close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpClient异常", e);
                    }
                }
            }
            if (httpResponse != null) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpResponse异常", e);
                    }
                }
            }
        }
        return httpData;
    }


    /**
     * Sends map as an application/x-www-form-urlencoded body. Like sendFile, anything other than
     * PUT or PATCH is sent as POST. A null map or a null map value throws inside the try, so
     * nothing is sent and only an error is logged.
     */
    public HttpData sendFromData(Map<String, Object> map, String httpUrl, Map<String, String> headers, String method) {
        HttpData httpData = new HttpData();
        k.a.b.o0.g.e_2 httpClient = null;
        k.a.b.o0.k.c httpResponse = null;

        try {
            httpClient = getHttpClient();
            k.a.b.i0.n.d_2 httpMethod;
            switch (method) {
                case PUT:
                    httpMethod = new j_2(httpUrl);
                    break;
                case PATCH:
                    httpMethod = new h_2(httpUrl);
                    break;
                default:
                    httpMethod = new i_2(httpUrl);
                    break;
            }
            //设置请求头
            if (headers != null) {
                //遍历所有请求头
                Object[] keyArr = headers.keySet().toArray();
                for (int i = 0; i < keyArr.length; i++) {
                    String key = String.valueOf(keyArr[i]);
                    httpMethod.y(key, headers.get(key));
                }
            }
            // Set after the caller's headers, so this content type is always present however
            // headers is filled.
            httpMethod.y("Content-Type", "application/x-www-form-urlencoded");
            List<m_2> valuePairList = new ArrayList<>();
            Object[] keyArr = map.keySet().toArray();
            for (int i = 0; i < keyArr.length; i++) {
                String name = String.valueOf(keyArr[i]);
                // Each value is sent as its toString() form, e.g. Integer 5 becomes "5".
                String value = map.get(name).toString();
                valuePairList.add(new m_2(name, value));
            }
            // The form body is always UTF-8, independent of encode, while the response is still
            // decoded with encode.
            httpMethod.h = new k.a.b.i0.m.g_2(valuePairList, StandardCharsets.UTF_8);
            //响应结果
            httpResponse = httpClient.a(httpMethod);
            int code = httpResponse.s().a();
            httpData.setStatusCode(code);
            if (code == 200) {//请求成功
                k.a.b.k_2 responseEntity = httpResponse.b();
                if (responseEntity != null) {
                    httpData.setData(k.a.b.v0.c.d(responseEntity, encode));
                } else {
                    if (log != null) {
                        log.warn("responseEntity为空");
                    }
                }
            } else {
                if (log != null) {
                    log.warn("http返回码为：" + code + "请注意");
                }
            }
        } catch (Exception e) {
            if (log != null) {
                log.error("http请求异常", e);
            }
        } finally {
            if (!isUsePool && httpClient != null) {
                try {
                    ((l_2) httpClient).close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpClient异常", e);
                    }
                }
            }
            if (httpResponse != null) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpResponse异常", e);
                    }
                }
            }
        }
        return httpData;
    }


    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setDefaultMaxPerRoute(int defaultMaxPerRoute) {
        this.defaultMaxPerRoute = defaultMaxPerRoute;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public void setMaxTotal(int maxTotal) {
        this.maxTotal = maxTotal;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setSslType(String sslType) {
        this.sslType = sslType;
    }

    public void setUsePool(boolean usePool) {
        isUsePool = usePool;
    }
}
