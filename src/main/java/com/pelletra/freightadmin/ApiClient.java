/*
 * Sends every server request as a form POST through sendPostData2, which builds the module URL,
 * attaches the shared session cookie and leaves the raw reply in the static responseBody. The
 * request methods each build a parameter list, call sendPostData2 and then read responseBody.
 * Because of that shared field, the calls depend on not being interleaved across threads. Login
 * and user-info replies refresh cookie, and most parsed replies refresh formhash, which is saved
 * through AppInitializer and posted back on later calls. Results are integer codes: 0 means
 * success, 1 a failed POST, 2 a JSON error, and higher values are set per method.
 */
package com.pelletra.freightadmin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.pelletra.data.model.Member;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *访问服务器接口
 */
public class ApiClient {

	/**
	 * Written only by isNetworkAvailable, which caches the last active-network lookup here.
	 */
	private static NetworkInfo networkInfo;
	/**
	 * Holds "name=value; " pairs captured by sendPostData2 from login and muserinfo replies, and
	 * sent as the Cookie header on every other module.
	 */
	public static String cookie = "";
	/**
	 * Token read from each parsed reply's Variables object and posted back by getAppInfo2,
	 * getAppVerCode2 and getUserInfo2.
	 */
	public static String formhash = "";
	/**
	 * Holds the body of the last 200 reply and is overwritten by each successful sendPostData2; on
	 * failure it keeps the previous reply, so callers read it only after a 0 result.
	 */
	public static String responseBody = "";
	/**
	 * Last doLogin2 outcome, using the same codes that method returns.
	 */
	public static int loginResult = 1; // 0-成功
	/**
	 * Key that getUserInfo2 uses to find the Member row for its partial update; nothing shown here
	 * assigns it.
	 */
	public static String accountName = "";
	/**
	 * accountActive and accountStatus are switched by getUserInfo2 on do_expire_fail and
	 * do_success.
	 */
	public static boolean accountActive = true;
	public static String accountStatus = "账户可用";
	public static boolean accountExpiredFlag = false;
	/**
	 * Sent as the "aid" parameter in app-info and version requests.
	 */
	public static String appId = "6"; // 程序包ID
	/**
	 * latitude and longitude are written by the location listeners and, on a successful user-info
	 * reply, by getUserInfo2.
	 */
	public static Double latitude = 0d; // 纬度
	public static Double longitude = 0d; // 经度

	/*
	 *doPost with tracksubmit参数
	 */
	public static int getAppInfo2()
	{
		// Returns 0 on success, on an empty body or on an unrecognised message; 1 when the POST
		// fails; 2 when a key is missing or the JSON is malformed; 3 for do_invalid_app_fail; 4
		// for do_appinfo_did_fail.
		int result = 0;

		// Post参数
		List <NameValuePair> params = new ArrayList <NameValuePair>();
		params.add(new BasicNameValuePair("did","1"));
		params.add(new BasicNameValuePair("aid",appId));
		params.add(new BasicNameValuePair("formhash", formhash));
		params.add(new BasicNameValuePair("tracksubmit", "true"));
		
		// Every nonzero transport code from sendPostData2 (3 to 8) collapses to 1 here.
		if(sendPostData2(params, "mappinfo")==0)
		{
			// 解析返回数据json
			if(responseBody.length()>0)
			{
				JSONObject vars;
				
				try {
					// getJSONObject and getString throw JSONException for a missing key. A reply
					// lacking, say, verUrl therefore returns 2 after formhash has already been
					// saved and the earlier version fields set.
					vars = new JSONObject(responseBody).getJSONObject("Variables");
					formhash = vars.getString("formhash");
					
					if(formhash!=null)
					{
						AppInitializer.saveFormHash(formhash); // 保存formhash
					}

					Log.i("UniComm::getAppInfo()", vars.getString("member_username"));
					
					String verCode = vars.getString("verCode");
					// An empty verCode leaves the update fields on F1FreightActivity untouched.
					if(!"".equals(verCode)){
						F1FreightActivity.newVersionCode = Integer.parseInt(verCode);
						F1FreightActivity.newVersionName = vars.getString("verName");
						F1FreightActivity.updateNotes = vars.getString("verDesc");
						F1FreightActivity.updateIp = vars.getString("verUrl");
					}
					
					// 解析消息
					vars = new JSONObject(responseBody).getJSONObject("Message");
					String msg = vars.getString("messageval");
					Log.i("UniComm::getAppInfo()", msg);
					
					if(msg.equals("do_invalid_app_fail")) // Invalid package id
    				{
    					result = 3;
    				}
        			else if(msg.equals("do_appinfo_did_fail")) // Invalid device id
        			{
        				result = 4;
        			}
        			else if(msg.equals("do_success")) // 成功地取出json数据
        			{
        			}
				} catch (JSONException e) {
					// 只考虑是json格式错误的异常
					Log.i("UniComm::getAppInfo()", e.toString());
        			result = 2;
				}
			}
		}
		else
		{
			result = 1;
		}
		
		return result;
		
	}
	
