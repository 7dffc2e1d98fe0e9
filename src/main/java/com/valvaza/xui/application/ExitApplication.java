package com.valvaza.xui.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 单例模式记录所有activity
 * 
 */
@SuppressLint("Registered")
public class ExitApplication extends Application {

	private List<WeakReference<Activity>> activities = new LinkedList<>();

	private static ExitApplication instance;

	private ExitApplication() {

	}

	/**
	 * Created on the first call and reused after that. addActivity appends in call order and keeps
	 * duplicates; activities are held weakly, so a destroyed one can be freed.
	 */
	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(new WeakReference<>(activity));
	}

}
