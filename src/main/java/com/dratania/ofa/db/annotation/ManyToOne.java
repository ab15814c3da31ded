/*
 * Runtime-retained field annotation marking a many-to-one relation; it carries an optional
 * mappedBy field name, empty by default.
 */
package com.dratania.ofa.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ManyToOne {
	/**
	 * 映射关系，填对方在java代码中的字段名
	 */
	String mappedBy() default "";
}
