/*
 * Base TuSDK fragment activity: onCreate applies the default language, adds the activity to the
 * application's activity list and creates a toast presenter, and init() runs the empty setup hooks
 * in a fixed order (action bar, parameters, widgets, listeners, widget state) for subclasses to
 * override.
 */
package com.torderio.tusdk;

import android.os.Bundle;

import com.torderio.ap.vmo.MainApplication;
import com.torderio.ap.vmo.util.LanguageUtil;
import com.torderio.ap.vmo.util.ToastPresenter;

import org.lasque.tusdk.impl.activity.TuFragmentActivity;

public class BaseTuFragmentAcitivity extends TuFragmentActivity {

	/**
	 * Null until onCreate has run.
	 */
	protected ToastPresenter mToastPresenter;
	/** 创建Activity */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, before any subclass code that follows its own super call.
		LanguageUtil.setDefaultLanguage(this);
		// 添加到Activity列表里
		MainApplication.getInstance().addActivity(this);
		mToastPresenter = new ToastPresenter(this);
	}

	/** 初始化生命周期 */
	public void init() {
		// ActionBar 初始化
		initActionBar();
		// 变量初始化
		initParameter();
		// 布局初始化
		initWidget();
		// 布局 Listener
		initWidgetListener();
		// 布局数据加载
		initWidgetState();
	}

	/** 初始化顶部栏 */
	public void initActionBar() {

	}

	/** 初始化变量 */
	public void initParameter() {

	}

	/** 初始化布局 */
	public void initWidget() {

	}

	/** 初始化布局监听事件 */
	public void initWidgetListener() {

	}

	/** 初始化布局时是否需要执行其他方法 */
	public void initWidgetState() {

	}

	/** After Login ReFresh Data */
	public void refreshDataAfterReLogin() {

	}

	/**
	 * Empty override of the TuSDK destroy hook.
	 */
	@Override
	public void destroy() {
	}

}
