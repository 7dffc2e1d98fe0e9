package com.valvaza.xui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nil.sdk.ui.BaseFragmentV4;
import io.reactivex.disposables.CompositeDisposable;
import com.valsavia.anjila.wechat.ConfirmCallback;
import com.valsavia.anjila.wechat.LoadingDialog;

@SuppressLint("ValidFragment")
public abstract class BaseFragment extends BaseFragmentV4 {
	private Unbinder unbinder;

	private LoadingDialog progressDialog;
	/**
	 * dataLoaded is true while the view exists but lazyLoad has not yet run for it. It is cleared
	 * after lazyLoad runs and on destroy.
	 */
	protected boolean dataLoaded = false;
	private final int layoutId;
	protected CompositeDisposable compositeDisposable = new CompositeDisposable();

	/**
	 * 必须有一个有参的构造器
	 * @param layoutId 布局文件ID
	 */
	public BaseFragment(int layoutId) {
		this.layoutId = layoutId;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent, so the root layout params from XML are dropped and replaced
		// with MATCH_PARENT in both directions.
		View view = inflater.inflate(layoutId, null, false);
		unbinder = ButterKnife.bind(this, view);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initView(view, savedInstanceState);
		// If the fragment is already visible, data loads now. Otherwise the flag stays set, so the
		// next visible hint triggers lazyLoad once.
		dataLoaded = true;
		if (getUserVisibleHint()) {
			lazyLoad();
			dataLoaded = false;
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		//只有要加载的fragment是可见，并且是用自定义加载数据才会加载数据，其他情况都是不会加载的
		if (dataLoaded && isVisibleToUser) {
			lazyLoad();
			dataLoaded = false;
		}
	}

	/**
	 * 初始化布局
	 */
	protected abstract void initView(View view, Bundle savedInstanceState);

	protected void lazyLoad() {
	}

	/**
	 * One dialog is created on first use and then reused. An empty title keeps the previous title,
	 * while the message and buttons are always overwritten. show is skipped if the dialog is
	 * already showing.
	 */
	public void showDialog(String title, CharSequence message, String left, ConfirmCallback leftCallback, String right, ConfirmCallback rightCallback) {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(getActivity());
		}
		if (!TextUtils.isEmpty(title)) {
			progressDialog.setTitle(title);
		}
		// 显示内容
		progressDialog.setMessage(message);
		progressDialog.setLeftButton(left, leftCallback);
		progressDialog.setRightButton(right, rightCallback);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (compositeDisposable != null) {
			compositeDisposable.dispose();
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Reset so that a visibility hint arriving after destroy cannot call lazyLoad.
		dataLoaded = false;
	}

	public String getResourceString(int id) {
		return this.getResources().getString(id);
	}
}
