package com.zenlemex.shzh.guopan;

public final class R {
    public static final class xml {
        public static final int file_paths = 2131558400;
        public static final int network_security_config = 2131558401;
    }

    public static final class style {
        public static final int activityDialogStyle = 2131427333;

        public static final int BlocUActivityTheme = 2131427328;
        public static final int HuThemeAppDialog = 2131427329;
        public static final int HuThemeAppDialogAnimation = 2131427330;

        public static final int HuThemeCustomDialog = 2131427331;

        /* 透明对话框 */
        public static final int TransparentDialog = 2131427332;

        public static final int bloc_gift_dialog = 2131427335;
        public static final int bloc_gift_dialog_animation = 2131427336;
        public static final int bloc_h_translucent = 2131427337;
        public static final int bloc_share_dialog_animation = 2131427342;
        public static final int bloc_Animation = 2131427334;
        public static final int bloc_live_dialog_animation = 2131427338;
        public static final int bloc_live_dialog_no_anim = 2131427339;
        public static final int bloc_ops_style = 2131427340;
        public static final int bloc_tool_buttom_image = 2131427343;
        public static final int bloc_vlive_dialog = 2131427344;
        public static final int bloc_share_dialog = 2131427341;

        public static final int loading_dialog_hu = 2131427345;

    }

    public static final class string {
        public static final int app_name = 2131361792;
        public static final int audio_time_max = 2131361793;
        public static final int bloc_album = 2131361794;
        public static final int bloc_alert_permission = 2131361795;
        public static final int bloc_base_activity_value = 2131361796;
        public static final int bloc_base_servive_value = 2131361797;
        public static final int bloc_camera = 2131361798;
        public static final int bloc_cancel = 2131361799;
        public static final int bloc_contact_emtry = 2131361800;
        public static final int bloc_contact_permission = 2131361801;
        public static final int bloc_contact_upload_fail = 2131361802;
        public static final int bloc_contact_upload_success = 2131361803;
        public static final int bloc_copy_clipboard = 2131361804;
        public static final int bloc_cube_ptr_hours_ago = 2131361805;
        public static final int bloc_cube_ptr_last_update = 2131361806;
        public static final int bloc_cube_ptr_minutes_ago = 2131361807;
        public static final int bloc_cube_ptr_pull_down_to_refresh = 2131361808;
        public static final int bloc_cube_ptr_refresh_complete = 2131361809;
        public static final int bloc_cube_ptr_refreshing = 2131361810;
        public static final int bloc_cube_ptr_release_to_refresh = 2131361811;
        public static final int bloc_cube_ptr_seconds_ago = 2131361812;
        public static final int bloc_file_is_break = 2131361813;
        public static final int bloc_file_limit = 2131361814;
        public static final int bloc_first_close_record = 2131361815;
        public static final int bloc_first_close_vlive = 2131361816;
        public static final int bloc_has_content = 2131361821;
        public static final int bloc_has_one_video = 2131361822;
        public static final int bloc_load_end = 2131361823;
        public static final int bloc_load_failed = 2131361824;
        public static final int bloc_loading = 2131361825;
        public static final int bloc_location = 2131361826;
        public static final int bloc_location_failed = 2131361827;
        public static final int bloc_locationing = 2131361828;
        public static final int bloc_netword_unconnect_upload_stop = 2131361829;
        public static final int bloc_network_connect_uploading = 2131361830;
        public static final int bloc_network_setting_notice = 2131361831;
        public static final int bloc_network_unavailable = 2131361832;
        public static final int bloc_pic_num_limit = 2131361833;
        public static final int bloc_pic_video_time = 2131361834;
        public static final int bloc_post_content_not_null = 2131361835;
        public static final int bloc_send_failed = 2131361836;
        public static final int bloc_send_success = 2131361837;
        public static final int bloc_setting = 2131361838;
        public static final int bloc_share = 2131361839;
        public static final int bloc_share_cancel = 2131361840;
        public static final int bloc_share_facebook_not_install = 2131361841;
        public static final int bloc_share_failed = 2131361842;
        public static final int bloc_share_sina_not_install = 2131361843;
        public static final int bloc_share_succeed = 2131361844;
        public static final int bloc_share_unkonw_error = 2131361845;
        public static final int bloc_share_wechat_not_install = 2131361846;
        public static final int bloc_share_weibo = 2131361847;
        public static final int bloc_share_weichat_friend = 2131361848;
        public static final int bloc_share_weichat_friend_circle = 2131361849;
        public static final int bloc_shot_system_limit = 2131361850;
        public static final int bloc_tencent_init_fail = 2131361851;
        public static final int bloc_tencent_login_fail = 2131361852;
        public static final int bloc_tencent_null_login_fail = 2131361853;
        public static final int bloc_upload_file_is_not_null = 2131361859;
        public static final int bloc_upload_video_failed = 2131361860;
        public static final int bloc_upload_video_success = 2131361861;
        public static final int bloc_usercenter_comment_send = 2131361862;
        public static final int bloc_video_break = 2131361863;
        public static final int bloc_video_is_uploading = 2131361864;
        public static final int bloc_wait = 2131361865;
        public static final int bloc_wait_retry = 2131361866;
        public static final int bloc_web_live_version_unsupport = 2131361867;
        public static final int bloc_web_retry = 2131361868;
        public static final int bloc_web_save_album = 2131361869;
        public static final int check_info_exit = 2131361870;
        public static final int check_info_message = 2131361871;
        public static final int check_info_setting = 2131361872;
        public static final int check_info_title = 2131361873;
        public static final int cube_ptr_pull_down = 2131361874;
        public static final int hello_blank_fragment = 2131361875;

