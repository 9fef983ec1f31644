/*
 * Callback that receives the position of a clicked list item.
 */
package com.awesomedialog.blennersilva.awesomedialoglibrary.interfaces;

public interface ListViewListener {
    void onClick(int position);
}
