package com.google.android.apps.cultural;

public final class R {
    public static final class anim {
        public static final int slide_in_bottom = 2130968591;
        public static final int slide_in_right = 2130968592;
        public static final int slide_out_right = 2130968593;
    }

    public static final class color {
        public static final int quantum_blue_500 = 2131230731;
        public static final int quantum_grey_100 = 2131230732;
        public static final int quantum_grey_300 = 2131230734;
        public static final int quantum_grey_700 = 2131230738;
        public static final int transparent = 2131230745;
        public static final int transparent_white_85 = 2131230746;
        public static final int transparent_white_95 = 2131230747;
        public static final int white = 2131230744;
    }

    public static final class dimen {
        public static final int max_column_width = 2131361810;
        public static final int regular_text_size = 2131361818;
        public static final int tour_stop_title_thumbnail_size = 2131361816;
        public static final int unit_regular = 2131361798;
        public static final int unit_triple = 2131361801;
    }

    public static final class drawable {
        public static final int art_recogniser_cover = 2130837575;
        public static final int cardboard_annotation = 2130837578;
        public static final int cardboard_annotation_h = 2130837579;
        public static final int cardboard_annotation_visited = 2130837580;
        public static final int cardboard_back_selected = 2130837581;
        public static final int cardboard_back_unselected = 2130837582;
        public static final int cardboard_gaze = 2130837583;
        public static final int cardboard_home_selected = 2130837584;
        public static final int cardboard_home_unselected = 2130837585;
        public static final int cardboard_leave = 2130837586;
        public static final int cardboard_tutorial_progress_1_of_3 = 2130837587;
        public static final int cardboard_tutorial_progress_2_of_3 = 2130837588;
        public static final int cardboard_tutorial_progress_3_of_3 = 2130837589;
        public static final int circle_blue500 = 2130837590;
        public static final int ic_index_24 = 2130837628;
        public static final int ic_logo = 2130837631;
        public static final int menu_icon_transparent = 2130837635;
        public static final int mv_searchartwork_animation = 2130837640;
        public static final int panorama_cubemap = 2130837641;
        public static final int quantum_ic_cardboard_grey600_24 = 2130837645;
        public static final int quantum_ic_clear_black_24 = 2130837647;
        public static final int quantum_ic_done_googblue_24 = 2130837648;
        public static final int quantum_ic_expand_less_grey600_24 = 2130837649;
        public static final int quantum_ic_expand_more_grey600_24 = 2130837650;
        public static final int quantum_ic_get_app_black_24 = 2130837651;
        public static final int quantum_ic_headset_black_18 = 2130837653;
        public static final int quantum_ic_headset_grey600_18 = 2130837654;
        public static final int quantum_ic_pause_black_36 = 2130837660;
        public static final int quantum_ic_play_arrow_black_36 = 2130837664;
        public static final int quantum_ic_share_black_24 = 2130837666;
        public static final int quantum_ic_share_white_24 = 2130837668;
        public static final int quantum_ic_video_youtube_black_18 = 2130837669;
        public static final int quantum_ic_video_youtube_grey600_18 = 2130837670;
        public static final int tutorial_position_circle = 2130837677;
    }

