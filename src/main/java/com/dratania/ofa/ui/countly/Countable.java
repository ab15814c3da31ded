/*
 * View that accepts a key under which its clicks are counted.
 */
package com.dratania.ofa.ui.countly;

/**
 * 可统计点击的view，注入时获得其统计key
 */
public interface Countable {
	void setCountkey(String countKey);
}
