package com.selvirio.igoshow;

public final class R {

	public static final class anim {

		public static final int gift_anime_fade_in_out = 0x7f040000;

		public static final int shake_umeng_socialize_cycle_5 = 0x7f040001;

		public static final int shake_umeng_socialize_dlg_alpha = 0x7f040002;

		public static final int shake_umeng_socialize_dlg_scale = 0x7f040003;

		public static final int shake_umeng_socialize_edit_anim = 0x7f040004;

		public static final int shake_umeng_socialize_imageview_rotate = 0x7f040005;

		public static final int shake_umeng_socialize_scrshot_dlg = 0x7f040006;

		public static final int slide_in_bottomleft = 0x7f040007;

		public static final int slide_in_from_bottom = 0x7f040008;

		public static final int slide_in_from_top = 0x7f040009;

		public static final int slide_in_right = 0x7f04000a;

		public static final int slide_out_left = 0x7f04000b;

		public static final int slide_out_right = 0x7f04000c;

		public static final int slide_out_to_bottom = 0x7f04000d;

		public static final int slide_out_to_top = 0x7f04000e;

		public static final int slide_out_topright = 0x7f04000f;

		public static final int umeng_socialize_fade_in = 0x7f040010;

		public static final int umeng_socialize_fade_out = 0x7f040011;

		public static final int umeng_socialize_shareboard_animation_in = 0x7f040012;

		public static final int umeng_socialize_shareboard_animation_out = 0x7f040013;

		public static final int umeng_socialize_slide_in_from_bottom = 0x7f040014;

		public static final int umeng_socialize_slide_out_from_bottom = 0x7f040015;
	}

	public static final class array {

		public static final int consume_money_type = 0x7f0a000c;

		public static final int consume_money_value = 0x7f0a000f;

		public static final int gift_category_array = 0x7f0a0010;

		public static final int gift_count_type = 0x7f0a000d;

		public static final int gift_count_value = 0x7f0a000e;

		public static final int gift_num_des = 0x7f0a0004;

		public static final int gift_num_value = 0x7f0a0005;

		public static final int main_menu = 0x7f0a0001;

		public static final int rank_category_type = 0x7f0a0009;

		public static final int rank_range_type = 0x7f0a0008;

		public static final int room_category = 0x7f0a0002;

		public static final int room_category_value = 0x7f0a0003;

		public static final int room_content_type = 0x7f0a0000;

		public static final int search_hint = 0x7f0a000b;

		public static final int search_type = 0x7f0a000a;

		public static final int user_action_type = 0x7f0a0006;

		public static final int user_status_type = 0x7f0a0007;

		// Used only by screens from another version, which nothing opens (no resource behind them).

		public static final int tab_follow = 0x7f0a0011;
	}

	public static final class attr {

		public static final int colorBackground = 0x7f010020;

		public static final int colorForeground = 0x7f010021;

		public static final int com_facebook_auxiliary_view_position = 0x7f01000a;

		public static final int com_facebook_confirm_logout = 0x7f010000;

		public static final int com_facebook_foreground_color = 0x7f010006;

		public static final int com_facebook_horizontal_alignment = 0x7f01000b;

		public static final int com_facebook_is_cropped = 0x7f010005;

		public static final int com_facebook_login_text = 0x7f010001;

		public static final int com_facebook_logout_text = 0x7f010002;

		public static final int com_facebook_object_id = 0x7f010007;

		public static final int com_facebook_object_type = 0x7f010008;

		public static final int com_facebook_preset_size = 0x7f010004;

		public static final int com_facebook_style = 0x7f010009;

		public static final int com_facebook_tooltip_mode = 0x7f010003;

		public static final int corner = 0x7f010022;

		public static final int ptrAdapterViewBackground = 0x7f01001c;

		public static final int ptrAnimationStyle = 0x7f010018;

		public static final int ptrDrawable = 0x7f010012;

		public static final int ptrDrawableBottom = 0x7f01001e;

		public static final int ptrDrawableEnd = 0x7f010014;

		public static final int ptrDrawableStart = 0x7f010013;

		public static final int ptrDrawableTop = 0x7f01001d;

		public static final int ptrHeaderBackground = 0x7f01000d;

		public static final int ptrHeaderSubTextColor = 0x7f01000f;

		public static final int ptrHeaderTextAppearance = 0x7f010016;

		public static final int ptrHeaderTextColor = 0x7f01000e;

		public static final int ptrListViewExtrasEnabled = 0x7f01001a;

		public static final int ptrMode = 0x7f010010;

		public static final int ptrOverScroll = 0x7f010015;

		public static final int ptrRefreshableViewBackground = 0x7f01000c;

		public static final int ptrRotateDrawableWhilePulling = 0x7f01001b;

		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010019;

		public static final int ptrShowIndicator = 0x7f010011;

		public static final int ptrSubHeaderTextAppearance = 0x7f010017;

		public static final int sidebuffer = 0x7f01001f;
	}

	public static final class color {

		public static final int TextColorBlack = 0x7f07001a;

		public static final int TextColorGray = 0x7f07001c;

		public static final int TextColorWhite = 0x7f07001b;

		public static final int ToastBgColor = 0x7f07001d;

		public static final int apptheme_color = 0x7f070060;

		public static final int bgColor = 0x7f070022;

		public static final int black = 0x7f070047;

		public static final int blue = 0x7f070049;

		public static final int bottom_button_color = 0x7f070037;

		public static final int btnColor = 0x7f07001e;

		public static final int chat_name_color = 0x7f07005c;

		public static final int com_facebook_blue = 0x7f070000;

		public static final int com_facebook_button_background_color = 0x7f070005;

		public static final int com_facebook_button_background_color_disabled = 0x7f070006;

		public static final int com_facebook_button_background_color_pressed = 0x7f070007;

		public static final int com_facebook_button_like_background_color_selected = 0x7f070008;

		public static final int com_facebook_button_login_silver_background_color = 0x7f070009;

		public static final int com_facebook_button_login_silver_background_color_pressed = 0x7f07000a;

		public static final int com_facebook_button_send_background_color = 0x7f07000b;

		public static final int com_facebook_button_send_background_color_pressed = 0x7f07000c;

		public static final int com_facebook_likeboxcountview_border_color = 0x7f070002;

		public static final int com_facebook_likeboxcountview_text_color = 0x7f070003;

		public static final int com_facebook_likeview_text_color = 0x7f070001;

		public static final int com_facebook_share_button_text_color = 0x7f070004;

		public static final int dark_blue = 0x7f070050;

		public static final int dark_gold = 0x7f070046;

		public static final int dark_orange = 0x7f070054;

		public static final int dark_purple = 0x7f070057;

		public static final int dark_trasparent_dark_purple = 0x7f070053;

		public static final int dialog_tiltle_blue = 0x7f070028;

		public static final int dk_gray = 0x7f070042;

		public static final int downLoadBackFocus = 0x7f070026;

		public static final int downLoadBackNomal = 0x7f070025;

		public static final int downLoadBackPressed = 0x7f070027;

		public static final int downLoadTextNomal = 0x7f070023;

		public static final int downLoadTextPressed = 0x7f070024;

		public static final int exp_group_slected_color = 0x7f07005e;

		public static final int file_category_count_text_color = 0x7f070036;

		public static final int file_category_name_text_color = 0x7f070035;

		public static final int file_line_divider_color = 0x7f07003a;

		public static final int file_name_text_color = 0x7f070038;

		public static final int file_property_text_color = 0x7f070039;

		public static final int green = 0x7f070056;

		public static final int grid_background_selcted = 0x7f07004c;

		public static final int holo_blue_light = 0x7f07004e;

		public static final int holo_gray_light = 0x7f07004f;

		public static final int less_trasparent_dark_purple = 0x7f070052;

		public static final int level_valuebar_color = 0x7f07005d;

		public static final int light_blue = 0x7f070041;

		public static final int light_gray = 0x7f070044;

		public static final int light_green = 0x7f070045;

		public static final int list_background_selcted = 0x7f07004b;

		public static final int loading_button_text_color = 0x7f070062;

		public static final int low_translucent_cover = 0x7f07004d;

		public static final int magenta = 0x7f070058;

		public static final int main_button_color = 0x7f070063;

		public static final int main_color = 0x7f07002b;

		public static final int main_tab_text_color = 0x7f070029;

		public static final int main_title_bar = 0x7f07002a;

		public static final int medium_gray = 0x7f070043;

		public static final int menu_divider = 0x7f07002d;

		public static final int navigator_dir_text_color = 0x7f07003b;

		public static final int navigator_dir_text_color_selected = 0x7f07003c;

		public static final int orange = 0x7f070055;

		public static final int popup_item_color = 0x7f070064;

		public static final int popup_selector_selected = 0x7f07002e;

		public static final int rank_tab_bg = 0x7f07005a;

		public static final int recent_file_background = 0x7f070032;

		public static final int recent_file_divider_color = 0x7f070034;

		public static final int recent_file_text_color = 0x7f070033;

		public static final int red = 0x7f070040;

		public static final int refresh_button_color = 0x7f070065;

		public static final int room_audience_type_color = 0x7f070066;

		public static final int search_box_text_color = 0x7f070030;

		public static final int search_divider_line_color = 0x7f070031;

		public static final int search_history_text_color = 0x7f070067;

		public static final int search_type_text_color = 0x7f070068;

		public static final int secondbtntextColor = 0x7f070020;

		public static final int sofa_bg_color = 0x7f07002f;

		public static final int status_bar_bg = 0x7f07002c;

		public static final int tab_bg = 0x7f070059;

		public static final int tab_tile_color = 0x7f070069;

		public static final int tb_munion_item_force = 0x7f070061;

		public static final int textColorforCheckBox = 0x7f070021;

		public static final int textColorforItemTitle = 0x7f07001f;

		public static final int translucent_cover = 0x7f07005f;

		public static final int translucent_dark_gray = 0x7f070048;

		public static final int translucent_green = 0x7f07004a;

		public static final int transparent_white = 0x7f07003d;

		public static final int trasparent_dark_purple = 0x7f070051;

		public static final int umeng_socialize_color_group = 0x7f07000e;

		public static final int umeng_socialize_comments_bg = 0x7f07000d;

		public static final int umeng_socialize_divider = 0x7f070011;

		public static final int umeng_socialize_edit_bg = 0x7f070018;

		public static final int umeng_socialize_grid_divider_line = 0x7f070019;

		public static final int umeng_socialize_list_item_bgcolor = 0x7f070010;

		public static final int umeng_socialize_list_item_textcolor = 0x7f07000f;

		public static final int umeng_socialize_text_friends_list = 0x7f070014;

		public static final int umeng_socialize_text_share_content = 0x7f070015;

		public static final int umeng_socialize_text_time = 0x7f070012;

		public static final int umeng_socialize_text_title = 0x7f070013;

		public static final int umeng_socialize_text_ucenter = 0x7f070017;

		public static final int umeng_socialize_ucenter_bg = 0x7f070016;

		public static final int varication_bg_color = 0x7f07005b;

		public static final int white = 0x7f07003e;

		public static final int yellow = 0x7f07003f;

		// Used only by screens from another version, which nothing opens (no resource behind them).

		public static final int buy_vip_not_selsct = 0x7f07006a;

		public static final int buy_vip_selsct = 0x7f07006b;

		public static final int find_item = 0x7f07006c;

		public static final int my_light_green = 0x7f07006d;
	}

	public static final class dimen {

		public static final int account_remaining_width = 0x7f08004f;

		public static final int activity_horizontal_margin = 0x7f08008d;

		public static final int activity_vertical_margin = 0x7f08008e;

		public static final int alphabet_size = 0x7f080013;

		public static final int audience_info_avatar_height = 0x7f080026;

		public static final int audience_info_avatar_width = 0x7f080025;

		public static final int avatar_radius = 0x7f080047;

		public static final int badge_height = 0x7f080052;

		public static final int bottom_bar_button_width = 0x7f08005f;

		public static final int bottom_bar_first_icon_margin_left = 0x7f08005e;

		public static final int bottom_bar_height = 0x7f08005b;

		public static final int bottom_bar_icon_margin_right = 0x7f08005c;

		public static final int bottom_bar_last_icon_margin_right = 0x7f08005d;

		public static final int chat_button_height = 0x7f08003c;

		public static final int chat_button_width = 0x7f08003d;

		public static final int chat_panel_height = 0x7f08003b;

		public static final int chat_target_choose_right_margin = 0x7f08005a;

		public static final int com_facebook_likeboxcountview_border_radius = 0x7f080005;

		public static final int com_facebook_likeboxcountview_border_width = 0x7f080006;

		public static final int com_facebook_likeboxcountview_caret_height = 0x7f080004;

		public static final int com_facebook_likeboxcountview_caret_width = 0x7f080003;

		public static final int com_facebook_likeboxcountview_text_padding = 0x7f080008;

		public static final int com_facebook_likeboxcountview_text_size = 0x7f080007;

		public static final int com_facebook_likeview_edge_padding = 0x7f080001;

		public static final int com_facebook_likeview_internal_padding = 0x7f080002;

		public static final int com_facebook_likeview_text_size = 0x7f080000;

		public static final int com_facebook_profilepictureview_preset_size_large = 0x7f08000b;

		public static final int com_facebook_profilepictureview_preset_size_normal = 0x7f08000a;

		public static final int com_facebook_profilepictureview_preset_size_small = 0x7f080009;

		public static final int com_facebook_share_button_compound_drawable_padding = 0x7f08000c;

		public static final int com_facebook_share_button_padding_bottom = 0x7f08000d;

		public static final int com_facebook_share_button_padding_left = 0x7f08000e;

		public static final int com_facebook_share_button_padding_right = 0x7f08000f;

		public static final int com_facebook_share_button_padding_top = 0x7f080010;

		public static final int com_facebook_share_button_text_size = 0x7f080011;

		public static final int com_facebook_tooltip_horizontal_padding = 0x7f080012;

		public static final int common_list_item_datatag_margin_bottom = 0x7f08006a;

		public static final int common_list_item_datatag_text_size = 0x7f080069;

		public static final int common_list_item_height = 0x7f08003a;

		public static final int common_list_item_title = 0x7f080068;

		public static final int common_list_item_width = 0x7f080067;

		public static final int common_title_bar_count1_text_size = 0x7f08006f;

		public static final int common_title_bar_count2_margin_bottom = 0x7f080071;

		public static final int common_title_bar_count2_text_size = 0x7f080070;

		public static final int common_title_bar_count3_margin_right = 0x7f080073;

		public static final int common_title_bar_count3_text_size = 0x7f080072;

		public static final int common_title_bar_height = 0x7f08006b;

		public static final int common_title_bar_imageview_margin_left = 0x7f08006c;

		public static final int common_title_bar_text_margin_left = 0x7f08006d;

		public static final int common_title_bar_text_size = 0x7f08006e;

		public static final int consume_menu_item_width = 0x7f08003f;

		public static final int default_expression_grid_padding = 0x7f080049;

		public static final int dialog_button_blue_text_size = 0x7f08008a;

		public static final int dialog_button_blue_width = 0x7f080089;

		public static final int dialog_button_grey_text_size = 0x7f080088;

		public static final int dialog_button_grey_width = 0x7f080087;

		public static final int dialog_button_layout_margin_top = 0x7f080083;

		public static final int dialog_button_layout_padding_bottom = 0x7f080084;

		public static final int dialog_button_layout_padding_left = 0x7f080085;

		public static final int dialog_button_layout_padding_right = 0x7f080086;

		public static final int dialog_imageview_margin_left = 0x7f080075;

		public static final int dialog_message1_text_size = 0x7f080079;

		public static final int dialog_message2_text_size = 0x7f08007a;

		public static final int dialog_message_margin_top = 0x7f080078;

		public static final int dialog_summary_height = 0x7f08007b;

		public static final int dialog_summary_margin_top = 0x7f08007c;

		public static final int dialog_summary_text_margin_left = 0x7f08007d;

		public static final int dialog_summary_text_margin_top = 0x7f08007e;

		public static final int dialog_summary_text_size = 0x7f08007f;

		public static final int dialog_title_margin_left = 0x7f080077;

		public static final int dialog_title_text_size = 0x7f080076;

		public static final int dialog_width = 0x7f080074;

		public static final int divider_height = 0x7f080081;

		public static final int divider_margin_top = 0x7f080082;

		public static final int divider_width = 0x7f080080;

		public static final int expression_grid_item_width = 0x7f080051;

		public static final int expression_group_width = 0x7f080050;

		public static final int expression_radio_button_margin = 0x7f080048;

		public static final int gift_anime_multiple_size = 0x7f08004d;

		public static final int gift_anime_size = 0x7f08004c;

		public static final int gift_cover_size = 0x7f080054;

		public static final int gift_hint_width = 0x7f08004e;

		public static final int gift_overlay_right_padding = 0x7f08004b;

		public static final int git_num_menu_item_width = 0x7f08002a;

		public static final int header_footer_left_right_padding = 0x7f080058;

		public static final int header_footer_top_bottom_padding = 0x7f080059;

		public static final int horizontal_divider_right_padding = 0x7f08001a;

		public static final int indicator_corner_radius = 0x7f080056;

		public static final int indicator_internal_padding = 0x7f080057;

		public static final int indicator_right_padding = 0x7f080055;

		public static final int loading_icon_height = 0x7f080064;

		public static final int loading_icon_width = 0x7f080063;

		public static final int loading_text_size = 0x7f080065;

		public static final int loading_text_top_margin = 0x7f080066;

		public static final int main_menu_height = 0x7f080018;

		public static final int main_popup_height = 0x7f08001e;

		public static final int main_title_font_size = 0x7f080017;

		public static final int main_title_height = 0x7f080016;

		public static final int main_title_left_margin = 0x7f08001d;

		public static final int pop_menu_item_height = 0x7f08002b;

		public static final int pop_menu_item_width = 0x7f080029;

		public static final int pop_up_height = 0x7f08003e;

		public static final int rank_image_height = 0x7f08001b;