    public static final class id {
        public static final int action_icon = 2131558560;
        public static final int action_name = 2131558559;
        public static final int asset_caption_body = 2131558645;
        public static final int asset_gallery = 2131558706;
        public static final int asset_title = 2131558541;
        public static final int asset_widget = 2131558508;
        public static final int audio = 2131558542;
        public static final int audio_button = 2131558525;
        public static final int audio_cell_list = 2131558644;
        public static final int audio_container = 2131558521;
        public static final int audio_duration = 2131558528;
        public static final int audio_loading = 2131558524;
        public static final int audio_player = 2131558510;
        public static final int audio_section = 2131558643;
        public static final int audio_seek_bar = 2131558522;
        public static final int audio_text = 2131558527;
        public static final int audio_text_container = 2131558526;
        public static final int audio_title = 2131558533;
        public static final int back_arrow = 2131558691;
        public static final int body = 2131558642;
        public static final int camera_view = 2131558687;
        public static final int caption = 2131558540;
        public static final int card_view = 2131558571;
        public static final int credit_section = 2131558569;
        public static final int credit_text = 2131558570;
        public static final int curator_recyclerview = 2131558544;
        public static final int date_and_author = 2131558638;
        public static final int description = 2131558580;
        public static final int description_block = 2131558578;
        public static final int description_body = 2131558705;
        public static final int description_expand = 2131558579;
        public static final int description_text = 2131558639;
        public static final int disabled_camera_view = 2131558688;
        public static final int divider = 2131558577;
        public static final int dots = 2131558717;
        public static final int downloadable_item = 2131558576;
        public static final int downloaded_content_delete_button = 2131558567;
        public static final int downloaded_content_item_name = 2131558565;
        public static final int downloaded_content_item_size = 2131558566;
        public static final int downloaded_content_recyclerview = 2131558562;
        public static final int downloaded_content_section_divider = 2131558563;
        public static final int downloaded_content_section_title = 2131558564;
        public static final int drawer = 2131558676;
        public static final int exhibit_share_btn = 2131558568;
        public static final int footer_block = 2131558529;
        public static final int future_image = 2131558512;
        public static final int header_action = 2131558575;
        public static final int header_block = 2131558572;
        public static final int header_content = 2131558574;
        public static final int header_title = 2131558573;
        public static final int home_backdrop = 2131558680;
        public static final int home_collapsing_toolbar = 2131558679;
        public static final int home_loading_icon = 2131558648;
        public static final int home_no_connection = 2131558646;
        public static final int home_no_connection_icon = 2131558647;
        public static final int home_no_connection_label = 2131558649;
        public static final int home_retry = 2131558650;
        public static final int home_tabs = 2131558683;
        public static final int home_toolbar = 2131558681;
        public static final int home_viewpager = 2131558684;
        public static final int image = 2131558465;
        public static final int immersive_attribution = 2131558628;
        public static final int immersive_caption = 2131558624;
        public static final int immersive_caption_panel = 2131558623;
        public static final int immersive_caption_widget = 2131558630;
        public static final int immersive_drawer = 2131558621;
        public static final int immersive_more_info_panel = 2131558626;
        public static final int immersive_more_info_title = 2131558627;
        public static final int immersive_title = 2131558622;
        public static final int in_painting_summary = 2131558539;
        public static final int item_cover = 2131558553;
        public static final int item_future_cover = 2131558554;
        public static final int item_size = 2131558561;
        public static final int item_title = 2131558558;
        public static final int length_summary = 2131558534;
        public static final int link_icon = 2131558633;
        public static final int link_title = 2131558634;
        public static final int listen = 2131558616;
        public static final int listen_duration = 2131558617;
        public static final int loading = 2131558581;
        public static final int loading_progress_bar = 2131558517;
        public static final int manipulation_ui = 2131558632;
        public static final int menu_about = 2131558724;
        public static final int menu_account = 2131558725;
        public static final int menu_downloaded_content = 2131558723;
        public static final int menu_settings = 2131558727;
        public static final int menu_tours_in_progress = 2131558721;
        public static final int metadata_widget = 2131558509;
        public static final int microscope = 2131558513;
        public static final int more_details_body = 2131558641;
        public static final int more_details_section = 2131558640;
        public static final int navigation_view = 2131558685;
        public static final int next_text = 2131558718;
        public static final int pager = 2131558715;
        public static final int pano_container = 2131558665;
        public static final int panorama_copyright_view = 2131558519;
        public static final int panorama_view = 2131558518;
        public static final int partner_address_label = 2131558669;
        public static final int partner_call_label = 2131558671;
        public static final int partner_link_1 = 2131558673;
        public static final int partner_link_2 = 2131558674;
        public static final int partner_link_3 = 2131558675;
        public static final int partner_opening_times_label = 2131558670;
        public static final int partner_share_label = 2131558672;
        public static final int progressbar = 2131558556;
        public static final int progressbar_block = 2131558555;
        public static final int progressbar_icon = 2131558557;
        public static final int recognition_toast_root = 2131558698;
        public static final int recognition_tutorial = 2131558700;
        public static final int recognition_tutorial_action = 2131558701;
        public static final int recognized_audio_player = 2131558702;
        public static final int separator = 2131558520;
        public static final int show_less_btn = 2131558629;
        public static final int show_more_btn = 2131558625;
        public static final int simple_tour = 2131558582;
        public static final int simple_tour_pager = 2131558583;
        public static final int status_indicator = 2131558716;
        public static final int stop_title = 2131558704;
        public static final int subtitle_view = 2131558695;
        public static final int sv_copyright = 2131558516;
        public static final int sv_indicator = 2131558514;
        public static final int swipe_coordinator = 2131558690;
        public static final int target_view = 2131558689;
        public static final int thumbnail = 2131558637;
        public static final int thumbnail_gallery = 2131558584;
        public static final int thumbnail_view = 2131558692;
        public static final int title = 2131558469;
        public static final int title_section = 2131558636;
        public static final int title_view = 2131558694;
        public static final int tour_render_view = 2131558530;
        public static final int update_btn = 2131558586;
        public static final int video = 2131558543;
        public static final int video_length = 2131558537;
        public static final int video_title = 2131558536;
        public static final int webview = 2131558663;
        public static final int youtube_asset_fragment_container = 2131558515;
        public static final int youtube_fragment_container = 2131558620;
        public static final int youtube_fragment_row = 2131558619;
        public static final int zoom = 2131558635;
    }

