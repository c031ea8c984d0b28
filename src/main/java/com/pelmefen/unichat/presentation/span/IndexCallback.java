/*
 * Callback that receives a selected integer index from its caller.
 */
package com.pelmefen.unichat.presentation.span;

public interface IndexCallback {

    void onIndexSelected(int index);

}
