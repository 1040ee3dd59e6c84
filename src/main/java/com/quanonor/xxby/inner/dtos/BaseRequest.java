/*
 * Empty base type that every request passed to NetworkHelper must extend.
 */
package com.quanonor.xxby.inner.dtos;

public class BaseRequest {
}