	/**
	 * Posts the credentials to the login module, then stores the user locally. Returns 0 only for
	 * location_login_succeed or login_succeed, 1 for any other message and 2 for a JSON error.
	 * Transport codes 3 to 8 pass through unchanged, and an empty 200 body stays 0. Of encryptpsw,
	 * only its length is used.
	 */
	public static int doLogin2(String username, String password, String encryptpsw, int question, String answer)
	{
		Log.i("UniComm::doLogin()", username);
		// Post参数
		List <NameValuePair> params = new ArrayList <NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("questionid", String.format("%d", question)));
		params.add(new BasicNameValuePair("answer", answer));
		params.add(new BasicNameValuePair("debg", "1"));
		
		// For act "login", sendPostData2 adds loginsubmit=yes, omits the Cookie header and
		// captures the new cookie. As a result, cookie is already fresh when it is copied into the
		// Member below.
		loginResult = sendPostData2(params, "login");
		
		if(loginResult == 0)
		{
			// 解析返回数据json
			if(responseBody.length()>0)
			{
				JSONObject vars;
				
				try {
					vars = new JSONObject(responseBody).getJSONObject("Variables");
					
					formhash = vars.getString("formhash");
					// getInt throws if member_uid is absent or not numeric. That gives result 2
					// before any Member is stored, though formhash was read just above.
					int userid = vars.getInt("member_uid");
					if(formhash!=null)
					{
						// 保存formhash
						AppInitializer.saveFormHash(formhash);
					}
					
					// 保存用户
					Member mr = new Member();
					mr.setUserName(username);
					mr.setUid(userid);
					mr.setCookie(cookie);
					mr.setFormHash(formhash);
					mr.setEnPassword(password);
					// 只保存与密码等长的占位符
					String str = "";
					// Builds one 'A' for each character of encryptpsw, so an 8-character
					// encryptpsw becomes "AAAAAAAA".
					for(int i=0;i<encryptpsw.length();i++)
					{
						str = str + "A";
					}
					mr.setPassword(str);
					// 安全问题及答案
					mr.setQuestion(question);
					mr.setAnswer(answer);
					
					// 保存
					if(SysLogin.memberProvider.hasMember(username))
					{
						// 更新
						SysLogin.memberProvider.updateMember(mr, username);
					}
					else
					{
						SysLogin.memberProvider.insertMember(mr);
					}
				
					// 解析消息
					vars = new JSONObject(responseBody).getJSONObject("Message");
					String msg = vars.getString("messageval");
					Log.i("UniComm", Integer.toString(responseBody.length()));
					if(msg.equals("location_login_succeed")||msg.equals("login_succeed"))// 地点登录
        			{
        				loginResult = 0;
        			}
        			else
        			{
        				loginResult = 1;
        			}
				} catch (JSONException e) {
					// 只考虑是json格式错误的异常
					Log.i("UniComm::doLogin()", e.toString());
        			loginResult = 2;
				}
			}
		}
		