		public static final int rank_image_width = 0x7f08001c;

		public static final int room_grid_horizontal_spacing = 0x7f080043;

		public static final int room_grid_vertical_spacing = 0x7f080042;

		public static final int room_item_height = 0x7f080022;

		public static final int room_item_width = 0x7f080023;

		public static final int room_video_area_height = 0x7f08001f;

		public static final int room_video_controll_height_land = 0x7f080021;

		public static final int room_video_controll_height_potrit = 0x7f080020;

		public static final int rounded_image_dimen = 0x7f080019;

		public static final int sofa_area_height = 0x7f08002c;

		public static final int sofa_area_size = 0x7f08002d;

		public static final int sofa_bg_size = 0x7f080024;

		public static final int sofa_container_size = 0x7f08002e;

		public static final int sofa_size = 0x7f08002f;

		public static final int tab_host_default_height = 0x7f08008f;

		public static final int titlebar_text_size = 0x7f08008b;

		public static final int toast_bg_height = 0x7f080060;

		public static final int umeng_socialize_pad_window_height = 0x7f080014;

		public static final int umeng_socialize_pad_window_width = 0x7f080015;

		public static final int update_count_view_height = 0x7f080061;

		public static final int update_count_view_text_size = 0x7f080062;

		public static final int user_action_item_height = 0x7f080038;

		public static final int user_action_top_margin = 0x7f080039;

		public static final int user_bagde_item_height = 0x7f080044;

		public static final int user_image_border_height = 0x7f080036;

		public static final int user_image_border_width = 0x7f080037;

		public static final int user_image_height = 0x7f080034;

		public static final int user_image_width = 0x7f080035;

		public static final int user_info_avatar_height = 0x7f080045;

		public static final int user_info_avatar_width = 0x7f080046;

		public static final int user_status_height = 0x7f080033;

		public static final int value_bar_corner = 0x7f08008c;

		public static final int varication_image_height = 0x7f080040;

		public static final int varication_image_width = 0x7f080041;

		public static final int video_3d_adjust_coord_size = 0x7f080032;

		public static final int video_3d_adjust_detail_height = 0x7f080030;

		public static final int video_3d_adjust_detail_width = 0x7f080031;

		public static final int vip_expression_grid_item_width = 0x7f080053;

		public static final int vip_expression_grid_padding = 0x7f08004a;

		public static final int ward_avatar_height = 0x7f080028;

		public static final int ward_avatar_width = 0x7f080027;

		// Used only by screens from another version, which nothing opens (no resource behind them).

		public static final int lucky_gift_cover_size = 0x7f080090;
	}

	public static final class drawable {

		public static final int activated_background_holo_light = 0x7f020000;

		public static final int app_icon = 0x7f020001;

		public static final int apptheme_textfield_red = 0x7f020002;

		public static final int apptheme_textfield_white = 0x7f020003;

		public static final int cancel_gift_button_bg = 0x7f020004;

		public static final int card_item_background = 0x7f020005;

		public static final int card_like_bg = 0x7f020006;

		public static final int chat_button_bg = 0x7f020007;

		public static final int chat_edit_text_bg = 0x7f020008;

		public static final int chat_prompt_private_bg = 0x7f020009;

		public static final int child_list_divider = 0x7f02000a;

		public static final int com_facebook_button_background = 0x7f02000b;

		public static final int com_facebook_button_icon = 0x7f02000c;

		public static final int com_facebook_button_like_background = 0x7f02000d;

		public static final int com_facebook_button_like_icon_selected = 0x7f02000e;

		public static final int com_facebook_button_login_silver_background = 0x7f02000f;

		public static final int com_facebook_button_send_background = 0x7f020010;

		public static final int com_facebook_button_send_icon = 0x7f020011;

		public static final int com_facebook_close = 0x7f020012;

		public static final int com_facebook_profile_picture_blank_portrait = 0x7f020013;

		public static final int com_facebook_profile_picture_blank_square = 0x7f020014;

		public static final int com_facebook_tooltip_black_background = 0x7f020015;

		public static final int com_facebook_tooltip_black_bottomnub = 0x7f020016;

		public static final int com_facebook_tooltip_black_topnub = 0x7f020017;

		public static final int com_facebook_tooltip_black_xout = 0x7f020018;

		public static final int com_facebook_tooltip_blue_background = 0x7f020019;

		public static final int com_facebook_tooltip_blue_bottomnub = 0x7f02001a;

		public static final int com_facebook_tooltip_blue_topnub = 0x7f02001b;

		public static final int com_facebook_tooltip_blue_xout = 0x7f02001c;

		public static final int danmaku_control_item_bg = 0x7f02001d;

		public static final int data = 0x7f02001e;

		public static final int default_ptr_flip = 0x7f02001f;

		public static final int default_ptr_rotate = 0x7f020020;

		public static final int dialog_bg_click = 0x7f020021;

		public static final int dialog_bg_normal = 0x7f020022;

		public static final int dialog_button_colorlist = 0x7f020023;

		public static final int dialog_button_submit = 0x7f020024;

		public static final int dialog_cut_line = 0x7f020025;

		public static final int dialog_split_h = 0x7f020026;

		public static final int dialog_split_v = 0x7f020027;

		public static final int dlg_left_button_selector = 0x7f020028;

		public static final int dlg_right_button_selector = 0x7f020029;

		public static final int download_status_notification_icon = 0x7f02002a;

		public static final int download_success_notification_icon = 0x7f02002b;

		public static final int enter_room_button_bg = 0x7f02002c;

		public static final int exp_group_bg_color = 0x7f02002d;

		public static final int expression_selector = 0x7f02002e;

		public static final int gift_grid_item_bg = 0x7f02002f;

		public static final int gift_grid_selector = 0x7f020030;

		public static final int gift_grid_selector_pressed = 0x7f020031;

		public static final int group_list_divider = 0x7f020032;

		public static final int hongbao = 0x7f020033;

		public static final int horizon_divider = 0x7f020034;

		public static final int ic_alipay = 0x7f020035;

		public static final int ic_alipay_default = 0x7f020036;

		public static final int ic_alipay_pressed = 0x7f020037;

		public static final int ic_anchor_level = 0x7f020038;

		public static final int ic_anchor_level_0 = 0x7f020039;

		public static final int ic_anchor_level_1 = 0x7f02003a;

		public static final int ic_anchor_level_10 = 0x7f02003b;

		public static final int ic_anchor_level_11 = 0x7f02003c;

		public static final int ic_anchor_level_12 = 0x7f02003d;

		public static final int ic_anchor_level_13 = 0x7f02003e;

		public static final int ic_anchor_level_14 = 0x7f02003f;

		public static final int ic_anchor_level_15 = 0x7f020040;

		public static final int ic_anchor_level_16 = 0x7f020041;

		public static final int ic_anchor_level_17 = 0x7f020042;

		public static final int ic_anchor_level_18 = 0x7f020043;

		public static final int ic_anchor_level_19 = 0x7f020044;

		public static final int ic_anchor_level_2 = 0x7f020045;

		public static final int ic_anchor_level_20 = 0x7f020046;

		public static final int ic_anchor_level_21 = 0x7f020047;

		public static final int ic_anchor_level_22 = 0x7f020048;

		public static final int ic_anchor_level_23 = 0x7f020049;

		public static final int ic_anchor_level_24 = 0x7f02004a;

		public static final int ic_anchor_level_25 = 0x7f02004b;

		public static final int ic_anchor_level_26 = 0x7f02004c;

		public static final int ic_anchor_level_27 = 0x7f02004d;

		public static final int ic_anchor_level_28 = 0x7f02004e;

		public static final int ic_anchor_level_29 = 0x7f02004f;

		public static final int ic_anchor_level_3 = 0x7f020050;

		public static final int ic_anchor_level_30 = 0x7f020051;

		public static final int ic_anchor_level_31 = 0x7f020052;

		public static final int ic_anchor_level_32 = 0x7f020053;

		public static final int ic_anchor_level_33 = 0x7f020054;

		public static final int ic_anchor_level_34 = 0x7f020055;

		public static final int ic_anchor_level_35 = 0x7f020056;

		public static final int ic_anchor_level_36 = 0x7f020057;

		public static final int ic_anchor_level_37 = 0x7f020058;

		public static final int ic_anchor_level_38 = 0x7f020059;

		public static final int ic_anchor_level_4 = 0x7f02005a;

		public static final int ic_anchor_level_5 = 0x7f02005b;

		public static final int ic_anchor_level_6 = 0x7f02005c;

		public static final int ic_anchor_level_7 = 0x7f02005d;

		public static final int ic_anchor_level_8 = 0x7f02005e;

		public static final int ic_anchor_level_9 = 0x7f02005f;

		public static final int ic_arrow_dropdown = 0x7f020060;

		public static final int ic_arrow_dropdown_default = 0x7f020061;

		public static final int ic_arrow_dropdown_pressed = 0x7f020062;

		public static final int ic_arrow_popup = 0x7f020063;

		public static final int ic_arrow_popup_default = 0x7f020064;

		public static final int ic_arrow_popup_pressed = 0x7f020065;

		public static final int ic_audience_ban = 0x7f020066;

		public static final int ic_audience_indicator = 0x7f020067;

		public static final int ic_audience_indicator_collapse = 0x7f020068;

		public static final int ic_audience_indicator_expand = 0x7f020069;

		public static final int ic_audience_kick_out = 0x7f02006a;

		public static final int ic_audience_present = 0x7f02006b;

		public static final int ic_audience_private_chat = 0x7f02006c;

		public static final int ic_audience_unban = 0x7f02006d;

		public static final int ic_auto_login_checkbox = 0x7f02006e;

		public static final int ic_auto_login_checkbox_default = 0x7f02006f;

		public static final int ic_auto_login_checkbox_pressed = 0x7f020070;

		public static final int ic_badge_chief_admin = 0x7f020071;

		public static final int ic_badge_diamon_card = 0x7f020072;

		public static final int ic_badge_golden_ward = 0x7f020073;

		public static final int ic_badge_pearl_card = 0x7f020074;

		public static final int ic_badge_premum_vip = 0x7f020075;

		public static final int ic_badge_silver_ward = 0x7f020076;

		public static final int ic_badge_vip = 0x7f020077;

		public static final int ic_button_cancel = 0x7f020078;

		public static final int ic_button_cancel_default = 0x7f020079;

		public static final int ic_button_cancel_pressed = 0x7f02007a;

		public static final int ic_button_delete_all = 0x7f02007b;

		public static final int ic_button_delete_all_default = 0x7f02007c;

		public static final int ic_button_delete_all_pressed = 0x7f02007d;

		public static final int ic_button_send_default = 0x7f02007e;

		public static final int ic_button_send_pressed = 0x7f02007f;

		public static final int ic_car_aston_martin = 0x7f020080;

		public static final int ic_car_benz = 0x7f020081;

		public static final int ic_car_bugatti = 0x7f020082;

		public static final int ic_car_camry = 0x7f020083;

		public static final int ic_car_ferrai = 0x7f020084;

		public static final int ic_car_jaduar = 0x7f020085;

		public static final int ic_car_koenigsegg = 0x7f020086;

		public static final int ic_car_lamborghini = 0x7f020087;

		public static final int ic_car_landrover = 0x7f020088;

		public static final int ic_car_lexus = 0x7f020089;

		public static final int ic_car_maserati = 0x7f02008a;

		public static final int ic_car_mazda = 0x7f02008b;

		public static final int ic_car_peuguot = 0x7f02008c;

		public static final int ic_car_porsche = 0x7f02008d;

		public static final int ic_car_rollsroyce = 0x7f02008e;

		public static final int ic_car_spyker = 0x7f02008f;

		public static final int ic_car_tesla = 0x7f020090;

		public static final int ic_car_volvo = 0x7f020091;

		public static final int ic_chat_bg = 0x7f020092;

		public static final int ic_chat_igo = 0x7f020093;

		public static final int ic_chat_mode_vertical_divider = 0x7f020094;

		public static final int ic_chat_send = 0x7f020095;

		public static final int ic_close = 0x7f020096;

		public static final int ic_close_default = 0x7f020097;

		public static final int ic_close_pressed = 0x7f020098;

		public static final int ic_consume = 0x7f020099;

		public static final int ic_consume_account_bg = 0x7f02009a;

		public static final int ic_consume_default = 0x7f02009b;

		public static final int ic_consume_money_bg = 0x7f02009c;

		public static final int ic_consume_money_bg_default = 0x7f02009d;

		public static final int ic_consume_money_bg_pressed = 0x7f02009e;

		public static final int ic_consume_pressed = 0x7f02009f;

		public static final int ic_consume_radio = 0x7f0200a0;

		public static final int ic_consume_radio_checked = 0x7f0200a1;

		public static final int ic_consume_radio_default = 0x7f0200a2;

		public static final int ic_def_exp_01 = 0x7f0200a3;

		public static final int ic_def_exp_02 = 0x7f0200a4;

		public static final int ic_def_exp_03 = 0x7f0200a5;

		public static final int ic_def_exp_04 = 0x7f0200a6;

		public static final int ic_def_exp_05 = 0x7f0200a7;

		public static final int ic_def_exp_06 = 0x7f0200a8;

		public static final int ic_def_exp_07 = 0x7f0200a9;

		public static final int ic_def_exp_08 = 0x7f0200aa;

		public static final int ic_def_exp_09 = 0x7f0200ab;

		public static final int ic_def_exp_10 = 0x7f0200ac;

		public static final int ic_def_exp_11 = 0x7f0200ad;

		public static final int ic_def_exp_12 = 0x7f0200ae;

		public static final int ic_def_exp_13 = 0x7f0200af;

		public static final int ic_def_exp_14 = 0x7f0200b0;

		public static final int ic_def_exp_15 = 0x7f0200b1;

		public static final int ic_def_exp_16 = 0x7f0200b2;

		public static final int ic_def_exp_17 = 0x7f0200b3;

		public static final int ic_def_exp_18 = 0x7f0200b4;

		public static final int ic_def_exp_19 = 0x7f0200b5;

		public static final int ic_def_exp_20 = 0x7f0200b6;

		public static final int ic_def_exp_21 = 0x7f0200b7;

		public static final int ic_def_exp_22 = 0x7f0200b8;

		public static final int ic_def_exp_23 = 0x7f0200b9;

		public static final int ic_def_exp_24 = 0x7f0200ba;

		public static final int ic_def_exp_25 = 0x7f0200bb;

		public static final int ic_def_exp_26 = 0x7f0200bc;

		public static final int ic_def_exp_27 = 0x7f0200bd;

		public static final int ic_def_exp_28 = 0x7f0200be;

		public static final int ic_def_exp_29 = 0x7f0200bf;

		public static final int ic_def_exp_30 = 0x7f0200c0;

		public static final int ic_def_exp_31 = 0x7f0200c1;

		public static final int ic_def_exp_32 = 0x7f0200c2;

		public static final int ic_def_exp_33 = 0x7f0200c3;

		public static final int ic_def_exp_34 = 0x7f0200c4;

		public static final int ic_def_exp_35 = 0x7f0200c5;

		public static final int ic_def_exp_36 = 0x7f0200c6;

		public static final int ic_def_exp_37 = 0x7f0200c7;

		public static final int ic_def_exp_38 = 0x7f0200c8;

		public static final int ic_def_exp_39 = 0x7f0200c9;

		public static final int ic_def_exp_40 = 0x7f0200ca;

		public static final int ic_def_exp_41 = 0x7f0200cb;

		public static final int ic_def_exp_42 = 0x7f0200cc;

		public static final int ic_def_exp_43 = 0x7f0200cd;

		public static final int ic_def_exp_44 = 0x7f0200ce;

		public static final int ic_def_exp_45 = 0x7f0200cf;

		public static final int ic_def_exp_46 = 0x7f0200d0;

		public static final int ic_def_exp_47 = 0x7f0200d1;

		public static final int ic_def_exp_48 = 0x7f0200d2;

		public static final int ic_def_exp_49 = 0x7f0200d3;

		public static final int ic_def_exp_50 = 0x7f0200d4;

		public static final int ic_def_exp_51 = 0x7f0200d5;

		public static final int ic_def_exp_52 = 0x7f0200d6;

		public static final int ic_def_exp_53 = 0x7f0200d7;

		public static final int ic_def_exp_54 = 0x7f0200d8;

		public static final int ic_def_exp_55 = 0x7f0200d9;

		public static final int ic_def_exp_56 = 0x7f0200da;

		public static final int ic_def_exp_57 = 0x7f0200db;

		public static final int ic_def_exp_58 = 0x7f0200dc;

		public static final int ic_def_exp_59 = 0x7f0200dd;

		public static final int ic_def_exp_60 = 0x7f0200de;

		public static final int ic_def_exp_61 = 0x7f0200df;

		public static final int ic_def_exp_62 = 0x7f0200e0;

		public static final int ic_def_exp_63 = 0x7f0200e1;

		public static final int ic_def_exp_64 = 0x7f0200e2;

		public static final int ic_def_exp_65 = 0x7f0200e3;

		public static final int ic_def_exp_66 = 0x7f0200e4;

		public static final int ic_default_avatar = 0x7f0200e5;

		public static final int ic_dialog_bg = 0x7f0200e6;

		public static final int ic_dialog_close = 0x7f0200e7;

		public static final int ic_dialog_header = 0x7f0200e8;

		public static final int ic_director = 0x7f0200e9;

		public static final int ic_edit_pw_clear = 0x7f0200ea;

		public static final int ic_edittext = 0x7f0200eb;

		public static final int ic_edittext_red = 0x7f0200ec;

		public static final int ic_exp_vip_grp = 0x7f0200ed;

		public static final int ic_exp_ward_grp = 0x7f0200ee;

		public static final int ic_expression = 0x7f0200ef;

		public static final int ic_expression_default = 0x7f0200f0;

		public static final int ic_expression_pressed = 0x7f0200f1;

		public static final int ic_expression_rb_bg = 0x7f0200f2;

