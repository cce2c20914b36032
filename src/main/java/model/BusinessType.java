package model;

import java.io.Serializable;

/**
 * 商家分类, element of BussinessTypeResult.
 */
public class BusinessType implements Serializable {
	/**
	 * There are no instance fields, so JsonUtil maps any object onto an empty instance.
	 */
	private static final long serialVersionUID = 1L;
}
