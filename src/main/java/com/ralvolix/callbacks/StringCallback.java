package com.ralvolix.callbacks;

/**
 * Reports either a string result or an error message.
 */
public interface StringCallback {
    void onSuccess2(String result);
    void onError(String err);

}
