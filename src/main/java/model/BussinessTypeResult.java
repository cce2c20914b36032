/*
 * Serializable holder for a response: an Integer status code and a list of BusinessType entries,
 * each read and written through a plain getter and setter without validation.
 */
package model;

import java.io.Serializable;
import java.util.List;

public class BussinessTypeResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private Integer response_code;
	private List<BusinessType> info;

	/**
	 * 响应状态码
	 */
	public Integer getResponse_code() {
		return response_code;
	}

	public void setResponse_code(Integer response_code) {
		this.response_code = response_code;
	}

	/**
	 * 响应内容
	 */
	public List<BusinessType> getInfo() {
		return info;
	}

	public void setInfo(List<BusinessType> info) {
		this.info = info;
	}
}
