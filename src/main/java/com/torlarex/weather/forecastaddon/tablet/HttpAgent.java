package com.torlarex.weather.forecastaddon.tablet;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Plain HTTP GET on the same client UserAgent uses
 */
public class HttpAgent {
	private HttpClient client = new DefaultHttpClient();

	/**
	 * The entity of the GET response; read it with getContent()
	 */
	public HttpEntity getUrl(String url) throws IOException {
		return client.execute(new HttpGet(url)).getEntity();
	}
}
