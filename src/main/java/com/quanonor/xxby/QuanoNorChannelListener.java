/*
 * Abstract IListener adding no members, left for callers to subclass.
 */
package com.quanonor.xxby;

import com.quanonor.xxby.inner.platform.IListener;

public abstract class QuanoNorChannelListener implements IListener {
}