		return loginResult;
	}

	// Post to server
	public static int sendPostData2(List <NameValuePair> params, String act)
	{
		// Returns 0 when the server answered 200 and a non-200 status gives 3. Exceptions give 4
		// for ClientProtocolException, 5 for MalformedURLException, 6 for
		// IllegalArgumentException, 7 for any other IOException and 8 for everything else. The
		// first two are IOException subclasses, so their catches must stay ahead of the
		// IOException catch.
		int result = 0;
		
		try
		{
			String url = "http:" + F1FreightActivity.serverHost + "/api/mobile/index.php?mobile=no&version=1&module=" + act;
			Log.i("UniComm::sendPostData()", url);
	    	
			// Proceed URL
	    	String dataURL;
	    	if(act.equals("login"))
	    	{
	    		dataURL = url + "&loginsubmit=yes";
	    	}
        	else
        	{
        		dataURL = url;
        	}
	    	HttpPost httpPost = new HttpPost(dataURL);
	    	httpPost.setHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
	    	// Send cookie
	    	if(!act.equals("login"))
	    	{
	    		httpPost.setHeader("Cookie", cookie);
	    	}
	    	httpPost.setEntity( new UrlEncodedFormEntity(params, "UTF-8") );
	    	
	    	// Set time out, 表示连接超时
	    	HttpParams httpParameters = new BasicHttpParams();
	    	// Allows 20 s to connect and 30 s per read. A timeout is an IOException, so it returns
	    	// 7.
	    	HttpConnectionParams.setConnectionTimeout(httpParameters, 20000);
	    	HttpConnectionParams.setSoTimeout(httpParameters, 30000); // 设置响应超时 
	    	// A new client is built per call, so the stored cookie string is the only session
	    	// state that carries over between requests.
	    	HttpClient httpClient =  new DefaultHttpClient(httpParameters); //定义客户端对象 
	    		
       	    HttpResponse httpResp = httpClient.execute(httpPost);
	    	if(httpResp.getStatusLine().getStatusCode()==200)
	    	{	    		
	    		responseBody = EntityUtils.toString(httpResp.getEntity());

        		if(act.equals("login")||act.equals("muserinfo"))
        		{
	    			// Read/Save cookie
		    		CookieStore rcookie = ((DefaultHttpClient) httpClient).getCookieStore();
		        	
		        	List <Cookie> cookies = rcookie.getCookies();
		        	String str="";
		        	
		        	for (Cookie sv : cookies)
		        	{
		        		// Keeps only cookies whose names contain saltkey or auth; two matches give
		        		// a string like "x_saltkey=1; x_auth=2; ".
		        		if(sv.getName().contains("saltkey") || sv.getName().contains("auth"))
		        		{
				        	str=str+sv.getName()+"="+sv.getValue()+"; ";
		        		}
		        	}
		        	
		        	// If no cookie matches, the previous session cookie is kept.
		        	if(str.length()>0)
		        	{
		        		// 获取登录成功后的cookie
		        		cookie = str;
		        	}
        		}
	    	}
	    	else
	    	{
	    		Log.i("UniComm::sendPostData()", "HttpResponseCode is not 200 ok!");
	    		result = 3;
	    	}
	    	httpClient.getConnectionManager().shutdown();
		}
		catch (ClientProtocolException e) {
			Log.i("UniComm::sendPostData()", e.toString());
			result = 4;
		} 
		catch (MalformedURLException e)
		{
			Log.i("UniComm::sendPostData()", e.toString());
			result = 5;
		}
		catch (IllegalArgumentException e) {
			Log.i("UniComm::sendPostData()", e.toString());
			result = 6;
		}
		catch (IOException e) {
			Log.e("UniComm::sendPostData()", e.toString());
			result = 7;
		}
		catch(Exception e){
			Log.i("UniComm::sendPostData()", e.toString());
			result = 8;
		}
		
		return result;
	}

	public static boolean isNetworkAvailable(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) 
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when an active network exists and reports both connected and
		// available.
		networkInfo = connectivity.getActiveNetworkInfo();
		if(networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) 
		{
			return true;
		}
		return false;
	}

	public static int getAppVerCode2()
	{
		// Sends the same mappinfo request as getAppInfo2 but stores the version fields in
		// SysLogin. Returns 0 when verCode is present, 3 when it is empty, 2 on a JSON error and 1
		// on a failed POST; an empty body also returns 0.
		int result = 0;

		// Post参数
		List <NameValuePair> params = new ArrayList <NameValuePair>();
		params.add(new BasicNameValuePair("did","1"));
		params.add(new BasicNameValuePair("aid",appId));
		params.add(new BasicNameValuePair("formhash", formhash));
		params.add(new BasicNameValuePair("tracksubmit", "true"));
		
		if(sendPostData2(params, "mappinfo")==0)
		{
			// 解析返回数据json
			if(responseBody.length()>0)
			{
				JSONObject vars;
				
				try {
					vars = new JSONObject(responseBody).getJSONObject("Variables");
					formhash = vars.getString("formhash");
					
					if(formhash!=null)
					{
						AppInitializer.saveFormHash(formhash); // 保存formhash
					}

					// getString throws when member_username is missing, so such a reply returns 2
					// even if it carries version data.
					Log.i("UniComm::getAppVerCode()", vars.getString("member_username"));
					Log.i("UniComm::getAppVerCode()", Integer.toString(responseBody.length()));
					
					String verCode = vars.getString("verCode");
					if((verCode!=null)&&(!verCode.equals(""))){
						SysLogin.verCode = Integer.parseInt(verCode);
						SysLogin.verName = vars.getString("verName");
						SysLogin.verDesc = vars.getString("verDesc");
						SysLogin.verUrl = vars.getString("verUrl");
					}else{
						result = 3;
					}
				} catch (JSONException e) {
					// 只考虑是json格式错误的异常
					Log.i("UniComm::getAppVerCode()", e.toString());
        			result = 2;
				}
			}
		}
		else
		{
			result = 1;
		}
		
		return result;
		
	}

	public static int getUserInfo2()
	{
		// Posts formhash to f_userinfo, updates the account state and server-side coordinates,
		// then partially updates the Member row keyed by accountName. Returns 0 on success or an
		// unrecognised message, 3 on do_expire_fail, 2 on a JSON error and 1 on a failed POST.
		int result = 0;
		Log.i("UniComm::getUserInfo()", Integer.toString(formhash.length()));

		// Post参数
		List <NameValuePair> params = new ArrayList <NameValuePair>();
		params.add(new BasicNameValuePair("formhash",formhash));
		
		if(sendPostData2(params, "f_userinfo")==0)
		{
			// 解析返回数据json
			if(responseBody.length()>0)
			{
				JSONObject vars;
				
				try {
					vars = new JSONObject(responseBody).getJSONObject("Variables");
					formhash = vars.getString("formhash");
					
					if(formhash!=null)
					{
						AppInitializer.saveFormHash(formhash); // 保存formhash
					}
					Log.i("UniComm::getUserInfo()", Integer.toString(responseBody.length()));
					int userid = vars.getInt("member_uid");
					// 保存用户
					Member mr = new Member();
					mr.setUid(userid);
					mr.setCookie(cookie);
					mr.setFormHash(formhash);
					mr.setGroupId(2);
		
					// 解析消息
					String msg = new JSONObject(responseBody).getJSONObject("Message").getString("messageval");
					// An expired account returns 3 and leaves latitude and longitude unchanged.
					if(msg.equals("do_expire_fail"))
					{
						accountActive = false;
						accountStatus = "帐户过期";
						result = 3;
						msg = "帐户过期";
					}
        			else if(msg.equals("do_success")) // 取成功
        			{
        				accountActive = true;
        				msg = "帐户可用";
        				accountStatus = "帐户可用";
        				accountExpiredFlag = false;

						// 取经纬度
						String la_str = vars.getString("a");
						String lg_str = vars.getString("n");
						latitude = Double.parseDouble(la_str);
						longitude = Double.parseDouble(lg_str);
						Log.i("UniComm::getUserInfo()", la_str+"--Lng="+lg_str);
        			}
					Log.i("UniComm::getUserInfo()", msg);
					// 设置标记
					mr.setUserRoleId(result);
					// The row update is skipped while SysLogin has no memberProvider yet.
					if(SysLogin.memberProvider!=null){
						// 更新
						SysLogin.memberProvider.updateMemberPartial(mr, accountName);
					}
				} catch (JSONException e) {
					// 只考虑是json格式错误的异常
					Log.i("UniComm::getUserInfo()", e.toString());
        			result = 2;
				}
			}
		}
		else
		{
			result = 1;
		}
		
		return result;
	}

	// 取货运信息
	public static String getFreightData2()
	{
		// Returns the raw f_rtcar body, or "[]" on failure or an empty body, so callers can always
		// parse a JSON array.
		String ret = "[]";
		// Post参数
		List <NameValuePair> params = new ArrayList <NameValuePair>();
		
		// The parameter list is empty; the request identifies the user only through the Cookie
		// header.
		int res = sendPostData2(params, "f_rtcar");
		if(res==0)
		{
			if(responseBody.length()>0)
			{
				ret = responseBody;
				Log.i("UniComm::getFreightData()", Integer.toString(responseBody.length()));
			}
		}
		// else网络故障，返回"[]"信息
		
		return ret;
	}

	public static String getAndroidVersion()
	{
		return Build.VERSION.RELEASE;
	}
	
}
