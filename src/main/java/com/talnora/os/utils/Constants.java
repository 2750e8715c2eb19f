/*
 * Collects shared constants for the login UI: proportion tables that size views against the
 * screen, integer codes for widget styles, requests, permissions and fragment results, tag strings
 * for fragments, and key strings for stored values. The nested classes only group values and hold
 * no state or logic. ViewSize arrays are read by orientation index, as BaseSpinner does with
 * INVERTED_TRIANGLE, so the order of their entries must stay fixed.
 */
package com.talnora.os.utils;

public class Constants {

    /**
     * These are plain string values; changing one changes every comparison or lookup made with the
     * constant.
     */
    public static final String CHECK_MAC_UPGRADE       = "check_mac_upgrade";
    public static final String CHECK_MAC_BEFORE_LOGIN  = "check_mac_before_login";
    public static final String PLATFORM                = "android";
    public static final String EFUN                    = "efun";
    public static final String PHONE                   = "phone";
    public static final String LOGIN_TYPE_KEY          = "login_type_key";
    public static final String FIRST_LOGIN_TYPE        = "first_login_type";
    public static class ViewSize{
        //尺寸比例——横屏、竖屏，及对应的高宽比
        public static final double[] BACKGROUND = new double[]{0.662, 0.705, 0.599, 1.669};
        /**
         * Four entries per table: 0 and 1 are scale factors picked by orientation and 2 and 3 the
         * matching ratios, so an index of orientation + 2 stays in bounds only for four-element
         * tables.
         */
        public static final double[] LOGO_WELCOME = new double[]{0.214, 0.381, 0.479, 0.479};
        public static final double[] BUTTON_LOGIN = new double[]{0.178, 0.317, 0.372, 0.372};
        public static final double[] LOGO_INDEX = new double[]{0.173, 0.3075, 0.479, 0.479};
        public static final double[] BUTTON_EFUN_LOGIN = new double[]{0.105, 0.187, 1.0, 1.0};
        public static final double[] BUTTON_FB_LOGIN = new double[]{0.055, 0.098, 1.0, 1.0};
        /**
         * Holds only the two orientation entries, so reading it at index 2 or 3 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final double[] DIVIDE_LINE_HORIZONTAL = new double[]{0.5865, 0.64};
        public static final double[] BUTTON_PROBLEM = new double[]{0.138, 0.242, 0.379, 0.379};
        public static final double[] QUESTION_MARK = new double[]{0.024, 0.042, 1.365, 1.365};
        public static final double[] BUTTON_BACK = new double[]{0.0231, 0.0411, 1.882, 1.882};
        public static final double[] BUTTON_BECOME_MEMBER = new double[]{0.119, 0.211, 0.385, 0.385};
        /**
         * The two aspect ratios differ here, so the derived height relative to width is about
         * twice as large in landscape as in portrait.
         */
        public static final double[] SPINNER_COUNTRY_CODE = new double[]{0.164, 0.554, 0.384, 0.189};
        public static final double[] INPUTVIEW_PHONE_NUMNER = new double[]{0.293, 0.554, 0.201, 0.189};
        /**
         * Used by BaseSpinner: in landscape on a screen 1920 px wide, triangleWidth = (int)(1920 ×
         * 0.0285) = 54 and triangleHeight = (int)(54 × 0.635) = 34, the same as portrait at 1080
         * px.
         */
        public static final double[] INVERTED_TRIANGLE  =new double[]{0.0285, 0.0507, 0.635, 0.635};
        public static final double[] EDITTEXT_PHONE_PASSWORD  =new double[]{0.3084, 0.554, 0.191, 0.1904};
        public static final double[] EDITTEXT_VERCODE  =new double[]{0.269, 0.554, 0.219, 0.1904};
        public static final double[] BUTTON_VERCODE = new double[]{0.174, 0.309, 0.298, 0.298 };
        public static final double[] BUTTON_PASSWORD_RETRIEVAL  =new double[]{0.454, 0.554, 0.13, 0.1904};
        public static final double[] ICON_PHONE = new double[]{0.018, 0.032, 1.550, 1.550};
        public static final double[] ICON_EMAIL = new double[]{0.0263, 0.0467, 0.707, 0.707};
        public static final double[] EDITTEXT_EFUN_VERCODE = new double[]{0.178, 0.277, 0.321, 0.381};
        public static final double[] BUTTON_EFUN_VERCODE_REFRESH = new double[]{0.0254, 0.0395, 0.857, 0.857};
        /**
         * Entries 2 and 3 of 1.0, as here, in BUTTON_CLEAR and in the two login buttons, make the
         * derived height equal to the width.
         */
        public static final double[] CIRCLE_BUTTON =new double[]{0.144, 0.257, 1.000, 1.000};
        public static final double[] BUTTON_SHOW_HIDE =new double[]{0.0326, 0.0515, 0.639, 0.656};
        public static final double[] BUTTON_CLEAR =new double[]{0.0163, 0.0314, 1.000, 1.000};
    }

