/*
 * Supplies the shared setup and helpers for the app's activities: onCreate creates a LoadView,
 * locks orientation to landscape when MyApp.isPad is set and to portrait otherwise, and on KitKat
 * and later makes the status bar translucent so content draws beneath it.
 */
package com.pellatra.momoqueuehd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.pellatra.momoqueuehd.util.CmmUtil;
import com.pellatra.momoqueuehd.view.LoadView;
import com.orhanobut.logger.Logger;

import java.util.List;


public class BaseActivity extends AppCompatActivity
{

	/**
	 * Created in onCreate, so it stays null until a subclass has called super.onCreate.
	 */
	public LoadView loadView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadView=new LoadView(this);


		if(MyApp.isPad)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Hides the status and navigation bars in sticky immersive mode, where a swipe shows them
	 * briefly before they hide again; a false flag or a pre-KitKat device leaves the window
	 * untouched.
	 */
	public static void NavigationBarStatusBar(Activity act, boolean hasNavigationBar) {
		if (hasNavigationBar) {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				act.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

			}
		}


	}

	/**
	 * The literal text "null" in any case counts as empty, so "NULL", "" and null all give true,
	 * while " " gives false because nothing is trimmed.
	 */
	public boolean isNull(String param) {
		return param == null || param.equals("") || param.equalsIgnoreCase("null");
	}

	public boolean isNull(List list) {
		return list == null || list.isEmpty();
	}


	public boolean isWifi() {

		return CmmUtil.isWifi;
	}

	/**
	 * If the target activity is not declared in the manifest, startActivity throws; the exception
	 * is logged and the method returns without navigating.
	 */
	public void startActivity(Class cls) {
		try
		{
			Intent intent = new Intent(this,cls);
			this.startActivity(intent);
		}
		catch (Exception e)
		{
			Logger.e("error",e.getMessage());
		}
	}

}
