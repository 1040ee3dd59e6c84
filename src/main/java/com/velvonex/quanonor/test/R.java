package com.velvonex.quanonor.test;

/**
 * xml 资源文件的ID
 *
 */
public final class R {

	/**
	 * string 部分
	 *
	 */
	public static final class string {
		public static final int app_name = 0x7f030000;
	}

	/**
	 * attr 部分
	 *
	 */
	public static final class attr {
	}

	/**
	 * drawable 部分
	 */
	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}

}