		public static final int ic_expression_rb_bg_checked = 0x7f0200f3;

		public static final int ic_expression_rb_bg_default = 0x7f0200f4;

		public static final int ic_gift_cate_bg = 0x7f0200f5;

		public static final int ic_gift_default = 0x7f0200f6;

		public static final int ic_gift_nav_left = 0x7f0200f7;

		public static final int ic_gift_nav_right = 0x7f0200f8;

		public static final int ic_gift_num_bg = 0x7f0200f9;

		public static final int ic_gift_panel = 0x7f0200fa;

		public static final int ic_gift_panel_default = 0x7f0200fb;

		public static final int ic_gift_panel_pressed = 0x7f0200fc;

		public static final int ic_gift_res_bg = 0x7f0200fd;

		public static final int ic_gift_res_disabled_bg = 0x7f0200fe;

		public static final int ic_gift_res_mg = 0x7f0200ff;

		public static final int ic_gift_res_ops_button = 0x7f020100;

		public static final int ic_gift_res_ops_button_default_ = 0x7f020101;

		public static final int ic_gift_res_ops_button_pressed = 0x7f020102;

		public static final int ic_gift_res_ops_panel_bg = 0x7f020103;

		public static final int ic_gift_res_select_bg = 0x7f020104;

		public static final int ic_gift_res_selected = 0x7f020105;

		public static final int ic_gift_select_bg = 0x7f020106;

		public static final int ic_gift_selector = 0x7f020107;

		public static final int ic_gift_tab_bg = 0x7f020108;

		public static final int ic_guard_exp_01 = 0x7f020109;

		public static final int ic_guard_exp_02 = 0x7f02010a;

		public static final int ic_guard_exp_03 = 0x7f02010b;

		public static final int ic_guard_exp_04 = 0x7f02010c;

		public static final int ic_guard_exp_05 = 0x7f02010d;

		public static final int ic_guard_exp_06 = 0x7f02010e;

		public static final int ic_guard_exp_07 = 0x7f02010f;

		public static final int ic_guard_exp_08 = 0x7f020110;

		public static final int ic_guard_exp_09 = 0x7f020111;

		public static final int ic_guard_exp_10 = 0x7f020112;

		public static final int ic_guard_exp_11 = 0x7f020113;

		public static final int ic_guard_exp_12 = 0x7f020114;

		public static final int ic_guard_exp_13 = 0x7f020115;

		public static final int ic_guard_exp_14 = 0x7f020116;

		public static final int ic_guard_exp_15 = 0x7f020117;

		public static final int ic_guard_exp_16 = 0x7f020118;

		public static final int ic_guard_exp_17 = 0x7f020119;

		public static final int ic_guard_exp_18 = 0x7f02011a;

		public static final int ic_guard_exp_19 = 0x7f02011b;

		public static final int ic_guard_exp_20 = 0x7f02011c;

		public static final int ic_guard_exp_21 = 0x7f02011d;

		public static final int ic_guard_exp_22 = 0x7f02011e;

		public static final int ic_guard_exp_23 = 0x7f02011f;

		public static final int ic_guard_exp_24 = 0x7f020120;

		public static final int ic_guard_exp_25 = 0x7f020121;

		public static final int ic_guard_exp_26 = 0x7f020122;

		public static final int ic_guard_exp_27 = 0x7f020123;

		public static final int ic_guard_exp_28 = 0x7f020124;

		public static final int ic_guard_exp_29 = 0x7f020125;

		public static final int ic_guard_exp_30 = 0x7f020126;

		public static final int ic_igo_dou = 0x7f020127;

		public static final int ic_igo_money = 0x7f020128;

		public static final int ic_igo_records = 0x7f020129;

		public static final int ic_igo_red = 0x7f02012a;

		public static final int ic_launcher = 0x7f02012b;

		public static final int ic_left_arrow = 0x7f02012c;

		public static final int ic_loading_bg = 0x7f02012d;

		public static final int ic_loading_failed = 0x7f02012e;

		public static final int ic_loading_failed_network_err = 0x7f02012f;

		public static final int ic_loading_failed_no_data = 0x7f020130;

		public static final int ic_loading_rotate = 0x7f020131;

		public static final int ic_login_edit_text_bg = 0x7f020132;

		public static final int ic_login_edittext_red = 0x7f020133;

		public static final int ic_main_menu_bg = 0x7f020134;

		public static final int ic_main_title_bg = 0x7f020135;

		public static final int ic_menu_hall = 0x7f020136;

		public static final int ic_menu_hall_default = 0x7f020137;

		public static final int ic_menu_hall_pressed = 0x7f020138;

		public static final int ic_menu_mask = 0x7f020139;

		public static final int ic_menu_mask_pressed = 0x7f02013a;

		public static final int ic_menu_me = 0x7f02013b;

		public static final int ic_menu_me_default = 0x7f02013c;

		public static final int ic_menu_me_pressed = 0x7f02013d;

		public static final int ic_menu_rank = 0x7f02013e;

		public static final int ic_menu_rank_default = 0x7f02013f;

		public static final int ic_menu_rank_pressed = 0x7f020140;

		public static final int ic_menu_search = 0x7f020141;

		public static final int ic_menu_search_default = 0x7f020142;

		public static final int ic_menu_search_pressed = 0x7f020143;

		public static final int ic_nav_consume = 0x7f020144;

		public static final int ic_nav_right_arrow = 0x7f020145;

		public static final int ic_popup_down_ind = 0x7f020146;

		public static final int ic_popup_up_ind = 0x7f020147;

		public static final int ic_records = 0x7f020148;

		public static final int ic_records_default = 0x7f020149;

		public static final int ic_records_pressed = 0x7f02014a;

		public static final int ic_red_count_bg = 0x7f02014b;

		public static final int ic_reg_button = 0x7f02014c;

		public static final int ic_reg_button_default = 0x7f02014d;

		public static final int ic_reg_button_pressed = 0x7f02014e;

		public static final int ic_reg_code_edit_bg = 0x7f02014f;

		public static final int ic_rich_level = 0x7f020150;

		public static final int ic_rich_level_0 = 0x7f020151;

		public static final int ic_rich_level_1 = 0x7f020152;

		public static final int ic_rich_level_10 = 0x7f020153;

		public static final int ic_rich_level_11 = 0x7f020154;

		public static final int ic_rich_level_12 = 0x7f020155;

		public static final int ic_rich_level_13 = 0x7f020156;

		public static final int ic_rich_level_14 = 0x7f020157;

		public static final int ic_rich_level_15 = 0x7f020158;

		public static final int ic_rich_level_16 = 0x7f020159;

		public static final int ic_rich_level_17 = 0x7f02015a;

		public static final int ic_rich_level_18 = 0x7f02015b;

		public static final int ic_rich_level_19 = 0x7f02015c;

		public static final int ic_rich_level_2 = 0x7f02015d;

		public static final int ic_rich_level_20 = 0x7f02015e;

		public static final int ic_rich_level_21 = 0x7f02015f;

		public static final int ic_rich_level_22 = 0x7f020160;

		public static final int ic_rich_level_23 = 0x7f020161;

		public static final int ic_rich_level_24 = 0x7f020162;

		public static final int ic_rich_level_25 = 0x7f020163;

		public static final int ic_rich_level_26 = 0x7f020164;

		public static final int ic_rich_level_27 = 0x7f020165;

		public static final int ic_rich_level_28 = 0x7f020166;

		public static final int ic_rich_level_29 = 0x7f020167;

		public static final int ic_rich_level_3 = 0x7f020168;

		public static final int ic_rich_level_30 = 0x7f020169;

		public static final int ic_rich_level_31 = 0x7f02016a;

		public static final int ic_rich_level_32 = 0x7f02016b;

		public static final int ic_rich_level_33 = 0x7f02016c;

		public static final int ic_rich_level_34 = 0x7f02016d;

		public static final int ic_rich_level_35 = 0x7f02016e;

		public static final int ic_rich_level_4 = 0x7f02016f;

		public static final int ic_rich_level_5 = 0x7f020170;

		public static final int ic_rich_level_6 = 0x7f020171;

		public static final int ic_rich_level_7 = 0x7f020172;

		public static final int ic_rich_level_8 = 0x7f020173;

		public static final int ic_rich_level_9 = 0x7f020174;

		public static final int ic_right_arrow = 0x7f020175;

		public static final int ic_room_audience = 0x7f020176;

		public static final int ic_room_back = 0x7f020177;

		public static final int ic_room_bottom_table_orig = 0x7f020178;

		public static final int ic_room_default = 0x7f020179;

		public static final int ic_room_guard_default = 0x7f02017a;

		public static final int ic_search_close = 0x7f02017b;

		public static final int ic_search_edit_bg = 0x7f02017c;

		public static final int ic_search_type_left = 0x7f02017d;

		public static final int ic_search_type_right = 0x7f02017e;

		public static final int ic_send_gift = 0x7f02017f;

		public static final int ic_send_gift_default = 0x7f020180;

		public static final int ic_send_gift_pressed = 0x7f020181;

		public static final int ic_send_red = 0x7f020182;

		public static final int ic_send_red_default = 0x7f020183;

		public static final int ic_send_red_pressed = 0x7f020184;

		public static final int ic_settings = 0x7f020185;

		public static final int ic_settings_default = 0x7f020186;

		public static final int ic_settings_item_bg = 0x7f020187;

		public static final int ic_settings_item_bg_default = 0x7f020188;

		public static final int ic_settings_item_bg_pressed = 0x7f020189;

		public static final int ic_settings_pressed = 0x7f02018a;

		public static final int ic_shining_level_1 = 0x7f02018b;

		public static final int ic_shining_level_2 = 0x7f02018c;

		public static final int ic_shining_level_3 = 0x7f02018d;

		public static final int ic_shining_level_4 = 0x7f02018e;

		public static final int ic_shining_level_5 = 0x7f02018f;

		public static final int ic_show_ward = 0x7f020190;

		public static final int ic_show_ward_default = 0x7f020191;

		public static final int ic_show_ward_pressed = 0x7f020192;

		public static final int ic_sofa_empty = 0x7f020193;

		public static final int ic_sofa_name_bg_alter = 0x7f020194;

		public static final int ic_tilte_popup_hint_arrow = 0x7f020195;

		public static final int ic_title_back = 0x7f020196;

		public static final int ic_unionpay = 0x7f020197;

		public static final int ic_unionpay_default = 0x7f020198;

		public static final int ic_unionpay_pressed = 0x7f020199;

		public static final int ic_user_avatar_def = 0x7f02019a;

		public static final int ic_user_center_nav = 0x7f02019b;

		public static final int ic_user_center_nav_default = 0x7f02019c;

		public static final int ic_user_center_nav_pressed = 0x7f02019d;

		public static final int ic_user_info_bg = 0x7f02019e;

		public static final int ic_user_live = 0x7f02019f;

		public static final int ic_user_live_default = 0x7f0201a0;

		public static final int ic_user_live_pressed = 0x7f0201a1;

		public static final int ic_user_login_avatar = 0x7f0201a2;

		public static final int ic_user_login_email = 0x7f0201a3;

		public static final int ic_user_login_pw = 0x7f0201a4;

		public static final int ic_user_st_title_bg = 0x7f0201a5;

		public static final int ic_user_status_avatar_def = 0x7f0201a6;

		public static final int ic_user_status_bg = 0x7f0201a7;

		public static final int ic_user_status_bg_default = 0x7f0201a8;

		public static final int ic_user_status_bg_pressed = 0x7f0201a9;

		public static final int ic_video_enter_full_screen = 0x7f0201aa;

		public static final int ic_video_enter_full_screen_default = 0x7f0201ab;

		public static final int ic_video_enter_full_screen_pressed = 0x7f0201ac;

		public static final int ic_video_exit_full_screen = 0x7f0201ad;

		public static final int ic_video_exit_full_screen_default = 0x7f0201ae;

		public static final int ic_video_exit_full_screen_pressed = 0x7f0201af;

		public static final int ic_video_loading_log = 0x7f0201b0;

		public static final int ic_video_reload = 0x7f0201b1;

		public static final int ic_vip_exp_01 = 0x7f0201b2;

		public static final int ic_vip_exp_02 = 0x7f0201b3;

		public static final int ic_vip_exp_03 = 0x7f0201b4;

		public static final int ic_vip_exp_04 = 0x7f0201b5;

		public static final int ic_vip_exp_05 = 0x7f0201b6;

		public static final int ic_vip_exp_06 = 0x7f0201b7;

		public static final int ic_vip_exp_07 = 0x7f0201b8;

		public static final int ic_vip_exp_08 = 0x7f0201b9;

		public static final int ic_vip_exp_09 = 0x7f0201ba;

		public static final int ic_vip_exp_10 = 0x7f0201bb;

		public static final int ic_vip_exp_11 = 0x7f0201bc;

		public static final int ic_vip_exp_12 = 0x7f0201bd;

		public static final int ic_vip_exp_13 = 0x7f0201be;

		public static final int ic_vip_exp_14 = 0x7f0201bf;

		public static final int ic_vip_exp_15 = 0x7f0201c0;

		public static final int ic_vip_exp_16 = 0x7f0201c1;

		public static final int ic_vip_exp_17 = 0x7f0201c2;

		public static final int ic_vip_exp_18 = 0x7f0201c3;

		public static final int ic_vip_exp_19 = 0x7f0201c4;

		public static final int ic_vip_exp_20 = 0x7f0201c5;

		public static final int ic_vip_exp_21 = 0x7f0201c6;

		public static final int ic_vip_exp_22 = 0x7f0201c7;

		public static final int ic_vip_exp_23 = 0x7f0201c8;

		public static final int ic_vip_exp_24 = 0x7f0201c9;

		public static final int ic_vip_exp_25 = 0x7f0201ca;

		public static final int ic_vip_exp_26 = 0x7f0201cb;

		public static final int ic_vip_exp_27 = 0x7f0201cc;

		public static final int ic_vip_exp_28 = 0x7f0201cd;

		public static final int ic_vip_exp_29 = 0x7f0201ce;

		public static final int ic_vip_exp_30 = 0x7f0201cf;

		public static final int ic_ward_des_bg = 0x7f0201d0;

		public static final int ic_ward_gold = 0x7f0201d1;

		public static final int ic_ward_silver = 0x7f0201d2;

		public static final int indicator_arrow = 0x7f0201d3;

		public static final int indicator_bg_bottom = 0x7f0201d4;

		public static final int indicator_bg_top = 0x7f0201d5;

		public static final int list_selector = 0x7f0201d6;

		public static final int list_selector_transparent = 0x7f0201d7;

		public static final int loading = 0x7f0201d8;

		public static final int loading_progress = 0x7f0201d9;

		public static final int loading_progress_0 = 0x7f0201da;

		public static final int loading_progress_1 = 0x7f0201db;

		public static final int loading_progress_10 = 0x7f0201dc;

		public static final int loading_progress_11 = 0x7f0201dd;

		public static final int loading_progress_2 = 0x7f0201de;

		public static final int loading_progress_3 = 0x7f0201df;

		public static final int loading_progress_4 = 0x7f0201e0;

		public static final int loading_progress_5 = 0x7f0201e1;

		public static final int loading_progress_6 = 0x7f0201e2;

		public static final int loading_progress_7 = 0x7f0201e3;

		public static final int loading_progress_8 = 0x7f0201e4;

		public static final int loading_progress_9 = 0x7f0201e5;

		public static final int loading_progress_fg = 0x7f0201e6;

		public static final int login_button_bg = 0x7f0201e7;

		public static final int mediacontroller_bg = 0x7f0201e8;

		public static final int mediacontroller_pause01 = 0x7f0201e9;

		public static final int mediacontroller_pause02 = 0x7f0201ea;

		public static final int mediacontroller_pause_button = 0x7f0201eb;

		public static final int mediacontroller_play01 = 0x7f0201ec;

		public static final int mediacontroller_play02 = 0x7f0201ed;

		public static final int mediacontroller_play_button = 0x7f0201ee;

		public static final int mediacontroller_seekbar01 = 0x7f0201ef;

		public static final int mediacontroller_seekbar02 = 0x7f0201f0;

		public static final int messenger_bubble_large_blue = 0x7f0201f1;

		public static final int messenger_bubble_large_white = 0x7f0201f2;

		public static final int messenger_bubble_small_blue = 0x7f0201f3;

		public static final int messenger_bubble_small_white = 0x7f0201f4;

		public static final int messenger_button_blue_bg_round = 0x7f0201f5;

		public static final int messenger_button_blue_bg_selector = 0x7f0201f6;

		public static final int messenger_button_send_round_shadow = 0x7f0201f7;

		public static final int messenger_button_white_bg_round = 0x7f0201f8;

		public static final int messenger_button_white_bg_selector = 0x7f0201f9;

		public static final int popup_bg = 0x7f0201fa;

		public static final int popup_selector = 0x7f0201fb;

		public static final int pull_refresh_icon = 0x7f0201fc;

		public static final int record_delete_button_bg = 0x7f0201fd;

		public static final int refresh = 0x7f0201fe;

		public static final int refresh_button = 0x7f0201ff;

		public static final int refresh_icon = 0x7f020200;

		public static final int refresh_push = 0x7f020201;

		public static final int reload_button_bg = 0x7f020202;

		public static final int room_bottom_label = 0x7f020203;

		public static final int round_avatar_bg = 0x7f020204;

		public static final int round_rect = 0x7f020205;

		public static final int round_red_rect = 0x7f020206;

		public static final int scrubber_control_disabled_holo = 0x7f020207;

		public static final int scrubber_control_focused_holo = 0x7f020208;

		public static final int scrubber_control_normal_holo = 0x7f020209;

		public static final int scrubber_control_pressed_holo = 0x7f02020a;

		public static final int scrubber_control_selector_holo = 0x7f02020b;

		public static final int scrubber_primary_holo = 0x7f02020c;

		public static final int scrubber_progress_horizontal_holo_dark = 0x7f02020d;

