package com.dratania.ofa.activity;

/**
 * 将驼峰形式的字段名转为小写加下划线来与id匹配，不忽略前缀
 * <p>
 * 例如 :id : text_view ，field : textView与之匹配。
 */
public class HumpMarkedInjectMapping extends IgnorePrefixHumpMarkedInjectMapping {

	public HumpMarkedInjectMapping() {
		// Prefix 0 converts the whole name, so mTextView maps to m_text_view.
		super(0);
	}
}
