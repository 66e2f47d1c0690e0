package com.google.android.gms.appindexing;

public final class R {

    public final static class drawable {
        public static final int common_ic_googleplayservices = 2130837595;
        public static final int common_full_open_on_phone = 2130837594;
    }

    public final static class string {
        public static final int common_google_play_services_unknown_issue = 2131558482;
        public static final int common_google_play_services_sign_in_failed_title = 2131558481;
        public static final int common_google_play_services_sign_in_failed_text = 2131558480;
        public static final int common_google_play_services_notification_ticker = 2131558479;
        public static final int common_google_play_services_notification_needs_update_title = 2131558478;
        public static final int common_google_play_services_network_error_title = 2131558477;
        public static final int common_google_play_services_network_error_text = 2131558476;
        public static final int common_google_play_services_needs_enabling_title = 2131558475;
        public static final int common_google_play_services_invalid_account_title = 2131558474;
        public static final int common_google_play_services_invalid_account_text = 2131558473;
        public static final int common_google_play_services_install_title = 2131558472;
        public static final int common_google_play_services_install_text_tablet = 2131558471;
        public static final int common_google_play_services_install_text_phone = 2131558470;
        public static final int common_google_play_services_install_button = 2131558469;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131558468;
        public static final int common_google_play_services_enable_title = 2131558467;
        public static final int common_google_play_services_enable_text = 2131558466;
        public static final int common_google_play_services_enable_button = 2131558465;
        public static final int common_google_play_services_api_unavailable_text = 2131558464;
        public static final int common_android_wear_update_title = 2131558463;
        public static final int common_android_wear_update_text = 2131558462;
        public static final int common_android_wear_notification_needs_update_text = 2131558461;
        public static final int common_open_on_phone = 2131558490;
        public static final int common_google_play_services_updating_title = 2131558489;
        public static final int common_google_play_services_updating_text = 2131558488;
        public static final int common_google_play_services_update_title = 2131558487;
        public static final int common_google_play_services_update_text = 2131558486;
        public static final int common_google_play_services_update_button = 2131558485;
        public static final int common_google_play_services_unsupported_title = 2131558484;
        public static final int common_google_play_services_unsupported_text = 2131558483;
        public static final int auth_google_play_services_client_google_display_name = 2131558429;
        public static final int auth_google_play_services_client_facebook_display_name = 2131558428;
    }

    public final static class style {
    }

    public final static class styleable {
        public static final int[] LoadingImageView = { 2130772056, 2130772057, 2130772058 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }

    public final static class attr {
        public static final int circleCrop = 2130772058;
        public static final int imageAspectRatio = 2130772057;
        public static final int imageAspectRatioAdjust = 2130772056;
    }

    public final static class raw {
    }

    public final static class color {
        public static final int common_action_bar_splitter = 2131296296;
        public static final int common_signin_btn_dark_text_default = 2131296297;
        public static final int common_signin_btn_dark_text_disabled = 2131296298;
        public static final int common_signin_btn_dark_text_focused = 2131296299;
        public static final int common_signin_btn_dark_text_pressed = 2131296300;
        public static final int common_signin_btn_default_background = 2131296301;
        public static final int common_signin_btn_light_text_default = 2131296302;
        public static final int common_signin_btn_light_text_disabled = 2131296303;
        public static final int common_signin_btn_light_text_focused = 2131296304;
        public static final int common_signin_btn_light_text_pressed = 2131296305;
        public static final int common_signin_btn_text_dark = 2131296420;
        public static final int common_signin_btn_text_light = 2131296421;
    }

    public final static class integer {
        public static final int google_play_services_version = 2131492873;
    }

    public final static class id {
        public static final int adjust_height = 2131427386;
        public static final int adjust_width = 2131427387;
        public static final int none = 2131427358;
        public static final int normal = 2131427351;
        public static final int wrap_content = 2131427399;
    }
}