        public static final int APKTOOL_DUMMY_19 = 2131361817;
        public static final int APKTOOL_DUMMY_1a = 2131361818;
        public static final int APKTOOL_DUMMY_1b = 2131361819;
        public static final int APKTOOL_DUMMY_1c = 2131361820;

        public static final int hus_float_gift_realname_tip = 2131361876;


        public static final int photo_back = 2131361877;
        public static final int photo_cancle = 2131361878;
        public static final int photo_folder_select = 2131361879;
        public static final int photo_no_select = 2131361880;
        public static final int photo_num = 2131361881;
        public static final int photo_ok = 2131361882;
        public static final int photo_to_choose = 2131361883;
        public static final int publish_select_photo_max = 2131361884;

        public static final int APKTOOL_DUMMY_3e = 2131361854;
        public static final int APKTOOL_DUMMY_3f = 2131361855;
        public static final int APKTOOL_DUMMY_40 = 2131361856;
        public static final int APKTOOL_DUMMY_41 = 2131361857;
        public static final int APKTOOL_DUMMY_42 = 2131361858;

        public static final int share_facebook = 2131361885;
        public static final int share_qq = 2131361886;
        public static final int share_qzone = 2131361887;


        public static final int zx_button_ok = 2131361888;
        public static final int zx_msg_camera_framework_bug = 2131361889;
        public static final int zx_viewfinderview_status_text1 = 2131361890;
        public static final int zx_viewfinderview_status_text2 = 2131361891;
    }

    public static final class raw {
        public static final int logo = 2131296256;
        public static final int zx_beep = 2131296257;
    }

    public static final class mipmap {

        public static final int hu_dian_03 = 2131230720;
        public static final int hu_dian_05 = 2131230721;
        public static final int hu_ic_back = 2131230722;
        public static final int hu_ic_close = 2131230723;

        public static final int ic_launcher = 2131230724;
        public static final int ic_launcher_round = 2131230725;

    }

    public static final class layout {
        public static final int activity_crash_dialog = 2131165184;

        public static final int activity_main = 2131165185;

        public static final int bloc_browser_view = 2131165186;

        public static final int bloc_hero_imp_info_dialog = 2131165187;

        public static final int bloc_hero_info_list_item = 2131165188;

        public static final int bloc_upload_dialog_layout = 2131165214;

        public static final int bloc_photo_folder_item = 2131165189;

        public static final int bloc_photo_folder_main = 2131165190;

        public static final int bloc_photo_grid_item = 2131165191;

        public static final int bloc_photo_gridview_main = 2131165192;

        public static final int bloc_photo_preview_image_activity = 2131165193;

        public static final int bloc_photo_preview_image_item = 2131165194;

        public static final int bloc_photo_send_post = 2131165195;

        public static final int bloc_photo_video_play_layout = 2131165196;

        public static final int bloc_post_classify = 2131165197;

        public static final int bloc_post_classify_item = 2131165198;

        public static final int bloc_post_face_grid_item = 2131165199;

        public static final int bloc_post_face_root_layout = 2131165200;

        public static final int bloc_post_face_view = 2131165201;

        public static final int bloc_post_image_item = 2131165202;

        public static final int bloc_post_land = 2131165203;

        public static final int bloc_post_portrait = 2131165204;

        public static final int bloc_post_video_show = 2131165205;

        public static final int bloc_window_float_bigbg = 2131165216;


        public static final int bloc_thumb_item_layout = 2131165212;

        public static final int bloc_thumb_select_layout = 2131165213;

        public static final int bloc_wlt_list_item = 2131165219;

        public static final int cube_ptr_classic_default_header = 2131165220;

        public static final int cube_ptr_simple_loading = 2131165221;

        public static final int usercenter_sdk_comment_layout = 2131165230;

        public static final int usercenter_sdk_main = 2131165231;

        public static final int usercenter_sdk_main_tactic = 2131165232;

        public static final int usercenter_sdk_pull_user = 2131165233;

        public static final int usercenter_sdk_share_dialog_grid_item = 2131165234;

        public static final int usercenter_sdk_share_dialog_view = 2131165235;
        public static final int bloc_window_navi_view = 2131165217;
        public static final int bloc_quick_view_load_more = 2131165206;

        public static final int bloc_sdk_bind_float_view = 2131165207;

        public static final int bloc_sdk_hero_float_view = 2131165208;

        public static final int bloc_sdk_window_float_view = 2131165209;

        public static final int bloc_sdk_window_float_view_little = 2131165210;

        public static final int bloc_sdk_window_float_view_little_old = 2131165211;

        public static final int bloc_window_record = 2131165218;

        public static final int fragment_record_audio = 2131165222;

        public static final int hu_dialog_active = 2131165223;

        public static final int hu_dialog_anti_addiction = 2131165224;

        public static final int hu_dialog_base_toolbar = 2131165225;

        public static final int hu_dialog_custom = 2131165226;

        public static final int hu_dialog_loading = 2131165227;

        public static final int hu_layout_toolbar = 2131165228;

        public static final int hu_rotate_dialog = 2131165229;

        public static final int zx_activity_capture = 2131165236;
    }

