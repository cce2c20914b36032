// Stand-in for the BeeCloud SDK (cn.beecloud): the account settings of the billing service.
package cn.beecloud;

public class BeeCloud {

	static boolean sSandbox;
	static String sAppId;
	static String sAppSecret;

	public static void setSandbox(boolean sandbox) {
		sSandbox = sandbox;
	}

	public static void setAppIdAndSecret(String appId, String appSecret) {
		sAppId = appId;
		sAppSecret = appSecret;
	}
}