    /**
     * Values 1 to 10 are distinct; BaseSpinner switches on four of them (2, 3, 8, 9) and sends
     * every other value to its default background.
     */
    public static class WidgetSign{
        public static final int PHONE_LOGIN = 1;
        public static final int PHONE_LOGIN_LONG = 2;
        public static final int PHONE_LOGIN_SHORT = 3;
        public static final int EFUN_LOGIN = 4;
        public static final int EFUN_LOGIN_LONG = 5;
        public static final int EFUN_LOGIN_SHORT = 6;
        public static final int HELP_CENTER = 7;
        public static final int HELP_CENTER_LONG = 8;
        public static final int HELP_CENTER_SHORT = 9;
        public static final int PROBLEM = 10;
    }


    public static class LoginType{
        public static final String PHONE_LOGIN = "phone_login";
    }
    //对fragment请求返回码
    public static class FragmentReturnCode{
        /**
         * The request and result codes differ so the two can be told apart when both pass through
         * the same handler.
         */
        public static final int REQUEST_COUNTRY_CODE = 100;
        public static final int RESULT_COUNTRY_CODE = 101;
    }

    //请求type
    public static class RequestType{
        public static final int MAC_LOGIN = 1;
        public static final int GOOGLE_LOGIN = 2;
        public static final int FACEBOOK_LOGIN = 3;
        public static final int TWITTER_LOGIN = 4;
        public static final int VK_LOGIN = 5;
        public static final int EFUN_LOGIN = 6;
        public static final int PHONE_LOGIN = 7;
        public static final int EMAIL_GET_VERCODE = 8;
        public static final int BIND_EMAIL = 9;
        public static final int EFUN_REGISTER = 10;
        public static final int CHECK_ACCOUNT_REGISTERED = 11;
        public static final int PHONE_GET_VERCODE = 12;
        public static final int PHONE_REGISTER = 13;
        public static final int GET_MAC_LOGIN_USER_ID = 14;
        public static final int RESET_PASSWORD = 15;
        public static final int CHECK_BIND_EMAIL = 16;
        public static final int CHECK_BIND_EMAIL_PHONE = 17;
        public static final int GET_VERCODE_BY_ACCOUNT = 18;
        public static final int PASSWORD_RETRIEVAL = 19;
        public static final int BIND_EFUN = 20;
        public static final int BIND_PHONE = 21;
        public static final int CHECK_MAC_BIND_OR_NOT = 22;
        public static final int REQUEST_VERCODE_BITMAP = 23;
        public static final int BACK = 30;
    }

