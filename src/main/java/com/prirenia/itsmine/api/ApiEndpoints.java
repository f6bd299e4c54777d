/*
 * Holds the server base address and the URL fragments that screens concatenate into requests.
 * Values go after the query key, as in MALLS_LASTDATE_URL + PREVIOUS_LASTDATE_PREFIX + a time
 * string.
 */
package com.prirenia.itsmine.api;

/**
 * 服务器地址及请求参数片段
 */
public class ApiEndpoints {
  /**
   * 通用的api
   */
  public static final String BASE_URL = "http://api.shop.example/api";
  public static final String MALLS_PARAMS_URL=BASE_URL+"/Malls/?parms=";
  /**
   * Percent-encoded '&': several values travel inside one query parameter instead of starting new
   * ones, as in homeParams=<device id>%26<item id>.
   */
  public static final String ENCODED_AMP = "%26";
  /**
   * The concatenation yields %2620%26.
   */
  public static final String ENCODED_AMP_20 = ENCODED_AMP + "20" + ENCODED_AMP;
  public static final String EMPTY = "";
  public static final String CUSTOMER_INFOS_PARAMS_URL=BASE_URL+"/CustomerInfos/?parms=";

  public static final String HOME_PARAMS_URL = BASE_URL + "/CustomerInfos/?homeParams=";

  public static final String HOUSE_IDS_URL = BASE_URL + "/CustomerInfos/?houseIds=";
  public static final String USER_REQUEST_URL= BASE_URL + "/CustomerInfos/?userRequest=";

  public static final String APK_VERSION_URL= BASE_URL + "/CustomerInfos/?apkVersion=";

  /**
   * Query key for the hourly picks. It is followed by a direction of -1, 0 or 1, an encoded '&',
   * then a time.
   */
  public static final String MALLS_LASTDATE_URL = BASE_URL + "/Malls/?lastdate=";
  /**
   * 前一个小时的精选
   */
  public static final String PREVIOUS_LASTDATE_PREFIX = "-1"+ENCODED_AMP;

  /**
   * 后一个小时的精选
   */
  public static final String NEXT_LASTDATE_PREFIX = "1"+ENCODED_AMP;
  /**
   * 今天的精选
   */
  public static final String TODAY_LASTDATE_PREFIX = "0"+ENCODED_AMP;

  /**
   * 商城分享
   */
  public static final String SHOP_WEB_URL="http://www.shop.example/";
  public static final String SHOP_UID_URL="http://www.shop.example/?uid=";
  public static final String SHOP_LOGO_URL = "http://www.shop.example/Images/logo.png";
  /**
   * Path without BASE_URL; MALLS_ID_TYPE_URL is the same path with the base prepended.
   */
  public static final String MALLS_ID_TYPE_PATH="/Malls/?idAndType=";
  public static final String MALLS_ID_TYPE_URL = BASE_URL + "/Malls/?idAndType=";
  public static final String CUSTOMER_INFOS_URL = BASE_URL +"/CustomerInfos";
  public static final String TAOBAO_SHARE_URL="http://s.click.taobao.com/t?e=m%3D2%26s%3Ddez9nRjHPpIcQipKwQzePCperVdZeJviK7Vc7tFgwiFRAdhuF14FMX5KLyPBVIlj1aH1Hk3GeOjaq6YTjyNw5%2Fa57ZtdJOEFx8i26IfWLU4MoCEvfFr8C47LAa3DUrM2zt5vEinufIW9AmARIwX9K0LRPOwzLySnsd%2B%2Ff4Fhw9YPeKRogxCSR09Km%2B0bQI07amiongI2jyjdtqnXSKpsgJdSg4f1Xi85G8Q6NKefcNZgYh%2Bm7jOlA%2BsomMEHzjaA";
}
