/*
 * Sends one HTTP request per call through Apache HttpClient and collects the status code and
 * response body into an HttpData. Configuration set through the setters is turned into objects by
 * init(): a timeout RequestConfig, a pooled connection manager when pooling is on, and an SSL
 * socket factory, all built from sslType. Each send method then gets a client from getHttpClient,
 * picks the request class from a method string, copies headers, attaches a body (JSON text, raw
 * bytes, a multipart file or a URL-encoded form), executes it, and reads the body only on status
 * 200. Failures are logged, not thrown, and in pooled mode the client is left open so that its
 * connection manager can be reused.
 */
package cn.com.pelribex.httpclient;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance holds its own configuration and the objects built from it. Timeouts, pool sizes
 * and sslType are read only by init(), so changing them has no effect until init() runs again;
 * encode is read on every call instead.
 */
public class HttpUtil {
    private static Logger log = LoggerFactory.getLogger(HttpUtil.class);

    /**
     * Charset name used to encode JSON bodies, as the charset parameter of JSON and octet-stream
     * content types, and as the fallback for decoding response bodies. sendFromData ignores it and
     * always encodes its form as UTF-8.
     */
    private String encode = "UTF-8";
    /**
     * Read by init() to decide whether to build the pool, and by getHttpClient and every finally
     * block to decide whether a client is closed, so it should be set before init() and left alone
     * afterwards.
     */
    private boolean isUsePool = true;
    private int maxTotal = 1;//连接池最大连接数
    private int defaultMaxPerRoute = 1;//每个路由最大连接数
    /**
     * Milliseconds, as RequestConfig expects, so 100000 is 100 seconds; copied into requestConfig
     * only by init().
     */
    private int connectTimeout = 100000;//连接超时
    private int socketTimeout = 100000;//请求超时
    /**
     * These three are null until init() runs; the pool manager stays null when pooling is off.
     */
    private RequestConfig requestConfig;
    private SSLConnectionSocketFactory sslSocketFactory;
    private PoolingHttpClientConnectionManager poolingHttpClientConnectionManager;


    /**
     * Compared case-sensitively by the send switches, so "GET" in upper case matches none of them
     * and falls to each switch's default branch.
     */
    public final static String GET = "get";
    public final static String POST = "post";
    public final static String PUT = "put";
    public final static String PATCH = "patch";
    public final static String DELETE = "delete";
    public final static String HEAD = "head";
    private static String CONTENT_TYPE_JSON = "application/json";
    private static String CONTENT_TYPE_OCTET = "application/octet-stream";

    /**
     * Passed unchanged to both factory utilities in init(); null by default.
     */
    private String sslType = null;

