package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

/**
 * Action run when a dialog button is tapped.
 */
public interface Closure {
    void exec();
}
