/*
 * Callback with no arguments, signalling that more items should be loaded.
 */
package com.sellarix.background.high.resoultions.Interface;

public interface OnLoadMoreListener {
    void onLoadMore();
}
