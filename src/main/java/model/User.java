/*
 * Holds the logged-in user's profile as returned by the server, plus a few values the client sets
 * itself, and manages the single current user. getCurrentUser returns the cached static and falls
 * back to the file current_user through MyApplication.readObject. setCurrentUser updates both the
 * static and the file, and logoutCurrentUser clears both. getCurrentUser returns the shared object
 * itself, so edits to it show in memory at once. They reach the file only when the object is
 * passed to setCurrentUser.
 */
package model;

import com.fenvizo.pservice.app.MyApplication;

import java.io.Serializable;

/**
 * 用户信息. The current user is kept in memory and saved to a private file, so it survives a
 * restart of the app.
 */
public class User implements Serializable {
	/**
	 * Keeping this constant lets a user saved earlier still be read back after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private static final String FILE = "current_user";
	/**
	 * The in-memory copy. It is null before the first read and again after logout.
	 */
	private static User sCurrentUser;

	private String user_name;
	private String mobile;
	private String level;
	private String is_merchant;
	private String parterlevel;
	private String user_money_format;
	private String cloud_money;
	private String hearts;
	private String cashback_money;
	private String allcashback;
	private String pid;
	private String recprofit;
	private String parterprofit;
	private String identify;
	private String merchants;
	private String users;
	private String consume;
	private String consume2;
	private String consume3;
	private StarInfo starinfo;
	private ConsumeInfo consumeinfo;
	// Client side: login password, location and the chosen city
	private String pwd;
	private String lon;
	private String lat;
	private String currentCity;
	private String cityId;
	private String cityName;

	/**
	 * @return the logged-in user, read back from the file after a restart; null when logged out
	 */
	public static User getCurrentUser() {
		// If readObject gives null, sCurrentUser stays null and the next call tries the file
		// again.
		if (sCurrentUser == null) {
			sCurrentUser = (User) MyApplication.getInstance().readObject(FILE);
		}
		return sCurrentUser;
	}

	public static void setCurrentUser(User user) {
		sCurrentUser = user;
		MyApplication.getInstance().saveObject(user, FILE);
	}

	public static void logoutCurrentUser() {
		sCurrentUser = null;
		// Deleting the file as well stops getCurrentUser from reading the old user back in.
		MyApplication.getInstance().deleteFile(FILE);
	}

	public String getUser_name() {
		return user_name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getLevel() {
		return level;
	}

	public String getIs_merchant() {
		return is_merchant;
	}

	public String getParterlevel() {
		return parterlevel;
	}

	public String getUser_money_format() {
		return user_money_format;
	}

	public String getCloud_money() {
		return cloud_money;
	}

	public String getHearts() {
		return hearts;
	}

	public String getCashback_money() {
		return cashback_money;
	}

	public String getAllcashback() {
		return allcashback;
	}

	public String getPid() {
		return pid;
	}

	public String getRecprofit() {
		return recprofit;
	}

	public String getParterprofit() {
		return parterprofit;
	}

	public String getIdentify() {
		return identify;
	}

	public String getMerchants() {
		return merchants;
	}

	public String getUsers() {
		return users;
	}

	public String getConsume() {
		return consume;
	}

	public String getConsume2() {
		return consume2;
	}

	public String getConsume3() {
		return consume3;
	}

	public StarInfo getStarinfo() {
		return starinfo;
	}

	public ConsumeInfo getConsumeinfo() {
		return consumeinfo;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

	public String getCityId() {
		return cityId;
	}

	/**
	 * Set together with setCityName by SelectCityActivity when a city is picked.
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