		public static final int scrubber_secondary_holo = 0x7f02020e;

		public static final int scrubber_track_holo_dark = 0x7f02020f;

		public static final int search_type_bg = 0x7f020210;

		public static final int search_type_left = 0x7f020211;

		public static final int search_type_right = 0x7f020212;

		public static final int send_gift_button_bg = 0x7f020213;

		public static final int shake_umeng_socialize_close = 0x7f020214;

		public static final int shake_umeng_socialize_close_button_style = 0x7f020215;

		public static final int shake_umeng_socialize_close_pressed = 0x7f020216;

		public static final int shake_umeng_socialize_edittext_corner = 0x7f020217;

		public static final int shake_umeng_socialize_imgview_border = 0x7f020218;

		public static final int shake_umeng_socialize_preview_edit_corners_style = 0x7f020219;

		public static final int shake_umeng_socialize_shake_layout_corner = 0x7f02021a;

		public static final int shake_umeng_socialize_share_btn_style = 0x7f02021b;

		public static final int slection_title_bg = 0x7f02021c;

		public static final int slection_title_bg_orig = 0x7f02021d;

		public static final int sofa_edittext_bg = 0x7f02021e;

		public static final int tb_munion_icon = 0x7f02021f;

		public static final int tb_munion_item_selector = 0x7f020220;

		public static final int title = 0x7f020221;

		public static final int title_background = 0x7f020222;

		public static final int umeng_common_gradient_green = 0x7f020223;

		public static final int umeng_common_gradient_orange = 0x7f020224;

		public static final int umeng_common_gradient_red = 0x7f020225;

		public static final int umeng_socialize_action_back = 0x7f020226;

		public static final int umeng_socialize_action_back_normal = 0x7f020227;

		public static final int umeng_socialize_action_back_selected = 0x7f020228;

		public static final int umeng_socialize_action_like = 0x7f020229;

		public static final int umeng_socialize_action_personal_icon = 0x7f02022a;

		public static final int umeng_socialize_action_personal_normal = 0x7f02022b;

		public static final int umeng_socialize_action_personal_selected = 0x7f02022c;

		public static final int umeng_socialize_action_share_icon = 0x7f02022d;

		public static final int umeng_socialize_action_share_normal = 0x7f02022e;

		public static final int umeng_socialize_action_share_selected = 0x7f02022f;

		public static final int umeng_socialize_action_unlike = 0x7f020230;

		public static final int umeng_socialize_actionbar_bg = 0x7f020231;

		public static final int umeng_socialize_at_button = 0x7f020232;

		public static final int umeng_socialize_at_normal = 0x7f020233;

		public static final int umeng_socialize_at_selected = 0x7f020234;

		public static final int umeng_socialize_bind_bg = 0x7f020235;

		public static final int umeng_socialize_button_blue = 0x7f020236;

		public static final int umeng_socialize_button_grey = 0x7f020237;

		public static final int umeng_socialize_button_grey_blue = 0x7f020238;

		public static final int umeng_socialize_button_login = 0x7f020239;

		public static final int umeng_socialize_button_login_normal = 0x7f02023a;

		public static final int umeng_socialize_button_login_pressed = 0x7f02023b;

		public static final int umeng_socialize_button_red = 0x7f02023c;

		public static final int umeng_socialize_button_red_blue = 0x7f02023d;

		public static final int umeng_socialize_button_white = 0x7f02023e;

		public static final int umeng_socialize_button_white_blue = 0x7f02023f;

		public static final int umeng_socialize_checked = 0x7f020240;

		public static final int umeng_socialize_comment_bg = 0x7f020241;

		public static final int umeng_socialize_comment_icon = 0x7f020242;

		public static final int umeng_socialize_comment_item_bg_shape = 0x7f020243;

		public static final int umeng_socialize_comment_normal = 0x7f020244;

		public static final int umeng_socialize_comment_selected = 0x7f020245;

		public static final int umeng_socialize_commnet_header_bg = 0x7f020246;

		public static final int umeng_socialize_default_avatar = 0x7f020247;

		public static final int umeng_socialize_divider_line = 0x7f020248;

		public static final int umeng_socialize_douban_off = 0x7f020249;

		public static final int umeng_socialize_douban_on = 0x7f02024a;

		public static final int umeng_socialize_evernote = 0x7f02024b;

		public static final int umeng_socialize_evernote_gray = 0x7f02024c;

		public static final int umeng_socialize_facebook = 0x7f02024d;

		public static final int umeng_socialize_facebook_close = 0x7f02024e;

		public static final int umeng_socialize_facebook_off = 0x7f02024f;

		public static final int umeng_socialize_fetch_image = 0x7f020250;

		public static final int umeng_socialize_fetch_location_disabled = 0x7f020251;

		public static final int umeng_socialize_flickr = 0x7f020252;

		public static final int umeng_socialize_flickr_gray = 0x7f020253;

		public static final int umeng_socialize_follow_check = 0x7f020254;

		public static final int umeng_socialize_follow_off = 0x7f020255;

		public static final int umeng_socialize_follow_on = 0x7f020256;

		public static final int umeng_socialize_foursquare = 0x7f020257;

		public static final int umeng_socialize_foursquare_gray = 0x7f020258;

		public static final int umeng_socialize_gmail_off = 0x7f020259;

		public static final int umeng_socialize_gmail_on = 0x7f02025a;

		public static final int umeng_socialize_google = 0x7f02025b;

		public static final int umeng_socialize_instagram_off = 0x7f02025c;

		public static final int umeng_socialize_instagram_on = 0x7f02025d;

		public static final int umeng_socialize_kakao = 0x7f02025e;

		public static final int umeng_socialize_kakao_gray = 0x7f02025f;

		public static final int umeng_socialize_laiwang = 0x7f020260;

		public static final int umeng_socialize_laiwang_dynamic = 0x7f020261;

		public static final int umeng_socialize_laiwang_dynamic_gray = 0x7f020262;

		public static final int umeng_socialize_laiwang_gray = 0x7f020263;

		public static final int umeng_socialize_light_bar_bg = 0x7f020264;

		public static final int umeng_socialize_light_bar_bg_pad = 0x7f020265;

		public static final int umeng_socialize_line = 0x7f020266;

		public static final int umeng_socialize_line_gray = 0x7f020267;

		public static final int umeng_socialize_linkedin = 0x7f020268;

		public static final int umeng_socialize_linkedin_gray = 0x7f020269;

		public static final int umeng_socialize_location_grey = 0x7f02026a;

		public static final int umeng_socialize_location_ic = 0x7f02026b;

		public static final int umeng_socialize_location_mark = 0x7f02026c;

		public static final int umeng_socialize_location_off = 0x7f02026d;

		public static final int umeng_socialize_location_on = 0x7f02026e;

		public static final int umeng_socialize_nav_bar_bg = 0x7f02026f;

		public static final int umeng_socialize_nav_bar_bg_pad = 0x7f020270;

		public static final int umeng_socialize_oauth_check = 0x7f020271;

		public static final int umeng_socialize_oauth_check_off = 0x7f020272;

		public static final int umeng_socialize_oauth_check_on = 0x7f020273;

		public static final int umeng_socialize_pinterest = 0x7f020274;

		public static final int umeng_socialize_pinterest_gray = 0x7f020275;

		public static final int umeng_socialize_pocket = 0x7f020276;

		public static final int umeng_socialize_pocket_gray = 0x7f020277;

		public static final int umeng_socialize_pulltorefresh_arrow = 0x7f020278;

		public static final int umeng_socialize_pv = 0x7f020279;

		public static final int umeng_socialize_qq_off = 0x7f02027a;

		public static final int umeng_socialize_qq_on = 0x7f02027b;

		public static final int umeng_socialize_qzone_off = 0x7f02027c;

		public static final int umeng_socialize_qzone_on = 0x7f02027d;

		public static final int umeng_socialize_refersh = 0x7f02027e;

		public static final int umeng_socialize_renren_off = 0x7f02027f;

		public static final int umeng_socialize_renren_on = 0x7f020280;

		public static final int umeng_socialize_search_icon = 0x7f020281;

		public static final int umeng_socialize_shape_solid_black = 0x7f020282;

		public static final int umeng_socialize_shape_solid_grey = 0x7f020283;

		public static final int umeng_socialize_share_music = 0x7f020284;

		public static final int umeng_socialize_share_pic = 0x7f020285;

		public static final int umeng_socialize_share_to_button = 0x7f020286;

		public static final int umeng_socialize_share_transparent_corner = 0x7f020287;

		public static final int umeng_socialize_share_video = 0x7f020288;

		public static final int umeng_socialize_shareboard_item_background = 0x7f020289;

		public static final int umeng_socialize_sidebar_normal = 0x7f02028a;

		public static final int umeng_socialize_sidebar_selected = 0x7f02028b;

		public static final int umeng_socialize_sidebar_selector = 0x7f02028c;

		public static final int umeng_socialize_sina_off = 0x7f02028d;

		public static final int umeng_socialize_sina_on = 0x7f02028e;

		public static final int umeng_socialize_sms_off = 0x7f02028f;

		public static final int umeng_socialize_sms_on = 0x7f020290;

		public static final int umeng_socialize_switchimage_choose = 0x7f020291;

		public static final int umeng_socialize_switchimage_unchoose = 0x7f020292;

		public static final int umeng_socialize_title_back_bt = 0x7f020293;

		public static final int umeng_socialize_title_back_bt_normal = 0x7f020294;

		public static final int umeng_socialize_title_back_bt_selected = 0x7f020295;

		public static final int umeng_socialize_title_right_bt = 0x7f020296;

		public static final int umeng_socialize_title_right_bt_normal = 0x7f020297;

		public static final int umeng_socialize_title_right_bt_selected = 0x7f020298;

		public static final int umeng_socialize_title_tab_button_left = 0x7f020299;

		public static final int umeng_socialize_title_tab_button_right = 0x7f02029a;

		public static final int umeng_socialize_title_tab_left_normal = 0x7f02029b;

		public static final int umeng_socialize_title_tab_left_pressed = 0x7f02029c;

		public static final int umeng_socialize_title_tab_right_normal = 0x7f02029d;

		public static final int umeng_socialize_title_tab_right_pressed = 0x7f02029e;

		public static final int umeng_socialize_tumblr = 0x7f02029f;

		public static final int umeng_socialize_tumblr_gray = 0x7f0202a0;

		public static final int umeng_socialize_twitter = 0x7f0202a1;

		public static final int umeng_socialize_tx_off = 0x7f0202a2;

		public static final int umeng_socialize_tx_on = 0x7f0202a3;

		public static final int umeng_socialize_wechat = 0x7f0202a4;

		public static final int umeng_socialize_wechat_gray = 0x7f0202a5;

		public static final int umeng_socialize_whatsapp = 0x7f0202a6;

		public static final int umeng_socialize_whatsapp_gray = 0x7f0202a7;

		public static final int umeng_socialize_window_shadow_pad = 0x7f0202a8;

		public static final int umeng_socialize_wxcircle = 0x7f0202a9;

		public static final int umeng_socialize_wxcircle_gray = 0x7f0202aa;

		public static final int umeng_socialize_x_button = 0x7f0202ab;

		public static final int umeng_socialize_yixin = 0x7f0202ac;

		public static final int umeng_socialize_yixin_circle = 0x7f0202ad;

		public static final int umeng_socialize_yixin_circle_gray = 0x7f0202ae;

		public static final int umeng_socialize_yixin_gray = 0x7f0202af;

		public static final int umeng_socialize_ynote = 0x7f0202b0;

		public static final int umeng_socialize_ynote_gray = 0x7f0202b1;

		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0202b2;

		public static final int umeng_update_btn_check_off_holo_light = 0x7f0202b3;

		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0202b4;

		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0202b5;

		public static final int umeng_update_btn_check_on_holo_light = 0x7f0202b6;

		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0202b7;

		public static final int umeng_update_button_cancel_bg_focused = 0x7f0202b8;

		public static final int umeng_update_button_cancel_bg_normal = 0x7f0202b9;

		public static final int umeng_update_button_cancel_bg_selector = 0x7f0202ba;

		public static final int umeng_update_button_cancel_bg_tap = 0x7f0202bb;

		public static final int umeng_update_button_check_selector = 0x7f0202bc;

		public static final int umeng_update_button_close_bg_selector = 0x7f0202bd;

		public static final int umeng_update_button_ok_bg_focused = 0x7f0202be;

		public static final int umeng_update_button_ok_bg_normal = 0x7f0202bf;

		public static final int umeng_update_button_ok_bg_selector = 0x7f0202c0;

		public static final int umeng_update_button_ok_bg_tap = 0x7f0202c1;

		public static final int umeng_update_close_bg_normal = 0x7f0202c2;

		public static final int umeng_update_close_bg_tap = 0x7f0202c3;

		public static final int umeng_update_dialog_bg = 0x7f0202c4;

		public static final int umeng_update_title_bg = 0x7f0202c5;

		public static final int umeng_update_wifi_disable = 0x7f0202c6;

		public static final int vertical_divider = 0x7f0202c7;

		public static final int video_loading_progress = 0x7f0202c8;

		public static final int video_loading_progress_0 = 0x7f0202c9;

		public static final int video_loading_progress_1 = 0x7f0202ca;

		public static final int video_loading_progress_10 = 0x7f0202cb;

		public static final int video_loading_progress_11 = 0x7f0202cc;

		public static final int video_loading_progress_2 = 0x7f0202cd;

		public static final int video_loading_progress_3 = 0x7f0202ce;

		public static final int video_loading_progress_4 = 0x7f0202cf;

		public static final int video_loading_progress_5 = 0x7f0202d0;

		public static final int video_loading_progress_6 = 0x7f0202d1;

		public static final int video_loading_progress_7 = 0x7f0202d2;

		public static final int video_loading_progress_8 = 0x7f0202d3;

		public static final int video_loading_progress_9 = 0x7f0202d4;

		public static final int ward_consume_button_bg = 0x7f0202d5;

		// Used only by screens from another version, which nothing opens (no resource behind them).

		public static final int button_bg = 0x7f0202d6;

		public static final int ic_find_consume = 0x7f0202d7;

		public static final int ic_find_rank = 0x7f0202d8;

		public static final int ic_igo_lucky_50_b = 0x7f0202d9;

		public static final int ic_igo_lucky_gift_b = 0x7f0202da;

		public static final int ic_igo_lucky_gift_b2 = 0x7f0202db;

		public static final int ic_igo_lucky_start = 0x7f0202dc;

		public static final int ic_igo_lucky_start2 = 0x7f0202dd;

		public static final int ic_search = 0x7f0202de;

		public static final int rectangle = 0x7f0202df;

		public static final int rectangle2 = 0x7f0202e0;

		public static final int sign_feild = 0x7f0202e1;

		public static final int sign_success = 0x7f0202e2;

		public static final int signin_a = 0x7f0202e3;

		public static final int signin_d = 0x7f0202e4;
	}

	public static final class id {

		// Message codes (msg.what) that RequestFactoryTask switches on; decimal, not resource ids.
		public static final int msg_roomop_enter_room = 16386;
		public static final int msg_starmgr_follow = 16391;
		public static final int msg_starmgr_unfollow = 16392;
		public static final int msg_gift_send = 16393;
		public static final int msg_starmgr_report = 16394;
		public static final int msg_roomop_roomadmin = 16395;
		public static final int msg_search_star = 16401;
		public static final int msg_server_action = 16406;
		public static final int msg_shop_pay_getreds = 16407;
		public static final int msg_vip_common = 16410;
		public static final int msg_server_shop = 16411;
		public static final int msg_shop_pay_factory = 16412;
		public static final int msg_roomop_priv_chat = 16413;
		public static final int msg_server_get_order = 16414;
		public static final int msg_server_pay_zhifubao = 16415;
		public static final int msg_server_unipay_order = 16418;
		public static final int msg_server_pay_unionpay = 16419;
		public static final int msg_roomop_outroom = 16422;
		public static final int msg_roomop_user_action = 16425;
		public static final int msg_user_room_request = 16430;
		public static final int msg_roomop_video_list = 16431;
		public static final int msg_server_pay_wxpay = 16446;
		public static final int msg_server_pay_wxpayconfirm = 16447;
		public static final int msg_roomop_hls = 16449;

		public static final int AlipayTitle = 0x7f0b0030;

		public static final int accont_name_text = 0x7f0b0066;

		public static final int accont_remaining_text = 0x7f0b0067;

		public static final int ad_image = 0x7f0b0104;

		public static final int anchor_level = 0x7f0b01a3;

		public static final int audience_content = 0x7f0b005b;

		public static final int audience_indicator = 0x7f0b0036;

		public static final int audience_op_ban = 0x7f0b003a;

		public static final int audience_op_kick_out = 0x7f0b003c;

		public static final int audience_op_pirvate_chat = 0x7f0b0038;

		public static final int audience_op_present = 0x7f0b0039;

		public static final int audience_op_unban = 0x7f0b003b;

		public static final int audience_type_admin = 0x7f0b005a;

		public static final int audience_type_all = 0x7f0b0058;

		public static final int audience_type_guard = 0x7f0b0059;

		public static final int audience_user_avatar = 0x7f0b0032;

		public static final int audience_user_name = 0x7f0b0034;

		public static final int audience_user_prop = 0x7f0b0033;

		public static final int automatic = 0x7f0b0000;

		public static final int badge_container = 0x7f0b01aa;

		public static final int badge_image = 0x7f0b003f;

		public static final int badge_level_des = 0x7f0b003e;

		public static final int badge_value_bar = 0x7f0b0040;

		public static final int both = 0x7f0b0012;

		public static final int bottom = 0x7f0b000c;

		public static final int bottom_divider = 0x7f0b009c;

		public static final int box_count = 0x7f0b0009;

		public static final int btn_refresh = 0x7f0b0031;

		public static final int button = 0x7f0b000a;

		public static final int buttom_buy_ward_confirm = 0x7f0b01df;

		public static final int button_buy_ward = 0x7f0b01d4;