    public static final class integer {
        public static final int animation_duration = 2131296260;
        public static final int forced_screen_orientation = 2131296259;
        public static final int inpainting_immersive_move_microscope_back_to_original_duration = 2131296262;
    }

    public static final class layout {
        public static final int account_item = 2130903065;
        public static final int asset_column_fragment_layout = 2130903066;
        public static final int asset_display = 2130903067;
        public static final int asset_fullscreen = 2130903068;
        public static final int audio_item_separator = 2130903069;
        public static final int audio_overlay = 2130903070;
        public static final int cardboard_exhibit = 2130903072;
        public static final int cell_audio_item = 2130903073;
        public static final int cell_video_item = 2130903074;
        public static final int column_gallery_in_painting_summary = 2130903075;
        public static final int column_gallery_item = 2130903076;
        public static final int column_gallery_item_separator = 2130903077;
        public static final int curator_tour_list = 2130903078;
        public static final int downloadable_item = 2130903090;
        public static final int downloaded_content = 2130903091;
        public static final int downloaded_content_item = 2130903092;
        public static final int exhibit_credits = 2130903093;
        public static final int exhibit_list_item = 2130903094;
        public static final int exhibit_tour = 2130903096;
        public static final int force_update = 2130903097;
        public static final int immersive_audio_overlay = 2130903110;
        public static final int immersive_column_caption = 2130903112;
        public static final int immersive_fragment_layout = 2130903113;
        public static final int immersive_more_info_content = 2130903114;
        public static final int immersive_video_fragment_layout = 2130903115;
        public static final int in_painting_immersive_fragment_layout = 2130903116;
        public static final int link_item = 2130903117;
        public static final int metadata_content = 2130903120;
        public static final int metadata_property_item = 2130903121;
        public static final int metadata_with_audio_content = 2130903123;
        public static final int navigation_drawer_item = 2130903124;
        public static final int navigation_header = 2130903125;
        public static final int open_source = 2130903135;
        public static final int panorama_asset = 2130903136;
        public static final int partner_info_panel = 2130903137;
        public static final int partner_tour_list = 2130903138;
        public static final int partner_tour_recyclerview = 2130903139;
        public static final int recognition_activity = 2130903141;
        public static final int recognition_card_audio_overlay = 2130903143;
        public static final int recognition_panel = 2130903144;
        public static final int recognized_asset_activity = 2130903147;
        public static final int section_cover = 2130903148;
        public static final int thumbnail_widget = 2130903155;
        public static final int tutorial_activity = 2130903157;
        public static final int tutorial_exhibit_overview_fragment = 2130903158;
        public static final int tutorial_swipe_to_advance_fragment = 2130903159;
    }

    public static final class menu {
        public static final int partner_tour_menu = 2131623936;
    }

    public static final class raw {
        public static final int grid_fragment = 2131099648;
        public static final int grid_fragment_alpha = 2131099649;
        public static final int light_vertex = 2131099650;
    }

