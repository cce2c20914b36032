package model;

import java.io.Serializable;

/**
 * 商家. facebook is the shop picture: a path under BaseOperation.URL for the shop list and the
 * detail, an absolute address for the credit list.
 */
public class Shop implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String merchant_name;
	/**
	 * For the shop list and detail this is a path to prefix with BaseOperation.URL. The credit
	 * list already gives an absolute address, so it must not be prefixed again.
	 */
	private String facebook;
	private String address;
	private String province;
	private String city;
	private String username;
	/**
	 * Latitude and longitude are strings; parse them before building a location.
	 */
	private String latitude;
	private String longitude;
	private String mobile;
	private String trader_desc;
	private String likes;

	public String getId() {
		return id;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getFacebook() {
		return facebook;
	}

	public String getAddress() {
		return address;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getUsername() {
		return username;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTrader_desc() {
		return trader_desc;
	}

	public String getLikes() {
		return likes;
	}
}
