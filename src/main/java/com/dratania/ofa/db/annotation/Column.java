/*
 * Runtime field annotation naming a mapped column and marking it unique or not nullable; by
 * default a column is neither.
 */
package com.dratania.ofa.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段映射
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	/**
	 * 列名，为空时使用字段名
	 */
	String name() default "";

	boolean unique() default false;

	boolean nullable() default true;
}
