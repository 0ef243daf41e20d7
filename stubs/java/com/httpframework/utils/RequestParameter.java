// Stand-in for an outside HTTP library, written for this project: one name/value request parameter.
package com.httpframework.utils;

public class RequestParameter {

	private final String name;
	private final String value;

	public RequestParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
