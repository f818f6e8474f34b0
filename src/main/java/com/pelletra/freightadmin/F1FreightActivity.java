/*
 * Main tabbed screen: on creation it sets StrictMode on newer systems, schedules a repeating alarm
 * that starts AlarmService, copies the stored account name and form hash from SharedPreferences
 * into ApiClient statics, starts the shared Baidu map manager and location client, copies server
 * app info into AppConfig, and builds the list and map tabs (plus a query tab when hasQueryTab is
 * set). onResume takes a partial wake lock and asks the map manager for location updates, and
 * onPause undoes the updates. Exit, logout and onDestroy release the wake lock and cancel the
 * alarm. Static fields let other classes reach the instance, tab host, screen size and update
 * data.
 */
package com.pelletra.freightadmin;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class F1FreightActivity extends TabActivity	{

	/**
	 * Assigned from getTabHost() in onCreate and kept static so other classes can switch tabs.
	 */
	public static TabHost tabHost;
	private static NotificationManager notificationManager;
	/**
	 * Filled in pixels by loadScreenSize; onCreate then uses screenHeight to pick the tab bar
	 * height.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	private AppUpdater mAppUpdater;
	
	public static int defaultHour = 12;
	
	/**
	 * Set to this in onCreate so other classes can call back into the running activity.
	 */
	public static F1FreightActivity instance = null;
	
	public static String todayDate;
	
	public static String newVersionName = "";
	/**
	 * checkUpdate compares this with the installed version code once ApiClient.getAppInfo2 returns
	 * 0; while it stays -1, no installed code of 0 or more counts as older.
	 */
	public static int newVersionCode = -1;
	public static int zoomLevel = 12;
	public static String updateNotes = "";
	public static String updateIp = "";
	/**
	 * Refreshed in both onCreate and onResume.
	 */
	public static Context appContext;		// Global Application Context

	public static boolean enabled = true;
	
	public static boolean sendSmsInLog = false;
	public static boolean smsFlag = false;
	public static int logPauseRounds = 0;
	
	public static boolean allowOffline = false;
	
	/* 服务器地址前缀 */
	public static String serverHost = "//freight.example";
	/* Log日志上传地址前缀 */
	public static String logServerUrl = serverHost + "//Record-Log-Admin-";
	
	LocationListener locationListener = null;
	double latitude, longitude;
	public LocationClient locationClient = null;
	/**
	 * Built at field initialisation with this activity and registered with locationClient in
	 * onCreate.
	 */
	public BDLocationListener locationCallback  = new BaiduLocationListener(this);
	TextView statusTextView = null;

	/**
	 * 是否显示查询标签页
	 */
	boolean hasQueryTab = false;
	/**
	 * Null whenever no lock is held; acquireWakeLock creates one only from null, and
	 * releaseWakeLock sets it back to null after a release.
	 */
	private PowerManager.WakeLock wakeLock = null;

	PendingIntent alarmIntent = null;
	AlarmManager alarmManager;
	/**
	 * Passed to setRepeating in onCreate as the repeat period in milliseconds (600000).
	 */
	long alarmInterval = 10 * 60 * 1000;	// 10分钟
	
	TabWidget tabWidget;
	
	/**
	 * 程序退出处理方式
	 */
	private void exitApp() {
		
		// System.exit ends the process right after finish(), so the wake lock and alarm are
		// cleared here rather than left to onDestroy.
		releaseWakeLock();
		
		if(alarmManager != null) {
			// 停止设置的闹钟
			alarmManager.cancel(alarmIntent);
			stopService(new Intent(this, AlarmService.class));
		}
			
		Log.i("F1FreightActivity","exitMyApp");
		finish();
		System.exit(0);
	}

	/**
	 * 切换帐号处理方式
	 */
	private void logout() {
		// The stored name is copied back into ApiClient and the cookie is emptied, so the login
		// screen starts without the old session; the wake lock and alarm are stopped before
		// SysLogin opens and this activity finishes.
		SharedPreferences mPreferences = getSharedPreferences("FreightAdmin", MODE_PRIVATE);
		String sAccountName = mPreferences.getString("FREIGHTADMIN_USER_NAME", "");

		Log.i("F1FreightActivity", "name：" + sAccountName);
		if (sAccountName != "") {
			ApiClient.accountName = sAccountName;
		}
		Log.i("F1FreightActivity", "切换帐号" + ApiClient.accountName);
		ApiClient.cookie = "";

		// 释放无线锁
		releaseWakeLock();
		
		if(alarmManager != null) {
			// 停止设置的闹钟
			alarmManager.cancel(alarmIntent);
			stopService(new Intent(this, AlarmService.class));
		}
			
		Intent myIntent = new Intent();
		myIntent.setClass(F1FreightActivity.this, SysLogin.class);
		startActivity(myIntent);
		finish();
	}

	/**
	 * 显示“关于”对话框
	 */
	private void showAboutDialog() {
		// The dialog text is the app name, "(Android)", the installed version name from
		// getVersionName and the about string, joined in that order.
		String message = getString(R.string.app_name) + "(Android)" + getVersionName(this) + getString(R.string.about);
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
	
	/**
	 * 版本升级检测
	 */
	private void checkUpdate() {
	
		// Without network nothing is requested and a toast is shown instead.
		boolean bNetwork = ApiClient.isNetworkAvailable(this);
		if (!bNetwork) {
			Toast.makeText(this, getString(R.string.network_is_invalid),Toast.LENGTH_SHORT).show();
		} else {
			Log.i("HomeActivity::updateMyApp()", "network ok");

			int iRet = ApiClient.getAppInfo2();
			// Only a return of 0 leads to a dialog. For example, a server code of 5 against an
			// installed 4 opens the update dialog, while an equal code opens the "already latest"
			// dialog.
			if (iRet == 0) {
				int appVerCode = getVersionCode(this);
				// 比较版本号，如服务器上的版本号较高，则提示更新
				if (newVersionCode > appVerCode) {
					showUpdateDialog();
				} else {
					showLatestVersionDialog();
				}
			}
		}
	}
	
	/**
	 * Release wake lock.
	 */
	public void releaseWakeLock() {
		// A lock is released only while held.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Copies the activity title into the TextView with the given id; nothing happens if the layout
	 * has no such view.
	 */
	public void setTitleText(int id)
	{
		// get the text view
		TextView textView = (TextView)findViewById(id);
		if (textView != null) {
			textView.setText(this.getTitle());
		}
	}
	
	/**
	 * Acquires wake lock.
	 * 
	 * @param context
	 */
	public void acquireWakeLock(Context context) {
		// Only one lock exists at a time, so repeated onResume calls do not stack acquisitions.
		if (wakeLock == null) {
			Log.i("F1FreightActivity", "Acquiring wake lock");
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// A partial wake lock keeps the CPU running while the screen may turn off.
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
			wakeLock.acquire();
		}
	}

	/**
	 * Show Toast message
	 * 
	 * @param text
	 */
	public void showToast(String text) {
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
		// Places the toast at the top of the screen, 220 pixels down.
		toast.setGravity(Gravity.TOP, 0, 220);
		toast.show();
	}

	/**
	 * 取版本号
	 *
	 */
	public int getVersionCode(Context context) {
		// Stays -1 when the package lookup fails.
		int versionCode = -1;
		try {
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("版本号获取异常", e.getMessage());
		}
		
		return versionCode;
	}
	
	// get Screen size
	public void loadScreenSize() {
		Display display = this.getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		
		android.util.Log.i("Transport::getScreen()", Integer.toString(screenWidth) + "---" + Integer.toString(screenHeight));
	}

	
	// 取版本名
	public String getVersionName(Context context) {
		// Stays empty when the package lookup fails.
		String versionName = "";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException exception) {
			Log.e("版本名称获取异常", exception.getMessage());
		}
		return versionName;
	}

	/**
	 * 显示最新版本提示对话框
	 */
	public void showLatestVersionDialog() {
		
		String appVerName = getVersionName(this);
		StringBuffer sb = new StringBuffer();
		sb.append("当前软件已是最新版本(" + appVerName + ")");
		new AlertDialog.Builder(this).setTitle("软件更新").setMessage(sb.toString())
				.setPositiveButton("确定", new EmptyDialogClickListener(this)).create()
				.show();
	}

	/**
	 * 显示升级提示对话框
	 */
	public void showUpdateDialog() {
		
		// The message holds the new version name, the update notes and a closing question;
		// AppUpdater receives it along with updateIp as the download path.
		String appVerName = getVersionName(this);
		StringBuffer sb = new StringBuffer();
		sb.append("发现新版本：" + newVersionName + "\n");
		sb.append(updateNotes);
		sb.append("\n是否更新");

		String appURLPath = updateIp;

		Log.i("F1FreightActivity","更新IP地址："+appURLPath);
		
		// Marks the update as in progress in AppConfig before the updater starts.
		AppConfig.setUpdating("true");
		
		mAppUpdater = new AppUpdater(this);
		mAppUpdater.startUpdate(this, sb.toString(), appURLPath);
	}
	

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		float osVersion;
		String osStr = ApiClient.getAndroidVersion();
		// Takes at most the first three characters of the OS version, so "4.0.4" becomes "4.0" and
		// parses to 4.0, and "15" stays "15". A non-numeric prefix makes Float.valueOf throw.
		osStr = osStr.substring(0, Math.min(3, osStr.length())).trim();
		osVersion = Float.valueOf(osStr).floatValue();

		// float 4.0 passes, and "2.3" parses to a float just under the double 2.3, so 2.3 itself
		// does not. Disk and network use on the main thread is only logged, but a leaked SQLite
		// object kills the process through penaltyDeath.
		if (osVersion > 2.3) {
			// 严苛模式设置
			StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder())
					.detectDiskReads()
					.detectDiskWrites()
					.detectNetwork()
					.penaltyLog().build());
			StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder())
					.detectLeakedSqlLiteObjects()
					.penaltyLog()
					.penaltyDeath().build());
		}

		super.onCreate(savedInstanceState);
		
		// 只设置竖屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		setContentView(R.layout.activity_f1_freight);
		setTitleText(R.id.title_text);

		Log.i("F1FreightActivity", "onCreate");
		
		instance = this;
		
		// 启动定时任务
		if(alarmManager == null) {
			// FLAG_UPDATE_CURRENT reuses the same PendingIntent, so cancel in exitApp, logout and
			// onDestroy matches this alarm; the first trigger is now and the next ones follow
			// every alarmInterval, waking the device.
			alarmIntent = PendingIntent.getService(this, 0,
	                new Intent(this, AlarmService.class), PendingIntent.FLAG_UPDATE_CURRENT);
			
			alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			
			alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime(),//首次触发时间
					alarmInterval,//间隔时间
					alarmIntent);//闹钟触发后执行的pendingintent
		}
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		// 读取本地保存的帐号信息
		SharedPreferences mPreferences = getSharedPreferences("FreightAdmin", MODE_PRIVATE);
		String sAccountName = mPreferences.getString("FREIGHTADMIN_USER_NAME", "");
		if (sAccountName != "") {
			ApiClient.accountName = sAccountName;
		}

		String formHash = mPreferences.getString("FREIGHTADMIN_FORM_HASH", "");
		if (formHash != "") {
			ApiClient.formhash = formHash;
		}

		// Fetches user info only when no account name is stored and none was already set in
		// ApiClient.
		if (ApiClient.accountName.equals("")) {
			ApiClient.getUserInfo2();
		} else {
			Log.i("F1FreightActivity", ApiClient.accountName);
		}

		// 获取当前应用程序上下文
		appContext = getApplicationContext();
		
		// The map manager lives on the application object, so it is created and initialised only
		// once, while start() runs on each onCreate; onDestroy destroys it and sets it to null, so
		// the next onCreate builds a new one.
		BaiduMapApiApp app = (BaiduMapApiApp) this.getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());

			// 如果BMapManager没有初始化则初始化BMapManager
			app.mapManager.init(app.apiKey, new MapKeyListener());
		}
		app.mapManager.start();

		// onResume registers this listener with the map manager's location manager, and onPause
		// removes it.
		locationListener = new LocationUpdateListener(this);

		statusTextView = (TextView) findViewById(R.id.textView1);
		
		//定位客户端
		locationClient = new LocationClient(getApplicationContext());
		
		//为定位客户端设置监听器实例
		locationClient.registerLocationListener(locationCallback);
		
		//定位参数
		LocationClientOption locOption = new LocationClientOption();
	
		locOption.setOpenGps(true);
		locOption.setAddrType("all");
		locOption.setCoorType("bd09ll");
		// Sets the scan span to 30 * 1000 ms, asks for up to 5 POIs within 1000.0 in bd09ll
		// coordinates, with the location cache turned off.
		locOption.setScanSpan(30*1000);
		locOption.disableCache(true);
		locOption.setPoiNumber(5);
		locOption.setPoiDistance(1000.0f);
		locOption.setPoiExtraInfo(false);	
		//为定位客户端设置Option类
		locationClient.setLocOption(locOption);

		//开启定位API
		if (locationClient != null) {
			// A location is requested right away only if the client reports it has started.
			locationClient.start();
			if(locationClient != null && locationClient.isStarted()) {
				locationClient.requestLocation();
			} else {
				Log.d("LocSDK3", "locClient is null or not started");
			}
		}

		int iRet = 0;
		// 取基本应用信息
		iRet = ApiClient.getAppVerCode2();
		// On a return of 0, the values held in SysLogin's static fields (status, update interval,
		// version name and description) are stored in AppConfig.
		if(iRet == 0) {
			Log.i("F1FreightActivity", Integer.toString(SysLogin.appStatus));
			AppConfig.setAppStatus(Integer.toString(SysLogin.appStatus));
			AppConfig.setUpdateInterval(SysLogin.updateInterval);
			AppConfig.setAppVersion(SysLogin.verName);
			AppConfig.setUpdateNotes(SysLogin.verDesc);
		}
		
		//取当前日期(年月日)
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		// An eight-digit year-month-day string used as today's date.
		todayDate = sdf.format(new Date(System.currentTimeMillis()));
		
		tabHost = getTabHost();
		tabHost.setup();

		// Trims 5 pixels off the bottom padding of the tab host.
		tabHost.setPadding(tabHost.getPaddingLeft(), tabHost.getPaddingTop(), tabHost.getPaddingRight(), tabHost.getPaddingBottom() - 5);
		
		// Tabs are added in order, so list is index 0, map is index 1, and query, when present, is
		// index 2.
		Intent mIntent = new Intent().setClass(this, F1RTMList.class);
		TabHost.TabSpec mTabSpec = tabHost.newTabSpec("list")
				.setIndicator(getString(R.string.list),getResources().getDrawable(R.drawable.ic_tab_rtmlist))
				.setContent(mIntent);
		tabHost.addTab(mTabSpec);

		Intent mIntent1 = new Intent().setClass(this, F1RTMMap.class);
		TabHost.TabSpec mTabSpec1 = tabHost.newTabSpec("map")
				.setIndicator(getString(R.string.map),getResources().getDrawable(R.drawable.ic_tab_rtmmap))
				.setContent(mIntent1);
		tabHost.addTab(mTabSpec1);
		
		if(hasQueryTab) {
			// 查询图层
			Intent mIntent2 = new Intent().setClass(this, F1RTMQuery.class);
			TabHost.TabSpec mTabSpec2 = tabHost.newTabSpec("query")
					.setIndicator(getString(R.string.query),getResources().getDrawable(R.drawable.ic_tab_rtmquery))
					.setContent(mIntent2);
			tabHost.addTab(mTabSpec2);
		}
		
		// 取手机当前屏幕大小
		loadScreenSize();
		
		// Chooses the tab height from the screen height: 320, 400 or 432 gives 30; 480 gives 45;
		// any other height, such as 800 or 854, gives 60.
		int iHeight = 60;

		switch(screenHeight) {
		case 320:
		case 400:
		case 432:
			iHeight = 30;
			break;
		case 480:
			iHeight = 45;
			break;
		case 800:
		case 854:
			iHeight = 60;
			break;
		default:
			iHeight = 60;
			break;
		}		
		
		tabWidget = tabHost.getTabWidget();
		
		// Each indicator gets height iHeight and width 45, and its title and icon are moved from
		// the default top and bottom rules to the centre.
		for (int i = 0; i < tabWidget.getChildCount(); i++) {
			//设置tabBar的高度
			tabWidget.getChildAt(i).getLayoutParams().height = iHeight;

			tabWidget.getChildAt(i).getLayoutParams().width = 45;
			
			View tabView = tabWidget.getChildAt(i);
			
			// This relies on the default indicator layout, which has these ids and RelativeLayout
			// parameters.
			TextView tv = (TextView) tabView.findViewById(android.R.id.title);
			ImageView iv = (ImageView) tabView.findViewById(android.R.id.icon);
			
	    	tv.setTextSize(16);
	    	tv.setTextColor(this.getResources().getColor(R.color.text_color));
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv
					.getLayoutParams();
			
			// 清除title对齐底部的规则
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
			// 设置title显示位置为居中
			lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			// A rule value of 0 removes that rule, so the title moves from the bottom to the centre.
			tv.setPadding(5, 0, 0, 0);
			
			//adjust icon
			RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) iv
					.getLayoutParams();
			
			iconParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);   // 清除icon位于顶部的规则
			iconParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);   // 设置icon显示位置为居中
			// Puts the icon to the left of the centred title, so the two sit side by side.
			iconParam.addRule(RelativeLayout.LEFT_OF, tv.getId());
		}
		
		tabHost.setOnTabChangedListener(new TabChangeListener(this));

		// Opens on the map tab (index 1).
		tabHost.setCurrentTab(1);		
		
	} // onCreate

	/*
	 * 程序退出时调用该方法
	 */
	@Override
	protected void onDestroy() {
		
		// The same teardown as exitApp, plus freeing the shared map manager so the next onCreate
		// builds a new one.
		releaseWakeLock();
		
		if(alarmManager != null) {
			// 停止设置的闹钟
			alarmManager.cancel(alarmIntent);
			stopService(new Intent(this, AlarmService.class));
		}
		
		BaiduMapApiApp app = (BaiduMapApiApp) this.getApplication();
		if (app.mapManager != null) {
			app.mapManager.destroy();
			app.mapManager = null;
		}
		
		//退出时销毁定位 ；
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			locationClient = null;
		}
		
		super.onDestroy();
	}

	/**
	 * 键盘事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean returnFlag = false;

        // Back opens the Exit screen instead of closing the activity, and returning true consumes
        // the key.
        if(keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
        	//监听到“返回”键通知“退出”页面
			Intent intent = new Intent();
			intent.setClass(F1FreightActivity.this,Exit.class);
			startActivity(intent);
            returnFlag = true;
        } else {
        	returnFlag = super.onKeyDown(keyCode, event);
        }

		return returnFlag;

	}
	
	/**
	 * Takes a View so it can serve as a click handler; it leads to the same full shutdown as the
	 * Exit menu item.
	 */
	public void onClickExit(View v) {
		exitApp();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem mMenuItem) {
		// These ids match the ones added in onPrepareOptionsMenu (11, 21, 22, 23, 31); the method
		// returns false in every case.
		switch (mMenuItem.getItemId()) {
		case 11: // 切换帐号
			logout();
			break;
		case 21: // 软件升级
			checkUpdate();
			break;
		case 22: // 用户手册
			Intent myHelpIntent = new Intent();
			myHelpIntent.setClass(F1FreightActivity.this, PageStart.class);
			myHelpIntent.putExtra("Page", "show");
			startActivity(myHelpIntent);
			
			break;
		case 23: // 关于
			showAboutDialog();
			break;
		case 31: // 退出
			exitApp();
			break;
		}
		return false;
	}

	/**
	 * 停止位置更新及BMapManager
	 */
	@Override
	protected void onPause() {
		Log.i("F1FreightActivity","onPause");
		BaiduMapApiApp app = (BaiduMapApiApp) this.getApplication();
		// Reverses onResume: the location listener is removed and the map manager stops, which
		// assumes onCreate has already created the manager.
		app.mapManager.getLocationManager().removeUpdates(locationListener);
		app.mapManager.stop();
		super.onPause();
	}


	/**
	 * 菜单处理
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared and rebuilt each time it is about to be shown, so items are not
		// added twice.
		menu.clear();

		// 注销帐号
		menu.add(1, 11, 0, R.string.Logout).setIcon(R.drawable.menu_logout);

		// 帮助信息
		SubMenu mSubMenu = menu.addSubMenu(3, 3, 0, R.string.Help).setIcon(R.drawable.menu_help);
		mSubMenu.add(2, 21, 0, R.string.Help_Upate);
		mSubMenu.add(2, 22, 1, R.string.Help_Page);
		mSubMenu.add(2, 23, 2, R.string.Help_About);

		// 退出软件
		menu.add(3, 31, 0, R.string.Exit).setIcon(R.drawable.menu_exit);
		
		return true;
	}
	
	/**
	 * resume且获取到屏幕焦点时
	 */
	@Override
	protected void onResume() {
		
		// 获取当前应用程序上下文
		appContext = getApplicationContext();
		
		// The wake lock is taken here but not released in onPause; only exit, logout and onDestroy
		// release it.
		acquireWakeLock(this);
		Log.i("F1FreightActivity","onResume");
		
		// 读取本地保存的帐号信息
		SharedPreferences mPreferences = getSharedPreferences("FreightAdmin", MODE_PRIVATE);
		String sAccountName = mPreferences.getString("FREIGHTADMIN_USER_NAME", "");
		if (sAccountName != "") {
			ApiClient.accountName = sAccountName;
		}

		String formHash = mPreferences.getString("FREIGHTADMIN_FORM_HASH", "");
		if (formHash != "") {
			ApiClient.formhash = formHash;
		}

		// 必须先判断网络是否可用
		boolean flag = ApiClient.isNetworkAvailable(appContext);
		if (flag) {
			if (ApiClient.accountName.equals("")) {
				Log.i("F1FreightActivity","用户名为空");
				ApiClient.getUserInfo2();
			} else {
				Log.i("F1FreightActivity","用户名不空");
				Log.i("F1FreightActivity", ApiClient.accountName);
			}
		} else {
			Toast.makeText(this, getString(R.string.network_is_invalid),Toast.LENGTH_SHORT).show();
		}
		
		BaiduMapApiApp app = (BaiduMapApiApp) this.getApplication();
		// 如果没有初始化则输出提示信息
		if (!app.initialized) {
			this.showToast("请在BMapApiDemoApp.java文件输入正确的授权Key！\r\n申请地址：http://dev.baidu.com/wiki/static/imap/key/");
		}
		
		// Registers the location listener again and restarts the map manager, undoing what onPause
		// did.
		app.mapManager.getLocationManager().requestLocationUpdates(locationListener);
		app.mapManager.start();
		
		super.onResume();
	}

	
}
