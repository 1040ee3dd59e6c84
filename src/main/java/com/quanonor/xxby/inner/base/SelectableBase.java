package com.quanonor.xxby.inner.base;

/**
 * An item of a single-choice list.
 */
public class SelectableBase {
    /**
     * False until set.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
