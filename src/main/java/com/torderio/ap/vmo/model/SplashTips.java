/*
 * Serializable holder of two flags, show and offline, and a message string, with each one reached
 * only through its plain getter and setter.
 */
package com.torderio.ap.vmo.model;

import java.io.Serializable;

public class SplashTips implements Serializable {


	private boolean show;
	private boolean offline;
	private String message;

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean isOffline() {
		return offline;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
