package com.ralsavia;

/**
 * Shared constants. The point amounts are strings, so they must be parsed before any arithmetic.
 * LOGIN_GCM_ID and LOGIN hold the same value.
 */
public class GlobalVariables {

    // Geolocation lookup for the user's country
    public static final String USERCOUNTRY = "http://freegeoip.net/json/";


    /**
     * Ends with '/', so a relative name appended to it needs no leading slash.
     */
    public static final String PRE_URL = "https://rewards-api.example/my_rewards_app/admin/index.php/api_new/";

    // Google project id

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * VIDEO_POINTS (2) and VIDEO_POINTS_NEW (1) are separate amounts; change the one that is
     * meant.
     */
    public static final String VIDEO_POINTS = "2";
    public static final String VIDEO_POINTS_NEW = "1";
    // gcm id login
    public static final String LOGIN_GCM_ID = "login_authentication";

    // Get social tool list
    public static final String SOCIALLIST = "social_list";

    // Get invitation code friend list
    public static final String INVITED_FRIEND_LIST = "invite_friend_list";

    // Get country details
    public static final String COUNTRYDETAIL = "country_details";

    // Login
    public static final String LOGIN = "login_authentication";

    // Forget password details
    public static final String FORGOTPASSWORD = "forgot_pass";

    // Check in
    public static final String CHECKIN = "checkin";

    // Get credit complete list
    public static final String CREDITS_COMPLETED_LIST = "credits_complete_list";

    // Get redemption list
    public static final String REDEEM_COMPLETE_LIST = "redeem_complete_list";

    // Get redeem
    public static final String REDEEM_OFFER = "redeem";

    // Set user invitation
    public static final String INVITAIONCODE = "invitaion_code";

    // Points added for a check in
    public static final String CHECKIN_POINTS = "20";

    // Add points for invitation code friend
    public static final String INVITAION_CODE_POINTS = "100";

    // Updating points
    public static final String UPDATE_POINTS = "updatePoints";

    // Country list
    public static final String COUNTRYLIST = "country_list";

    // Updating profile
    public static final String UPDATE_PROFILE = "update_profile";
    public static final String REGISTER = "register";


    // Error ids
    public static final int ERRORIDINTERNETNOTAVAILABLE = 2;
    public static final int ERRORIDNOTGETTINGDATAFROMSERVER = 1;
    public static final int CUSTOMIZEERROR = 0;


}