    public static final class id {
        public static final int back = 2131099649;
        public static final int bevel = 2131099650;
        public static final int bloc_databinding_support = 2131099651;
        public static final int bloc_dragging_support = 2131099652;
        public static final int bloc_rec_windowfloat_btn = 2131099653;
        public static final int bloc_rec_windowfloat_layout = 2131099654;
        public static final int bloc_rec_windowfloat_time = 2131099655;
        public static final int bloc_rec_windowfloat_time_dot = 2131099656;
        public static final int bloc_rec_windowfloat_time_layout = 2131099657;
        public static final int bloc_swiping_support = 2131099658;
        public static final int bloc_viewholder_support = 2131099659;
        public static final int bloc_window_float_icon = 2131099660;
        public static final int bloc_window_float_icon_layout = 2131099661;
        public static final int bloc_window_float_left_menu_img = 2131099662;
        public static final int bloc_window_float_menu_delet_img = 2131099663;
        public static final int bloc_window_float_menu_delet_img_right = 2131099664;
        public static final int bloc_window_float_menu_hide_layout = 2131099665;
        public static final int bloc_window_float_menu_hide_layout_right = 2131099666;
        public static final int bloc_window_float_menu_left_root = 2131099667;
        public static final int bloc_window_float_menu_right_root = 2131099668;
        public static final int bloc_window_float_menu_view_parent = 2131099669;
        public static final int bloc_window_float_menu_view_parent_right = 2131099670;
        public static final int bloc_window_float_redpoint = 2131099671;
        public static final int bloc_window_float_right_menu_img = 2131099672;
        public static final int end = 2131099689;
        public static final int fill_horizontal = 2131099691;
        public static final int fill_vertical = 2131099692;
        public static final int left = 2131099740;
        public static final int main_frame_layout = 2131099753;
        public static final int miter = 2131099754;
        public static final int navi_root = 2131099755;
        public static final int right = 2131099789;
        public static final int sound_switch = 2131099796;
        public static final int start = 2131099797;
        public static final int state = 2131099798;
        public static final int top = 2131099807;
        public static final int uc_sdk_time = 2131099838;
        public static final int uc_sdk_webview_container = 2131099839;
        public static final int uc_sdk_webview_progressbar = 2131099840;
        public static final int uc_sdk_webview_root = 2131099841;
        public static final int uc_sdk_webviewtool_back = 2131099842;
        public static final int uc_sdk_webviewtool_back_default = 2131099843;
        public static final int uc_sdk_webviewtool_back_left = 2131099844;
        public static final int uc_sdk_webviewtool_back_right = 2131099845;
        public static final int uc_sdk_webviewtool_back_top = 2131099846;
        public static final int uc_sdk_webviewtool_close = 2131099847;
        public static final int uc_sdk_webviewtool_close_deufalt = 2131099848;
        public static final int uc_sdk_webviewtool_close_left = 2131099849;
        public static final int uc_sdk_webviewtool_close_right = 2131099850;
        public static final int uc_sdk_webviewtool_close_top = 2131099851;
        public static final int uc_sdk_webviewtool_forward = 2131099852;
        public static final int uc_sdk_webviewtool_forward_default = 2131099853;
        public static final int uc_sdk_webviewtool_forward_left = 2131099854;
        public static final int uc_sdk_webviewtool_forward_right = 2131099855;
        public static final int uc_sdk_webviewtool_forward_top = 2131099856;
        public static final int uc_sdk_webviewtool_refresh = 2131099857;
        public static final int uc_sdk_webviewtool_refresh_default = 2131099858;
        public static final int uc_sdk_webviewtool_refresh_left = 2131099859;
        public static final int uc_sdk_webviewtool_refresh_right = 2131099860;
        public static final int uc_sdk_webviewtool_refresh_top = 2131099861;
        public static final int uc_sdk_webviewtool_root = 2131099862;
        public static final int uc_sdk_webviewtool_root_default = 2131099863;
        public static final int uc_sdk_webviewtool_root_left = 2131099864;
        public static final int uc_sdk_webviewtool_root_right = 2131099865;
        public static final int uc_sdk_webviewtool_root_top = 2131099866;
        public static final int uc_sdk_webviewtool_share = 2131099867;
        public static final int uc_sdk_webviewtool_share_default = 2131099868;
        public static final int uc_sdk_webviewtool_share_left = 2131099869;
        public static final int uc_sdk_webviewtool_share_right = 2131099870;
        public static final int uc_sdk_webviewtool_share_top = 2131099871;
        public static final int uc_sdk_webviewtool_video_view = 2131099872;
        public static final int usercenter_sdk_comment_edit = 2131099873;
        public static final int usercenter_sdk_comment_send = 2131099874;

        /* 点的容器*/
        public static final int dots_layout = 2131099688;
        public static final int huat_frameLayout = 2131099708;

        public static final int close = 2131099686;
        public static final int forward = 2131099693;
        public static final int layout_title = 2131099738;
        public static final int tasks_view = 2131099800;
        public static final int loading_progress = 2131099750;
        public static final int loading_text = 2131099751;

        public static final int gridView_thumb = 2131099696;
        public static final int title = 2131099806;

        public static final int animation_view = 2131099648;

        public static final int browser_videoview = 2131099675;
        public static final int browser_time = 2131099674;
        public static final int browser_webview = 2131099676;
        public static final int businessView = 2131099677;

        public static final int txlayout = 2131099827;
        public static final int txfragmeLayout = 2131099826;
        public static final int txbgImage = 2131099825;
        public static final int txloginBtn = 2131099828;
        public static final int txupdateProgress = 2131099836;
        public static final int txvideoView = 2131099837;
        public static final int txUpdate = 2131099824;

        public static final int post_classify_root = 2131099761;
        public static final int post_classify_arrow = 2131099760;

        public static final int ptr_classic_header_rotate_view_progressbar = 2131099784;
        public static final int ptr_classic_header_rotate_view_header_text = 2131099782;
        public static final int ptr_classic_header_rotate_view_header_title = 2131099783;
        public static final int ptr_classic_header_rotate_view_header_last_update = 2131099781;

