/*
 * Base fragment that inflates the layout passed to its constructor, binds ButterKnife views, calls
 * initView, and holds back lazyLoad until the fragment is visible to the user. If the visible hint
 * is already set, onCreateView runs lazyLoad at once; otherwise the first later visible
 * setUserVisibleHint call runs it while the flag is pending. showDialog reuses one LoadingDialog,
 * and onDestroy unbinds views, disposes the shared CompositeDisposable, dismisses the dialog and
 * clears the flag.
 */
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

	private LoadingDialog dialog;
	/**
	 * lazyLoadPending is true while the view exists but lazyLoad has not yet run for it. It is cleared
	 * after lazyLoad runs and on destroy.
	 */
	protected boolean lazyLoadPending = false;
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
		// Inflating with no parent drops the root's XML layout params, which is why match_parent
		// is set on both axes two lines below.
		View view = inflater.inflate(layoutId, null, false);
		unbinder = ButterKnife.bind(this, view);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		initView(view, savedInstanceState);
		lazyLoadPending = true;
		// For example, a view created while hidden leaves the flag true; a later
		// setUserVisibleHint(true) runs lazyLoad once and clears it, and further visible calls do
		// nothing until a new view is created.
		if (getUserVisibleHint()) {
			lazyLoad();
			lazyLoadPending = false;
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		//只有要加载的fragment是可见，并且是用自定义加载数据才会加载数据，其他情况都是不会加载的
		if (lazyLoadPending && isVisibleToUser) {
			lazyLoad();
			lazyLoadPending = false;
		}
	}

	/**
	 * 初始化布局
	 */
	protected abstract void initView(View view, Bundle savedInstanceState);

	protected void lazyLoad() {
	}

	public void showDialog(String title, CharSequence message, String left, ConfirmCallback leftCallback, String right, ConfirmCallback rightCallback) {
		if (dialog == null) {
			dialog = new LoadingDialog(getActivity());
		}
		// An empty title keeps whatever title was set before, while the message and both buttons
		// are overwritten on every call.
		if (!TextUtils.isEmpty(title)) {
			dialog.setTitle(title);
		}
		// 显示内容
		dialog.setMessage(message);
		dialog.setLeftButton(left, leftCallback);
		dialog.setRightButton(right, rightCallback);
		// Calling again while the dialog is open only updates its contents instead of showing it
		// twice.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (compositeDisposable != null) {
			// The field is never replaced, so RxJava disposes at once anything added to this
			// CompositeDisposable after onDestroy.
			compositeDisposable.dispose();
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		lazyLoadPending = false;
	}

	public String getResourceString(int id) {
		return this.getResources().getString(id);
	}
}
