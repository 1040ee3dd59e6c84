/*
 * Adds no members; it exposes ReturnCode under this package.
 */
package com.quanonor.xxby;

import com.quanonor.xxby.inner.base.ReturnCode;

public class QuanoNorChannelCode extends ReturnCode {
}