        public static final int bottom = 2131099673;
        public static final int button = 2131099678;
        public static final int cancle = 2131099679;
        public static final int card_view = 2131099680;
        public static final int center = 2131099681;
        public static final int center_horizontal = 2131099682;
        public static final int center_vertical = 2131099683;
        public static final int clip_horizontal = 2131099684;
        public static final int clip_vertical = 2131099685;
        public static final int ctv_check = 2131099687;
        public static final int fill = 2131099690;
        public static final int gridView = 2131099694;
        public static final int gridView1 = 2131099695;
        public static final int hd_switch = 2131099697;
        public static final int hero_imp_info_recyclerview = 2131099698;
        public static final int hero_imp_info_tex = 2131099699;
        public static final int hu_active_tip = 2131099700;
        public static final int hu_btn_confirm = 2131099701;
        public static final int hu_edt_active = 2131099702;
        public static final int hu_loading_rdoGroup = 2131099703;
        public static final int hu_loading_txtTitle = 2131099704;
        public static final int huat_btn_confirm = 2131099705;
        public static final int huat_editTextCardNum = 2131099706;
        public static final int huat_editTextName = 2131099707;
        public static final int huat_img_close = 2131099709;
        public static final int huat_realname_tip = 2131099710;
        public static final int hubt_layoutContent = 2131099711;
        public static final int hubt_layoutRoot = 2131099712;
        public static final int hubt_layoutToolBarParent = 2131099713;
        public static final int huc_btnLeft = 2131099714;
        public static final int huc_btnRight = 2131099715;
        public static final int huc_layoutContent = 2131099716;
        public static final int huc_layoutRoot = 2131099717;
        public static final int huc_txtContent = 2131099718;
        public static final int huc_txtTitle = 2131099719;
        public static final int hut_imgTBack = 2131099720;
        public static final int hut_imgTClose = 2131099721;
        public static final int hut_layoutToolBar = 2131099722;
        public static final int hut_layoutToolBarLeft = 2131099723;
        public static final int hut_layoutToolBarRight = 2131099724;
        public static final int hut_txtTTitle = 2131099725;
        public static final int imgIcon = 2131099726;
        public static final int img_fm = 2131099727;
        public static final int img_icon = 2131099728;
        public static final int img_play = 2131099729;
        public static final int img_select = 2131099730;
        public static final int iv_converting = 2131099731;
        public static final int iv_forgound = 2131099732;
        public static final int iv_icon = 2131099733;
        public static final int iv_image_item = 2131099734;
        public static final int iv_loading_hu = 2131099735;
        public static final int iv_pic = 2131099736;
        public static final int layout_proccess = 2131099737;
        public static final int layout_videoView = 2131099739;
        public static final int ll_bottom_btn = 2131099741;
        public static final int ll_photo_bottom_operation = 2131099742;
        public static final int ll_photo_operation = 2131099743;
        public static final int ll_record_converting = 2131099744;
        public static final int ll_recorded = 2131099745;
        public static final int ll_recording_top = 2131099746;
        public static final int load_more_load_end_view = 2131099747;
        public static final int load_more_load_fail_view = 2131099748;
        public static final int load_more_loading_view = 2131099749;
        public static final int lv_photo_folder = 2131099752;
        public static final int pb_recording = 2131099756;
        public static final int post_back = 2131099757;
        public static final int post_cancle = 2131099758;
        public static final int post_classify = 2131099759;
        public static final int post_content = 2131099762;
        public static final int post_emoji = 2131099763;
        public static final int post_face_layout = 2131099764;
        public static final int post_image = 2131099765;
        public static final int post_image_item_del = 2131099766;
        public static final int post_image_item_img = 2131099767;
        public static final int post_images = 2131099768;
        public static final int post_location = 2131099769;
        public static final int post_location_del = 2131099770;
        public static final int post_rotate = 2131099771;
        public static final int post_send = 2131099772;
        public static final int post_title = 2131099773;
        public static final int post_video = 2131099774;
        public static final int post_video_del = 2131099775;
        public static final int post_video_play = 2131099776;
        public static final int post_video_progress = 2131099777;
        public static final int post_video_retry = 2131099778;
        public static final int post_video_thumb = 2131099779;
        public static final int ptr_classic_header_rotate_view = 2131099780;
        public static final int record_audio_chronometer_time = 2131099785;
        public static final int record_audio_cv = 2131099786;
        public static final int record_audio_fab_record = 2131099787;
        public static final int recyclerview = 2131099788;
        public static final int rl_check = 2131099790;
        public static final int rl_recording = 2131099791;
        public static final int root = 2131099792;
        public static final int round = 2131099793;
        public static final int seekbar = 2131099794;
        public static final int small = 2131099795;
        public static final int sure = 2131099799;
        public static final int textView2 = 2131099801;
        public static final int textView3 = 2131099802;
        public static final int textView4 = 2131099803;
        public static final int textview = 2131099804;
        public static final int time = 2131099805;
        public static final int tv_check = 2131099808;
        public static final int tv_content = 2131099809;
        public static final int tv_converting = 2131099810;
        public static final int tv_file_name = 2131099811;
        public static final int tv_left = 2131099812;
        public static final int tv_photo_back = 2131099813;
        public static final int tv_photo_cancle = 2131099814;
        public static final int tv_photo_ok = 2131099815;
        public static final int tv_photo_scan = 2131099816;
        public static final int tv_pic_nums = 2131099817;
        public static final int tv_prompt = 2131099818;
        public static final int tv_recording = 2131099819;
        public static final int tv_right = 2131099820;
        public static final int tv_select = 2131099821;
        public static final int tv_select_v = 2131099822;
        public static final int tv_time = 2131099823;
        public static final int txtName = 2131099829;
        public static final int txt_back = 2131099830;
        public static final int txt_cancel = 2131099831;
        public static final int txt_confirm = 2131099832;
        public static final int txt_name = 2131099833;
        public static final int txt_time = 2131099834;
        public static final int txt_tip = 2131099835;
        public static final int view_dialog_hu = 2131099875;
        public static final int vp_preview = 2131099876;
        public static final int zx_albumIv = 2131099877;
        public static final int zx_albumLayout = 2131099878;
        public static final int zx_backIv = 2131099879;
        public static final int zx_bottomLayout = 2131099880;
        public static final int zx_preview_view = 2131099881;
        public static final int zx_viewfinder_view = 2131099882;

    }

