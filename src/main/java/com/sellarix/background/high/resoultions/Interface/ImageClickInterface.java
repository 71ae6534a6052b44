/*
 * Callback that passes a selected-or-not flag to its listener.
 */
package com.sellarix.background.high.resoultions.Interface;

public interface ImageClickInterface {
    void onClick(Boolean isSelect);
}
