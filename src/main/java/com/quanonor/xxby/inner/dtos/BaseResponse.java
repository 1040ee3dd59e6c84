/*
 * Common response fields that Gson fills from the server's JSON, plus a static lookup from numeric
 * codes to message text.
 */
package com.quanonor.xxby.inner.dtos;

import java.util.HashMap;
import java.util.Map;

public class BaseResponse {
  

  public String Error;
  public int OperateCode;
  
  public String getError() {
    // Never returns null: a missing error comes back as an empty string.
    return Error == null ? "" : Error;
  }

  public int getOperateCode() {
    return OperateCode;
  }

  public void setError(String error) {
    Error = error;
  }
  
  public void setOperateCode(int operateCode) {
    this.OperateCode = operateCode;
  }

  private static Map<Integer, String> MapError = new HashMap<Integer, String>(){{
    put(1,"ss");
    put(20,"xx");
  }};

  /**
   * Returns the mapped message, or an empty string for an unmapped or null code.
   */
  public static String GetError(Integer code){
    return MapError.containsKey(code) ? MapError.get(code) : "";
  }


}