    public static final class drawable {

        public static final int bg = 2131034112;

        public static final int bloc_comment_cancle_btn = 2131034113;
        public static final int bloc_comment_edit_bg = 2131034114;
        public static final int bloc_comment_send_btn = 2131034115;
        public static final int bloc_dark_img_back_nor = 2131034116;
        public static final int bloc_dark_img_back_sel = 2131034117;
        public static final int bloc_dark_img_close_nor = 2131034118;
        public static final int bloc_dark_img_forward_nor = 2131034119;
        public static final int bloc_dark_img_forward_sel = 2131034120;
        public static final int bloc_dark_img_refresh_nor = 2131034121;
        public static final int bloc_dark_webtool_back_select = 2131034122;
        public static final int bloc_dark_webtool_close_select = 2131034123;
        public static final int bloc_dark_webtool_forward_select = 2131034124;
        public static final int bloc_dark_webtool_refresh_select = 2131034125;
        public static final int bloc_dian = 2131034126;
        public static final int bloc_face_round_bg = 2131034127;
        public static final int bloc_hero_float_bg = 2131034128;
        public static final int bloc_ic_bind_float = 2131034129;
        public static final int bloc_icon_bind_1 = 2131034130;
        public static final int bloc_icon_bind_10 = 2131034131;
        public static final int bloc_icon_bind_12 = 2131034132;
        public static final int bloc_icon_bind_15 = 2131034133;
        public static final int bloc_icon_bind_16 = 2131034134;
        public static final int bloc_icon_bind_3 = 2131034135;
        public static final int bloc_icon_bind_33 = 2131034136;
        public static final int bloc_icon_bind_36 = 2131034137;
        public static final int bloc_icon_bind_6 = 2131034138;
        public static final int bloc_icon_kf = 2131034139;
        public static final int bloc_img_bg = 2131034140;
        public static final int bloc_img_contact_btn_exit_normal = 2131034141;
        public static final int bloc_img_contact_head = 2131034142;
        public static final int bloc_img_delete_normal = 2131034143;
        public static final int bloc_img_dialog_agreement_bg = 2131034144;
        public static final int bloc_img_refresh_nor = 2131034145;
        public static final int bloc_img_refresh_sel = 2131034146;
        public static final int bloc_img_share_nor = 2131034147;
        public static final int bloc_img_share_sel = 2131034148;
        public static final int bloc_img_tab_sel = 2131034149;
        public static final int bloc_img_tool_bg = 2131034150;
        public static final int bloc_light_img_back_nor = 2131034151;
        public static final int bloc_light_img_back_sel = 2131034152;
        public static final int bloc_light_img_close_nor = 2131034153;
        public static final int bloc_light_img_forward_nor = 2131034154;
        public static final int bloc_light_img_forward_sel = 2131034155;
        public static final int bloc_light_img_refresh_nor = 2131034156;
        public static final int bloc_light_webtool_back_select = 2131034157;
        public static final int bloc_light_webtool_close_select = 2131034158;
        public static final int bloc_light_webtool_forward_select = 2131034159;
        public static final int bloc_light_webtool_refresh_select = 2131034160;
        public static final int bloc_ops_drawable = 2131034161;
        public static final int bloc_photo_defaultpic = 2131034162;
        public static final int bloc_photo_oval_selector = 2131034163;
        public static final int bloc_photo_play_video = 2131034164;
        public static final int bloc_photo_right_arrows = 2131034165;
        public static final int bloc_photo_selected = 2131034166;
        public static final int bloc_photo_selected_default = 2131034167;
        public static final int bloc_photo_shape_bg = 2131034168;
        public static final int bloc_photo_shape_light_red_bg = 2131034169;
        public static final int bloc_post_location_bg = 2131034170;
        public static final int bloc_post_retrytx_bg = 2131034171;
        public static final int bloc_post_rotate_bg = 2131034172;
        public static final int bloc_post_thumb_bg = 2131034173;
        public static final int bloc_progress_style = 2131034174;
        public static final int bloc_shape_round_black = 2131034175;

