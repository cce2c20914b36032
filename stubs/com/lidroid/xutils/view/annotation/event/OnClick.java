// Stand-in for the xUtils 2 library (com.lidroid.xutils): marks a public void x(View) method that
// ViewUtils.inject binds as the click listener of the views with the given ids.
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
	/**
	 * No parentId, unlike xUtils's OnClick.
	 */
	int[] value();
}
