/*
 * Rx step that passes the registration flag and the account it was built with to
 * LoginManager.fetchUserForCredential, which yields the salt request or an error.
 */
package com.pelmefen.unichat.domain;

import rx.functions.Func1;

final class AccountLookupFunc implements Func1{
    private final String account;

    private AccountLookupFunc(String account) {
        this.account = account;
    }

    public static Func1 forAccount(String account) {
        return newForAccount(account);
    }

    private static Func1 newForAccount(String account) {
        return new AccountLookupFunc(account);
    }

    @Override
    public Object call(Object exists) {
        return LoginManager.fetchUserForCredential(account, (Boolean)exists);
    }
}