        public static final int bloc_shape_round_light = 2131034176;
        public static final int bloc_share_icon_cancel = 2131034177;
        public static final int bloc_share_logo_facebook = 2131034178;
        public static final int bloc_share_logo_fb = 2131034179;
        public static final int bloc_share_logo_qq = 2131034180;
        public static final int bloc_share_logo_qzone = 2131034181;
        public static final int bloc_share_logo_wechat = 2131034182;
        public static final int bloc_share_logo_wechat_moments = 2131034183;
        public static final int bloc_share_logo_weibo = 2131034184;
        public static final int bloc_tab_new_dot = 2131034185;
        public static final int bloc_video_default_img = 2131034186;
        public static final int bloc_webtool_share_cancle_shape = 2131034193;
        public static final int bloc_webtool_share_dialog_bg = 2131034194;
        public static final int bloc_webtool_share_select = 2131034195;
        public static final int bloc_window_back = 2131034196;
        public static final int bloc_window_back_forbid = 2131034197;
        public static final int bloc_window_back_select = 2131034198;
        public static final int bloc_window_blue_btn = 2131034199;
        public static final int bloc_window_btn_bg = 2131034200;
        public static final int bloc_window_close = 2131034201;
        public static final int bloc_window_float_close = 2131034202;
        public static final int bloc_window_float_del = 2131034203;
        public static final int bloc_window_float_hero = 2131034204;
        public static final int bloc_window_float_icon = 2131034205;
        public static final int bloc_window_float_icondown = 2131034206;
        public static final int bloc_window_float_main = 2131034207;
        public static final int bloc_window_float_menu_root_bg = 2131034208;
        public static final int bloc_window_float_post = 2131034209;
        public static final int bloc_window_float_record = 2131034210;
        public static final int bloc_window_float_redpoint = 2131034211;
        public static final int bloc_window_float_screenshot = 2131034212;
        public static final int bloc_window_forward = 2131034213;
        public static final int bloc_window_forward_forbid = 2131034214;
        public static final int bloc_window_forward_select = 2131034215;
        public static final int bloc_window_gray_btn = 2131034216;
        public static final int bloc_window_progress_bg = 2131034217;
        public static final int bloc_window_record_hd = 2131034218;
        public static final int bloc_window_record_new_dot = 2131034219;
        public static final int bloc_window_record_sound = 2131034220;
        public static final int bloc_window_record_stop = 2131034221;
        public static final int bloc_window_seekbar_thumb = 2131034222;

        public static final int bloc_window_small = 2131034223;
        public static final int bloc_window_switch_off = 2131034224;
        public static final int bloc_window_switch_on = 2131034225;
        public static final int bloc_window_switch_selector = 2131034226;
        public static final int bloc_window_switch_thumb = 2131034227;
        public static final int bloc_window_thumb_select = 2131034228;
        public static final int denglu = 2131034229;
        public static final int hu_custom_color = 2131034230;
        public static final int hu_input_edittext_bg = 2131034231;
        public static final int hu_real_name_register_line = 2131034232;
        public static final int hu_rotate_img = 2131034233;
        public static final int hu_selector_dian = 2131034234;
        public static final int ic_launcher = 2131034235;
        public static final int ic_launcher_background = 2131034236;
        public static final int ic_media_stop = 2131034237;
        public static final int ic_mic_white_36dp = 2131034238;
        public static final int icon_success = 2131034239;

        public static final int post_add_pic = 2131034240;
        public static final int post_classify = 2131034241;
        public static final int post_image_del = 2131034242;
        public static final int post_land_icon = 2131034243;
        public static final int post_location_del = 2131034244;
        public static final int post_location_icon = 2131034245;
        public static final int post_location_icon_fail = 2131034246;
        public static final int post_location_refresh = 2131034247;
        public static final int post_potrait_icon = 2131034248;
        public static final int post_select_emoji = 2131034249;
        public static final int post_select_image = 2131034250;
        public static final int post_select_video = 2131034251;
        public static final int post_video_play_icon = 2131034252;
        public static final int ptr_rotate_arrow = 2131034253;
        public static final int shape_dialog_style_bg = 2131034254;
        public static final int zx_ic_back = 2131034255;
        public static final int zx_ic_photo = 2131034256;
        public static final int ic_splash_0 = 2131034187;
    }

    public static final class dimen {
        public static final int bloc_font_14_px = 2130968576;
        public static final int bloc_font_16_px = 2130968577;
        public static final int bloc_font_18_px = 2130968578;
        public static final int bloc_font_20_px = 2130968579;
        public static final int bloc_font_22_px = 2130968580;
        public static final int bloc_font_24_px = 2130968581;
        public static final int bloc_font_26_px = 2130968582;
        public static final int bloc_font_28_px = 2130968583;
        public static final int bloc_font_30_px = 2130968584;
        public static final int bloc_font_32_px = 2130968585;
        public static final int bloc_font_36_px = 2130968586;
        public static final int bloc_font_38_px = 2130968587;
        public static final int bloc_font_40_px = 2130968588;
        public static final int bloc_font_42_px = 2130968589;
        public static final int bloc_font_44_px = 2130968590;
        public static final int bloc_font_48_px = 2130968591;
        public static final int bloc_font_52_px = 2130968592;
        public static final int bloc_horizontal_margin = 2130968593;
        public static final int bloc_live_entry_avatar_width = 2130968594;
        public static final int bloc_live_gridview_item_height = 2130968595;
        public static final int bloc_live_gridview_persion_info_background_height = 2130968596;
        public static final int bloc_live_play_margin_top = 2130968597;
        public static final int bloc_main_web_tool_margin = 2130968598;
        public static final int bloc_pull_new_imageview_margin = 2130968599;
        public static final int bloc_pull_new_progress_heigt = 2130968600;
        public static final int bloc_pull_new_progress_margin = 2130968601;
        public static final int bloc_pull_new_webview_margin = 2130968602;
        public static final int bloc_size_100_px = 2130968603;
        public static final int bloc_size_10_px = 2130968604;
        public static final int bloc_size_12_px = 2130968605;
        public static final int bloc_size_14_px = 2130968606;
        public static final int bloc_size_15_px = 2130968607;
        public static final int bloc_size_16_px = 2130968608;
        public static final int bloc_size_180_px = 2130968609;
        public static final int bloc_size_18_px = 2130968610;
        public static final int bloc_size_19_px = 2130968611;
        public static final int bloc_size_200_px = 2130968612;
        public static final int bloc_size_20_px = 2130968613;
        public static final int bloc_size_23_px = 2130968614;
        public static final int bloc_size_24_px = 2130968615;
        public static final int bloc_size_25_px = 2130968616;
        public static final int bloc_size_26_px = 2130968617;
        public static final int bloc_size_27_px = 2130968618;
        public static final int bloc_size_28_px = 2130968619;
        public static final int bloc_size_29_px = 2130968620;
        public static final int bloc_size_30_px = 2130968621;
        public static final int bloc_size_32_px = 2130968622;
        public static final int bloc_size_33_px = 2130968623;
        public static final int bloc_size_35_px = 2130968624;
        public static final int bloc_size_36_px = 2130968625;
        public static final int bloc_size_39_px = 2130968626;
        public static final int bloc_size_40_px = 2130968627;
        public static final int bloc_size_46_px = 2130968628;
        public static final int bloc_size_49_px = 2130968629;
        public static final int bloc_size_4_px = 2130968630;
        public static final int bloc_size_50_px = 2130968631;
        public static final int bloc_size_60_px = 2130968632;
        public static final int bloc_size_6_px = 2130968633;
        public static final int bloc_size_70_px = 2130968634;
        public static final int bloc_size_80_px = 2130968635;
        public static final int bloc_size_8_px = 2130968636;
        public static final int bloc_size_9_px = 2130968637;
        public static final int bloc_tab_height = 2130968638;
        public static final int bloc_vertical_margin = 2130968639;
        public static final int bloc_webtool_button_public_margin = 2130968640;
        public static final int bloc_webtool_height = 2130968641;
        public static final int photo_select_oval_size = 2130968642;
        public static final int photo_select_preview = 2130968643;
    }

