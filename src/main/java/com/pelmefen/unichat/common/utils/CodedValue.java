/*
 * Maps a value to an int code and back again.
 */
package com.pelmefen.unichat.common.utils;

public interface CodedValue {

  int getValue();

  CodedValue fromValue(int value);

}
