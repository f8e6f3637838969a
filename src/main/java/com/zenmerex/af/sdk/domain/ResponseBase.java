/*
 * Serializable base for API answers: status code, message, token and the ms and ts values. isError
 * and isSucceed are exact complements on code. APIClient.user_regpushid parses its answer directly
 * into this type.
 */
package com.zenmerex.af.sdk.domain;

import java.io.Serializable;

/**
 * Common part of every API answer: code 0 means success.
 */
public class ResponseBase implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int code;
	private String msg;
	private String token;
	private long ms;
	private long ts;

	public boolean isError() {
		return code != 0;
	}

	public boolean isSucceed() {
		return code == 0;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getMs() {
		return ms;
	}

	public void setMs(long ms) {
		this.ms = ms;
	}

	public long getTs() {
		return ts;
	}

	public void setTs(long ts) {
		this.ts = ts;
	}
}