    public static final class string {
        public static final int accessibility_asset_image = 2131165326;
        public static final int accessibility_full_screen_image = 2131165323;
        public static final int accessibility_full_screen_street_view = 2131165324;
        public static final int accessibility_installing = 2131165344;
        public static final int accessibility_partner_address_item = 2131165338;
        public static final int accessibility_partner_opening_times_item = 2131165337;
        public static final int accessibility_partner_phone_number_item = 2131165339;
        public static final int accessibility_partner_web_page_link_item = 2131165340;
        public static final int accessibility_pause_audio_item = 2131165329;
        public static final int accessibility_play_audio_item = 2131165328;
        public static final int accessibility_remove_content_button = 2131165345;
        public static final int accessibility_text_caption = 2131165325;
        public static final int account_registration_error = 2131165246;
        public static final int app_name = 2131165230;
        public static final int application_channel = 2131165237;
        public static final int audio_played_and_total = 2131165319;
        public static final int author_separator = 2131165270;
        public static final int cant_play_audio = 2131165298;
        public static final int cant_share = 2131165297;
        public static final int cant_start_camera = 2131165299;
        public static final int cardboard_error_title = 2131165226;
        public static final int cardboard_exit_exhibit_list = 2131165347;
        public static final int cardboard_loading_message = 2131165354;
        public static final int cardboard_tour_unsupported = 2131165229;
        public static final int cardboard_tutorial_1 = 2131165349;
        public static final int cardboard_tutorial_1_0 = 2131165348;
        public static final int cardboard_tutorial_2_0 = 2131165350;
        public static final int cardboard_tutorial_2_1 = 2131165351;
        public static final int cardboard_tutorial_2_2 = 2131165352;
        public static final int cardboard_tutorial_3 = 2131165353;
        public static final int channel_key = 2131165238;
        public static final int credits_header = 2131165290;
        public static final int currently_playing_title = 2131165269;
        public static final int data_update_message = 2131165300;
        public static final int data_update_refresh = 2131165301;
        public static final int date_and_author = 2131165271;
        public static final int debug_clear_cache_confirm_message = 2131165317;
        public static final int debug_clear_cache_in_progress = 2131165316;
        public static final int debug_server_url_confirm_message = 2131165314;
        public static final int detail = 2131165320;
        public static final int downloaded_content_cancel_button = 2131165372;
        public static final int downloaded_content_cancel_cancellation_button = 2131165375;
        public static final int downloaded_content_cancel_dialog_title = 2131165370;
        public static final int downloaded_content_confirm_cancellation_button = 2131165374;
        public static final int downloaded_content_remove_button = 2131165371;
        public static final int downloaded_content_remove_dialog_message = 2131165373;
        public static final int downloaded_content_remove_dialog_title = 2131165369;
        public static final int downloaded_content_size_mb = 2131165376;
        public static final int downloaded_content_title = 2131165368;
        public static final int drawer_closed = 2131165248;
        public static final int drawer_open = 2131165247;
        public static final int drawer_signin_enabled = 2131165249;
        public static final int error_dialog_ok = 2131165294;
        public static final int exhibit_size_mb = 2131165285;
        public static final int exhibit_tutorial_next_page = 2131165305;
        public static final int header_cardboard_action = 2131165356;
        public static final int header_cardboard_content = 2131165355;
        public static final int header_tour_action = 2131165359;
        public static final int header_tour_content = 2131165358;
        public static final int header_tour_title = 2131165357;
        public static final int image_recognition_bundle_size_mb = 2131165240;
        public static final int image_recognition_bundle_url = 2131165239;
        public static final int loading_error = 2131165296;
        public static final int menu_gallery = 2131165258;
        public static final int menu_share = 2131165260;
        public static final int navigation_downloaded_content = 2131165254;
        public static final int navigation_tours_in_progress = 2131165255;
        public static final int network_error_message = 2131165295;
        public static final int no_connection = 2131165293;
        public static final int partner_address = 2131165234;
        public static final int partner_name = 2131165231;
        public static final int partner_opening_hours = 2131165233;
        public static final int partner_phone_number = 2131165235;
        public static final int partner_share_base_url = 2131165236;
        public static final int recognition_bundle_name = 2131165360;
        public static final int recognition_panel_title = 2131165362;
        public static final int registering_account = 2131165245;
        public static final int report_streetview_problem = 2131165302;
        public static final int setting_sign_in = 2131165244;
        public static final int setting_sign_out = 2131165243;
        public static final int show_less = 2131165275;
        public static final int show_more = 2131165274;
        public static final int start_tour = 2131165284;
        public static final int tab_title_explore = 2131165261;
        public static final int tab_title_info = 2131165264;
        public static final int tab_title_tours = 2131165262;
        public static final int tab_title_virtual_reality_tours = 2131165263;
        public static final int version_name = 2131165312;
        public static final int youtube_video_title = 2131165273;
        public static final int zoom_level = 2131165292;
    }

    public static final class style {
        public static final int QuantumBody1 = 2131427351;
        public static final int QuantumCaption = 2131427357;
        public static final int QuantumTitle = 2131427345;
    }

    public static final class styleable {
        public static final int[] AudioPlayerView = new int[]{2130771993, 2130771994};
        public static final int AudioPlayerView_draggableSeekBar = 1;
        public static final int AudioPlayerView_showListenOnIdle = 0;
        public static final int[] DownloadableActivityView = new int[]{2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000};
        public static final int DownloadableActivityView_actionIcon = 5;
        public static final int DownloadableActivityView_cancelLabel = 4;
        public static final int DownloadableActivityView_installLabel = 0;
        public static final int DownloadableActivityView_retryLabel = 3;
        public static final int DownloadableActivityView_startLabel = 1;
        public static final int DownloadableActivityView_updateLabel = 2;
        public static final int[] FixRatioLayout = new int[]{2130771992};
        public static final int FixRatioLayout_ratio = 0;
        public static final int[] FutureImageView = new int[]{2130771978, 2130771979, 2130771980, 2130771981};
        public static final int FutureImageView_broken = 1;
        public static final int FutureImageView_crop = 3;
        public static final int FutureImageView_image = 0;
        public static final int FutureImageView_loadingView = 2;
        public static final int[] LinkButton = new int[]{2130771982, 2130771983};
        public static final int LinkButton_linkIcon = 1;
        public static final int LinkButton_linkTitle = 0;
    }

    public static final class xml {
        public static final int about = 2131034112;
        public static final int preferences = 2131034113;
    }
}
