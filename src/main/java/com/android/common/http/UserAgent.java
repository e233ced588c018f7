/*
 * Wraps an Apache DefaultHttpClient to fetch a URL with GET and return the body as a stream or as
 * a string. Each instance keeps one client for all of its calls. The boolean constructor adds
 * Accept-Language and Accept headers and sets one-second timeouts, while the no-argument
 * constructor keeps the client defaults and sends no extra headers. Any failure is wrapped in
 * HttpRequestException.
 */
package com.android.common.http;

import android.util.Log;

import com.android.common.CommonsUtils;
import com.android.common.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParamBean;

public class UserAgent {
	private HttpClient client= new DefaultHttpClient();
	private boolean header= false, debug= false; 
	public UserAgent() { }
	public UserAgent(boolean header) { 
		this.header= header; 
		// The bean writes into the client's own params, so the 1000 ms connect and socket-read
		// timeouts apply to every later request from this instance.
		HttpConnectionParamBean connectionParams= new HttpConnectionParamBean(client.getParams());
		connectionParams.setSoTimeout(1000);
		connectionParams.setConnectionTimeout(1000);
	}
	
	public void setDebug(boolean debug) { this.debug= debug; }	
	
	public InputStream getUrlAsStream(String location) throws HttpRequestException {
		HttpGet get= new HttpGet(location);
		if (header) {
			get.setHeader("Accept-Language", "en_US");
			get.setHeader("Accept", "application/xml");
		}
		try {
			if (debug) Log.d(UserAgent.class.toString(), location);
			// Status 400 and above is turned into an IOException so it takes the same
			// abort-and-wrap path as network errors.
			HttpResponse res= client.execute(get);
			// An error page is not the content asked for
			if (res.getStatusLine().getStatusCode() >= 400) throw new IOException(res.getStatusLine().toString());
			// The caller owns the returned stream and must close it; getUrlAsString does this in
			// its finally.
			return res.getEntity().getContent();
		} catch (Exception ex) {
			// Aborting the request releases its connection before the exception is rethrown.
			get.abort();
			throw new HttpRequestException("Http request failed", ex);
		}
	}
	
	/**
	 * An HttpRequestException from getUrlAsStream passes through unchanged. Only an IOException
	 * thrown while IOUtils reads the body is rewrapped with its message. The finally closes the
	 * stream on both paths.
	 */
	public String getUrlAsString(String location) throws HttpRequestException {
		InputStream in= null;
		try {
			in= getUrlAsStream(location);
			return IOUtils.toString(in);
		} catch (IOException ex) {
			throw new HttpRequestException(ex.getMessage(), ex);
		}
		finally {
			CommonsUtils.closeQuietly(in);
		}
	}
}