		public static final int button_consume = 0x7f0b01de;

		public static final int button_enter_room = 0x7f0b019c;

		public static final int button_nav_settings = 0x7f0b01a4;

		public static final int button_negative = 0x7f0b00a0;

		public static final int button_panel = 0x7f0b00a1;

		public static final int button_positive = 0x7f0b009f;

		public static final int button_reload = 0x7f0b00ad;

		public static final int cancelBtn = 0x7f0b00f4;

		public static final int cancel_button = 0x7f0b00a2;

		public static final int center = 0x7f0b000f;

		public static final int chat_content_fragment = 0x7f0b00ba;

		public static final int chat_edit_fragment = 0x7f0b00d7;

		public static final int chat_edit_panel = 0x7f0b0042;

		public static final int chat_edit_text_fragment = 0x7f0b00bb;

		public static final int chat_edit_text_panel = 0x7f0b0048;

		public static final int chat_fragment = 0x7f0b00db;

		public static final int chat_input = 0x7f0b0049;

		public static final int chat_left_horizontal_divider = 0x7f0b0045;

		public static final int chat_mode_checkbox = 0x7f0b0053;

		public static final int chat_mode_text = 0x7f0b0054;

		public static final int chat_private_mode_panel = 0x7f0b0052;

		public static final int chat_prompt = 0x7f0b0044;

		public static final int chat_right_horizontal_divider = 0x7f0b0047;

		public static final int chat_send_button = 0x7f0b0046;

		public static final int chat_target_divider = 0x7f0b0051;

		public static final int chat_target_divider1 = 0x7f0b0057;

		public static final int chat_target_text_expand = 0x7f0b0050;

		public static final int chat_user_name_text = 0x7f0b005c;

		public static final int clear_hitory_textview = 0x7f0b00e3;

		public static final int collapse_des = 0x7f0b0056;

		public static final int collapse_des_panel = 0x7f0b0055;

		public static final int com_facebook_body_frame = 0x7f0b0060;

		public static final int com_facebook_button_xout = 0x7f0b0062;

		public static final int com_facebook_fragment_container = 0x7f0b005e;

		public static final int com_facebook_login_activity_progress_bar = 0x7f0b005f;

		public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0b0064;

		public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0b0063;

		public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0b0061;

		public static final int confirm_button = 0x7f0b00a3;

		public static final int consume_button = 0x7f0b0071;

		public static final int consume_method_alipay = 0x7f0b006e;

		public static final int consume_method_unionpay = 0x7f0b0070;

		public static final int consume_method_wxpay = 0x7f0b006f;

		public static final int consume_type_0 = 0x7f0b0068;

		public static final int consume_type_1 = 0x7f0b0069;

		public static final int consume_type_2 = 0x7f0b006a;

		public static final int consume_type_3 = 0x7f0b006b;

		public static final int consume_type_4 = 0x7f0b006c;

		public static final int consume_type_5 = 0x7f0b006d;

		public static final int contentBtnLayout = 0x7f0b00f3;

		public static final int contentEdit = 0x7f0b00fb;

		public static final int contentLayout = 0x7f0b00f2;

		public static final int content_frame = 0x7f0b001c;

		public static final int current_money_text = 0x7f0b01dd;

		public static final int danmaku_controll_panel = 0x7f0b01c2;

		public static final int danmaku_edittext = 0x7f0b0075;

		public static final int danmakuview = 0x7f0b01c4;

		public static final int dialog_button_group = 0x7f0b007a;

		public static final int dialog_content_view = 0x7f0b0079;

		public static final int dialog_divider = 0x7f0b0077;

		public static final int dialog_message = 0x7f0b0078;

		public static final int dialog_split_v = 0x7f0b007c;

		public static final int dialog_title = 0x7f0b0076;

		public static final int disabled = 0x7f0b0013;

		public static final int display_always = 0x7f0b0001;

		public static final int download_progress_bar = 0x7f0b00a4;

		public static final int download_progress_text = 0x7f0b00a7;

		public static final int download_status_panel = 0x7f0b00a5;

		public static final int download_status_text = 0x7f0b00a6;

		public static final int drawer_item_image = 0x7f0b007e;

		public static final int drawer_item_text = 0x7f0b007f;

		public static final int drawer_layout = 0x7f0b001b;

		public static final int expression_category_group = 0x7f0b004d;

		public static final int expression_grid_container = 0x7f0b004c;

		public static final int expression_group_image = 0x7f0b0085;

		public static final int expression_image = 0x7f0b004b;

		public static final int expression_invoke_panel = 0x7f0b004a;

		public static final int expression_panel = 0x7f0b0043;

		public static final int extra_badge_panel = 0x7f0b019b;

		public static final int extra_content = 0x7f0b0072;

		public static final int extra_image = 0x7f0b01a0;

		public static final int extra_panel = 0x7f0b00ed;

		public static final int extra_view = 0x7f0b00cc;

		public static final int fixed_animation_container = 0x7f0b00d8;

		public static final int fixed_animation_imageview = 0x7f0b00d9;

		public static final int fl_inner = 0x7f0b00bc;

		public static final int flip = 0x7f0b0019;

		public static final int gift_cover = 0x7f0b00a8;

		public static final int gift_image = 0x7f0b008f;

		public static final int gift_item_content = 0x7f0b008e;

		public static final int gift_name = 0x7f0b0090;

		public static final int gift_price = 0x7f0b0091;

		public static final int gift_radio_button = 0x7f0b0092;

		public static final int gift_res_content = 0x7f0b0093;

		public static final int gift_res_grid = 0x7f0b00a9;

		public static final int group_date_text = 0x7f0b00cb;

		public static final int half_textview = 0x7f0b00f1;

		public static final int header = 0x7f0b0154;

		public static final int if_play = 0x7f0b00d0;

		public static final int imageView1 = 0x7f0b005d;

		public static final int img = 0x7f0b01cf;

		public static final int info = 0x7f0b01d1;

		public static final int inline = 0x7f0b000d;

		public static final int item_icon = 0x7f0b019e;

		public static final int item_name = 0x7f0b019f;

		public static final int iv_nav_indicator = 0x7f0b009a;

		public static final int large = 0x7f0b0003;

		public static final int left = 0x7f0b0010;

		public static final int left_button = 0x7f0b007b;

		public static final int left_drawer = 0x7f0b002b;

		public static final int left_layout = 0x7f0b0029;

		public static final int left_nav_ind = 0x7f0b0096;

		public static final int level_badge_list = 0x7f0b019d;

		public static final int linearLayout1 = 0x7f0b00b5;

		public static final int list = 0x7f0b01ce;

		public static final int listView = 0x7f0b0134;

		public static final int list_user_avatar = 0x7f0b00c2;

		public static final int loading = 0x7f0b0108;

		public static final int loading_anime = 0x7f0b00aa;

		public static final int loading_failed_des = 0x7f0b00ac;

		public static final int loading_failed_ind = 0x7f0b00ab;

		public static final int login_button = 0x7f0b01af;

		public static final int login_user_des_panel = 0x7f0b01a7;

		public static final int login_user_name_edit = 0x7f0b01ad;

		public static final int login_user_pw_edit = 0x7f0b01ae;

		public static final int logout_button = 0x7f0b00ec;

		public static final int mHsv = 0x7f0b0095;

		public static final int mViewPager = 0x7f0b0087;

		public static final int mail_edit = 0x7f0b01b5;

		public static final int mainView = 0x7f0b002e;

		public static final int main_content_layout = 0x7f0b0024;

		public static final int main_menu_layout = 0x7f0b0025;

		public static final int main_title_layout = 0x7f0b001d;

		public static final int manualOnly = 0x7f0b0014;

		public static final int mediacontroller_file_name = 0x7f0b00b2;

		public static final int mediacontroller_pause = 0x7f0b00ae;

		public static final int mediacontroller_progress = 0x7f0b00b1;

		public static final int mediacontroller_time_current = 0x7f0b00af;

		public static final int mediacontroller_time_total = 0x7f0b00b0;

		public static final int menu_text1 = 0x7f0b0026;

		public static final int menu_text2 = 0x7f0b0027;

		public static final int menu_text3 = 0x7f0b0028;

		public static final int menu_text4 = 0x7f0b002d;

		public static final int message_text = 0x7f0b004f;

		public static final int messenger_send_button = 0x7f0b00b3;

		public static final int nav_to_next = 0x7f0b01a1;

		public static final int never_display = 0x7f0b0002;

		public static final int normal = 0x7f0b0004;

		public static final int open_graph = 0x7f0b0006;

		public static final int opt_level = 0x7f0b00c5;

		public static final int overlayImage1 = 0x7f0b0094;

		public static final int page = 0x7f0b0007;

		public static final int page_list = 0x7f0b00b4;

		public static final int platform_btn1 = 0x7f0b00f5;

		public static final int platform_btn2 = 0x7f0b00f6;

		public static final int platform_btn3 = 0x7f0b00f7;

		public static final int platform_btn4 = 0x7f0b00f8;

		public static final int platform_btn5 = 0x7f0b00f9;

		public static final int pop_menu_list = 0x7f0b00b8;

		public static final int pop_top_ind = 0x7f0b00b7;

		public static final int popup_content = 0x7f0b00b6;

		public static final int popup_fragment = 0x7f0b00da;

		public static final int popup_menu_item_text = 0x7f0b00b9;

		public static final int price_des = 0x7f0b01e0;

		public static final int price_list = 0x7f0b01dc;

		public static final int price_radio_button = 0x7f0b01e1;

		public static final int progress_bar_parent = 0x7f0b015e;

		public static final int progress_frame = 0x7f0b0106;

		public static final int promoter_frame = 0x7f0b0105;

		public static final int public_chat_list = 0x7f0b0041;

		public static final int pullDownFromTop = 0x7f0b0015;

		public static final int pullFromEnd = 0x7f0b0016;

		public static final int pullFromStart = 0x7f0b0017;

		public static final int pullUpFromBottom = 0x7f0b0018;

		public static final int pull_refresh_room_grid = 0x7f0b00d3;

		public static final int pull_to_refresh_image = 0x7f0b00bd;

		public static final int pull_to_refresh_progress = 0x7f0b00be;

		public static final int pull_to_refresh_sub_text = 0x7f0b00c0;

		public static final int pull_to_refresh_text = 0x7f0b00bf;

		public static final int pull_to_refresh_updated_at = 0x7f0b0176;

		public static final int rank_index_text = 0x7f0b00c1;

		public static final int rank_level = 0x7f0b0035;

		public static final int rank_room_name = 0x7f0b00c4;

		public static final int rank_user_name = 0x7f0b00c3;

		public static final int record_delete = 0x7f0b00ca;

		public static final int records_list = 0x7f0b0037;

		public static final int records_room_anchor_level = 0x7f0b00c9;

		public static final int records_room_id = 0x7f0b00c8;

		public static final int records_user_avatar = 0x7f0b00c6;

		public static final int records_user_name = 0x7f0b00c7;

		public static final int regsiter_button = 0x7f0b01bb;

		public static final int relativelayout1 = 0x7f0b00ce;

		public static final int rg_nav_content = 0x7f0b0099;

		public static final int rich_level = 0x7f0b01a2;

		public static final int right = 0x7f0b0011;

		public static final int right_button = 0x7f0b007d;

		public static final int right_nav_ind = 0x7f0b0097;

		public static final int rl_nav = 0x7f0b0098;

		public static final int rl_tab = 0x7f0b0086;

		public static final int room_avatar = 0x7f0b00cd;

		public static final int room_avatar_fix = 0x7f0b00d2;

		public static final int room_content_fragment = 0x7f0b00d6;

		public static final int room_info_name_with_id = 0x7f0b01c0;

		public static final int room_name = 0x7f0b00cf;

		public static final int room_online_users = 0x7f0b00d1;

		public static final int rotate = 0x7f0b001a;

		public static final int screen_snapshot_imageview = 0x7f0b00ee;

		public static final int scrshot_previewImg = 0x7f0b00ef;

		public static final int seach_extra_edit_text = 0x7f0b00df;

		public static final int search_button = 0x7f0b00dd;

		public static final int search_button_container = 0x7f0b00dc;

		public static final int search_content_panel = 0x7f0b00e6;

		public static final int search_extra_panel = 0x7f0b00e7;

		public static final int search_history_content = 0x7f0b00e2;

		public static final int search_history_panel = 0x7f0b00e0;

		public static final int search_hitory_textview = 0x7f0b00e1;

		public static final int search_text = 0x7f0b0133;

		public static final int search_type_nickname = 0x7f0b00e4;

		public static final int search_type_roomid = 0x7f0b00e5;

		public static final int section = 0x7f0b0130;

		public static final int sendBtn = 0x7f0b00fa;

		public static final int send_danmaku_button = 0x7f0b0073;

		public static final int send_gift_des = 0x7f0b009e;

		public static final int send_gift_panel = 0x7f0b009d;

		public static final int send_red_panel = 0x7f0b01ca;

		public static final int send_red_panel_button = 0x7f0b01cc;

		public static final int send_red_panel_des = 0x7f0b01cd;

		public static final int settings_item = 0x7f0b00e8;

		public static final int settings_panel = 0x7f0b00eb;

		public static final int show_gift_panel_button = 0x7f0b01cb;

		public static final int show_guard_panel_button = 0x7f0b01c9;

		public static final int showhide_danmaku_button = 0x7f0b0074;

		public static final int slideBar = 0x7f0b0135;

		public static final int small = 0x7f0b0005;

		public static final int sofa_area_panel = 0x7f0b00d5;

		public static final int sofa_avatar = 0x7f0b0101;

		public static final int sofa_des1 = 0x7f0b00fc;

		public static final int sofa_des2 = 0x7f0b00fe;

		public static final int sofa_edit_panel = 0x7f0b00ff;

		public static final int sofa_grid = 0x7f0b0103;

		public static final int sofa_name_text = 0x7f0b0102;

		public static final int sofa_price_edittext = 0x7f0b0100;

		public static final int sofa_price_text = 0x7f0b00fd;

		public static final int standard = 0x7f0b000b;

		public static final int statusBarBackground = 0x7f0b002c;

		public static final int status_msg = 0x7f0b0107;

		public static final int surface_content = 0x7f0b01c3;

		public static final int target_avatar = 0x7f0b01d2;

		public static final int target_name = 0x7f0b01d3;

		public static final int text1 = 0x7f0b00e9;

		public static final int text2 = 0x7f0b00ea;

		public static final int timestamp_text = 0x7f0b004e;

		public static final int title = 0x7f0b0131;

		public static final int title_extra_layout = 0x7f0b0023;

		public static final int title_left_icon = 0x7f0b001e;

		public static final int title_right_image = 0x7f0b0022;

		public static final int title_right_panel = 0x7f0b0020;

		public static final int title_right_text = 0x7f0b0021;

		public static final int title_text = 0x7f0b001f;

		public static final int toolbar_layout = 0x7f0b00f0;

		public static final int top = 0x7f0b000e;

		public static final int top_divider = 0x7f0b009b;

		public static final int tv = 0x7f0b01d0;

		public static final int umeng_common_icon_view = 0x7f0b0117;

		public static final int umeng_common_notification = 0x7f0b011b;

		public static final int umeng_common_notification_controller = 0x7f0b0118;

		public static final int umeng_common_progress_bar = 0x7f0b011e;

		public static final int umeng_common_progress_text = 0x7f0b011d;

		public static final int umeng_common_rich_notification_cancel = 0x7f0b011a;

		public static final int umeng_common_rich_notification_continue = 0x7f0b0119;

		public static final int umeng_common_title = 0x7f0b011c;

		public static final int umeng_socialize_action_comment_im = 0x7f0b0121;

		public static final int umeng_socialize_action_comment_tv = 0x7f0b0122;

		public static final int umeng_socialize_action_like_tv = 0x7f0b0126;

		public static final int umeng_socialize_action_pv_im = 0x7f0b012e;

		public static final int umeng_socialize_action_pv_tv = 0x7f0b012f;

		public static final int umeng_socialize_action_share_im = 0x7f0b0129;

		public static final int umeng_socialize_action_share_tv = 0x7f0b012a;

		public static final int umeng_socialize_action_user_center_im = 0x7f0b012c;

		public static final int umeng_socialize_action_user_center_tv = 0x7f0b012d;

		public static final int umeng_socialize_alert_body = 0x7f0b0138;

		public static final int umeng_socialize_alert_button = 0x7f0b013a;

		public static final int umeng_socialize_alert_footer = 0x7f0b0139;

		public static final int umeng_socialize_avatar_imv = 0x7f0b010e;

		public static final int umeng_socialize_bind_cancel = 0x7f0b0141;

		public static final int umeng_socialize_bind_douban = 0x7f0b013f;

		public static final int umeng_socialize_bind_no_tip = 0x7f0b0140;

		public static final int umeng_socialize_bind_qzone = 0x7f0b013b;

		public static final int umeng_socialize_bind_renren = 0x7f0b013e;

		public static final int umeng_socialize_bind_sina = 0x7f0b013d;

		public static final int umeng_socialize_bind_tel = 0x7f0b013c;

		public static final int umeng_socialize_comment_avatar = 0x7f0b0144;

		public static final int umeng_socialize_comment_bt = 0x7f0b0120;

		public static final int umeng_socialize_comment_item = 0x7f0b0142;

		public static final int umeng_socialize_comment_item_content = 0x7f0b0146;

		public static final int umeng_socialize_comment_item_has_location = 0x7f0b0148;

		public static final int umeng_socialize_comment_item_name = 0x7f0b0145;

		public static final int umeng_socialize_comment_item_profile_gp = 0x7f0b0143;

		public static final int umeng_socialize_comment_item_time = 0x7f0b0147;

		public static final int umeng_socialize_comment_list = 0x7f0b0152;

		public static final int umeng_socialize_comment_list_progress = 0x7f0b0153;

		public static final int umeng_socialize_comment_more_root = 0x7f0b014c;