    public static final class color {
        public static final int bloc_main_web_tool_color = 2130903040;
        public static final int bloc_ops_color = 2130903041;
        public static final int bloc_white = 2130903042;
        public static final int colorAccent = 2130903043;
        public static final int colorPrimary = 2130903044;
        public static final int colorPrimaryDark = 2130903045;
        public static final int half_trans_bg = 2130903046;
        public static final int half_trans_bg_1 = 2130903047;
        public static final int half_trans_bg_2 = 2130903048;
        public static final int half_trans_bg_3 = 2130903049;
        public static final int half_trans_bg_4 = 2130903050;
        public static final int red_light = 2130903051;
        public static final int red_point_bg = 2130903052;
        public static final int summary_color = 2130903053;
        public static final int title_bg = 2130903054;
        public static final int zx_contents_text = 2130903055;
        public static final int zx_defaultColor = 2130903056;
        public static final int zx_encode_view = 2130903057;
        public static final int zx_possible_result_points = 2130903058;
        public static final int zx_react = 2130903059;
        public static final int zx_result_minor_text = 2130903060;
        public static final int zx_result_points = 2130903061;
        public static final int zx_result_text = 2130903062;
        public static final int zx_result_view = 2130903063;
        public static final int zx_scanLineColor = 2130903064;
        public static final int zx_status_text = 2130903065;
        public static final int zx_viewfinder_mask = 2130903066;
    }

