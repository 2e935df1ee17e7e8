package com.ralvolix.callbacks;

/**
 * Receives the name on a tapped or long-pressed history entry.
 */
public interface StringCallback {
    void onItemClick(String username);
    void onItemLongClick(String username);

}
