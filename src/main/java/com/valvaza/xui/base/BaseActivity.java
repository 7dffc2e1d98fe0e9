/*
 * Base activity that takes its layout resource and action-bar choice through its constructor. In
 * onCreate it applies a fixed theme, sets the layout, hides the action bar unless that was
 * enabled, binds ButterKnife views, then calls initViews before initData. getResources raises the
 * font scale to 1.5 in large-font mode, and onDestroy dismisses any loading dialog.
 */
package com.valvaza.xui.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.anjila.wechat.AppConfig2;
import com.valsavia.anjila.wechat.LoadingDialog;
import com.valsavia.anjila.wechat.R;

/**
 * Activity基类
 */
public abstract class BaseActivity extends BaseAppCompatActivity {


	private LoadingDialog progressDialog;
	private int layoutId;
	/**
	 * Defaults to false, so the one-argument constructor always hides the action bar.
	 */
	private boolean actionBarEnabled;
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		if (AppConfig2.isLargeFontMode()) {
			Configuration conf = res.getConfiguration();
			// Assigned rather than multiplied, so repeated getResources calls keep the scale at
			// 1.5 instead of compounding it.
			conf.fontScale = 1.5f; // 1 设置正常字体大小的倍数
			res.updateConfiguration(conf, res.getDisplayMetrics());
		}

		return res;
	}

	public BaseActivity(int layoutId) {
		this.layoutId = layoutId;
	}

	public BaseActivity(int layoutId, boolean actionBarEnabled) {
		this.layoutId = layoutId;
		this.actionBarEnabled = actionBarEnabled;
	}


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(R.style.j);
		setContentView(layoutId);
		if(!actionBarEnabled){
			hideActionBar();
		}
		// Binding must come after setContentView so the views exist, and before initViews so
		// subclasses see populated fields.
		ButterKnife.bind(this);
		initViews();
		initData();

	}

	protected void initData() {
	}

	protected abstract void initViews();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
