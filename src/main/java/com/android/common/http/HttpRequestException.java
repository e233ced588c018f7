package com.android.common.http;

import java.io.IOException;

public class HttpRequestException extends IOException {
	public HttpRequestException(String message, Throwable cause) {
		super(message, cause);
	}
}
