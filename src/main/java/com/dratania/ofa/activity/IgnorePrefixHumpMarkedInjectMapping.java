/*
 * Derives id names by dropping the first mPrefixLength characters of the field name, lowercasing
 * the first remaining letter, and turning each later uppercase letter into an underscore plus its
 * lowercase form.
 */
package com.dratania.ofa.activity;

import java.lang.reflect.Field;

/**
 * {@link View}注入映射，去掉{@link Field}的name的前缀后将驼峰形式转为小写加下划线来与id匹配
 * <p>
 * 例如 :id : text_view ，field : mTextView与之匹配。
 * 
 * 
 */
public class IgnorePrefixHumpMarkedInjectMapping extends EqualInjectMapping {
	private int mPrefixLength;

	public IgnorePrefixHumpMarkedInjectMapping() {
		this(1);
	}

	public IgnorePrefixHumpMarkedInjectMapping(int ignoreLength) {
		mPrefixLength = ignoreLength;
	}

	@Override
	public String getIdNameByField(Field field) {
		// Names no longer than the prefix are returned unchanged. With prefix 1, "mTextView"
		// becomes "TextView", then "textView", then "text_view".
		if (mPrefixLength >= field.getName().length()) {
			return field.getName();
		}
		StringBuilder builder = new StringBuilder(field.getName());
		builder.delete(0, mPrefixLength);
		builder.replace(0, 1, String.valueOf(Character.toLowerCase(builder.charAt(0))));
		for (int i = 1; i < builder.length(); i++) {
			char charAt = builder.charAt(i);
			if (Character.isUpperCase(charAt)) {
				builder.replace(i, i + 1, "_" + Character.toLowerCase(charAt));
			}
		}
		return builder.toString();
	}

}
