package com.dratania.ofa;

/**
 * 持有一些需要在运行时拿到的必要的一些资源的id，比如view的id
 * 
 */
public final class R {
	public static final class id {
		public static int bocop_titlebar_view = 0x7f020000;
	}

	public static final class attr {
	}
}
