/*
 * Sends DES-encrypted XML to the service over HTTP and returns decrypted replies. postXml and
 * postUrl build a form POST whose one field holds DesUtils.encrypt of the XML, run it on the
 * shared client from getHttpClient, and pass the body through DesUtils.decrypt. openDownloadStream
 * uses HttpURLConnection instead and hands the open connection and its stream back to the caller.
 * Checked exceptions leave the post methods unwrapped through sneakyThrow.
 */
package com.torbelor.zwy.http;

import android.content.Context;

import com.torbelor.zwy.utils.AppConfig;
import com.torbelor.zwy.utils.ContextLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientHelper {
	private static int retryCount = 0;

	/**
	 * getHttpClient only builds this client, and the post methods store it here, so after the
	 * first post every call reuses one client.
	 */
	private static HttpClient client;

	/**
	 * Posts to the endpoint from AppConfig.url in the form field xmlstr; a null jsessionid sends
	 * no cookie.
	 */
	public static String postXml(Context context, String xmlstr,
			String jsessionid) {
		try {
			client = getHttpClient(context);
			// 请求失败时的默认返回值
			String result = "2";
			HttpPost httpPost = new HttpPost(AppConfig.url("http://203.0.113.10:8081/phoneservice/NewMainServlet/"));
			// add header
			if (jsessionid != null) {
				httpPost.addHeader("Cookie", "jsessionid=" + jsessionid);
			}

			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("xmlstr", DesUtils.encrypt(xmlstr)));
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			try {
				// result keeps "2" when the network is down, the status is not 200 or there is no
				// entity, and it then goes through DesUtils.decrypt just like a real body.
				if (AppConfig.isNetworkAvailable(context)) {
					HttpResponse response = client.execute(httpPost);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						if (entity != null) {
							result = EntityUtils.toString(new BufferedHttpEntity(
									entity), "UTF-8");
						}
					}
				}
			} catch (Exception e) {
				ContextLogger.logInfo(context, "http 响应解析字符串报错", e);
				throw e;
			} finally {
				// abort ends the request and frees its connection, whether it worked or failed; by
				// then the body has already been read into result.
				httpPost.abort();
			}
			return DesUtils.decrypt(result);
		} catch (Exception undeclared) {
			throw HttpClientHelper.<RuntimeException>sneakyThrow(undeclared);
		}
	}

	/**
	 * Follows the same flow as postXml, but posts to the given URL with the field named
	 * requestXml.
	 */
	public static String postUrl(String url, Context context, String xmlstr,
			String jsessionid) {
		try {
			client = getHttpClient(context);
			// 请求失败时的默认返回值
			String result = "2";
			HttpPost httpPost = new HttpPost(url);
			// add header
			if (jsessionid != null) {
				httpPost.addHeader("Cookie", "jsessionid=" + jsessionid);
			}
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("requestXml", DesUtils
					.encrypt(xmlstr)));
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			try {
				if (AppConfig.isNetworkAvailable(context)) {
					HttpResponse response = client.execute(httpPost);
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						if (entity != null) {
							result = EntityUtils.toString(new BufferedHttpEntity(
									entity), "UTF-8");
						}
					}
				}
			} catch (Exception e) {
				ContextLogger.logInfo(context, "http 响应解析字符串报错", e);
				throw e;
			} finally {
				httpPost.abort();
			}
			return DesUtils.decrypt(result);
		} catch (Exception undeclared) {
			throw HttpClientHelper.<RuntimeException>sneakyThrow(undeclared);
		}
	}

	/**
	 * Returns the stored client when one exists. Otherwise it builds a new DefaultHttpClient and
	 * returns it without storing it; the post methods store it themselves.
	 */
	public static HttpClient getHttpClient(Context context) {
		if (client != null)
			return client;

		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpConnectionParams.setConnectionTimeout(params,
				AppConfig.connectTimeout);
		HttpConnectionParams.setSoTimeout(params, AppConfig.readTimeout);
		// This timeout bounds how long a request waits to get a connection from the manager.
		ConnManagerParams.setTimeout(params, AppConfig.writeTimeout);
		ConnManagerParams.setMaxTotalConnections(params,
				AppConfig.maxRetryCount);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory
				.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory
				.getSocketFactory(), 443));
		ClientConnectionManager cm = new ThreadSafeClientConnManager(params,
				schemeRegistry);
		return new DefaultHttpClient(cm, params);
	}

	/**
	 * 获取下载流
	 * 
	 * @param context
	 * @param xmlstr
	 * @param startPos
	 * @return 下载连接和下载流
	 * @throws IOException
	 */
	public static Object[] openDownloadStream(Context context, String xmlstr,
			int startPos) throws IOException {
		// Slot 0 holds the HttpURLConnection and slot 1 its response InputStream; on success the
		// caller must close the stream and disconnect.
		Object httpObj[] = new Object[2];
		HttpURLConnection downHttpConn = null;
		InputStream input = null;
		OutputStream out = null;
		try {
			URL url = null;
			url = new URL(AppConfig.url("http://203.0.113.10:8081/phoneservice/NewMainServlet/"));
			downHttpConn = (HttpURLConnection) url.openConnection();
			downHttpConn.setConnectTimeout(AppConfig.connectTimeout);
			downHttpConn.setReadTimeout(AppConfig.readTimeout);
			downHttpConn.setDoOutput(true);
			downHttpConn.setDoInput(true);
			downHttpConn.setRequestMethod("POST");
			// Asks the server to resume from startPos, both as a standard Range header and as a
			// startpos header. With startPos 1024, the Range is bytes=1024-.
			downHttpConn.setRequestProperty("Range", "bytes=" + startPos + "-");
			downHttpConn.setRequestProperty("startpos", startPos + "");
			downHttpConn.setRequestProperty("Connection", "Keep-Alive");
			downHttpConn.connect();
			out = downHttpConn.getOutputStream();
			StringBuffer postData = new StringBuffer();
			// The body is form-encoded by hand: the encrypted Base64 text is URL-encoded so that
			// its +, / and = characters survive.
			postData.append("xmlstr=")
					.append(URLEncoder.encode(DesUtils.encrypt(xmlstr),"UTF-8"));
			out.write(postData.toString().getBytes("UTF-8"));
			httpObj[0] = downHttpConn;
			// getInputStream sends the written body and waits for the response; an error status
			// makes it throw IOException, which the catch handles.
			input = downHttpConn.getInputStream();
			httpObj[1] = input;
		} catch (Exception e) {
			ContextLogger.logInfo(context, "http 下载文件出错", e);
			if (input != null) {
				input.close();
			}
			if (downHttpConn != null) {
				downHttpConn.disconnect();
			}
			// Only IOException and unchecked exceptions can reach this rethrow, so it fits the
			// throws IOException clause.
			throw e;
		} finally {
			// The request stream is closed in every case, but the connection and input are closed
			// only on failure, because on success they go to the caller.
			if (out != null)
				out.close();
		}
		return httpObj;
	}

	// 不声明受检异常，原样抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
