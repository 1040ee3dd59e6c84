/*
 * Holds fastjson state and data objects, and prints them as one JSON object through toString.
 */
package com.quanonor.xxby.inner.net;

import com.alibaba.fastjson.JSONObject;

public class StateData{
	
	public JSONObject state;
	public JSONObject data;
	
	@Override
	public String toString() {
		// Both fields print as null unless both are set.
		String result = "{\"state\":null,\"data\":null}";
		if(state!=null && data!=null){
			result = "{\"state\":"+state.toString()+",\"data\":"+data.toString()+"}";
		}
		return result;
	}
	
}
