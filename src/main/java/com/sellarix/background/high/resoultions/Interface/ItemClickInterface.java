/*
 * Callback that reports a click on a view at a list position.
 */
package com.sellarix.background.high.resoultions.Interface;

import android.view.View;

public interface ItemClickInterface {
    void onClick(View view, int position);
}
