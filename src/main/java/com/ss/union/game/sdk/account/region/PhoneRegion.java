/*
 * Lists four phone regions, each with a dial code and local number length, and checks a typed
 * number against the minimum length for a given dial code.
 */
package com.ss.union.game.sdk.account.region;

import android.text.TextUtils;

public enum PhoneRegion {

  CN("china", "+86", 11),
  TWN("taiwan", "+886", 10),
  HK("hongkong", "+852", 8),
  Macao("macao", "+853", 8);

  public final String regionName;

  /**
   * {@link #regionName}对应的电话区号
   */
  public final String dialCode;
  public final int phoneLength;

  PhoneRegion(String regionName, String dialCode, int phoneLength) {
    this.regionName = regionName;
    this.dialCode = dialCode;
    this.phoneLength = phoneLength;
  }

  /**
   * Only a minimum length is checked, after spaces are removed. Characters are not checked to be
   * digits, and an unknown or null dial code falls back to the mainland minimum of 11.
   */
  public static boolean isValidPhoneNumber(String phoneNumber, String regionDialCode) {
    if (TextUtils.isEmpty(phoneNumber)) {
      return false;
    }
    phoneNumber = phoneNumber.replace(" ", "");
    int phoneLength = phoneNumber.length();
    if (CN.dialCode.equals(regionDialCode)) {
      return phoneLength >= CN.phoneLength;
    }
    if (HK.dialCode.equals(regionDialCode) || Macao.dialCode.equals(regionDialCode)) {
      return phoneLength >= HK.phoneLength;
    }
    if (TWN.dialCode.equals(regionDialCode)) {
      // A leading 0 counts toward the length, so "0912345678" needs 10 characters while
      // "912345678" passes with 9.
      if (phoneNumber.startsWith("0")) {
        return phoneLength >= TWN.phoneLength;
      } else {
        return phoneLength >= TWN.phoneLength - 1;
      }
    }
    return phoneLength >= CN.phoneLength;
  }
}
