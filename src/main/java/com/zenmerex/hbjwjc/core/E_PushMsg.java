package com.zenmerex.hbjwjc.core;

import java.io.Serializable;

/**
 * A push message handed to A_MainActivity under "pushmsg": t is the model, i the content id.
 */
public class E_PushMsg implements Serializable {
	private int t;
	private String i;

	public E_PushMsg(int t, String i) {
		this.t = t;
		this.i = i;
	}

	public int getT() {
		return t;
	}

	public String getI() {
		return i;
	}
}
