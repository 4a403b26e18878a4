/*
 * Callback contract that supplies user-facing notices and the two TransClient instances.
 */
package com.ai.http.model;

public interface HttpHook {
    enum TipMethod {
        Toast, Dialog
    }

    void onAide(boolean is_error, TipMethod method, String message);


    TransClient mkTransClient();


    TransClient mrTransClient();
}
