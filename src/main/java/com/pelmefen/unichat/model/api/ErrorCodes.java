/*
 * Holds integer result codes for the API. SUCCESS is 0, and BAD_GATEWAY is the HTTP 502 status
 * that CommonSubscriber checks for.
 */
package com.pelmefen.unichat.model.api;

/**
 * API error codes.
 */

public final class ErrorCodes {

  private ErrorCodes() {
    // Throwing here blocks instantiation, even through reflection.
    throw new IllegalAccessError();
  }

  public static final int SUCCESS = 0;
  public static final int ERROR_CODE_10001 = 10001;
  public static final int ERROR_CODE_10002 = 10002;
  public static final int ERROR_CODE_10003 = 10003;
  public static final int ERROR_CODE_10004 = 10004;
  public static final int ERROR_CODE_10005 = 10005;
  public static final int ERROR_CODE_10006 = 10006;
  public static final int ERROR_CODE_10014 = 10014;
  public static final int ERROR_CODE_10007 = 10007;
  public static final int ERROR_CODE_10008 = 10008;
  public static final int ERROR_CODE_10009 = 10009;
  public static final int ERROR_CODE_10010 = 10010;
  public static final int ERROR_CODE_10011 = 10011;
  public static final int ERROR_CODE_10012 = 10012;
  public static final int ERROR_CODE_10013 = 10013;

  public static final int BAD_GATEWAY = 502;

}