    /**
     * Sends three GET requests through one initialised instance and prints the body of the first
     * response three times; the other two results are discarded.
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
     * Builds a new client on every call. In pooled mode every client shares the single connection
     * manager from init(), and the SSL socket factory is not set here, because the builder takes
     * its connections from that manager. In non-pooled mode each client gets its own connections
     * and uses sslSocketFactory.
     */
    public CloseableHttpClient getHttpClient() {
        if (isUsePool) {
            return HttpClientBuilder.create()
                    .setConnectionManager(poolingHttpClientConnectionManager)
                    .setDefaultRequestConfig(requestConfig)
                    .build();
        } else {
            return HttpClientBuilder.create()
                    .setSSLSocketFactory(sslSocketFactory)
                    .setDefaultRequestConfig(requestConfig)
                    .build();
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
     * Must run after the setters and before any send. The SSL socket factory is built even when
     * pooling is on, although only the non-pooled client uses it.
     */
    public void init() throws Exception {
        requestConfig = RequestConfig.custom()
                .setConnectTimeout(connectTimeout)
                .setSocketTimeout(socketTimeout)
                .build();

        if (isUsePool) {
            poolingHttpClientConnectionManager = PoolingHttpClientConnectionManagerUtil.getPoolingHttpClientConnectionManager(maxTotal, defaultMaxPerRoute, sslType);
        }
        sslSocketFactory = SSLConnectionSocketFactoryUtil.getSSLConnectionSocketFactory(sslType);
    }

    public boolean isUsePool() {
        return isUsePool;
    }

    /**
     * jsonData becomes the body only for POST, PUT, PATCH and the default branch; null or an empty
     * string sends no body. paramMap supplies request headers. Never returns null: statusCode is
     * set only if a response arrived, and data only if that response had status 200.
     */
    public HttpData send(String jsonData, String httpUrl, Map<String, String> paramMap, String method) {
        HttpData httpData = new HttpData();
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        try {
            httpClient = getHttpClient();
            HttpRequestBase httpMethod = null;
            // A null method makes the switch throw NullPointerException; the catch below logs it
            // and an empty HttpData is returned.
            switch (method) {
                case GET:
                    httpMethod = new HttpGet(httpUrl);
                    break;
                case POST:
                    httpMethod = new HttpPost(httpUrl);
                    // The text is encoded with encode, and the same name becomes the content
                    // type's charset, e.g. "application/json; charset=UTF-8" with the default.
                    if (jsonData != null && !jsonData.equals("")) {
                        ((HttpPost) httpMethod).setEntity(new ByteArrayEntity(jsonData.getBytes(encode), ContentType.create(CONTENT_TYPE_JSON, encode)));
                    }
                    break;
                case PUT:
                    httpMethod = new HttpPut(httpUrl);
                    if (jsonData != null && !jsonData.equals("")) {
                        ((HttpPut) httpMethod).setEntity(new ByteArrayEntity(jsonData.getBytes(encode), ContentType.create(CONTENT_TYPE_JSON, encode)));
                    }
                    break;
                case PATCH:
                    httpMethod = new HttpPatch(httpUrl);
                    if (jsonData != null && !jsonData.equals("")) {
                        ((HttpPatch) httpMethod).setEntity(new ByteArrayEntity(jsonData.getBytes(encode), ContentType.create(CONTENT_TYPE_JSON, encode)));
                    }
                    break;
                case DELETE:
                    httpMethod = new HttpDelete(httpUrl);
                    break;
                case HEAD:
                    httpMethod = new HttpHead(httpUrl);
                    break;
                // Any unlisted string, such as "options" or "GET", sends a POST.
                default:
                    httpMethod = new HttpPost(httpUrl);
                    if (jsonData != null && !jsonData.equals("")) {
                        ((HttpPost) httpMethod).setEntity(new ByteArrayEntity(jsonData.getBytes(encode), ContentType.create(CONTENT_TYPE_JSON, encode)));
                    }
                    break;
            }
            //设置请求头
            if (paramMap != null) {
                //遍历所有请求头
                Object[] keyArr = paramMap.keySet().toArray();
                // setHeader replaces any header of the same name, so each map key yields exactly
                // one header value.
                for (int i = 0; i < keyArr.length; i++) {
                    String key = String.valueOf(keyArr[i]);
                    httpMethod.setHeader(key, paramMap.get(key));
                }
            }
            //响应结果
            httpResponse = httpClient.execute(httpMethod);
            int code = httpResponse.getStatusLine().getStatusCode();
            httpData.setStatusCode(code);
            // Only 200 counts as success: a 201 or 204 still records statusCode but leaves data
            // unset, and its body is not read.
            if (code == 200) {//请求成功
                HttpEntity responseEntity = httpResponse.getEntity();
                if (responseEntity != null) {
                    // EntityUtils uses the charset from the response's Content-Type when present,
                    // and falls back to encode only when it is absent.
                    httpData.setData(EntityUtils.toString(responseEntity, encode));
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
            // A pooled client is not closed, because closing a CloseableHttpClient also shuts down
            // its connection manager, which here is shared by all later calls.
            if (!isUsePool && httpClient != null) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    if (log != null) {
                        log.error("关闭httpClient异常", e);
                    }
                }
            }
            // Runs in both modes; closing the response releases the connection it held.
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
     * Same flow as send, but the body is raw bytes sent as application/octet-stream with encode as
     * its charset parameter. Only null data sends no body; an empty array is still attached as a
     * zero-length entity.
     */
    public HttpData sendByte(byte[] data, String httpUrl, Map<String, String> paramMap, String method) {
        HttpData httpData = new HttpData();
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;

        try {
            httpClient = getHttpClient();
            HttpRequestBase httpMethod;
            switch (method) {
                case GET:
                    httpMethod = new HttpGet(httpUrl);
                    break;
                case POST:
                    httpMethod = new HttpPost(httpUrl);
                    if (data != null) {
                        ((HttpPost) httpMethod).setEntity(new ByteArrayEntity(data, ContentType.create(CONTENT_TYPE_OCTET, encode)));
                    }
                    break;
                case PUT:
                    httpMethod = new HttpPut(httpUrl);
                    if (data != null) {
                        ((HttpPut) httpMethod).setEntity(new ByteArrayEntity(data, ContentType.create(CONTENT_TYPE_OCTET, encode)));
                    }
                    break;
                case PATCH:
                    httpMethod = new HttpPatch(httpUrl);
                    if (data != null) {
                        ((HttpPatch) httpMethod).setEntity(new ByteArrayEntity(data, ContentType.create(CONTENT_TYPE_OCTET, encode)));
                    }
                    break;
                case DELETE:
                    httpMethod = new HttpDelete(httpUrl);
                    break;
                case HEAD:
                    httpMethod = new HttpHead(httpUrl);
                    break;
                default:
                    httpMethod = new HttpPost(httpUrl);
                    if (data != null) {
                        ((HttpPost) httpMethod).setEntity(new ByteArrayEntity(data, ContentType.create(CONTENT_TYPE_OCTET, encode)));
                    }
                    break;
            }
            //设置请求头
            if (paramMap != null) {
                //遍历所有请求头
                Object[] keyArr = paramMap.keySet().toArray();
                for (int i = 0; i < keyArr.length; i++) {
                    String key = String.valueOf(keyArr[i]);
                    httpMethod.setHeader(key, paramMap.get(key));
                }
            }
            //响应结果
            httpResponse = httpClient.execute(httpMethod);
            int code = httpResponse.getStatusLine().getStatusCode();
            httpData.setStatusCode(code);
            if (code == 200) {//请求成功
                HttpEntity responseEntity = httpResponse.getEntity();
                if (responseEntity != null) {
                    httpData.setData(EntityUtils.toString(responseEntity, encode));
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
                    httpClient.close();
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
     * Only PUT and PATCH are chosen explicitly; every other method string, including GET, DELETE
     * or null-free unknown names, sends a POST, since a multipart body needs a request class that
     * can carry an entity.
     */
    public HttpData sendFile(File file, String httpUrl, Map<String, String> paramMap, String method) {
        HttpData httpData = new HttpData();
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;

        try {
            httpClient = getHttpClient();
            HttpEntityEnclosingRequestBase httpMethod;
            switch (method) {
                case PUT:
                    httpMethod = new HttpPut(httpUrl);
                    break;
                case PATCH:
                    httpMethod = new HttpPatch(httpUrl);
                    break;
                default:
                    httpMethod = new HttpPost(httpUrl);
                    break;
            }
            //设置请求头
            if (paramMap != null) {
                //遍历所有请求头
                Object[] keyArr = paramMap.keySet().toArray();
                // Headers are set before the entity, so a Content-Type supplied in paramMap stays
                // on the request, and the multipart type with its boundary is then not added by
                // HttpClient.
                for (int i = 0; i < keyArr.length; i++) {
                    String key = String.valueOf(keyArr[i]);
                    httpMethod.setHeader(key, paramMap.get(key));
                }
            }

            //以multipart方式上传文件，字段名为file
            MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
            // The file is read only when the request executes, so a missing or unreadable file
            // fails inside execute and is logged.
            multipartEntityBuilder.addPart("file", new FileBody(file));
            httpMethod.setEntity(multipartEntityBuilder.build());
            //响应结果
            httpResponse = httpClient.execute(httpMethod);
            int code = httpResponse.getStatusLine().getStatusCode();
            httpData.setStatusCode(code);
            if (code == 200) {//请求成功
                HttpEntity responseEntity = httpResponse.getEntity();
                if (responseEntity != null) {
                    httpData.setData(EntityUtils.toString(responseEntity, encode));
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
                    httpClient.close();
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
     * Sends map as an application/x-www-form-urlencoded body; headers supplies extra request
     * headers. As in sendFile, PUT and PATCH are honoured and everything else becomes POST. For
     * example {"a": 1, "b": "x y"} is sent as a=1&b=x+y.
     */
    public HttpData sendFromData(Map<String, Object> map, String httpUrl, Map<String, String> headers, String method) {
        HttpData httpData = new HttpData();
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;

        try {
            httpClient = getHttpClient();
            HttpEntityEnclosingRequestBase httpMethod;
            switch (method) {
                case PUT:
                    httpMethod = new HttpPut(httpUrl);
                    break;
                case PATCH:
                    httpMethod = new HttpPatch(httpUrl);
                    break;
                default:
                    httpMethod = new HttpPost(httpUrl);
                    break;
            }
            //设置请求头
            if (headers != null) {
                //遍历所有请求头
                Object[] keyArr = headers.keySet().toArray();
                for (int i = 0; i < keyArr.length; i++) {
                    String key = String.valueOf(keyArr[i]);
                    httpMethod.setHeader(key, headers.get(key));
                }
            }
            // Set after the caller's headers, so it replaces any Content-Type given in headers.
            httpMethod.setHeader("Content-Type", "application/x-www-form-urlencoded");
            List<NameValuePair> valuePairList = new ArrayList<>();
            // A null map throws NullPointerException here, before anything is sent; the catch logs
            // it.
            Object[] keyArr = map.keySet().toArray();
            for (int i = 0; i < keyArr.length; i++) {
                String name = String.valueOf(keyArr[i]);
                // Non-string values are sent as their toString() text. A null value throws
                // NullPointerException, which aborts the whole request rather than skipping that
                // pair.
                String value = map.get(name).toString();
                valuePairList.add(new BasicNameValuePair(name, value));
            }
            // The form is always encoded as UTF-8, whatever encode is set to.
            httpMethod.setEntity(new UrlEncodedFormEntity(valuePairList, StandardCharsets.UTF_8));
            //响应结果
            httpResponse = httpClient.execute(httpMethod);
            int code = httpResponse.getStatusLine().getStatusCode();
            httpData.setStatusCode(code);
            if (code == 200) {//请求成功
                HttpEntity responseEntity = httpResponse.getEntity();
                if (responseEntity != null) {
                    httpData.setData(EntityUtils.toString(responseEntity, encode));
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
                    httpClient.close();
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
     * Like the other timeout and pool setters, this only changes the field; call init() afterwards
     * to apply it.
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setDefaultMaxPerRoute(int defaultMaxPerRoute) {
        this.defaultMaxPerRoute = defaultMaxPerRoute;
    }

    /**
     * Takes effect on the next send, since encode is read per call rather than copied by init().
     */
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

    /**
     * Call before init(); changing it afterwards leaves the pool built, or not built, for the old
     * value.
     */
    public void setUsePool(boolean usePool) {
        isUsePool = usePool;
    }
}
