// Stand-in for the mini-app SDK's PrepareException (com.cloud.tmc.miniapp.prepare.steps): a
// prepare step's failure with its code.
package com.cloud.tmc.miniapp.prepare.steps;

public class PrepareException extends Exception {

    public PrepareException(String code, String message) {
        super(code + ": " + message);
    }
}
