/*
 * One shared, stateless error callback from getInstance(); call treats its argument as a Throwable
 * and prints that throwable's stack trace.
 */
package com.pelmefen.unichat.presentation.features.account;

import rx.functions.Action1;

final class ErrorPrintAction implements Action1 {

    private ErrorPrintAction() {

    }

    private static final ErrorPrintAction instance = new ErrorPrintAction();

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }

}
