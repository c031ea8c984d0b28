/*
 * Static helpers shared across the app: pixel and screen measurements, device identifiers, MD5
 * hashing, image URL building, phone and price checks, cents and yuan conversion, cache directory
 * choice and JSON parsing. The image URL methods build on one another. A stored value of the form
 * "folder,name" is split by the comma helpers and put together by getImageUrl. Other relative
 * values are prefixed with AppConstants.imageUrl, and values already starting with "http:" are
 * returned unchanged. Several methods catch their own exceptions and return an empty string
 * instead of throwing.
 */
package com.pelmefen.unichat.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelmefen.library.crypto.StringEncryptor;
import com.pelmefen.unichat.AppConstants;
import com.pelmefen.unichat.AppUniChat;

import app.logging.Logger;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class CommonUtils {
  /**
   * Zero means not yet measured. The first nonzero size read is kept for the life of the process,
   * so a later change in display size is not reflected.
   */
  private static int cachedScreenWidth  = 0;
  private static int cachedScreenHeight = 0;

  public static int dpToPx(int dp) {
    float density = AppUniChat.getAppContext().getResources().getDisplayMetrics().density;
    // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
    // 0.5, which casts to 28 px.
    return (int) (dp * density + 0.5f);
  }

  public static int pxToDp(int px) {
    float density = AppUniChat.getAppContext().getResources().getDisplayMetrics().density;
    // Uses the same rounding as dpToPx: 28 px at density 2.75 gives 10.18 + 0.5, which casts to 10
    // dp.
    return (int) (px / density + 0.5f);
  }

  public static int getScreenHeight(Context context) {
    // Measured only while the cache is zero, so the context passed on later calls is ignored.
    if (cachedScreenHeight == 0) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      cachedScreenHeight = size.y;
    }
    return cachedScreenHeight;
  }

  public static int getScreenWidth(Context context) {
    if (cachedScreenWidth == 0) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      cachedScreenWidth = size.x;
    }
    return cachedScreenWidth;
  }

  public static int getStatusBarHeight(Context context) {
    Resources resources = context.getResources();
    // Looks up the platform's own dimension resource. If it is absent, the height falls back to 25
    // dp rounded up, so 68.75 becomes 69 px at density 2.75.
    final int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
    return identifier > 0 ? resources.getDimensionPixelSize(identifier) : (int) Math.ceil(
        25 * resources.getDisplayMetrics().density);
  }

  public static int getActionBarHeight(Context context) {
    // Resolves the theme's action bar size. The TypedArray must be recycled after reading, and 0
    // is returned when the theme lacks the attribute.
    final TypedArray styledAttrs = context.getTheme()
        .obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
    int height = (int) styledAttrs.getDimension(0, 0);
    styledAttrs.recycle();
    return height;
  }

  public static boolean isLollipopOrLater() {
    return Build.VERSION.SDK_INT >= 21;
  }

  public static String getDeviceModel() {
    // Joins the brand and the SDK level with a colon, for example brand:21 on API 21.
    return Build.BRAND + ":" + String.valueOf(Build.VERSION.SDK_INT);
  }

  public static String getMd5DeviceId(Context context) {
    String deviceId = "";
    // Any exception leaves the empty string, including a missing permission or a null id reaching
    // md5.
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      deviceId = CommonUtils.md5(tm.getDeviceId());
    } catch (Exception e) {
    }

    return deviceId;
  }

  public static String getDeviceIdOrDefault() {
    String deviceId;
    // Tries the telephony id first, then Settings.Secure.ANDROID_ID. If both yield nothing or an
    // exception is thrown, a fixed literal is used, so the result is never empty.
    try {
      TelephonyManager tm =
          (TelephonyManager) AppUniChat.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

      if (tm.getDeviceId() != null) {
        deviceId = tm.getDeviceId();
      } else {
        deviceId = Settings.Secure.getString(AppUniChat.getAppContext().getContentResolver()
            , Settings.Secure.ANDROID_ID);
      }
    } catch (Exception e) {
      e.printStackTrace();
      deviceId = "";
    }

    if (TextUtils.isEmpty(deviceId)) {
      deviceId = "123456";
    }
    return deviceId;
  }

  public static String md5(String input) {

    String md5 = "";
    try {
      //Create MessageDigest object for MD5 and digest the UTF-8 bytes
      MessageDigest digest = MessageDigest.getInstance("MD5");
      // Hashes the UTF-8 bytes. A null input throws here, and only NoSuchAlgorithmException is
      // caught below.
      byte[] digested = digest.digest(input.getBytes(Charset.forName("UTF-8")));

      //Converts message digest value in base 16 (hex)
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < digested.length; i++) {
        // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps a leading zero: byte
        // 0x0a becomes "10a", then "0a". The 16 digest bytes give 32 characters.
        sb.append(Integer.toHexString((digested[i]&0xff) | 0x100).substring(1, 3));
      }
      md5 = sb.toString();
    } catch (NoSuchAlgorithmException e) {
    }
    return md5;
  }

  public static String getBeforeComma(String value) {
    String result = "";
    try {
      // For "dir,name" this is "dir". A value with no comma is returned whole, and null yields the
      // empty string after the caught exception.
      result = value.split(",")[0];
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getImageNameWithExtension(String value) {
    String result = "";
    try {
      // Index 1 is the part after the first comma, so "dir,name" gives "name.jpg". Without a comma
      // the index throws, and the empty string is returned.
      result = value.split(",")[1].concat(".jpg");
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getAfterComma(String value) {
    String result = "";
    try {
      // Uses the same split as getImageNameWithExtension, without the suffix; "a,b,c" gives "b".
      result = value.split(",")[1];
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * @param value imagePath
   */
  public static String getImageUrl(String value, int width, int height) {
    String result = "";
    try {
      // Builds base + "image/0/0/" + folder + "/" + name.jpg, then puts the size in the query. For
      // example, ("dir,name", 160, 160) gives base
      // image/0/0/dir/name.jpg?imageView2/0/w/160/h/160. The two zeros in the path are fixed, and
      // width and height only reach the query.
      result = TextUtils.isEmpty(value) ? "" : AppConstants.imageUrl
          .concat(String.format("image/%d/%d/", 0, 0))
          .concat(getBeforeComma(value))
          .concat("/")
          .concat(getImageNameWithExtension(value))
          .concat(String.format("?imageView2/0/w/%d/h/%d", width, height));
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  public static String getImageUrlWithWidth(String value, int width) {
    // Appends the value as it is, with no comma splitting, and adds only a width to the query.
    return TextUtils.isEmpty(value) ? "" : AppConstants.imageUrl
        + value
        + String.format("?imageView2/0/w/%d", width);
  }

  public static String getLargeImageUrl(String value) {
    // A height of 0 is passed through into the query as h/0.
    return getImageUrl(value, 1000, 0);
  }

  public static String getSmallImageUrl(String value) {
    return getImageUrl(value, 160, 160);
  }

  public static String getImageUrlOrPrefix(String value) {
    // Values starting with "http:" pass through unchanged. Comma values become 160 by 160 URLs,
    // and other nonempty values are only prefixed with the base.
    if (TextUtils.isEmpty(value) || !value.startsWith("http:")) {
      if (!TextUtils.isEmpty(value) && value.contains(",")) {
        value = getSmallImageUrl(value);
      } else {
        value = TextUtils.isEmpty(value) ? "" : AppConstants.imageUrl
            + value;
      }
    }

    return value;
  }

  public static String getOriginalImageUrl(String value) {
    // Empty input gives "", and a value starting with "http:" is returned unchanged. Anything else
    // is prefixed with the base and requested at width 3600.
    return TextUtils.isEmpty(value) || !value.startsWith("http:") ? TextUtils.isEmpty(value) ? ""
        : AppConstants.imageUrl
            + value
            + "?imageView2/0/w/3600" : value;
  }

  public static String getSizedImageUrl(String value, int width, int height) {
    // Comma values get the full folder/name URL at width by height. Other relative values get only
    // a width, and empty input ends as "" through getImageUrlWithWidth.
    if (TextUtils.isEmpty(value) || !value.startsWith("http:")) {
      if (!TextUtils.isEmpty(value) && value.contains(",")) {
        value = getImageUrl(value, width, height);
      } else {
        value = getImageUrlWithWidth(value, width);
      }
    }

    return value;
  }

  public static String getImageUrlWithDefaultWidth(String value) {
    if (TextUtils.isEmpty(value) || !value.startsWith("http:")) {
      if (!TextUtils.isEmpty(value) && value.contains(",")) {
        // Comma values go through getLargeImageUrl at width 1000. Plain relative values get the
        // base with no size query.
        value = getLargeImageUrl(value);
      } else {
        value = TextUtils.isEmpty(value) ? "" : AppConstants.imageUrl
            + value;
      }
    }

    return value;
  }

  public static String getAvatarUrl(String value) {
    // Avatars are prefixed with AppConstants.videoUrl, not the image base.
    String result = TextUtils.isEmpty(value) ? "" : AppConstants.videoUrl
        + value;
    return result;
  }

  /**
   * format phone number via partial style
   */
  public static String formatPartialPhone(String value) {
    String result = value;
    try {
      // Spaces are removed first, so input that is already formatted gets regrouped. "1381234"
      // gives "138 1234", and "13812345678" gives "138 1234 5678". Lengths below 4 or above 11
      // come back with only the spaces stripped.
      String temp = value.replace(" ", "");
      if (temp.length() >= 4 && temp.length() <= 11) {
        // Within the 4 to 11 range, 4 to 7 digits get two groups and 8 to 11 digits get three.
        if (temp.length() < 8 && temp.length() > 3) {
          result = String.format("%s %s", temp.substring(0, 3), temp.substring(3));
        } else {
          result = String.format("%s %s %s", temp.substring(0, 3), temp.substring(3, 7),
              temp.substring(7));
        }
      } else {
        result = temp;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  public static String generateShortUuid() {
    String value = UUID.randomUUID().toString();
    // Index 8 of a UUID string is the first dash, so this joins the first 8 hex characters and the
    // next 4 into a 12-character id.
    return value.substring(0, 8) + value.substring(9, 13);
  }

  public static String addSaltPrefix(String value) {
    return "SALT_PREFIX" + value;
  }

  public static String encryptWithSalt(String value, String key) {
    // The salted value's bytes, in the platform default charset, go to the StringEncryptor
    // constructor, and the key string goes to encrypt.
    StringEncryptor encryptor = new StringEncryptor(addSaltPrefix(value).getBytes());
    return encryptor.encrypt(key);
  }

  public static boolean isValidPhone(String phone) {
    boolean result = false;
    if (TextUtils.isEmpty(phone)) return result;

    // Accepts exactly 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more. matches() must
    // cover the whole string.
    String pattern = "[1][3578]\\d{9}";
    return phone.matches(pattern);
  }

  public static boolean isValidPrice(Editable price) {
    if (price.length() <= 0 || TextUtils.isEmpty(price.toString())) return false;

    String priceStr = price.toString();
    // A dot is allowed if it is not the first character and has at most two characters after it.
    // "12.34" passes, while "12.345" and ".5" fail. A string with no dot passes, and other
    // characters are not checked.
    int index = priceStr.indexOf(".");

    Logger.debug("isValidPrice index " + index);
    //不存在，或者在第一位之前
    if (index != -1) {
      if (index != 0) {
        if (index + 3 < priceStr.length()) {
          return false;
        }
      } else {
        return false;
      }
    }

    return true;
  }

  public static String getCacheDirPath(Context context) {
    // Check if media is mounted or storage is built-in, if so, try and use external cache dir
    // otherwise use internal cache dir
    final String cachePath =
        Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
            .isExternalStorageRemovable()
            ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();

    return cachePath;
  }

  public static File getCacheDir(Context context) {
    // Check if media is mounted or storage is built-in, if so, try and use external cache dir
    // otherwise use internal cache dir
    final File cacheDir =
        Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment
            .isExternalStorageRemovable()
            ? context.getExternalCacheDir() : context.getCacheDir();

    return cacheDir;
  }

  /**
   * cent to yuan
   */
  public static double centsToYuan(int cents) {
    // Divides in float, so 150 cents becomes 1.5. That is turned into a string, passed to
    // NumberUtils.formatDecimal with 2, and parsed back to a double.
    return Double.parseDouble(NumberUtils.formatDecimal(String.valueOf((float) cents / 100), 2));
  }

  public static String centsToYuanString(int cents) {
    return NumberUtils.formatDecimal(String.valueOf((float) cents / 100), 2);
  }

  public static int yuanToCents(double yuan) {
    // The (int) cast truncates toward zero after formatting, whereas yuanStringToCents uses
    // Math.round.
    return (int) (Double.parseDouble(NumberUtils.formatDecimal(String.valueOf(yuan * 100), 2)));
  }

  public static int yuanStringToCents(String yuan) {
    // Scales to cents before rounding to an integer. Example: "1.50"
    // gives 150.
    return (int) Math.round(Double.parseDouble(NumberUtils.formatDecimal(yuan, 2)) * 100);
  }

  public static String yuanToCentsString(double yuan) {
    return NumberUtils.formatDecimal(String.valueOf(yuan * 100), 2);
  }

  public static String getLastPathSegment(String str) {
    String path = "";

    if (TextUtils.isEmpty(str) || !str.contains("/")) return path;

    // Takes everything after the last slash, so "a/b/c.jpg" gives "c.jpg". Empty input or input
    // with no slash gives "".
    path = str.substring(str.lastIndexOf("/") + 1);
    return path;
  }

  public static String maskPhoneNumber(String phone) {
    String result = "";
    try {
      // "13812345678" becomes "138****5678". Input shorter than 7 characters, or null, gives ""
      // from the swallowed exception.
      result = String.format("%s****%s", phone.substring(0, 3), phone.substring(7));
    } catch (Exception e) {

    }

    return result;
  }

  public static String formatPhoneNumber(String phone) {
    String result = "";
    try {
      // Uses the same groups as formatPartialPhone but does not strip spaces, so "13812345678"
      // gives "138 1234 5678". Input under 7 characters gives "".
      result = String.format("%s %s %s", phone.substring(0, 3), phone.substring(3, 7),
          phone.substring(7));
    } catch (Exception e) {

    }

    return result;
  }

  public static JsonElement parseJson(String value) {
    JsonParser jsonParser = new JsonParser();
    // The Gson parser throws on malformed input, and nothing is caught here.
    JsonElement jsonElement = jsonParser.parse(value);
    return jsonElement;
  }

  /**
   * Logs a failed request; the caller's screen keeps its current state.
   */
  public static void handleError(Throwable throwable) {
    Logger.error("handleError " + throwable);
  }
}