    public static final class attr {
        public static final int StrokeWidth = 2130837504;
        public static final int backGround = 2130837505;
        public static final int blocAnimationDuration = 2130837506;
        public static final int blocAutoAdjustTextPosition = 2130837507;
        public static final int blocBackColor = 2130837508;
        public static final int blocBackDrawable = 2130837509;
        public static final int blocBackMeasureRatio = 2130837510;
        public static final int blocBackRadius = 2130837511;
        public static final int blocFadeBack = 2130837512;
        public static final int blocTextMarginH = 2130837513;
        public static final int blocTextOff = 2130837514;
        public static final int blocTextOn = 2130837515;
        public static final int blocThumbColor = 2130837516;
        public static final int blocThumbDrawable = 2130837517;
        public static final int blocThumbHeight = 2130837518;
        public static final int blocThumbMargin = 2130837519;
        public static final int blocThumbMarginBottom = 2130837520;
        public static final int blocThumbMarginLeft = 2130837521;
        public static final int blocThumbMarginRight = 2130837522;
        public static final int blocThumbMarginTop = 2130837523;
        public static final int blocThumbRadius = 2130837524;
        public static final int blocThumbWidth = 2130837525;
        public static final int blocTintColor = 2130837526;
        public static final int bloc_border_color = 2130837527;
        public static final int bloc_border_overlay = 2130837528;
        public static final int bloc_border_width = 2130837529;
        public static final int bloc_fb_borderColor = 2130837530;
        public static final int bloc_fb_borderWidth = 2130837531;
        public static final int bloc_fb_defaultColor = 2130837532;
        public static final int bloc_fb_disabledBorderColor = 2130837533;
        public static final int bloc_fb_disabledColor = 2130837534;
        public static final int bloc_fb_disabledTextColor = 2130837535;
        public static final int bloc_fb_focusColor = 2130837536;
        public static final int bloc_fb_fontIconResource = 2130837537;
        public static final int bloc_fb_fontIconSize = 2130837538;
        public static final int bloc_fb_ghost = 2130837539;
        public static final int bloc_fb_iconColor = 2130837540;
        public static final int bloc_fb_iconFont = 2130837541;
        public static final int bloc_fb_iconPaddingBottom = 2130837542;
        public static final int bloc_fb_iconPaddingLeft = 2130837543;
        public static final int bloc_fb_iconPaddingRight = 2130837544;
        public static final int bloc_fb_iconPaddingTop = 2130837545;
        public static final int bloc_fb_iconPosition = 2130837546;
        public static final int bloc_fb_iconResource = 2130837547;
        public static final int bloc_fb_radius = 2130837548;
        public static final int bloc_fb_text = 2130837549;
        public static final int bloc_fb_textAllCaps = 2130837550;
        public static final int bloc_fb_textColor = 2130837551;
        public static final int bloc_fb_textFont = 2130837552;
        public static final int bloc_fb_textGravity = 2130837553;
        public static final int bloc_fb_textPosition = 2130837554;
        public static final int bloc_fb_textSize = 2130837555;
        public static final int bloc_fb_useSystemFont = 2130837556;
        public static final int bloc_rv_backgroundColor = 2130837557;
        public static final int bloc_rv_backgroundPressColor = 2130837558;
        public static final int bloc_rv_cornerRadius = 2130837559;
        public static final int bloc_rv_cornerRadius_BL = 2130837560;
        public static final int bloc_rv_cornerRadius_BR = 2130837561;
        public static final int bloc_rv_cornerRadius_TL = 2130837562;
        public static final int bloc_rv_cornerRadius_TR = 2130837563;
        public static final int bloc_rv_isRadiusHalfHeight = 2130837564;
        public static final int bloc_rv_isWidthHeightEqual = 2130837565;
        public static final int bloc_rv_strokeColor = 2130837566;
        public static final int bloc_rv_strokePressColor = 2130837567;
        public static final int bloc_rv_strokeWidth = 2130837568;
        public static final int bloc_rv_textPressColor = 2130837569;
        public static final int circleColor = 2130837570;
        public static final int foreground = 2130837571;
        public static final int hu_fb_borderColor = 2130837572;
        public static final int hu_fb_borderWidth = 2130837573;
        public static final int hu_fb_defaultColor = 2130837574;
        public static final int hu_fb_disabledBorderColor = 2130837575;
        public static final int hu_fb_disabledColor = 2130837576;
        public static final int hu_fb_disabledTextColor = 2130837577;
        public static final int hu_fb_focusColor = 2130837578;
        public static final int hu_fb_fontIconResource = 2130837579;
        public static final int hu_fb_fontIconSize = 2130837580;
        public static final int hu_fb_ghost = 2130837581;
        public static final int hu_fb_iconColor = 2130837582;
        public static final int hu_fb_iconFont = 2130837583;
        public static final int hu_fb_iconPaddingBottom = 2130837584;
        public static final int hu_fb_iconPaddingLeft = 2130837585;
        public static final int hu_fb_iconPaddingRight = 2130837586;
        public static final int hu_fb_iconPaddingTop = 2130837587;
        public static final int hu_fb_iconPosition = 2130837588;
        public static final int hu_fb_iconResource = 2130837589;
        public static final int hu_fb_radius = 2130837590;
        public static final int hu_fb_text = 2130837591;
        public static final int hu_fb_textAllCaps = 2130837592;
        public static final int hu_fb_textColor = 2130837593;
        public static final int hu_fb_textFont = 2130837594;
        public static final int hu_fb_textGravity = 2130837595;
        public static final int hu_fb_textPosition = 2130837596;
        public static final int hu_fb_textSize = 2130837597;
        public static final int hu_fb_useSystemFont = 2130837598;
        public static final int hu_rv_backgroundColor = 2130837599;
        public static final int hu_rv_backgroundPressColor = 2130837600;
        public static final int hu_rv_cornerRadius = 2130837601;
        public static final int hu_rv_cornerRadius_BL = 2130837602;
        public static final int hu_rv_cornerRadius_BR = 2130837603;
        public static final int hu_rv_cornerRadius_TL = 2130837604;
        public static final int hu_rv_cornerRadius_TR = 2130837605;
        public static final int hu_rv_isRadiusHalfHeight = 2130837606;
        public static final int hu_rv_isWidthHeightEqual = 2130837607;
        public static final int hu_rv_strokeColor = 2130837608;
        public static final int hu_rv_strokePressColor = 2130837609;
        public static final int hu_rv_strokeWidth = 2130837610;
        public static final int hu_rv_textPressColor = 2130837611;
        public static final int innerShadowColor = 2130837612;
        public static final int innerShadowDx = 2130837613;
        public static final int innerShadowDy = 2130837614;
        public static final int innerShadowRadius = 2130837615;
        public static final int outerShadowColor = 2130837616;
        public static final int outerShadowDx = 2130837617;
        public static final int outerShadowDy = 2130837618;
        public static final int outerShadowRadius = 2130837619;
        public static final int ptr_content = 2130837620;
        public static final int ptr_duration_to_close = 2130837621;
        public static final int ptr_duration_to_close_header = 2130837622;
        public static final int ptr_header = 2130837623;
        public static final int ptr_keep_header_when_refresh = 2130837624;
        public static final int ptr_pull_to_fresh = 2130837625;
        public static final int ptr_ratio_of_header_height_to_refresh = 2130837626;
        public static final int ptr_resistance = 2130837627;
        public static final int ptr_rotate_ani_time = 2130837628;
        public static final int radius = 2130837629;
        public static final int ringBgColor = 2130837630;
        public static final int ringColor = 2130837631;
        public static final int strokeColor = 2130837632;
        public static final int strokeJoinStyle = 2130837633;
        public static final int strokeMiter = 2130837634;
        public static final int strokeWidth = 2130837635;
        public static final int typeface = 2130837636;
    }

    public static final class anim {
        public static final int bloc_live_dialog_right_in = 2130771968;
        public static final int bloc_live_dialog_right_out = 2130771969;
        public static final int bloc_photo_scale_large_to_small = 2130771970;
        public static final int bloc_photo_scale_retain = 2130771971;
        public static final int bloc_photo_scale_small_to_large = 2130771972;
        public static final int bloc_share_dialog_bottom_in = 2130771973;
        public static final int bloc_share_dialog_bottom_out = 2130771974;
        public static final int bloc_voice_dictate_rotate = 2130771975;
        public static final int hu_rotate_anim = 2130771976;
    }

}
