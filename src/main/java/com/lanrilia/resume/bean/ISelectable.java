/*
 * Contract for items that carry a selected flag, plus position and selection-mode constants.
 */
package com.lanrilia.resume.bean;

public interface ISelectable {
    /**
     * 无效的position
     */
    int INVALID_POSITION = -1;

    /**
     * 单选
     */
    int SELECT_MODE_SINGLE = 1;

    /**
     * 多选
     */
    int SELECT_MODE_MULTI = 2;

    boolean isSelected();

    void setSelected(boolean selected);
}
