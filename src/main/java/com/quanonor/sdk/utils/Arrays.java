/*
 * Linear membership test using equals, false for a null or empty array.
 */
package com.quanonor.sdk.utils;

public class Arrays {

    public static boolean contain(Object[] arr, Object eleToFind){
        if(arr == null || arr.length == 0){
            return false;
        }else{
            for(Object ele : arr){
                // A null element throws NullPointerException here; a null eleToFind matches
                // nothing.
                if(ele.equals(eleToFind)){
                    return true;
                }
            }
            return false;
        }
    }
}