    /**
     * Every tag value is distinct; a repeated value would make two screens share one tag.
     */
    public static class FragmentTag{
        public static final String WELCOME_FRAGMENT = "welcome_fragment";
        public static final String INDEX_FRAGMENT = "index_fragment";
        public static final String EFUN_LOGIN_FRAGMENT = "efun_login_fragment";
        public static final String EFUN_PASSWORD_RETRIEVAL_FRAGMENT = "efun_password_retrieval_fragment";
        public static final String PHONE_LOGIN_FRAGMENT = "phone_login_fragment";
        public static final String HELP_CENTER_FRAGMENT = "help_center_fragment";
        public static final String COUNTRY_LIST_FRAGMENT = "country_list_fragment";
        public static final String CONTACT_CS_FRAGMENT = "contact_cs_fragment";
        public static final String PHONE_REGISTER_FRAGMENT = "phone_register_fragment";
        public static final String EFUN_REGISTER_FRAGMENT = "efun_register_fragment";
        public static final String BIND_EMAIL_FRAGMENT = "bind_email_fragment";
        public static final String USER_AGREEMENT_FRAGMENT = "user_agreement_fragment";
        public static final String ENTER_PHONE_ACCOUNT_FRAGMENT = "enter_phone_account_fragment";
        public static final String ENTER_PHONE_PASSWORD_FRAGMENT = "enter_phone_password_fragment";
        public static final String PASSWORD_RETRIEVAL_FRAGMENT = "password_retrieval_fragment";
        public static final String PASSWORD_RETRIEVAL_METHOD_FRAGMENT = "password_retrieval_method_fragment";
        public static final String CHANGE_PASSWORD_FRAGMENT = "change_password_fragment";
        public static final String ENTER_EFUN_ACCOUNT_FRAGMENT = "enter_efun_account_fragment";
        public static final String CHOOSE_BIND_METHOD_FRAGMENT = "choose_bind_method_fragment";
        public static final String BIND_PHONE_ACCOUNT_FRAGMENT = "bind_phone_account_fragment";
        public static final String BIND_EFUN_ACCOUNT_FRAGMENT = "bind_efun_account_fragment";
        public static final String SHOW_BIND_INFO_FRAGMENT = "show_bind_info_fragment";
        public static final String SHOW_UUID_FRAGMENT = "show_fragment_fragment";
    }

    /**
     * Three distinct int states from 0 to 2; NEVER_LOGIN is 0, the value an int field holds before
     * it is assigned.
     */
    public static class LoginStatus{
        public static final int NEVER_LOGIN = 0;
        public static final int HAS_LOGIN = 1;
        public static final int HAS_LOGINOUT = 2;
    }

    /**
     * Mostly key names for stored values, while EFUN_FILE is a file name ending in .db; the two
     * ADS keys are upper case and match only with that exact casing.
     */
    public static class DatabaseValue{
        public static final String GOOGLE_ID = "google_id";
        public static final String FACEBOOK_ID = "fb_id";
        public static final String TWITTER_ID = "twitter_id";
        public static final String VK_ID = "vk_id";
        public static final String EFUN_FILE = "Efun.db";
        public static final String EFUN_LOGIN_INFO = "efun_login_info";
        public static final String THIRD_ID = "third_id";
        public static final String PHONE_LOGIN_PASSWORD = "phone_login_password";
        public static final String PHONE_NUMBER = "phone_number";
        public static final String PHONE_COUNTRY_CODE = "phone_country_code";
        public static final String PHONE_REGISTER_LEFT_TIME = "phone_register_left_time";
        public static final String PHONE_REGISTER_CURRENT_TIME = "phone_register_current_time";
        public static final String EFUN_USER_ID = "efun_user_id";
        public static final String EFUN_MAC_USER_ID = "efun_mac_userid";
        public static final String FACEBOOK_BUSINESS_IDS = "facebook_business_ids";
        public static final String ADS_PARTNER_NAME = "ADS_PARTNER_NAME";
        public static final String ADS_ADVERTISERS_NAME = "ADS_ADVERTISERS_NAME";
        public static final String LOGIN_USERNAME = "login_username";
        public static final String MAC_BIND_USERNAME = "mac_bind_username";
        public static final String LOGIN_PASSWORD = "login_password";
        public static final String LOGIN_STATUS = "login_status";
        public static final String HAS_BIND_MAC = "has_bind_mac";
        public static final String LOGIN_COUNT = "login_count";
        public static final String MAC_LOGIN_COUNT = "mac_login_count";
    }

    public static class EventName{
        public static final String LOGIN_EVENT = "login";
        public static final String REGISTER = "register";
    }

    /**
     * Four distinct codes from 30 to 33; they stay distinct only within this set, since 30 is also
     * RequestType.BACK.
     */
    public static class PermissionConstant{
        public static final int REQUEST_PERMISSION_FUNCTION_MAC_LOGIN = 30;
        public static final int REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT = 31;
        public static final int REQUEST_PERMISSION_FUNCTION_UPGRADE_CHECK_MAC_BIND_OR_NOT = 32;
        public static final int REQUEST_PERMISSION_FUNCTION_CHECK_MAC_BIND_OR_NOT_BEFORE_LOGIN = 33;
    }

}
