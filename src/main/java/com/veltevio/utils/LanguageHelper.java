/*
 * Looks up a string resource through UtilsHelper's stored context, which setContext must have set
 * first.
 */
package com.veltevio.utils;

public class LanguageHelper {
	public static String getString(int id) {
		return UtilsHelper.getContext().getString(id);
	}
}
