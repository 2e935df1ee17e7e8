/*
 * A single-method callback for a yes/no outcome. RemoteConfigManager reports through it whether
 * its task succeeded.
 */
package com.ralvolix.callbacks;

public interface BooleanCallback {
    void onResult(boolean result);
}
