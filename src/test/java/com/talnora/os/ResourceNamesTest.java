/*
 * Runs once per language prefix, checking that every resource name built from a prefix and a fixed
 * suffix resolves through getIdentifier, then that the language's format strings and country
 * arrays have the shapes their callers expect. everyNameTheCodeLooksUpResolves collects every
 * missing name into one list and compares it with an empty list, so a single failure reports all
 * misses at once. The format test fills placeholders with marker strings and checks where they
 * land; the country test checks each "name=+code" entry and the letter runs of the full list.
 */
package com.talnora.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every resource the screens look up by name resolves, for each language the SDK can select. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ResourceNamesTest {

    /** Text suffixes put after "<lang>_". */
    private static final String[] TEXTS = {
            "agreement_entrance", "autologin_soon", "become_member", "bind_remind", "btn_become_memeber", "btn_bind_email",
            "btn_cancel", "btn_change_password", "btn_contact_cs", "btn_get_vercode", "btn_login", "btn_login_immediately",
            "btn_mac_upgrade", "btn_next", "btn_ok", "btn_password_retrieval", "btn_problems", "btn_register",
            "btn_switch_account", "btn_upgrade", "btn_uuid", "btn_vercode", "choice_area", "confirm_bind", "copy_uuid",
            "device_uuid", "dialog_has_bound", "efun_login", "efun_member", "efun_member_phone_number", "efun_upgrade",
            "email_receive_vercode", "fb_login", "google", "guest", "hint_email", "hint_enter_member_name",
            "hint_enter_vercode", "hint_new_password", "hint_password", "hint_phone_number", "hint_vercode", "hot_country",
            "login_again", "mac_bind_efun_success", "mac_bind_phone_success", "mac_login", "member_name_detail",
            "new_password", "not_password_retrieve_method", "notice_bind_email", "notify_internet_time_out",
            "old_password", "password_retrieval_by_email", "password_retrieval_by_phone", "permission_again",
            "permission_give_up", "permission_msg", "permission_other", "permission_setting", "permission_title",
            "phone_login", "phone_member", "phone_receive_vercode", "phone_upgrade", "progress_msg",
            "register_phone_number", "register_success_remind", "remind", "reset_password_remind",
            "retrieve_password_remind", "start_game", "title_country_list", "toast_account_not_register",
            "toast_account_rule", "toast_empty_account", "toast_empty_countryCode", "toast_empty_email",
            "toast_empty_new_password", "toast_empty_old_password", "toast_empty_password", "toast_empty_phoneNumber",
            "toast_empty_verCode", "toast_facebook_login_Error", "toast_password_rule", "toast_phone_number_registered",
            "toast_user_agreement", "toast_uuid_copyed", "twitter_login", "upgrade_permission_msg", "user_help_center",
            "vk_login", "warning_message", "welcome_member", "welcome_third_user", "welcome_visitor"};
    /** Drawables, after "efun_ui_". */
    private static final String[] DRAWABLES = {
            "back_btn", "bg_landscape", "bg_portrait", "btn_bg", "clear_btn", "divide_line_horizontal",
            "divide_line_vertical", "efun_agreement", "efun_bind_bg", "efun_password_retrieval_key",
            "efun_password_retrieval_long_btn", "efun_password_retrieval_short_btn", "fb_big", "fb_small", "google",
            "help_spinner_bg", "icon_email", "icon_phone", "inputview_efun_long_bg", "inputview_efun_short_bg",
            "inputview_help_long_bg", "inputview_help_short_bg", "inputview_phone_long_bg", "inputview_phone_short_bg",
            "inputview_vercode_bg", "inverted_triangle", "logo", "mac_big", "mac_small", "member_big", "member_small",
            "phone_agreement", "phone_big", "phone_bind_bg", "phone_password_retrieval_key",
            "phone_password_retrieval_long_btn", "phone_password_retrieval_short_btn", "phone_small", "phone_spinner_bg",
            "question_mark", "refresh", "show_hide_btn", "twitter_big", "twitter_small", "vercode_btn", "vk_big", "vk_small"};
    /** Colours, after "ui_". */
    private static final String[] COLORS = {
            "btn_efun_login", "btn_help_center", "btn_phone_login", "btn_problem", "btn_text_clicked",
            "country_divide_color", "edittext_text_color", "hint_text_color", "hint_vercode_color", "hot_tag_bg_color",
            "hot_tag_color", "overlay_color", "text_aulogin_soon", "text_countdown_number", "text_efun_login",
            "text_help_center", "text_member_phone_number", "text_upgrade_member_color", "text_vercode_color",
            "text_welcome"};
    /** Fragment transition animations, after "fragment_". */
    private static final String[] ANIMS = {"enter_go", "exit_go", "enter_back", "exit_back", "in", "no", "out"};

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> languages() {
        // Each row is one language prefix, and {0} names the run after it.
        return Arrays.asList(new Object[][]{{"zh_ch"}, {"en_us"}, {"de_de"}, {"ru_ru"}});
    }

    private final String lang;
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    public ResourceNamesTest(String lang) {
        this.lang = lang;
    }

    private int id(String name, String type) {
        return res.getIdentifier(name, type, context.getPackageName());
    }

    /**
     * getIdentifier returns 0 for an unknown name; each miss is recorded as "type/name", e.g.
     * "string/en_us_btn_ok".
     */
    private void need(List<String> missing, String type, String prefix, String... names) {
        for (String name : names) {
            if (id(prefix + name, type) == 0) {
                missing.add(type + "/" + prefix + name);
            }
        }
    }

    @Test
    public void everyNameTheCodeLooksUpResolves() {
        List<String> missing = new ArrayList<String>();
        need(missing, "string", lang + "_", TEXTS);
        // hot_country is per language, while all_country_list and the three strings below take no
        // language prefix.
        need(missing, "array", lang + "_", "hot_country");
        need(missing, "array", "", "all_country_list");
        need(missing, "string", "", "progress_msg", "notify_internet_time_out", "toast_facebook_login_Error");
        need(missing, "drawable", "efun_ui_", DRAWABLES);
        need(missing, "color", "ui_", COLORS);
        need(missing, "anim", "fragment_", ANIMS);
        need(missing, "layout", "", "layout_country_list_item");
        need(missing, "id", "", "alpha", "name", "code", "view_item_top_line");
        need(missing, "integer", "", "com_vk_sdk_AppId");
        // Comparing with an empty list makes the failure message print every missing name.
        assertEquals(new ArrayList<String>(), missing);
    }

    private String text(String suffix, Object... args) {
        // Formats with the given arguments; an unresolved name throws Resources.NotFoundException
        // here.
        return res.getString(id(lang + "_" + suffix, "string"), args);
    }

    @Test
    public void formatStringsTakeTheirCallersArguments() {
        for (String s : new String[]{"device_uuid", "dialog_has_bound", "email_receive_vercode", "guest",
                "mac_bind_efun_success", "mac_bind_phone_success", "member_name_detail", "notice_bind_email",
                "phone_receive_vercode", "register_success_remind", "reset_password_remind", "retrieve_password_remind",
                "welcome_member", "welcome_visitor"}) {
            // Each string must use its first argument, so the marker shows up in the output.
            assertTrue(s, text(s, "Q7x").contains("Q7x"));
        }
        // account before email, platform before uid
        for (String s : new String[]{"bind_remind", "welcome_third_user"}) {
            String t = text(s, "Q7x", "Z9y");
            // Both markers must appear, with the first argument ahead of the second.
            assertTrue(s, t.indexOf("Q7x") >= 0 && t.indexOf("Q7x") < t.indexOf("Z9y"));
        }
        // btn_vercode takes a number and must print it.
        assertTrue(text("btn_vercode", 60).contains("60"));
        // TimerCount and WelcomeView colour the last three characters as the countdown number
        String countdown = text("autologin_soon", 3L);
        // Formatted with 3, the digit must fall within the last three characters.
        assertTrue(countdown, countdown.substring(countdown.length() - 3).contains("3"));
    }

    @Test
    public void countryListsSplitIntoNameAndCode() {
        for (String array : new String[]{"all_country_list", lang + "_hot_country"}) {
            String[] items = res.getStringArray(id(array, "array"));
            assertTrue(array, items.length > 0);
            for (String item : items) {
                // Splitting on "=" must give exactly two parts, e.g. "Xland=+123" gives "Xland"
                // and "+123", so a name that itself contains "=" fails.
                String[] nameAndCode = item.split("=");
                assertEquals(item, 2, nameAndCode.length);
                // The code must be a plus sign followed by digits only, once trimmed.
                assertTrue(item, nameAndCode[0].trim().length() > 0 && nameAndCode[1].trim().matches("\\+\\d+"));
            }
        }
        // the full list is indexed A-Z by first letter: each letter must form a single run
        StringBuilder letters = new StringBuilder();
        for (String item : res.getStringArray(id("all_country_list", "array"))) {
            // Each entry must start with an upper-case letter A to Z, once trimmed.
            char first = item.trim().charAt(0);
            assertTrue(item, first >= 'A' && first <= 'Z');
            // A new run's letter must not have occurred before: B, B, A passes, but A, B, A fails
            // at the last A because "AB" already holds it.
            if (letters.length() == 0 || letters.charAt(letters.length() - 1) != first) {
                assertTrue(item, letters.indexOf(String.valueOf(first)) < 0);
                letters.append(first);
            }
        }
    }
}
