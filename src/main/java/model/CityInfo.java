/*
 * One city's id and name, filled from the server's JSON by matching key names and read through
 * getters only.
 */
package model;

import java.io.Serializable;

/**
 * 城市或商家分类 {id, name}.
 */
public class CityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