		public static final int umeng_socialize_comment_write = 0x7f0b0151;

		public static final int umeng_socialize_content = 0x7f0b014d;

		public static final int umeng_socialize_divider = 0x7f0b0190;

		public static final int umeng_socialize_first_area = 0x7f0b0157;

		public static final int umeng_socialize_first_area_title = 0x7f0b0156;

		public static final int umeng_socialize_follow = 0x7f0b015c;

		public static final int umeng_socialize_follow_check = 0x7f0b015d;

		public static final int umeng_socialize_follow_layout = 0x7f0b016d;

		public static final int umeng_socialize_full_alert_dialog_divider = 0x7f0b015a;

		public static final int umeng_socialize_full_alert_dialog_item_icon = 0x7f0b0110;

		public static final int umeng_socialize_full_alert_dialog_item_status = 0x7f0b0112;

		public static final int umeng_socialize_full_alert_dialog_item_text = 0x7f0b0111;

		public static final int umeng_socialize_funcation_area = 0x7f0b011f;

		public static final int umeng_socialize_ic = 0x7f0b0184;

		public static final int umeng_socialize_icon = 0x7f0b018d;

		public static final int umeng_socialize_info = 0x7f0b014b;

		public static final int umeng_socialize_like_bt = 0x7f0b0123;

		public static final int umeng_socialize_like_bt_progress = 0x7f0b0127;

		public static final int umeng_socialize_like_bt_show = 0x7f0b0124;

		public static final int umeng_socialize_like_icon = 0x7f0b0125;

		public static final int umeng_socialize_line_edit = 0x7f0b0150;

		public static final int umeng_socialize_line_serach = 0x7f0b0132;

		public static final int umeng_socialize_list_fds = 0x7f0b010b;

		public static final int umeng_socialize_list_fds_root = 0x7f0b010d;

		public static final int umeng_socialize_list_progress = 0x7f0b010c;

		public static final int umeng_socialize_list_recently_fds_root = 0x7f0b010a;

		public static final int umeng_socialize_load_error = 0x7f0b0182;

		public static final int umeng_socialize_location_ic = 0x7f0b0163;

		public static final int umeng_socialize_location_progressbar = 0x7f0b0164;

		public static final int umeng_socialize_loginAddr = 0x7f0b0189;

		public static final int umeng_socialize_loginButton = 0x7f0b0188;

		public static final int umeng_socialize_loginNm = 0x7f0b0186;

		public static final int umeng_socialize_login_switch = 0x7f0b0187;

		public static final int umeng_socialize_map = 0x7f0b0149;

		public static final int umeng_socialize_map_invisable = 0x7f0b014a;

		public static final int umeng_socialize_msg = 0x7f0b018e;

		public static final int umeng_socialize_pb = 0x7f0b014f;

		public static final int umeng_socialize_platforms_lv = 0x7f0b0115;

		public static final int umeng_socialize_platforms_lv_second = 0x7f0b0116;

		public static final int umeng_socialize_post_comment_bottom_area = 0x7f0b0160;

		public static final int umeng_socialize_post_comment_edittext = 0x7f0b0166;

		public static final int umeng_socialize_post_comment_fetch_img = 0x7f0b0167;

		public static final int umeng_socialize_post_comment_location = 0x7f0b0161;

		public static final int umeng_socialize_post_comment_previewImg = 0x7f0b0162;

		public static final int umeng_socialize_post_comment_titlebar = 0x7f0b015f;

		public static final int umeng_socialize_post_cws_ic = 0x7f0b0168;

		public static final int umeng_socialize_post_cws_selected = 0x7f0b0169;

		public static final int umeng_socialize_post_fetch_image = 0x7f0b0175;

		public static final int umeng_socialize_post_ws_area = 0x7f0b0165;

		public static final int umeng_socialize_progress = 0x7f0b0136;

		public static final int umeng_socialize_second_area = 0x7f0b0159;

		public static final int umeng_socialize_second_area_title = 0x7f0b0158;

		public static final int umeng_socialize_share_area = 0x7f0b018a;

		public static final int umeng_socialize_share_at = 0x7f0b016f;

		public static final int umeng_socialize_share_bottom_area = 0x7f0b016c;

		public static final int umeng_socialize_share_bt = 0x7f0b0128;

		public static final int umeng_socialize_share_config_area = 0x7f0b018c;

		public static final int umeng_socialize_share_edittext = 0x7f0b0173;

		public static final int umeng_socialize_share_info = 0x7f0b0114;

		public static final int umeng_socialize_share_location = 0x7f0b016e;

		public static final int umeng_socialize_share_previewImg = 0x7f0b0170;

		public static final int umeng_socialize_share_previewImg_progressbar = 0x7f0b0172;

		public static final int umeng_socialize_share_previewImg_remove = 0x7f0b0171;

		public static final int umeng_socialize_share_root = 0x7f0b016a;

		public static final int umeng_socialize_share_titlebar = 0x7f0b016b;

		public static final int umeng_socialize_share_tv = 0x7f0b018b;

		public static final int umeng_socialize_share_word_num = 0x7f0b0174;

		public static final int umeng_socialize_shareboard_image = 0x7f0b0177;

		public static final int umeng_socialize_shareboard_pltform_name = 0x7f0b0178;

		public static final int umeng_socialize_spinner_img = 0x7f0b0179;

		public static final int umeng_socialize_spinner_txt = 0x7f0b017a;

		public static final int umeng_socialize_switcher = 0x7f0b0109;

		public static final int umeng_socialize_text = 0x7f0b014e;

		public static final int umeng_socialize_text_view = 0x7f0b010f;

		public static final int umeng_socialize_tipinfo = 0x7f0b0137;

		public static final int umeng_socialize_title = 0x7f0b0113;

		public static final int umeng_socialize_title_bar_leftBt = 0x7f0b017b;

		public static final int umeng_socialize_title_bar_middleTv = 0x7f0b017c;

		public static final int umeng_socialize_title_bar_middle_tab = 0x7f0b017d;

		public static final int umeng_socialize_title_bar_rightBt = 0x7f0b0180;

		public static final int umeng_socialize_title_bar_rightBt_progress = 0x7f0b0181;

		public static final int umeng_socialize_title_middle_left = 0x7f0b017e;

		public static final int umeng_socialize_title_middle_right = 0x7f0b017f;

		public static final int umeng_socialize_title_tv = 0x7f0b0185;

		public static final int umeng_socialize_titlebar = 0x7f0b015b;

		public static final int umeng_socialize_toggle = 0x7f0b018f;

		public static final int umeng_socialize_ucenter_info = 0x7f0b0183;

		public static final int umeng_socialize_user_center_bt = 0x7f0b012b;

		public static final int umeng_update_content = 0x7f0b008b;

		public static final int umeng_update_frame = 0x7f0b0088;

		public static final int umeng_update_id_cancel = 0x7f0b008d;

		public static final int umeng_update_id_check = 0x7f0b0191;

		public static final int umeng_update_id_close = 0x7f0b008a;

		public static final int umeng_update_id_ignore = 0x7f0b0192;

		public static final int umeng_update_id_ok = 0x7f0b008c;

		public static final int umeng_update_wifi_indicator = 0x7f0b0089;

		public static final int umeng_xp_ScrollView = 0x7f0b0155;

		public static final int unknown = 0x7f0b0008;

		public static final int userImage = 0x7f0b0083;

		public static final int userImageBg = 0x7f0b0082;

		public static final int userImagePanel = 0x7f0b0081;

		public static final int user_avatar = 0x7f0b01a5;

		public static final int user_consume_panel = 0x7f0b0065;

		public static final int user_content = 0x7f0b01bc;

		public static final int user_detail_panel = 0x7f0b0198;

		public static final int user_dou_count = 0x7f0b0195;

		public static final int user_dou_des = 0x7f0b0194;

		public static final int user_dou_panel = 0x7f0b0193;

		public static final int user_edit = 0x7f0b01b4;

		public static final int user_info_avatar = 0x7f0b0197;

		public static final int user_info_bg = 0x7f0b0196;

		public static final int user_info_des_panel = 0x7f0b01a8;

		public static final int user_info_id = 0x7f0b019a;

		public static final int user_info_name = 0x7f0b0199;

		public static final int user_info_panel = 0x7f0b01ab;

		public static final int user_login_panel = 0x7f0b01ac;

		public static final int user_money_panel = 0x7f0b01b1;

		public static final int user_nickname = 0x7f0b01a9;

		public static final int user_panel = 0x7f0b0080;

		public static final int user_panel_fragment = 0x7f0b002a;

		public static final int user_red_count = 0x7f0b01b3;

		public static final int user_red_des = 0x7f0b01b2;

		public static final int user_status_des_text = 0x7f0b0084;

		public static final int varication_code_progress = 0x7f0b01b9;

		public static final int varication_code_view = 0x7f0b01b8;

		public static final int verify_button = 0x7f0b01ba;

		public static final int verify_edit = 0x7f0b01b6;

		public static final int verify_image_panel = 0x7f0b01b7;

		public static final int vertical_divider = 0x7f0b00de;

		public static final int video_bottom_control = 0x7f0b01bf;

		public static final int video_fragment = 0x7f0b00d4;

		public static final int video_full_screen_button = 0x7f0b01c1;

		public static final int video_info = 0x7f0b01bd;

		public static final int video_info_back = 0x7f0b01be;

		public static final int video_info_panel = 0x7f0b01c5;

		public static final int video_reload = 0x7f0b01c8;

		public static final int video_side_panel = 0x7f0b01c6;

		public static final int video_status_panel = 0x7f0b01c7;

		public static final int visitor_user_des_panel = 0x7f0b01a6;

		public static final int ward_des_panel = 0x7f0b01db;

		public static final int ward_name = 0x7f0b01d9;

		public static final int ward_price = 0x7f0b01da;

		public static final int ward_type_des = 0x7f0b01d8;

		public static final int ward_type_golden = 0x7f0b01d5;

		public static final int ward_type_silver = 0x7f0b01d6;

		public static final int ward_type_title = 0x7f0b01d7;

		public static final int wealth_level_panel = 0x7f0b003d;

		public static final int webView = 0x7f0b002f;

		public static final int wxlogin_button = 0x7f0b01b0;

		// Used only by screens from another version, which nothing opens (no resource behind them).

		public static final int buttom_true_agreement = 0x7f0b01e2;

		public static final int button_buy_vip = 0x7f0b01e3;

		public static final int buy_consume = 0x7f0b01e4;

		public static final int buy_day_180 = 0x7f0b01e5;

		public static final int buy_day_30 = 0x7f0b01e6;

		public static final int buy_day_360 = 0x7f0b01e7;

		public static final int buy_day_90 = 0x7f0b01e8;

		public static final int buy_need_money = 0x7f0b01e9;

		public static final int buy_need_money2 = 0x7f0b01ea;

		public static final int buy_vip = 0x7f0b01eb;

		public static final int buy_vip_list = 0x7f0b01ec;

		public static final int buy_you_money = 0x7f0b01ed;

		public static final int buy_zhenzhu_vip = 0x7f0b01ee;

		public static final int buy_zhizun_vip = 0x7f0b01ef;

		public static final int buy_zuanshi_vip = 0x7f0b01f0;

		public static final int buying = 0x7f0b01f1;

		public static final int calendar = 0x7f0b01f2;

		public static final int false_nickname_button = 0x7f0b01f3;

		public static final int find_item_im = 0x7f0b01f4;

		public static final int find_item_tv = 0x7f0b01f5;

		public static final int find_list = 0x7f0b01f6;

		public static final int follow_no = 0x7f0b01f7;

		public static final int follow_refresh = 0x7f0b01f8;

		public static final int ll_my_follow = 0x7f0b01f9;

		public static final int lucky_100 = 0x7f0b01fa;

		public static final int lucky_300 = 0x7f0b01fb;

		public static final int lucky_50 = 0x7f0b01fc;

		public static final int lucky_500 = 0x7f0b01fd;

		public static final int lucky_action = 0x7f0b01fe;

		public static final int lucky_dialog_bt = 0x7f0b01ff;

		public static final int lucky_free = 0x7f0b0200;

		public static final int lucky_info = 0x7f0b0201;

		public static final int lucky_info_lv = 0x7f0b0202;

		public static final int lucky_iv_01 = 0x7f0b0203;

		public static final int lucky_iv_02 = 0x7f0b0204;

		public static final int lucky_iv_03 = 0x7f0b0205;

		public static final int lucky_iv_04 = 0x7f0b0206;

		public static final int lucky_iv_05 = 0x7f0b0207;

		public static final int lucky_iv_06 = 0x7f0b0208;

		public static final int lucky_iv_07 = 0x7f0b0209;

		public static final int lucky_iv_08 = 0x7f0b020a;

		public static final int lucky_iv_09 = 0x7f0b020b;

		public static final int lucky_iv_10 = 0x7f0b020c;

		public static final int lucky_iv_11 = 0x7f0b020d;

		public static final int lucky_message_text = 0x7f0b020e;

		public static final int lucky_rl_01 = 0x7f0b020f;

		public static final int lucky_rl_02 = 0x7f0b0210;

		public static final int lucky_rl_03 = 0x7f0b0211;

		public static final int lucky_rl_04 = 0x7f0b0212;

		public static final int lucky_rl_05 = 0x7f0b0213;

		public static final int lucky_rl_06 = 0x7f0b0214;

		public static final int lucky_rl_07 = 0x7f0b0215;

		public static final int lucky_rl_08 = 0x7f0b0216;

		public static final int lucky_rl_09 = 0x7f0b0217;

		public static final int lucky_rl_10 = 0x7f0b0218;

		public static final int lucky_rl_100 = 0x7f0b0219;

		public static final int lucky_rl_11 = 0x7f0b021a;

		public static final int lucky_rl_300 = 0x7f0b021b;

		public static final int lucky_rl_50 = 0x7f0b021c;

		public static final int lucky_rl_500 = 0x7f0b021d;

		public static final int lucky_rl_thanks = 0x7f0b021e;

		public static final int lucky_start = 0x7f0b021f;

		public static final int lucky_timestamp_text = 0x7f0b0220;

		public static final int lucky_turntable = 0x7f0b0221;

		public static final int lucky_tv_01 = 0x7f0b0222;

		public static final int lucky_tv_02 = 0x7f0b0223;

		public static final int lucky_tv_03 = 0x7f0b0224;

		public static final int lucky_tv_04 = 0x7f0b0225;

		public static final int lucky_tv_05 = 0x7f0b0226;

		public static final int lucky_tv_06 = 0x7f0b0227;

		public static final int lucky_tv_07 = 0x7f0b0228;

		public static final int lucky_tv_08 = 0x7f0b0229;

		public static final int lucky_tv_09 = 0x7f0b022a;

		public static final int lucky_tv_10 = 0x7f0b022b;

		public static final int lucky_tv_11 = 0x7f0b022c;

		public static final int password_submit = 0x7f0b022d;

		public static final int phone_code_button = 0x7f0b022e;

		public static final int phone_code_edit = 0x7f0b022f;

		public static final int phone_code_submit_button = 0x7f0b0230;

		public static final int phone_password_edit = 0x7f0b0231;

		public static final int phone_submit = 0x7f0b0232;

		public static final int popupwindow_calendar_month = 0x7f0b0233;

		public static final int record_grid_view = 0x7f0b0234;

		public static final int record_no = 0x7f0b0235;

		public static final int record_refresh = 0x7f0b0236;

		public static final int retrieve_button = 0x7f0b0237;

		public static final int retrieve_user_name_edit = 0x7f0b0238;

		public static final int retrieve_user_password_edit = 0x7f0b0239;

		public static final int retrieve_user_repassword_edit = 0x7f0b023a;

		public static final int set_old_password = 0x7f0b023b;

		public static final int set_password = 0x7f0b023c;

		public static final int set_phone = 0x7f0b023d;

		public static final int set_phone_button = 0x7f0b023e;

		public static final int set_phone_code_progress = 0x7f0b023f;

		public static final int set_phone_code_view = 0x7f0b0240;

		public static final int set_phone_edit = 0x7f0b0241;

		public static final int set_repassword = 0x7f0b0242;

		public static final int set_user_name_edit = 0x7f0b0243;

		public static final int sign_button_item = 0x7f0b0244;

		public static final int sign_close_im = 0x7f0b0245;

		public static final int sign_item = 0x7f0b0246;

		public static final int sign_reward = 0x7f0b0247;

		public static final int sign_rule = 0x7f0b0248;

		public static final int signinresult_bt = 0x7f0b0249;

		public static final int signinresult_ig = 0x7f0b024a;

		public static final int signinresult_tv = 0x7f0b024b;

		public static final int target_user_image = 0x7f0b024c;

		public static final int target_user_name = 0x7f0b024d;

		public static final int true_nickname_button = 0x7f0b024e;

		public static final int tv_follow_count = 0x7f0b024f;

		public static final int tv_info_lucky = 0x7f0b0250;

		public static final int tv_my_follow = 0x7f0b0251;

		public static final int user_follow_extra_content = 0x7f0b0252;

		public static final int user_follow_list_view = 0x7f0b0253;

		public static final int xiu90_agreement = 0x7f0b0254;
	}

	public static final class layout {

		public static final int activity_main = 0x7f030000;

		public static final int activity_main2 = 0x7f030001;

		public static final int acvitity_laucher = 0x7f030002;

		public static final int alipay = 0x7f030003;

		public static final int alipay_title = 0x7f030004;

		public static final int apptheme_tab_indicator_holo = 0x7f030005;

		public static final int audience_content_group_layout = 0x7f030006;

		public static final int audience_content_layout = 0x7f030007;

		public static final int audience_op_item_layout = 0x7f030008;

		public static final int badge_item_layout = 0x7f030009;

		public static final int chat_content_layout = 0x7f03000a;

		public static final int chat_layout = 0x7f03000b;

		public static final int chat_list_item = 0x7f03000c;

		public static final int chat_mode_layout = 0x7f03000d;

		public static final int chat_user_item = 0x7f03000e;

