package com.torderio.ap.vmo.callback;

/**
 * interface of init callback
 */

public interface InitCallback {
	// 初始化成功
	public void initSuccess();

	// 初始化失败
	public void failed();
}
