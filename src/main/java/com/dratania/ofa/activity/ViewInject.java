/*
 * Runtime field annotation giving the view id to inject and the names of the methods to call on
 * click, long click, item click and item long click.
 */
package com.dratania.ofa.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 为字段指定view的id及事件回调方法名，详见{@link ViewInjectHelper#startInject()}
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	/**
	 * view的id；不指定时按{@link InjectMapping}由字段名查找
	 */
	int id() default -2147483647;

	String click() default "";

	String longClick() default "";

	String itemClick() default "";

	String itemLongClick() default "";
}
