/*
 * Gathers device, network, app and location details from Android system services. These cover
 * telephony identifiers, operator, Wi-Fi MAC, a non-loopback IP address, the app label, build and
 * screen data, last known coordinates and the serving cell. It is a lazily created singleton whose
 * managers are looked up once in the constructor from the first Context passed in; later
 * getInstance arguments are ignored. Location and cell lookups first check the coarse location
 * permission and return empty text when it is not granted.
 */
package com.garvira.pay.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

/**
 * 设备工具类
 */
public class DeviceInfo {

  /**
   * Set by the first getInstance call and returned from then on.
   */
  private static DeviceInfo instance;
  private final TelephonyManager telephonyManager;
  private final WifiManager wifiManager;
  /**
   * The Context captured at first creation. getScreenResolution casts it to Activity, so it must
   * be an Activity for that call.
   */
  private Context context;

  private DeviceInfo(Context context) {

    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    this.context = context;
  }

  /**
   * Only the first caller's context is used; later calls return the existing instance unchanged.
   */
  public static DeviceInfo getInstance(Context context) {
    if (null == instance) {
      instance = new DeviceInfo(context);
    }

    return instance;
  }

  /**
   * Among the enabled providers, GPS is preferred over the network provider, and the cached last
   * fix is returned. No new fix is requested, so the result is null when nothing is cached, when
   * neither provider is enabled, or when the permission is not granted.
   */
  private Location findLastLocation() {
    if (ContextCompat.checkSelfPermission(context,
        android.Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      return null;
    }

    Location location = null;
    LocationManager locationManager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    List<String> providers = locationManager.getProviders(true);
    String locationProvider;
    if (providers.contains(LocationManager.GPS_PROVIDER)) {
      locationProvider = LocationManager.GPS_PROVIDER;
    } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {

      locationProvider = LocationManager.NETWORK_PROVIDER;
    } else {
      return null;
    }
    location = locationManager.getLastKnownLocation(locationProvider);

    if (location != null) {
      return location;
    }

    return null;
  }

  /**
   * IMEI (International Mobile Equipment Identity) 国际移动设备身份码
   *
   * @return GSM 手机的 IMEI 值，获取不到时返回空字符
   */
  public String getDeviceId() {
    // A null or empty value from TelephonyManager becomes "".
    String deviceId = telephonyManager.getDeviceId();
    if (TextUtils.isEmpty(deviceId)) {
      deviceId = "";
    }

    return deviceId;
  }

  /**
   * IMSI (International Mobile Subscriber Identification Number) 国际移动用户识别码，
   * 储存在SIM卡中，可用于区别移动用户。
   *
   * @return 移动用户识别码 IMSI 或者返回空字符
   */
  public String getSubscriberId() {
    // Only null is replaced; an empty value stays empty.
    String subscriberId = telephonyManager.getSubscriberId();
    if (subscriberId == null) {
      subscriberId = "";
    }

    return subscriberId;
  }

  /**
   * 获取 Android 终端软件版本
   *
   * @return Android 终端软件版本
   */
  public String getSoftwareVersion() {
    return telephonyManager.getDeviceSoftwareVersion();
  }

  /**
   * YD 移动 LT 联通 DX 电信
   *
   * @return 运营商简写 例如 中国移动 返回 “YD”
   */
  public String getOperatorName() {
    // Matches IMSI prefixes: 46000 or 46002 give "YD", 46001 gives "LT", and 46003 gives "DX". Any
    // other or empty IMSI gives "".
    String subscribeId = getSubscriberId();

    if (subscribeId.startsWith("46000") || subscribeId.startsWith("46002")) {
      return "YD";
    } else if (subscribeId.startsWith("46001")) {
      return "LT";
    } else if (subscribeId.startsWith("46003")) {
      return "DX";
    }

    return "";
  }

  /**
   * 由 IMEI、IMSI 和 MAC 地址生成的设备标识
   *
   * @return 去掉 "-" 的 UUID 字符串
   */
  public String getUniqueId() {
    // The hash of IMEI plus IMSI fills the UUID's high 64 bits. The low 64 bits are the MAC's hash
    // shifted left 32 and OR'd with the sign-extended hash. The same identifiers give the same
    // result.
    final String deviceId = getDeviceId() + getSubscriberId();

    String macAddress = getMacAddress();
    UUID deviceUuid =
        new UUID(deviceId.hashCode(), ((long) macAddress.hashCode() << 32) | macAddress.hashCode());
    String uniqueId = deviceUuid.toString();

    if (TextUtils.isEmpty(uniqueId)) {

      uniqueId = UUID.randomUUID().toString();
    }
    // Removing the dashes leaves 32 hexadecimal characters.
    uniqueId = uniqueId.replace("-", "");

    return uniqueId;
  }

  /**
   * 获得网络类型
   *
   * @return NETWORK_TYPE_1xRTT, NETWORK_TYPE_CDMA, etc.
   */
  public int getNetworkType() {
    return telephonyManager.getNetworkType();
  }

  public String getMacAddress() {
    String macAddress = "";

    // Stays "" when Wi-Fi reports no connection info.
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    if (wifiInfo != null) {
      macAddress = wifiInfo.getMacAddress();
    }

    return macAddress;
  }

  public String getIpAddress() {

    try {
      // Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6. It
      // returns "" when there is none or on SocketException.
      for (Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
          networks.hasMoreElements(); ) {
        NetworkInterface networkInterface = networks.nextElement();

        for (Enumeration<InetAddress> address = networkInterface.getInetAddresses();
            address.hasMoreElements(); ) {
          InetAddress ip = address.nextElement();
          if (!ip.isLoopbackAddress()) {
            return ip.getHostAddress();
          }
        }
      }
    } catch (SocketException e) {
      e.printStackTrace();
    }

    return "";
  }

  public String getPackageName() {
    return context.getPackageName();
  }

  public String getAppName() {
    // Reads the label for this app's own package through the application context's PackageManager.
    PackageManager packMng = null;
    ApplicationInfo itemInfo = null;
    try {
      packMng = context.getApplicationContext().getPackageManager();
      String myPkgName = context.getPackageName();
      itemInfo = packMng.getApplicationInfo(myPkgName, 0);
    } catch (PackageManager.NameNotFoundException ignore) {
    }
    return (String) packMng.getApplicationLabel(itemInfo);
  }

  /**
   * 获得设备和型号信息
   */
  public String getModel() {
    return android.os.Build.MODEL;
  }

  /**
   * SDK 版本信息
   */
  public int getSdkVersion() {
    return android.os.Build.VERSION.SDK_INT;
  }

  public String getManufacturer() {
    return android.os.Build.MANUFACTURER;
  }

  /**
   * 获取屏幕尺寸
   */
  public String getScreenResolution() {
    // Pixel size formatted as "width*height", for example "1080*1920".
    DisplayMetrics metrics = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    return metrics.widthPixels + "*" + metrics.heightPixels;

  }

  public String getLatitude() {
    Location location = findLastLocation();
    // Each getter looks up the location separately, so the latitude and longitude may come from
    // different cached fixes.
    return location != null ? String.valueOf(location.getLatitude()) : "";
  }

  public String getLongitude() {
    Location location = findLastLocation();
    return location != null ? String.valueOf(location.getLongitude()) : "";
  }

  /**
   * 基站信息，格式为 MCC,MNC,LAC,CID（CDMA 为 MCC,MNC,NID,BID）。
   * MCC Mobile Country Code 移动国家代码（中国的为 460），MNC Mobile Network Code 移动网络号码，
   * LAC (Location Area Code) 位置区域码，CID (Cell Identity) 基站编号。
   *
   * @return cell info
   */
  public String getCellInfo() {

    // Uses the same coarse-location gate as findLastLocation.
    if (ContextCompat.checkSelfPermission(context,
        android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      return "";
    }

    // A cell location that is neither GSM nor CDMA leaves this empty.
    String cellInfo = "";
    try {
      CellLocation cellLocation = telephonyManager.getCellLocation();
      if (cellLocation == null) {
        return "";
      }

      if (cellLocation instanceof GsmCellLocation) {
        GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
        int cid = gsmCellLocation.getCid();
        int lac = gsmCellLocation.getLac();

        String operator = telephonyManager.getNetworkOperator();
        // The network operator string is MCC then MNC, and its first five characters are split 3
        // and 2. For example, "46001" gives "460" and "01".
        if (operator != null && operator.length() >= 5) {
          String mcc = operator.substring(0, 3);
          String mnc = operator.substring(3, 5);
          cellInfo = mcc + "," + mnc + "," + lac + "," + cid;
        } else {

          // When the operator string is missing or too short, MCC 460 and MNC 00 are used.
          cellInfo = "460,00," + lac + "," + cid;
        }
      } else if (cellLocation instanceof CdmaCellLocation) {
        CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;

        int networkId = cdmaCellLocation.getNetworkId();
        int baseStationId = cdmaCellLocation.getBaseStationId();

        String operator = telephonyManager.getNetworkOperator();
        if (operator != null && operator.length() >= 5) {
          String mcc = operator.substring(0, 3);
          String mnc = operator.substring(3, 5);
          cellInfo = mcc + "," + mnc + "," + networkId + "," + baseStationId;
        } else {
          // The CDMA fallback leaves the MNC empty, giving for example "460,,13824,2".
          cellInfo = "460,," + networkId + "," + baseStationId;

        }
      }
    } catch (Exception e) {
      // Any exception thrown while reading the cell yields "".
      return "";
    }
    return cellInfo;
  }
}
