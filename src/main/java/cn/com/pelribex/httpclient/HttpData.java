/*
 * Mutable holder filled through setters. statusCode stays 0 and data stays null until they are
 * set.
 */
package cn.com.pelribex.httpclient;

/**
 * An HTTP answer: its status code (0 when none came) and body text.
 */
public class HttpData {
	private int statusCode;
	private String data;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
