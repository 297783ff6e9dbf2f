/*
 * Process-wide mutable settings held in public static fields: database and logging setup, screen
 * size and density, the signed-in user's details, location, share-module keys, feature switches,
 * default list-card styling and a list of activities. Any class can read or overwrite these fields
 * directly. Nothing here synchronizes access or persists values, so each field holds its
 * initializer until some caller assigns it. BaseItemView reads WIDTH, Card_Horizontal_Space,
 * Card_Vertical_Space, Card_Color and DividerColor when it lays out list rows.
 */
package com.zenbefen.android.factory.variable;

import android.app.Activity;

import com.zenbefen.android.factory.callback.ILoginCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Has no instance members, so it is used only through its static fields.
 */
public class Variable {
	public static String DATABASE_NAME = "";
	public static int DATABASE_VERSION = 1;
	public static int SDK_VERSION = 0;
	public static boolean IS_DEBUG = true;// 是否需要LOG
	public static boolean CRASH_2_FILE = true;// 错误信息是否需要放入本地文件
	public static final String MARKET_ID = "4";
	public static String DEFAULT_LOG_TAG = "appplant";// 默认的log名称
	public static String APP_VERSION_NAME = "0.0.0";// APP版本名称
	public static String APP_VERSION_CODE = "0";// APP版本号

	public static String FILE_PATH = "";
	public static String LOG_PATH = "";

	public static final String INDEX = "index";
	public static int ACTIONBAR_ALPHA = 229;
	public static String PACKAGE_NAME = "";
	public static int MAIN_TYPE = 1;// 11,12表示2级首页，1,2,3等表示其他首页
	/** App打开的次数 */
	public static int OPEN_TIME = 0;
	/**
	 * Density(density，像素比例)，0.75代表低密度的resources，1.0代表medium密度resources，1.5代表高密度resources
	 */
	public static float DESITY = 1.0f;
	/** 界面宽度 */
	public static int WIDTH = 0;
	/** 界面高度 */
	public static int HEIGHT = 0;
	/** 用户登录后的信息 */
	public static String SETTING_USER_NAME = "";
	/**
	 * These fields sit beside SETTING_USER_NAME as in-memory copies of the signed-in user's
	 * profile and token; they are plain strings with no link to each other.
	 */
	public static String SETTING_USER_TOKEN = "";
	public static String SETTING_USER_TYPE = "";
	public static String SETTING_USER_ID = "";
	public static String SETTING_USER_AVATAR = "";
	public static String SETTING_USER_MOBILE = "";
	public static String SETTING_USER_EMAIL = "";
	/** 字体大小默认 1:小字体 2：中字体：3:大字体 */
	public static int CONTENT_TEXT_SIZE_LEVEL = 1;
	/** 列表请求一次需要的返回个数 */
	public static int DEFAULT_COUNT = 20;

	public static String CITY_NAME = "";
	/** 定位地址信息 */
	public static String LOCATION_PROVINCE_NAME = "";
	public static String LOCATION_CITY_NAME = "";
	public static String LOCATION_DISTRICT_NAME = "";
	public static String LOCATION_STREET = "";
	public static String LOCATION_ADDRESS = "";
	/**
	 * Latitude and longitude are stored as strings, not numbers, so callers must parse them before
	 * doing arithmetic.
	 */
	public static String LAT = "";
	public static String LNG = "";
	/** App是否是第一次打开 */
	public static boolean IS_FIRST_OPEN = true;
	/***** 广告图存放路径 **/
	public static String AD_PATH = null;
	/**
	 * Has no initializer, so it stays null until assigned and readers must handle null.
	 */
	public static List<String> solidify;
	public static boolean IS_RECEIVE_NOTIFY = false;// 是否接收通知
	/**
	 * Being a set, it stores a repeated item id only once.
	 */
	public static Set<String> READED_ITEM_IDS = new HashSet<String>();// 已读数据ID

	/** 控制是否开启了应用推荐 */
	public static boolean RECOMMENDAPPS_OPEN = false;// 默认为关闭
	public static boolean COMMENT_RESULT = false;// 是否可以评论

	public static boolean IS_HAS_USERCENTER = false;// 是否具有主题提供的个人中心
	public static boolean IS_HAS_SHARE = false;// 是否具有分享按钮
	public static boolean IS_HAS_PUSH = true;// push是否开启，默认开启
	/**
	 * 默认的回调
	 */
	public static ILoginCallBack LOGIIN_CALLBACK = null;
	/**
	 * 记录用户是否设置了密码
	 */
	public static String IS_EXIST_PASSWORD = null;
	public static String SHARE_URL_DEFAULT = "";
	public static String RECOMMEND_USER_URL = "";

	public static String ERRORCODE = "ErrorCode";
	public static String ERRORTEXT = "ErrorText";
	/** app左右滑动移动距离 */
	public static int LEFT_RIGHT_DISTANCE = 200;
	/** 存储module列表和内容页数据的表名 */
	public static String MODULE_DATE = "moduledata";
	/** 书堆模块使用 */
	public static String BOOKSTACK_BOOKCARDID = "";
	/** 区分book.book */
	public static boolean HAS_BOOKSTACK_BOOKCARDID = false;
	/*************** 分享模块 ******************/
	public static String SINA_SUNSUMER_KEY = "";
	public static String SINA_REDIRECT_URL = "";
	public static String SINA_APP_SECRET = "";
	public static String TENCENT_SUNSUMER_KEY = "";
	public static String TENCENT_REDIRECT_URL = "";
	public static String TENCENT_APP_SECRET = "";
	public static String WEIXIN_APP_ID = "";
	public static String WEIXIN_SECRET = "";
	public static String TENCENT_ZONE_APP_ID = "";
	public static String TENCENT_ZONE_APP_KEY = "";

	/************* incident ****************/
	public static String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
	/************* others.json发送心跳包service包路径 和 流量统计service包路径 ****************/
	public static List<String> SERVICE_NAMES = new ArrayList<String>();
	/****** 无图模式 ***************/
	public static boolean NO_WIFI_NO_PIC = false;
	/****** 播放视频后，继续允许手势进入直播间 ***************/
	public static boolean VIDEO_CAN_GESTURE = false;
	/** 横屏内容页顶部是否可以与状态栏衔接 */
	public static boolean STATUSBAR_ALLOCHROMASIA = false;
	/** 长时间没阅读，是否检查更新reset */
	public static boolean NEWS_CAN_CHECKREFRESH = false;
	/** 长时间没阅读，多长时间更新reset，默认30分钟低于这个时间不更新 */
	public static int NEWS_CHECKREFRESH_TIME = 30 * 60 * 1000;

	/*************************** 列表模块样式的默认值 *****************************/
	public static int Card_Vertical_Space = 10;
	/**
	 * These four are fallbacks in BaseItemView.resetView when style data gives no value: the
	 * spacings are raw numbers that Util.parseSize320 scales to pixels, and the two colors go to
	 * Color.parseColor, so they must keep a form that method accepts.
	 */
	public static int Card_Horizontal_Space = 0;
	public static String Card_Color = "#ffffff";
	public static String DividerColor = "#cbcbcb";
	// Activity的List
	public static List<Activity> ACTIVITY_LIST = new ArrayList<Activity>();
	/**
	 * 是否对API进行加密
	 */
	public static boolean APISECRET = false;
}
