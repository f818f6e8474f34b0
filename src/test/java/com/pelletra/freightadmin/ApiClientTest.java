/*
 * Calls ApiClient directly against the server AppTest starts, with the members table opened by a
 * SysLogin set up before each test. Most tests log in first, since the truck data needs a session.
 * The results seen are 0 for success, 1 for a wrong password or no server, 2 for a reply that is
 * not JSON, 3 for appId 7 or a lapsed account, and 7 from sendPostData2 with no server.
 */
package com.pelletra.freightadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelletra.data.model.Member;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ApiClientTest extends AppTest {

	@Before
	public void openLoginScreen() {
		// The login screen opens the members table that ApiClient writes.
		Robolectric.setupActivity(SysLogin.class);
	}

	@Test
	public void loginChecksThePassword() {
		// A refused login leaves the cookie at the empty value AppTest resets it to.
		assertEquals(1, ApiClient.doLogin2("demo", "wrong", "wrong", 0, ""));
		assertEquals("", ApiClient.cookie);
		assertEquals(0, ApiClient.doLogin2("demo", "demo123", "demo123", 0, ""));
		// Success stores a cookie carrying both saltkey= and auth= parts and writes the member row
		// with uid 1001.
		assertTrue(ApiClient.cookie.contains("saltkey=") && ApiClient.cookie.contains("auth="));
		assertEquals(1001, SysLogin.memberProvider.findByUsername("demo").getUid());
	}

	@Test
	public void versionInfo() {
		ApiClient.doLogin2("demo", "demo123", "demo123", 0, "");
		// getAppInfo2 fills F1FreightActivity's new version fields and update address;
		// getAppVerCode2 fills SysLogin.verCode.
		assertEquals(0, ApiClient.getAppInfo2());
		assertEquals(2, F1FreightActivity.newVersionCode);
		assertEquals("1.1", F1FreightActivity.newVersionName);
		assertEquals("http:" + server.host() + "/freightadmin.apk", F1FreightActivity.updateIp);
		assertEquals(0, ApiClient.getAppVerCode2());
		assertEquals(2, SysLogin.verCode);

		// appId is static, so the finally block puts back "6" for the tests that follow.
		ApiClient.appId = "7";
		try {
			assertEquals(3, ApiClient.getAppInfo2());
			assertEquals(3, ApiClient.getAppVerCode2());
		} finally {
			ApiClient.appId = "6";
		}
	}

	@Test
	public void accountStatus() {
		ApiClient.doLogin2("demo", "demo123", "demo123", 0, "");
		// accountName picks the account getUserInfo2 asks about, so it is set after each login.
		ApiClient.accountName = "demo";
		assertEquals(0, ApiClient.getUserInfo2());
		assertTrue(ApiClient.accountActive);
		assertEquals(34.7466, ApiClient.latitude, 1e-9);
		assertEquals(113.6253, ApiClient.longitude, 1e-9);
		Member member = SysLogin.memberProvider.findByUsername("demo");
		assertEquals(2, member.getGroupId());
		assertEquals("demo123", member.getEnPassword());

		ApiClient.doLogin2("lapsed", "lapsed123", "lapsed123", 0, "");
		ApiClient.accountName = "lapsed";
		assertEquals(3, ApiClient.getUserInfo2());
		assertFalse(ApiClient.accountActive);
		assertEquals("帐户过期", ApiClient.accountStatus);
		assertEquals(3, SysLogin.memberProvider.findByUsername("lapsed").getUserRoleId());
	}

	@Test
	public void trucksNeedTheSession() throws Exception {
		assertEquals("[]", ApiClient.getFreightData2());
		ApiClient.doLogin2("demo", "demo123", "demo123", 0, "");
		JSONArray trucks = new JSONArray(ApiClient.getFreightData2());
		assertEquals(3, trucks.length());
		assertEquals("豫A12345", trucks.getJSONObject(0).getString("plate"));
	}

	@Test
	public void errorPaths() {
		ApiClient.doLogin2("demo", "demo123", "demo123", 0, "");
		// A reply that is not JSON: the address prefix points the request at the apk.
		F1FreightActivity.serverHost = server.host() + "/freightadmin.apk?";
		assertEquals(2, ApiClient.getAppInfo2());
		assertEquals(2, ApiClient.getUserInfo2());

		server.stop();
		F1FreightActivity.serverHost = server.host();
		assertEquals(1, ApiClient.getAppInfo2());
		assertEquals(7, ApiClient.sendPostData2(new java.util.ArrayList<org.apache.http.NameValuePair>(), "f_rtcar"));
		assertEquals("[]", ApiClient.getFreightData2());
	}
}
