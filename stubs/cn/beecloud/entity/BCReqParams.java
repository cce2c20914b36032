// Stand-in for the BeeCloud SDK (cn.beecloud): request parameters; only the channel types are used.
package cn.beecloud.entity;

public class BCReqParams {

	public enum BCChannelTypes {
		WX_APP, ALI_APP, UN_APP;

		public static String getTranslatedChannelName(String channel) {
			if (WX_APP.name().equals(channel)) {
				return "微信手机原生APP支付";
			} else if (ALI_APP.name().equals(channel)) {
				return "支付宝手机原生APP支付";
			} else if (UN_APP.name().equals(channel)) {
				return "银联手机原生APP支付";
			}
			return channel;
		}
	}
}
