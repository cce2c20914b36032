package model;

import java.io.Serializable;

/**
 * 金额记录: reward (type, log_time, money), sale (user_name, money, pay_time), income or
 * withdrawal (type, time, money).
 */
public class Money implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * One class serves several record kinds. Fields that do not belong to a record's kind stay
	 * null.
	 */
	private String type;
	private String log_time;
	private String money;
	private String user_name;
	private String pay_time;
	private String time;

	public String getType() {
		return type;
	}

	public String getLog_time() {
		return log_time;
	}

	public String getMoney() {
		return money;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getPay_time() {
		return pay_time;
	}

	public String getTime() {
		return time;
	}
}
