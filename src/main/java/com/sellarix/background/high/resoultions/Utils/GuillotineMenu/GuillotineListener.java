package com.sellarix.background.high.resoultions.Utils.GuillotineMenu;

/**
 * The listener interface for receiving guillotine events.
 */
public interface GuillotineListener {

    /**
     * On guillotine opened.
     * invoke, when guillotine fully opened
     */
    void onGuillotineOpened();

    /**
     * On guillotine closed.
     * invoke, when guillotine fully closed
     */
    void onGuillotineClosed();
}