		public static final int com_facebook_activity_layout = 0x7f03000f;

		public static final int com_facebook_login_fragment = 0x7f030010;

		public static final int com_facebook_tooltip_bubble = 0x7f030011;

		public static final int common_divider = 0x7f030012;

		public static final int common_list = 0x7f030013;

		public static final int consume_layout = 0x7f030014;

		public static final int danmaku_control_layout = 0x7f030015;

		public static final int danmaku_input_layout = 0x7f030016;

		public static final int dialog_alert = 0x7f030017;

		public static final int drawer_list_item = 0x7f030018;

		public static final int drawer_user_panel = 0x7f030019;

		public static final int dropdown_item = 0x7f03001a;

		public static final int expression_grid_layout = 0x7f03001b;

		public static final int expression_group = 0x7f03001c;

		public static final int expression_group_item = 0x7f03001d;

		public static final int expression_item = 0x7f03001e;

		public static final int expression_panel = 0x7f03001f;

		public static final int force_update_dialog = 0x7f030020;

		public static final int gift_animation_parent_panel = 0x7f030021;

		public static final int gift_grid_item = 0x7f030022;

		public static final int gift_grid_layout = 0x7f030023;

		public static final int gift_overlay_view = 0x7f030024;

		public static final int gift_panel_layout = 0x7f030025;

		public static final int gift_radiogroup_item = 0x7f030026;

		public static final int gift_res_dl_dialog_layout = 0x7f030027;

		public static final int gift_res_grid_item_layout = 0x7f030028;

		public static final int gift_res_layout = 0x7f030029;

		public static final int gift_res_ops_layout = 0x7f03002a;

		public static final int loading_layout = 0x7f03002b;

		public static final int loading_network_err_layout = 0x7f03002c;

		public static final int loading_no_data_layout = 0x7f03002d;

		public static final int mediacontroller = 0x7f03002e;

		public static final int messenger_button_send_blue_large = 0x7f03002f;

		public static final int messenger_button_send_blue_round = 0x7f030030;

		public static final int messenger_button_send_blue_small = 0x7f030031;

		public static final int messenger_button_send_white_large = 0x7f030032;

		public static final int messenger_button_send_white_round = 0x7f030033;

		public static final int messenger_button_send_white_small = 0x7f030034;

		public static final int nav_radiogroup_item = 0x7f030035;

		public static final int page_layout = 0x7f030036;

		public static final int popup_layout = 0x7f030037;

		public static final int popup_menu_down_layout = 0x7f030038;

		public static final int popup_menu_item_layout = 0x7f030039;

		public static final int popup_menu_up_layout = 0x7f03003a;

		public static final int public_chat_layout = 0x7f03003b;

		public static final int pull_to_refresh_header_horizontal = 0x7f03003c;

		public static final int pull_to_refresh_header_vertical = 0x7f03003d;

		public static final int rank_layout = 0x7f03003e;

		public static final int rank_user_info_item = 0x7f03003f;

		public static final int records_child_item_layout = 0x7f030040;

		public static final int records_group_item_layout = 0x7f030041;

		public static final int records_layout = 0x7f030042;

		public static final int room_audience_layout = 0x7f030043;

		public static final int room_content_fragment = 0x7f030044;

		public static final int room_grid_item_layout = 0x7f030045;

		public static final int room_grid_layout = 0x7f030046;

		public static final int room_layout = 0x7f030047;

		public static final int search_extra_view = 0x7f030048;

		public static final int search_history_item_layout = 0x7f030049;

		public static final int search_history_panel = 0x7f03004a;

		public static final int search_layout = 0x7f03004b;

		public static final int search_result_none = 0x7f03004c;

		public static final int search_user_item_layout = 0x7f03004d;

		public static final int settings_item_1 = 0x7f03004e;

		public static final int settings_item_2 = 0x7f03004f;

		public static final int settings_layout = 0x7f030050;

		public static final int shake_umeng_socialize_scrshot_snapshot = 0x7f030051;

		public static final int shake_umeng_socialize_share_dlg = 0x7f030052;

		public static final int sofa_dialog_layout = 0x7f030053;

		public static final int sofa_item_layout = 0x7f030054;

		public static final int sofa_layout = 0x7f030055;

		public static final int tab_fragment = 0x7f030056;

		public static final int tb_munion_aditem = 0x7f030057;

		public static final int tb_munion_adview = 0x7f030058;

		public static final int umeng_bak_at_list = 0x7f030059;

		public static final int umeng_bak_at_list_item = 0x7f03005a;

		public static final int umeng_bak_platform_item_simple = 0x7f03005b;

		public static final int umeng_bak_platform_selector_dialog = 0x7f03005c;

		public static final int umeng_common_download_notification = 0x7f03005d;

		public static final int umeng_socialize_actionbar = 0x7f03005e;

		public static final int umeng_socialize_at_item = 0x7f03005f;

		public static final int umeng_socialize_at_overlay = 0x7f030060;

		public static final int umeng_socialize_at_view = 0x7f030061;

		public static final int umeng_socialize_base_alert_dialog = 0x7f030062;

		public static final int umeng_socialize_base_alert_dialog_button = 0x7f030063;

		public static final int umeng_socialize_bind_select_dialog = 0x7f030064;

		public static final int umeng_socialize_comment_content = 0x7f030065;

		public static final int umeng_socialize_comment_detail = 0x7f030066;

		public static final int umeng_socialize_comment_detail_nomap = 0x7f030067;

		public static final int umeng_socialize_comment_item = 0x7f030068;

		public static final int umeng_socialize_comment_more = 0x7f030069;

		public static final int umeng_socialize_comment_view = 0x7f03006a;

		public static final int umeng_socialize_composer_header = 0x7f03006b;

		public static final int umeng_socialize_facebook_login_activity_layout = 0x7f03006c;

		public static final int umeng_socialize_failed_load_page = 0x7f03006d;

		public static final int umeng_socialize_full_alert_dialog = 0x7f03006e;

		public static final int umeng_socialize_full_alert_dialog_item = 0x7f03006f;

		public static final int umeng_socialize_full_curtain = 0x7f030070;

		public static final int umeng_socialize_oauth_dialog = 0x7f030071;

		public static final int umeng_socialize_post_comment = 0x7f030072;

		public static final int umeng_socialize_post_comment_platform = 0x7f030073;

		public static final int umeng_socialize_post_share = 0x7f030074;

		public static final int umeng_socialize_pull_to_refresh_header = 0x7f030075;

		public static final int umeng_socialize_shareboard_item = 0x7f030076;

		public static final int umeng_socialize_simple_spinner_item = 0x7f030077;

		public static final int umeng_socialize_titile_bar = 0x7f030078;

		public static final int umeng_socialize_titile_bar_comment = 0x7f030079;

		public static final int umeng_socialize_ucenter = 0x7f03007a;

		public static final int umeng_socialize_ucenter_platform_item = 0x7f03007b;

		public static final int umeng_update_dialog = 0x7f03007c;

		public static final int user_dou_layout = 0x7f03007d;

		public static final int user_info = 0x7f03007e;

		public static final int user_info_item = 0x7f03007f;

		public static final int user_info_item_layout = 0x7f030080;

		public static final int user_info_layout = 0x7f030081;

		public static final int user_login = 0x7f030082;

		public static final int user_red_layout = 0x7f030083;

		public static final int user_register = 0x7f030084;

		public static final int user_status = 0x7f030085;

		public static final int video_info_layout = 0x7f030086;

		public static final int video_layout = 0x7f030087;

		public static final int video_loading_layout = 0x7f030088;

		public static final int video_loading_layout_failed = 0x7f030089;

		public static final int video_misc_control_layout = 0x7f03008a;

		public static final int videolist_dialog_fragment = 0x7f03008b;

		public static final int videolist_item = 0x7f03008c;

		public static final int ward_fragment2 = 0x7f03008d;

		public static final int ward_grid_item = 0x7f03008e;

		public static final int ward_layout = 0x7f03008f;

		public static final int ward_price_item_layout = 0x7f030090;

		public static final int ward_price_layout = 0x7f030091;

		public static final int ward_type_dialog = 0x7f030092;

		public static final int ward_type_dialog_item = 0x7f030093;

		// Used only by screens from another version, which nothing opens (no resource behind them).

		public static final int buy_vip_dialog = 0x7f030094;

		public static final int buyvip_fragment = 0x7f030095;

		public static final int default_fragment = 0x7f030096;

		public static final int find_fragment_layout = 0x7f030097;

		public static final int find_item = 0x7f030098;

		public static final int liepin_agreement_dialog = 0x7f030099;

		public static final int lucky_action_layout = 0x7f03009a;

		public static final int lucky_dialog = 0x7f03009b;

		public static final int lucky_draw_fragment = 0x7f03009c;

		public static final int lucky_info_item = 0x7f03009d;

		public static final int lucky_info_layout = 0x7f03009e;

		public static final int lucky_turntable_layout = 0x7f03009f;

		public static final int my_follow = 0x7f0300a0;

		public static final int nickname_set = 0x7f0300a1;

		public static final int record_fragment = 0x7f0300a2;

		public static final int retrieve_password_phone = 0x7f0300a3;

		public static final int set_password = 0x7f0300a4;

		public static final int set_phone_fragment = 0x7f0300a5;

		public static final int set_phone_fragment2 = 0x7f0300a6;

		public static final int sign_in = 0x7f0300a7;

		public static final int sign_in_result = 0x7f0300a8;

		public static final int sign_reward_item = 0x7f0300a9;

		public static final int signin_dialog = 0x7f0300aa;

		public static final int user_follow = 0x7f0300ab;
	}

	public static final class raw {

		public static final int shake_sound = 0x7f050000;
	}

	public static final class string {

		public static final int UMAppUpdate = 0x7f06014e;

		public static final int UMBreak_Network = 0x7f060146;

		public static final int UMNewVersion = 0x7f060148;

		public static final int UMUpdateContent = 0x7f060149;

		public static final int UMUpdateSize = 0x7f06014a;

		public static final int UMTargetSize = 0x7f06014b;

		public static final int UMGprsCondition = 0x7f06014c;

		public static final int UMUpdateNow = 0x7f06014d;

		public static final int UMNotNow = 0x7f06014f;

		public static final int UMIgnore = 0x7f060150;

		public static final int UMToast_IsUpdating = 0x7f060151;

		public static final int UMDialog_InstallAPK = 0x7f060152;

		public static final int UMUpdateCheck = 0x7f060153;

		public static final int UMUpdateTitle = 0x7f060147;

		public static final int account_money = 0x7f0600e0;

		public static final int all_audience = 0x7f060101;

		public static final int anchor_level = 0x7f0600ec;

		public static final int anchor_rank = 0x7f06008f;

		public static final int app_down_success = 0x7f0600f2;

		public static final int app_name = 0x7f060081;

		public static final int audience_collapse = 0x7f060102;

		public static final int badge_title_golden_ward = 0x7f0600e9;

		public static final int badge_title_silver_ward = 0x7f0600ea;

		public static final int button_cancel = 0x7f0600d7;

		public static final int button_clear = 0x7f0600db;

		public static final int button_delete = 0x7f0600da;

		public static final int button_download = 0x7f06010d;

		public static final int button_handsel = 0x7f0600d9;

		public static final int button_log_out = 0x7f0600df;

		public static final int button_ok = 0x7f0600d5;

		public static final int button_reload = 0x7f0600d6;

		public static final int button_update = 0x7f0600d8;

		public static final int buy_ward_failed = 0x7f0600a2;

		public static final int cancel = 0x7f060076;

		public static final int cancel_install_alipay = 0x7f06007d;

		public static final int cancel_install_msp = 0x7f06007c;

		public static final int chat_hint = 0x7f060105;

		public static final int chat_mode_private = 0x7f060103;

		public static final int chat_mode_private_exti = 0x7f060104;

		public static final int chat_msg_send_failed = 0x7f0600ab;

		public static final int chat_pay = 0x7f0600ff;

		public static final int chat_send = 0x7f060100;

		public static final int check_order_failed = 0x7f06011f;

		public static final int check_update = 0x7f0600f1;

		public static final int checking_order = 0x7f060119;

		public static final int clear_cache = 0x7f0600ef;

		public static final int clear_cache_completed = 0x7f0600f9;

		public static final int clear_history = 0x7f0600b8;

		public static final int click_to_view = 0x7f0600f4;

		public static final int com_facebook_dialogloginactivity_ok_button = 0x7f060011;

		public static final int com_facebook_image_download_unknown_error = 0x7f06000d;

		public static final int com_facebook_internet_permission_error_message = 0x7f06000b;

		public static final int com_facebook_internet_permission_error_title = 0x7f06000a;

		public static final int com_facebook_like_button_liked = 0x7f060001;

		public static final int com_facebook_like_button_not_liked = 0x7f060000;

		public static final int com_facebook_loading = 0x7f060009;

		public static final int com_facebook_loginview_cancel_action = 0x7f060008;

		public static final int com_facebook_loginview_log_in_button = 0x7f060003;

		public static final int com_facebook_loginview_log_in_button_long = 0x7f060004;

		public static final int com_facebook_loginview_log_out_action = 0x7f060007;

		public static final int com_facebook_loginview_log_out_button = 0x7f060002;

		public static final int com_facebook_loginview_logged_in_as = 0x7f060005;

		public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f060006;

		public static final int com_facebook_requesterror_password_changed = 0x7f060012;

		public static final int com_facebook_requesterror_permissions = 0x7f060014;

		public static final int com_facebook_requesterror_reconnect = 0x7f060013;

		public static final int com_facebook_send_button_text = 0x7f06000f;

		public static final int com_facebook_share_button_text = 0x7f06000e;

		public static final int com_facebook_tooltip_default = 0x7f06000c;

		public static final int confirm_consume = 0x7f060116;

		public static final int confirm_title = 0x7f060074;

		public static final int connect_chat_server_failed = 0x7f0600aa;

		public static final int consume_login_hint = 0x7f0600dc;

		public static final int consume_success = 0x7f06011e;

		public static final int consume_title = 0x7f060115;

		public static final int content_description_icon = 0x7f060077;

		public static final int crash_dialog_comment_prompt = 0x7f060126;

		public static final int crash_title = 0x7f0600e3;

		public static final int crashed = 0x7f060127;

		public static final int current_version = 0x7f0600f0;

		public static final int custom_search_result = 0x7f0600ba;

		public static final int danmaku_hidden = 0x7f0600be;

		public static final int danmaku_hint = 0x7f0600c0;

		public static final int danmaku_login_hint = 0x7f0600de;

		public static final int danmaku_showed = 0x7f0600bf;

		public static final int del_watch_records_failed = 0x7f0600a8;

		public static final int del_watch_records_succeed = 0x7f0600a6;

		public static final int delete_all = 0x7f0600a7;

		public static final int do_refresh = 0x7f060096;

		public static final int download = 0x7f06007a;

		public static final int download_fail = 0x7f06007b;

		public static final int email_empty = 0x7f0600cc;

		public static final int email_invalid = 0x7f0600cd;

		public static final int ensure = 0x7f060075;

		public static final int enter_room_failed = 0x7f06009b;

		public static final int exit_hint = 0x7f060123;

		public static final int expression_send_failed = 0x7f0600a0;

		public static final int fetching = 0x7f0600c5;

		public static final int flickr_content = 0x7f060017;

		public static final int flickr_no_client = 0x7f060016;

		public static final int flickr_no_content = 0x7f060018;

		public static final int flickr_showword = 0x7f060015;

		public static final int force_update_quit = 0x7f0600f3;

		public static final int foursquare_content = 0x7f06001b;

		public static final int foursquare_no_client = 0x7f06001a;

		public static final int foursquare_showword = 0x7f060019;

		public static final int get_admin_list_failed = 0x7f06009e;

		public static final int get_audience_failed = 0x7f06009d;

		public static final int get_guid_failed = 0x7f06009c;

		public static final int get_order_failed = 0x7f06011b;

		public static final int get_red_failed = 0x7f0600ad;

		public static final int get_sofa_list_failed = 0x7f0600a3;

		public static final int get_ward_list_failed = 0x7f06009f;

		public static final int get_watch_records_failed = 0x7f0600a5;

		public static final int gift_confirm_delete = 0x7f06010b;

		public static final int gift_down_success = 0x7f0600fc;

		public static final int gift_is_downloading = 0x7f0600fb;

		public static final int gift_prices = 0x7f060108;

		public static final int gift_res_dl_hint = 0x7f06010c;

		public static final int gift_res_download = 0x7f06010a;

		public static final int gift_res_manage = 0x7f060109;

		public static final int gifts_retrive_hint = 0x7f060125;

		public static final int hide_danmaku = 0x7f0600bd;

		public static final int igo_dou = 0x7f0600e5;

		public static final int igo_gift_manage = 0x7f0600e8;

		public static final int igo_money = 0x7f0600e4;

		public static final int igo_records = 0x7f0600e7;

		public static final int igo_red = 0x7f0600e6;

		public static final int install_alipay = 0x7f060080;

		public static final int install_msp = 0x7f06007f;

		public static final int insufficient_funds_error = 0x7f06012a;

		public static final int kakao_content = 0x7f06001e;

		public static final int kakao_no_client = 0x7f06001d;

		public static final int kakao_no_content = 0x7f06001f;

		public static final int kakao_showword = 0x7f06001c;

		public static final int last_update_time = 0x7f060097;

		public static final int line_content = 0x7f060025;

		public static final int line_no_client = 0x7f060024;

		public static final int line_no_content = 0x7f060026;

		public static final int line_showword = 0x7f060023;

		public static final int linkedin_content = 0x7f060029;

		public static final int linkedin_no_client = 0x7f060028;

		public static final int linkedin_showword = 0x7f060027;

		public static final int live_hint = 0x7f060098;

		public static final int load_history_messages = 0x7f060106;

		public static final int loading_text = 0x7f060093;

		public static final int login = 0x7f0600c2;

		public static final int login_hint = 0x7f060124;

		public static final int logout = 0x7f0600c3;

		public static final int mediacontroller_play_pause = 0x7f060135;

		public static final int menu_live_hall = 0x7f060085;

		public static final int menu_me = 0x7f060088;

		public static final int menu_rank = 0x7f060086;

		public static final int menu_search = 0x7f060087;

		public static final int messenger_send_button_text = 0x7f060010;

		public static final int next = 0x7f060117;

		public static final int no_data = 0x7f060121;

		public static final int no_network = 0x7f060122;

		public static final int notification_labels_spilit = 0x7f0600fa;

		public static final int passwd_empty = 0x7f0600ca;

		public static final int pay_failed = 0x7f06011c;

		public static final int paying = 0x7f06011a;

		public static final int permission_error = 0x7f06012c;

		public static final int persue_sofa_failed = 0x7f0600a4;

		public static final int persue_sofa_succeeded = 0x7f0600a9;

		public static final int pocket_content = 0x7f06002c;

		public static final int pocket_no_client = 0x7f06002b;

		public static final int pocket_showword = 0x7f06002a;

		public static final int processing = 0x7f060079;

		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060082;

		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060084;

		public static final int pull_to_refresh_from_bottom_release_label = 0x7f060083;

		public static final int pull_to_refresh_pull_label = 0x7f06002d;

		public static final int pull_to_refresh_refreshing_label = 0x7f06002f;

		public static final int pull_to_refresh_release_label = 0x7f06002e;

		public static final int pull_to_refresh_tap_label = 0x7f060030;

		public static final int push_refresh = 0x7f060094;

		public static final int rank_get_failed = 0x7f0600ac;

		public static final int records_login_hint = 0x7f0600dd;

		public static final int records_title = 0x7f060099;

		public static final int red_count = 0x7f0600c6;

		public static final int red_hint = 0x7f0600e2;

		public static final int redo = 0x7f06007e;

		public static final int refresh = 0x7f060078;

		public static final int reg = 0x7f0600c8;

		public static final int release_refresh = 0x7f060095;

		public static final int release_to_load = 0x7f060107;

		public static final int request_user_room_failed = 0x7f0600c9;

		public static final int retriving_order = 0x7f060118;

		public static final int rich_level = 0x7f0600eb;

		public static final int room_full_error = 0x7f060129;

		public static final int room_live_not_started = 0x7f0600b0;

		public static final int room_living = 0x7f0600b1;

		public static final int room_op_failed = 0x7f06011d;

		public static final int room_type_2d = 0x7f06008e;

		public static final int room_type_3d = 0x7f06008d;

		public static final int room_type_all = 0x7f06008c;

		public static final int room_user_ban = 0x7f0600b3;

		public static final int room_user_kick_out = 0x7f0600b2;

		public static final int room_user_unban = 0x7f0600b4;

		public static final int search = 0x7f060090;

		public static final int search_history = 0x7f0600b7;

		public static final int search_keyword = 0x7f0600b5;

		public static final int search_nickname = 0x7f0600b6;

		public static final int search_roomid = 0x7f0600b9;

		public static final int security_error = 0x7f06012b;

		public static final int send_danmaku = 0x7f0600bb;

		public static final int send_gift_failed = 0x7f0600a1;

		public static final int send_gift_hint_1 = 0x7f0600ae;

		public static final int send_gift_hint_2 = 0x7f0600af;

		public static final int session_error = 0x7f06012d;

		public static final int settings_title = 0x7f06009a;

		public static final int shine_level = 0x7f0600ed;

		public static final int show_danmaku = 0x7f0600bc;

		public static final int statu_complete = 0x7f060112;

		public static final int statu_to_download = 0x7f060113;

		public static final int status_downloading = 0x7f060111;

		public static final int status_failed = 0x7f060110;

		public static final int status_pause = 0x7f06010f;

		public static final int status_waiting = 0x7f06010e;

		public static final int tb_munion_tip_download_prefix = 0x7f060136;

		public static final int text_give_present1 = 0x7f060089;

		public static final int text_give_present2 = 0x7f06008a;

		public static final int text_give_present3 = 0x7f06008b;

		public static final int title_settings = 0x7f0600ee;

		public static final int toast_already_added_to_download = 0x7f0600f8;

		public static final int toast_download_failed = 0x7f0600f6;

		public static final int toast_download_installing = 0x7f0600f5;

		public static final int toast_download_success = 0x7f0600f7;

		public static final int toast_start_to_download = 0x7f0600fd;

		public static final int tumblr_content = 0x7f06006a;

		public static final int tumblr_no_client = 0x7f060069;

		public static final int tumblr_no_content = 0x7f06006b;

		public static final int tumblr_showword = 0x7f060068;

		public static final int umeng_common_action_cancel = 0x7f06013b;

		public static final int umeng_common_action_continue = 0x7f06013a;

		public static final int umeng_common_action_info_exist = 0x7f060137;

		public static final int umeng_common_action_pause = 0x7f060139;

		public static final int umeng_common_download_failed = 0x7f060141;

		public static final int umeng_common_download_finish = 0x7f060142;

		public static final int umeng_common_download_notification_prefix = 0x7f06013c;

		public static final int umeng_common_icon = 0x7f060145;

		public static final int umeng_common_info_interrupt = 0x7f060138;

		public static final int umeng_common_network_break_alert = 0x7f060140;

		public static final int umeng_common_patch_finish = 0x7f060143;

		public static final int umeng_common_pause_notification_prefix = 0x7f06013d;

		public static final int umeng_common_silent_download_finish = 0x7f060144;

		public static final int umeng_common_start_download_notification = 0x7f06013e;

		public static final int umeng_common_start_patch_notification = 0x7f06013f;

		public static final int umeng_example_home_btn_plus = 0x7f060061;

		public static final int umeng_socialize_back = 0x7f060034;

		public static final int umeng_socialize_cancel_btn_str = 0x7f060064;

		public static final int umeng_socialize_comment = 0x7f060032;

		public static final int umeng_socialize_comment_detail = 0x7f060033;

		public static final int umeng_socialize_content_hint = 0x7f060063;

		public static final int umeng_socialize_friends = 0x7f060036;

		public static final int umeng_socialize_img_des = 0x7f060066;

		public static final int umeng_socialize_laiwang_default_content = 0x7f060022;

		public static final int umeng_socialize_login = 0x7f060041;

		public static final int umeng_socialize_login_qq = 0x7f060040;

		public static final int umeng_socialize_msg_hor = 0x7f06003c;

		public static final int umeng_socialize_msg_min = 0x7f06003b;

		public static final int umeng_socialize_msg_sec = 0x7f06003a;

		public static final int umeng_socialize_near_At = 0x7f060035;

		public static final int umeng_socialize_network_break_alert = 0x7f060031;

		public static final int umeng_socialize_send = 0x7f060037;

		public static final int umeng_socialize_send_btn_str = 0x7f060065;

		public static final int umeng_socialize_share = 0x7f060067;

		public static final int umeng_socialize_share_content = 0x7f06003f;

		public static final int umeng_socialize_text_add_custom_platform = 0x7f060060;

		public static final int umeng_socialize_text_authorize = 0x7f060043;

		public static final int umeng_socialize_text_choose_account = 0x7f060042;

		public static final int umeng_socialize_text_comment_hint = 0x7f060047;

		public static final int umeng_socialize_text_douban_key = 0x7f06005d;

		public static final int umeng_socialize_text_friend_list = 0x7f060048;

		public static final int umeng_socialize_text_laiwang_dynamic_key = 0x7f060021;

		public static final int umeng_socialize_text_laiwang_key = 0x7f060020;

		public static final int umeng_socialize_text_loading_message = 0x7f060057;

		public static final int umeng_socialize_text_login_fail = 0x7f060046;

		public static final int umeng_socialize_text_qq_key = 0x7f06005a;

		public static final int umeng_socialize_text_qq_zone_key = 0x7f06005b;

		public static final int umeng_socialize_text_renren_key = 0x7f06005c;

		public static final int umeng_socialize_text_sina_key = 0x7f060059;

		public static final int umeng_socialize_text_tencent_key = 0x7f060058;

		public static final int umeng_socialize_text_tencent_no_connection = 0x7f06004a;

		public static final int umeng_socialize_text_tencent_no_install = 0x7f06004d;

		public static final int umeng_socialize_text_tencent_oauth_login_fail = 0x7f06004b;

		public static final int umeng_socialize_text_tencent_version_no_match = 0x7f06004c;

		public static final int umeng_socialize_text_ucenter = 0x7f060045;

		public static final int umeng_socialize_text_unauthorize = 0x7f060044;

		public static final int umeng_socialize_text_visitor = 0x7f060049;

		public static final int umeng_socialize_text_waitting = 0x7f06004e;

		public static final int umeng_socialize_text_waitting_message = 0x7f060056;

		public static final int umeng_socialize_text_waitting_qq = 0x7f060053;

		public static final int umeng_socialize_text_waitting_qzone = 0x7f060054;

		public static final int umeng_socialize_text_waitting_redirect = 0x7f060055;

		public static final int umeng_socialize_text_waitting_share = 0x7f060062;

		public static final int umeng_socialize_text_waitting_weixin = 0x7f06004f;

		public static final int umeng_socialize_text_waitting_weixin_circle = 0x7f060050;

		public static final int umeng_socialize_text_waitting_yixin = 0x7f060051;

		public static final int umeng_socialize_text_waitting_yixin_circle = 0x7f060052;

		public static final int umeng_socialize_text_weixin_circle_key = 0x7f06005f;

		public static final int umeng_socialize_text_weixin_key = 0x7f06005e;

		public static final int umeng_socialize_tip_blacklist = 0x7f060038;

		public static final int umeng_socialize_tip_loginfailed = 0x7f060039;

		public static final int umeng_socialize_ucenter_login_title_guide = 0x7f06003d;

		public static final int umeng_socialize_ucenter_login_title_platform = 0x7f06003e;

		public static final int unknown_error = 0x7f060128;

		public static final int user_identity_invalid = 0x7f0600e1;

		public static final int user_info = 0x7f0600c4;

		public static final int user_login = 0x7f0600c1;

		public static final int user_not_now_inroom = 0x7f060120;

		public static final int user_reg = 0x7f0600c7;

		public static final int user_status_checking = 0x7f0600d1;

		public static final int user_status_log_out = 0x7f0600d4;

		public static final int user_status_logging = 0x7f0600d2;

		public static final int user_status_login_hint = 0x7f0600d3;

		public static final int username_empty = 0x7f0600cb;

		public static final int varifiction_code_invalid = 0x7f0600ce;

		public static final int varifiction_code_loading = 0x7f0600cf;

		public static final int verify_code_change = 0x7f0600d0;

		public static final int version_updated = 0x7f0600fe;

		public static final int video_connection_error = 0x7f06012e;

		public static final int video_loading_failed_text = 0x7f060092;

		public static final int video_loading_text = 0x7f060091;

		public static final int vitamio_init_decoders = 0x7f060130;

		public static final int vitamio_name = 0x7f06012f;

		public static final int vitamio_videoview_error_button = 0x7f060134;

		public static final int vitamio_videoview_error_text_invalid_progressive_playback = 0x7f060132;

		public static final int vitamio_videoview_error_text_unknown = 0x7f060133;

		public static final int vitamio_videoview_error_title = 0x7f060131;

		public static final int ward_price_fetching = 0x7f060114;

		public static final int whatsapp_content = 0x7f06006e;

		public static final int whatsapp_no_client = 0x7f06006d;

		public static final int whatsapp_no_content = 0x7f06006f;

		public static final int whatsapp_showword = 0x7f06006c;

		public static final int ynote_content = 0x7f060072;

		public static final int ynote_no_client = 0x7f060071;

		public static final int ynote_no_content = 0x7f060073;

		public static final int ynote_showword = 0x7f060070;

		// Used only by screens from another version, which nothing opens (no resource behind them).

		public static final int lucky_title = 0x7f060154;

		public static final int set_phone_title2 = 0x7f060155;

		public static final int signin_title = 0x7f060156;

		public static final int vip_title = 0x7f060157;
	}

	public static final class style {

		public static final int tooltip_bubble_text = 0x7f090000;

		public static final int com_facebook_button_like = 0x7f090002;

		public static final int com_facebook_button_share = 0x7f090006;

		public static final int com_facebook_loginview_default_style = 0x7f090003;

		public static final int com_facebook_loginview_silver_style = 0x7f090004;

		public static final int com_facebook_button = 0x7f090001;

		public static final int com_facebook_button_send = 0x7f090005;

		public static final int MessengerButton = 0x7f090007;

		public static final int MessengerButton_Blue = 0x7f090008;

		public static final int MessengerButton_Blue_Large = 0x7f090009;

		public static final int MessengerButton_Blue_Small = 0x7f09000a;

		public static final int MessengerButton_White = 0x7f09000b;

		public static final int MessengerButton_White_Large = 0x7f09000c;

		public static final int MessengerButton_White_Small = 0x7f09000d;

		public static final int MessengerButtonText = 0x7f09000e;

		public static final int MessengerButtonText_Blue = 0x7f09000f;

		public static final int MessengerButtonText_Blue_Large = 0x7f090010;

		public static final int MessengerButtonText_Blue_Small = 0x7f090011;

		public static final int MessengerButtonText_White = 0x7f090012;

		public static final int MessengerButtonText_White_Large = 0x7f090013;

		public static final int MessengerButtonText_White_Small = 0x7f090014;

		public static final int Dialog_Fullscreen = 0x7f090019;

		public static final int Notitle_Fullscreen = 0x7f09001a;

		public static final int lan_DialogWindowAnim = 0x7f090016;

		public static final int scrshot_dlg_style = 0x7f090015;

		public static final int snapshotDialogWindowAnim = 0x7f090017;

		public static final int notitleDialog = 0x7f090018;

		public static final int umeng_socialize_action_bar_itemlayout = 0x7f09001b;

		public static final int umeng_socialize_action_bar_item_im = 0x7f09001c;

		public static final int umeng_socialize_action_bar_item_tv = 0x7f09001d;

		public static final int umeng_socialize_popup_dialog_anim = 0x7f09001e;

		public static final int umeng_socialize_popup_dialog = 0x7f09001f;

		public static final int umeng_socialize_dialog_animations = 0x7f090020;

		public static final int umeng_socialize_dialog_anim_fade = 0x7f090021;

		public static final int umeng_socialize_shareboard_animation = 0x7f090022;

		public static final int Theme_UMDialog = 0x7f090023;

		public static final int Theme_UMDefault = 0x7f090024;

		public static final int umeng_socialize_divider = 0x7f090025;

		public static final int umeng_socialize_list_item = 0x7f090026;

		public static final int umeng_socialize_edit_padding = 0x7f090027;

		public static final int _AppTheme = 0x7f090036;

		public static final int AppBaseTheme = 0x7f090028;

		public static final int AppTheme = 0x7f090029;

		public static final int AlertDialog = 0x7f09002a;

		public static final int CustomDialog = 0x7f09002c;

		public static final int IgoTheme = 0x7f09002b;

		public static final int dialog_title_text = 0x7f09002d;

		public static final int dialog_content_text = 0x7f09002e;

		public static final int ward_des_title_text = 0x7f09002f;

		public static final int ward_des_content_text = 0x7f090030;

		public static final int MediaController_SeekBar = 0x7f090031;

		public static final int MediaController_Text = 0x7f090032;

		public static final int TabAppTheme = 0x7f090033;

		public static final int TabTextAppTheme = 0x7f090034;

		public static final int directorTextStyle = 0x7f090035;

		// Used only by screens from another version, which nothing opens (no resource behind them).

		public static final int CustomDatePickerDialog = 0x7f090037;
	}

	public static final class styleable {

		public static final int[] com_facebook_like_view = {0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b};

		public static final int com_facebook_like_view_com_facebook_foreground_color = 0;

		public static final int com_facebook_like_view_com_facebook_object_id = 1;

		public static final int com_facebook_like_view_com_facebook_object_type = 2;

		public static final int com_facebook_like_view_com_facebook_style = 3;

		public static final int com_facebook_like_view_com_facebook_auxiliary_view_position = 4;

		public static final int com_facebook_like_view_com_facebook_horizontal_alignment = 5;

		public static final int[] com_facebook_login_view = {0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003};

		public static final int com_facebook_login_view_com_facebook_confirm_logout = 0;

		public static final int com_facebook_login_view_com_facebook_login_text = 1;

		public static final int com_facebook_login_view_com_facebook_logout_text = 2;

		public static final int com_facebook_login_view_com_facebook_tooltip_mode = 3;

		public static final int[] com_facebook_profile_picture_view = {0x7f010004, 0x7f010005};

		public static final int com_facebook_profile_picture_view_com_facebook_preset_size = 0;

		public static final int com_facebook_profile_picture_view_com_facebook_is_cropped = 1;

		public static final int[] PullToRefresh = {0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
				0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e};

		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderTextColor = 2;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrMode = 4;

		public static final int PullToRefresh_ptrShowIndicator = 5;

		public static final int PullToRefresh_ptrDrawable = 6;

		public static final int PullToRefresh_ptrDrawableStart = 7;

		public static final int PullToRefresh_ptrDrawableEnd = 8;

		public static final int PullToRefresh_ptrOverScroll = 9;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;

		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		public static final int PullToRefresh_ptrAnimationStyle = 12;

		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;

		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;

		public static final int PullToRefresh_ptrAdapterViewBackground = 16;

		public static final int PullToRefresh_ptrDrawableTop = 17;

		public static final int PullToRefresh_ptrDrawableBottom = 18;

		public static final int[] ViewFlow = {0x7f01001f};

		public static final int ViewFlow_sidebuffer = 0;

		public static final int[] ColorValueBar = {0x7f010020, 0x7f010021, 0x7f010022};

		public static final int ColorValueBar_colorBackground = 0;

		public static final int ColorValueBar_colorForeground = 1;

		public static final int ColorValueBar_corner = 2;
	}
}
