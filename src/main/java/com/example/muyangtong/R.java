package com.example.muyangtong;

public final class R {

    public static final class anim {
        public static final int back_lefttoright=0x7f040000 ;

        public static final int back_righttoleft=0x7f040001 ;

        public static final int fade_in=0x7f040002 ;

        public static final int fade_out=0x7f040003 ;

        public static final int head_in=0x7f040004 ;

        public static final int head_out=0x7f040005 ;

        public static final int hold=0x7f040006 ;

        public static final int photo_dir_slide_in=0x7f040007 ;

        public static final int photo_dir_slide_out=0x7f040008 ;

        public static final int pull_arrow_down=0x7f040009 ;

        public static final int pull_arrow_up=0x7f04000a ;

        public static final int pull_down=0x7f04000b ;

        public static final int pull_up=0x7f04000c ;

        public static final int push_bottom_in=0x7f04000d ;

        public static final int push_bottom_out=0x7f04000e ;

        public static final int push_top_in=0x7f04000f ;

        public static final int push_top_in2=0x7f040010 ;

        public static final int push_top_out=0x7f040011 ;

        public static final int push_top_out2=0x7f040012 ;

        public static final int slide_in_from_bottom=0x7f040013 ;

        public static final int slide_in_from_left=0x7f040014 ;

        public static final int slide_in_from_right=0x7f040015 ;

        public static final int slide_in_from_top=0x7f040016 ;

        public static final int slide_left_in=0x7f040017 ;

        public static final int slide_left_out=0x7f040018 ;

        public static final int slide_out_to_bottom=0x7f040019 ;

        public static final int slide_out_to_left=0x7f04001a ;

        public static final int slide_out_to_right=0x7f04001b ;

        public static final int slide_out_to_top=0x7f04001c ;

        public static final int slide_right_out=0x7f04001d ;

        public static final int update_loading_progressbar_anim=0x7f04001e ;

        public static final int voice_from_icon=0x7f04001f ;

        public static final int voice_to_icon=0x7f040020 ;

        public static final int zoom_in=0x7f040021 ;

        public static final int zoom_out=0x7f040022 ;

    }


    public static final class attr {
        public static final int bigEmojiconRows=0x7f01000f ;

        public static final int centered1=0x7f01001f ;

        public static final int clipPadding1=0x7f01002a ;

        public static final int ctsListInitialLetterBg=0x7f01000d ;

        public static final int ctsListInitialLetterColor=0x7f01000e ;

        public static final int ctsListPrimaryTextColor=0x7f01000a ;

        public static final int ctsListPrimaryTextSize=0x7f01000b ;

        public static final int ctsListShowSiderBar=0x7f01000c ;

        public static final int cvsListPrimaryTextColor=0x7f010004 ;

        public static final int cvsListPrimaryTextSize=0x7f010007 ;

        public static final int cvsListSecondaryTextColor=0x7f010005 ;

        public static final int cvsListSecondaryTextSize=0x7f010008 ;

        public static final int cvsListTimeTextColor=0x7f010006 ;

        public static final int cvsListTimeTextSize=0x7f010009 ;

        public static final int emojiconColumns=0x7f010010 ;

        public static final int fadeDelay1=0x7f010036 ;

        public static final int fadeLength1=0x7f010037 ;

        public static final int fades1=0x7f010035 ;

        public static final int fillColor1=0x7f010023 ;

        public static final int footerColor1=0x7f01002b ;

        public static final int footerIndicatorHeight1=0x7f01002e ;

        public static final int footerIndicatorStyle1=0x7f01002d ;

        public static final int footerIndicatorUnderlinePadding1=0x7f01002f ;

        public static final int footerLineHeight1=0x7f01002c ;

        public static final int footerPadding1=0x7f010030 ;

        public static final int gapWidth1=0x7f010029 ;

        public static final int linePosition1=0x7f010031 ;

        public static final int lineWidth1=0x7f010028 ;

        public static final int msgListMyBubbleBackground=0x7f010000 ;

        public static final int msgListOtherBubbleBackground=0x7f010001 ;

        public static final int msgListShowUserAvatar=0x7f010002 ;

        public static final int msgListShowUserNick=0x7f010003 ;

        public static final int numColumns=0x7f010011 ;

        public static final int pageColor1=0x7f010024 ;

        public static final int ptrAdapterViewBackground=0x7f010048 ;

        public static final int ptrAnimationStyle=0x7f010044 ;

        public static final int ptrDrawable=0x7f01003e ;

        public static final int ptrDrawableBottom=0x7f01004a ;

        public static final int ptrDrawableEnd=0x7f010040 ;

        public static final int ptrDrawableStart=0x7f01003f ;

        public static final int ptrDrawableTop=0x7f010049 ;

        public static final int ptrHeaderBackground=0x7f010039 ;

        public static final int ptrHeaderSubTextColor=0x7f01003b ;

        public static final int ptrHeaderTextAppearance=0x7f010042 ;

        public static final int ptrHeaderTextColor=0x7f01003a ;

        public static final int ptrListViewExtrasEnabled=0x7f010046 ;

        public static final int ptrMode=0x7f01003c ;

        public static final int ptrOverScroll=0x7f010041 ;

        public static final int ptrRefreshableViewBackground=0x7f010038 ;

        public static final int ptrRotateDrawableWhilePulling=0x7f010047 ;

        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010045 ;

        public static final int ptrShowIndicator=0x7f01003d ;

        public static final int ptrSubHeaderTextAppearance=0x7f010043 ;

        public static final int radius1=0x7f010025 ;

        public static final int selectedBold1=0x7f010032 ;

        public static final int selectedColor1=0x7f010020 ;

        public static final int snap1=0x7f010026 ;

        public static final int strokeColor1=0x7f010027 ;

        public static final int strokeWidth1=0x7f010021 ;

        public static final int switchCloseImage=0x7f010017 ;

        public static final int switchOpenImage=0x7f010016 ;

        public static final int switchStatus=0x7f010018 ;

        public static final int titleBarBackground=0x7f010015 ;

        public static final int titleBarLeftImage=0x7f010013 ;

        public static final int titleBarRightImage=0x7f010014 ;

        public static final int titleBarTitle=0x7f010012 ;

        public static final int titlePadding1=0x7f010033 ;

        public static final int topPadding1=0x7f010034 ;

        public static final int unselectedColor1=0x7f010022 ;

        public static final int vpiCirclePageIndicatorStyle1=0x7f010019 ;

        public static final int vpiIconPageIndicatorStyle1=0x7f01001a ;

        public static final int vpiLinePageIndicatorStyle1=0x7f01001b ;

        public static final int vpiTabPageIndicatorStyle1=0x7f01001d ;

        public static final int vpiTitlePageIndicatorStyle1=0x7f01001c ;

        public static final int vpiUnderlinePageIndicatorStyle1=0x7f01001e ;

    }


    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f090000 ;

        public static final int default_circle_indicator_snap=0x7f090001 ;

        public static final int default_line_indicator_centered=0x7f090002 ;

        public static final int default_title_indicator_selected_bold=0x7f090003 ;

        public static final int default_underline_indicator_fades=0x7f090004 ;

    }


    public static final class color {
        public static final int albumback=0x7f050047 ;

        public static final int applycolor=0x7f05004d ;

        public static final int black=0x7f05003e ;

        public static final int black_deep=0x7f050020 ;

        public static final int black_light=0x7f050040 ;

        public static final int blue=0x7f050041 ;

        public static final int bottom_bar_normal_bg=0x7f05000f ;

        public static final int bottom_text_color_normal=0x7f050010 ;

        public static final int btn_answer_normal=0x7f050022 ;

        public static final int btn_answer_pressed=0x7f050021 ;

        public static final int btn_blue_normal=0x7f050018 ;

        public static final int btn_blue_pressed=0x7f050019 ;

        public static final int btn_gray_normal=0x7f050015 ;

        public static final int btn_gray_pressed=0x7f050017 ;

        public static final int btn_gray_pressed_status=0x7f050016 ;

        public static final int btn_green_noraml=0x7f050013 ;

        public static final int btn_green_pressed=0x7f050014 ;

        public static final int btn_login_normal=0x7f050001 ;

        public static final int btn_login_pressed=0x7f050002 ;

        public static final int btn_logout_normal=0x7f050003 ;

        public static final int btn_logout_pressed=0x7f050004 ;

        public static final int btn_pressed_green_solid=0x7f05000b ;

        public static final int btn_register_normal=0x7f050005 ;

        public static final int btn_register_pressed=0x7f050006 ;

        public static final int btn_white_normal=0x7f050011 ;

        public static final int btn_white_pressed=0x7f050012 ;

        public static final int button=0x7f050044 ;

        public static final int common_bg=0x7f05000a ;

        public static final int common_bottom_bar_normal_bg=0x7f050007 ;

        public static final int common_bottom_bar_selected_bg=0x7f050008 ;

        public static final int common_botton_bar_blue=0x7f050009 ;

        public static final int common_top_bar_blue=0x7f050000 ;

        public static final int default_circle_indicator_fill_color=0x7f050033 ;

        public static final int default_circle_indicator_page_color=0x7f050034 ;

        public static final int default_circle_indicator_stroke_color=0x7f050035 ;

        public static final int default_line_indicator_selected_color=0x7f050036 ;

        public static final int default_line_indicator_unselected_color=0x7f050037 ;

        public static final int default_title_indicator_footer_color=0x7f050038 ;

        public static final int default_title_indicator_selected_color=0x7f050039 ;

        public static final int default_title_indicator_text_color=0x7f05003a ;

        public static final int default_underline_indicator_selected_color=0x7f05003b ;

        public static final int divider_list=0x7f05000c ;

        public static final int duck_green=0x7f050042 ;

        public static final int emojicon_tab_nomal=0x7f05002a ;

        public static final int emojicon_tab_selected=0x7f050029 ;

        public static final int error_item_color=0x7f05000e ;

        public static final int gray_normal=0x7f05001c ;

        public static final int gray_pressed=0x7f05001b ;

        public static final int green=0x7f05003f ;

        public static final int grid_state_focused=0x7f05001e ;

        public static final int grid_state_pressed=0x7f05001d ;

        public static final int holo_blue_bright=0x7f050025 ;

        public static final int holo_green_light=0x7f050026 ;

        public static final int holo_orange_light=0x7f050027 ;

        public static final int holo_red_light=0x7f050028 ;

        public static final int hui=0x7f05004a ;

        public static final int juhuang=0x7f050050 ;

        public static final int light_green=0x7f05004b ;

        public static final int list_itease_primary_color=0x7f050024 ;

        public static final int list_itease_secondary_color=0x7f050023 ;

        public static final int mibai=0x7f050043 ;

        public static final int molv=0x7f050045 ;

        public static final int none_color=0x7f050049 ;

        public static final int noticecolor=0x7f05004e ;

        public static final int orange=0x7f05001a ;

        public static final int order=0x7f05004c ;

        public static final int plugin_camera_black=0x7f050048 ;

        public static final int red=0x7f05003d ;

        public static final int rilicolor=0x7f05004f ;

        public static final int sol_grengren=0x7f050046 ;

        public static final int top_bar_normal_bg=0x7f05000d ;

        public static final int voip_interface_text_color=0x7f05001f ;

        public static final int vpi__background_holo_dark=0x7f05002b ;

        public static final int vpi__background_holo_light=0x7f05002c ;

        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f05002f ;

        public static final int vpi__bright_foreground_disabled_holo_light=0x7f050030 ;

        public static final int vpi__bright_foreground_holo_dark=0x7f05002d ;

        public static final int vpi__bright_foreground_holo_light=0x7f05002e ;

        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f050031 ;

        public static final int vpi__bright_foreground_inverse_holo_light=0x7f050032 ;

        public static final int vpi__dark_theme=0x7f050051 ;

        public static final int vpi__light_theme=0x7f050052 ;

        public static final int white=0x7f05003c ;

    }


    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f06000b ;

        public static final int activity_vertical_margin=0x7f06000c ;

        public static final int call_button_padding_left=0x7f060008 ;

        public static final int call_button_padding_right=0x7f060009 ;

        public static final int call_button_padding_vertical=0x7f060007 ;

        public static final int chat_nick_margin_left=0x7f06000f ;

        public static final int chat_nick_text_size=0x7f060010 ;

        public static final int default_circle_indicator_radius=0x7f060011 ;

        public static final int default_circle_indicator_stroke_width=0x7f060012 ;

        public static final int default_line_indicator_gap_width=0x7f060014 ;

        public static final int default_line_indicator_line_width=0x7f060013 ;

        public static final int default_line_indicator_stroke_width=0x7f060015 ;

        public static final int default_title_indicator_clip_padding=0x7f060016 ;

        public static final int default_title_indicator_footer_indicator_height=0x7f060018 ;

        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f060019 ;

        public static final int default_title_indicator_footer_line_height=0x7f060017 ;

        public static final int default_title_indicator_footer_padding=0x7f06001a ;

        public static final int default_title_indicator_text_size=0x7f06001b ;

        public static final int default_title_indicator_title_padding=0x7f06001c ;

        public static final int default_title_indicator_top_padding=0x7f06001d ;

        public static final int field_margin_right=0x7f060006 ;

        public static final int field_textsize=0x7f060005 ;

        public static final int header_footer_internal_padding=0x7f060024 ;

        public static final int header_footer_left_right_padding=0x7f060022 ;

        public static final int header_footer_top_bottom_padding=0x7f060023 ;

        public static final int height_row_weixin=0x7f060002 ;

        public static final int height_top_bar=0x7f060000 ;

        public static final int image_thumbnail_size=0x7f06000d ;

        public static final int image_thumbnail_spacing=0x7f06000e ;

        public static final int indicator_corner_radius=0x7f060020 ;

        public static final int indicator_internal_padding=0x7f060021 ;

        public static final int indicator_right_padding=0x7f06001f ;

        public static final int margin_chat_activity=0x7f060004 ;

        public static final int padding_search_bar=0x7f060001 ;

        public static final int pciture_view_pager_margin=0x7f060025 ;

        public static final int picture_action_bar_button_margin=0x7f060026 ;

        public static final int picture_action_bar_height=0x7f060027 ;

        public static final int picture_action_bar_page_index_text_size=0x7f060031 ;

        public static final int picture_album_column_margin=0x7f06002e ;

        public static final int picture_album_item_title_height=0x7f060030 ;

        public static final int picture_album_text_margin=0x7f06002d ;

        public static final int picture_album_title_text_size=0x7f060029 ;

        public static final int picture_album_top_margin=0x7f06002f ;

        public static final int picture_album_view_margin=0x7f06002b ;

        public static final int picture_album_view_margin_bottom=0x7f06002c ;

        public static final int picture_count_text_size=0x7f06002a ;

        public static final int picture_loading_text_top_margin=0x7f060033 ;

        public static final int picture_pull_to_refresh_footer_height=0x7f060037 ;

        public static final int picture_pull_to_refresh_last_update_time_text_size=0x7f060035 ;

        public static final int picture_pull_to_refresh_last_update_time_top_margin=0x7f060036 ;

        public static final int picture_pull_to_refresh_loading_text_size=0x7f060034 ;

        public static final int picture_reload_text_size=0x7f060028 ;

        public static final int picture_user_guide_margin=0x7f060032 ;

        public static final int sidebar_text_size=0x7f06000a ;

        public static final int size_avatar=0x7f060003 ;

        public static final int ui_10_dip=0x7f06001e ;

    }


    public static final class drawable {
        public static final int a=0x7f020000 ;

        public static final int activity_translate_in=0x7f020001 ;

        public static final int activity_translate_out=0x7f020002 ;

        public static final int album_photo_select_dirname_rig=0x7f020003 ;

        public static final int appicon=0x7f020004 ;

        public static final int applystep=0x7f020005 ;

        public static final int auth_follow_cb_chd=0x7f020006 ;

        public static final int auth_follow_cb_unc=0x7f020007 ;

        public static final int auth_title_back=0x7f020008 ;

        public static final int banbenxx=0x7f020009 ;

        public static final int baocun=0x7f02000a ;

        public static final int bg=0x7f02000b ;

        public static final int bg_class=0x7f02000c ;

        public static final int bg_class_s=0x7f02000d ;

        public static final int bg_find=0x7f02000e ;

        public static final int bg_find_s=0x7f02000f ;

        public static final int bg_grow=0x7f020010 ;

        public static final int bg_grow_s=0x7f020011 ;

        public static final int bg_mine=0x7f020012 ;

        public static final int bg_mine_s=0x7f020013 ;

        public static final int bg_transparent=0x7f020014 ;

        public static final int biankuangshape=0x7f020015 ;

        public static final int bind_class_selector=0x7f020016 ;

        public static final int bindclass_checked=0x7f020017 ;

        public static final int bindclass_formed=0x7f020018 ;

        public static final int bindstep1_05=0x7f020019 ;

        public static final int bindstep1_10=0x7f02001a ;

        public static final int bjq=0x7f02001b ;

        public static final int bjq1=0x7f02001c ;

        public static final int blue_point=0x7f02001d ;

        public static final int bt_nobgd=0x7f02001e ;

        public static final int btn_back_nor=0x7f02001f ;

        public static final int btn_bg_normal=0x7f020020 ;

        public static final int btn_bg_press=0x7f020021 ;

        public static final int btn_green_normal=0x7f020022 ;

        public static final int btn_green_pressed=0x7f020023 ;

        public static final int btn_selector=0x7f020024 ;

        public static final int check=0x7f020025 ;

        public static final int class_chengji=0x7f020026 ;

        public static final int class_dianping=0x7f020027 ;

        public static final int class_dongtai=0x7f020028 ;

        public static final int class_gonggao=0x7f020029 ;

        public static final int class_kaoqing=0x7f02002a ;

        public static final int class_selector=0x7f02002b ;

        public static final int class_xiaoxi=0x7f02002c ;

        public static final int class_xiaozhang=0x7f02002d ;

        public static final int class_xiayibu=0x7f02002e ;

        public static final int classic_platform_corners_bg=0x7f02002f ;

        public static final int comment=0x7f020030 ;

        public static final int common_listview_headview_red_arrow=0x7f020031 ;

        public static final int confirm_dialog_bg2=0x7f020032 ;

        public static final int current_day_bgc=0x7f020033 ;

        public static final int czj_xiaoluoli=0x7f020034 ;

        public static final int czjdanten=0x7f020035 ;

        public static final int czucedianji=0x7f020036 ;

        public static final int default_footprint_image=0x7f020037 ;

        public static final int default_indicator_arrow=0x7f020038 ;

        public static final int default_indicator_rotate=0x7f020039 ;

        public static final int default_ptr_rotate=0x7f02003a ;

        public static final int defaulttx=0x7f02003b ;

        public static final int defselector=0x7f02003c ;

        public static final int delete_expression=0x7f02003d ;

        public static final int discover=0x7f02003e ;

        public static final int discover_03=0x7f02003f ;

        public static final int discover_07=0x7f020040 ;

        public static final int discover_10=0x7f020041 ;

        public static final int discover_12=0x7f020042 ;

        public static final int discover_14=0x7f020043 ;

        public static final int discover_17=0x7f020044 ;

        public static final int discover_25=0x7f020045 ;

        public static final int discover_26=0x7f020046 ;

        public static final int discover_34=0x7f020047 ;

        public static final int divider=0x7f020048 ;

        public static final int divider1=0x7f020049 ;

        public static final int dllock=0x7f02004a ;

        public static final int dlsj=0x7f02004b ;

        public static final int dot=0x7f02004c ;

        public static final int ease_app_panel_video_icon=0x7f02004d ;

        public static final int ease_appitem_del_btn_normal=0x7f02004e ;

        public static final int ease_appitem_del_btn_pressed=0x7f02004f ;

        public static final int ease_back=0x7f020050 ;

        public static final int ease_blue_add=0x7f020051 ;

        public static final int ease_btn_blue_normal_shape=0x7f020052 ;

        public static final int ease_btn_blue_pressed_shape=0x7f020053 ;

        public static final int ease_btn_blue_selector=0x7f020054 ;

        public static final int ease_btn_cancel_bj=0x7f020055 ;

        public static final int ease_btn_cancel_normal_shape=0x7f020056 ;

        public static final int ease_btn_cancel_pressed_shape=0x7f020057 ;

        public static final int ease_chat_edit_normal=0x7f020058 ;

        public static final int ease_chat_face_normal=0x7f020059 ;

        public static final int ease_chat_face_pressed=0x7f02005a ;

        public static final int ease_chat_image_normal=0x7f02005b ;

        public static final int ease_chat_image_pressed=0x7f02005c ;

        public static final int ease_chat_image_selector=0x7f02005d ;

        public static final int ease_chat_item_file=0x7f02005e ;

        public static final int ease_chat_location_normal=0x7f02005f ;

        public static final int ease_chat_location_pressed=0x7f020060 ;

        public static final int ease_chat_location_selector=0x7f020061 ;

        public static final int ease_chat_press_speak_btn=0x7f020062 ;

        public static final int ease_chat_press_speak_btn_normal=0x7f020063 ;

        public static final int ease_chat_press_speak_btn_pressed=0x7f020064 ;

        public static final int ease_chat_send_btn_normal=0x7f020065 ;

        public static final int ease_chat_send_btn_pressed=0x7f020066 ;

        public static final int ease_chat_send_btn_selector=0x7f020067 ;

        public static final int ease_chat_takepic_normal=0x7f020068 ;

        public static final int ease_chat_takepic_pressed=0x7f020069 ;

        public static final int ease_chat_takepic_selector=0x7f02006a ;

        public static final int ease_chat_video_call_receive=0x7f02006b ;

        public static final int ease_chat_video_call_self=0x7f02006c ;

        public static final int ease_chat_video_mask_to=0x7f02006d ;

        public static final int ease_chat_voice_call_receive=0x7f02006e ;

        public static final int ease_chat_voice_call_self=0x7f02006f ;

        public static final int ease_chatfrom_bg=0x7f020070 ;

        public static final int ease_chatfrom_bg_focused=0x7f020071 ;

        public static final int ease_chatfrom_bg_normal=0x7f020072 ;

        public static final int ease_chatfrom_voice_playing=0x7f020073 ;

        public static final int ease_chatfrom_voice_playing_f1=0x7f020074 ;

        public static final int ease_chatfrom_voice_playing_f2=0x7f020075 ;

        public static final int ease_chatfrom_voice_playing_f3=0x7f020076 ;

        public static final int ease_chatting_biaoqing_btn_enable=0x7f020077 ;

        public static final int ease_chatting_biaoqing_btn_normal=0x7f020078 ;

        public static final int ease_chatting_setmode_keyboard_btn=0x7f020079 ;

        public static final int ease_chatting_setmode_keyboard_btn_normal=0x7f02007a ;

        public static final int ease_chatting_setmode_keyboard_btn_pressed=0x7f02007b ;

        public static final int ease_chatting_setmode_voice_btn=0x7f02007c ;

        public static final int ease_chatting_setmode_voice_btn_normal=0x7f02007d ;

        public static final int ease_chatting_setmode_voice_btn_pressed=0x7f02007e ;

        public static final int ease_chatto_bg=0x7f02007f ;

        public static final int ease_chatto_bg_focused=0x7f020080 ;

        public static final int ease_chatto_bg_normal=0x7f020081 ;

        public static final int ease_chatto_voice_playing=0x7f020082 ;

        public static final int ease_chatto_voice_playing_f1=0x7f020083 ;

        public static final int ease_chatto_voice_playing_f2=0x7f020084 ;

        public static final int ease_chatto_voice_playing_f3=0x7f020085 ;

        public static final int ease_close_icon=0x7f020086 ;

        public static final int ease_common_tab_bg=0x7f020087 ;

        public static final int ease_contact_list_normal=0x7f020088 ;

        public static final int ease_contact_list_selected=0x7f020089 ;

        public static final int ease_conversation_normal=0x7f02008a ;

        public static final int ease_conversation_selected=0x7f02008b ;

        public static final int ease_default_avatar=0x7f02008c ;

        public static final int ease_default_expression=0x7f02008d ;

        public static final int ease_default_image=0x7f02008e ;

        public static final int ease_delete_expression=0x7f02008f ;

        public static final int ease_dot_emojicon_selected=0x7f020090 ;

        public static final int ease_dot_emojicon_unselected=0x7f020091 ;

        public static final int ease_dx_checkbox_gray_on=0x7f020092 ;

        public static final int ease_dx_checkbox_off=0x7f020093 ;

        public static final int ease_dx_checkbox_on=0x7f020094 ;

        public static final int ease_edit_text_bg=0x7f020095 ;

        public static final int ease_group_icon=0x7f020096 ;

        public static final int ease_groups_icon=0x7f020097 ;

        public static final int ease_ic_launcher=0x7f020098 ;

        public static final int ease_icon_marka=0x7f020099 ;

        public static final int ease_input_bar_bg_active=0x7f02009a ;

        public static final int ease_input_bar_bg_normal=0x7f02009b ;

        public static final int ease_location_msg=0x7f02009c ;

        public static final int ease_login_error_icon=0x7f02009d ;

        public static final int ease_mm_listitem=0x7f02009e ;

        public static final int ease_mm_listitem_disable=0x7f02009f ;

        public static final int ease_mm_listitem_grey=0x7f0200a0 ;

        public static final int ease_mm_listitem_grey_normal=0x7f0200a1 ;

        public static final int ease_mm_listitem_pressed=0x7f0200a2 ;

        public static final int ease_mm_listitem_simple=0x7f0200a3 ;

        public static final int ease_mm_title_back=0x7f0200a4 ;

        public static final int ease_mm_title_remove=0x7f0200a5 ;

        public static final int ease_msg_state_fail_resend=0x7f0200a6 ;

        public static final int ease_msg_state_fail_resend_pressed=0x7f0200a7 ;

        public static final int ease_msg_state_failed_resend=0x7f0200a8 ;

        public static final int ease_new_friends_icon=0x7f0200a9 ;

        public static final int ease_open_icon=0x7f0200aa ;

        public static final int ease_record_animate_01=0x7f0200ab ;

        public static final int ease_record_animate_02=0x7f0200ac ;

        public static final int ease_record_animate_03=0x7f0200ad ;

        public static final int ease_record_animate_04=0x7f0200ae ;

        public static final int ease_record_animate_05=0x7f0200af ;

        public static final int ease_record_animate_06=0x7f0200b0 ;

        public static final int ease_record_animate_07=0x7f0200b1 ;

        public static final int ease_record_animate_08=0x7f0200b2 ;

        public static final int ease_record_animate_09=0x7f0200b3 ;

        public static final int ease_record_animate_10=0x7f0200b4 ;

        public static final int ease_record_animate_11=0x7f0200b5 ;

        public static final int ease_record_animate_12=0x7f0200b6 ;

        public static final int ease_record_animate_13=0x7f0200b7 ;

        public static final int ease_record_animate_14=0x7f0200b8 ;

        public static final int ease_recording_hint_bg=0x7f0200b9 ;

        public static final int ease_recording_text_hint_bg=0x7f0200ba ;

        public static final int ease_seabar_input=0x7f0200bb ;

        public static final int ease_search_bar_icon_normal=0x7f0200bc ;

        public static final int ease_search_clear=0x7f0200bd ;

        public static final int ease_search_clear_normal=0x7f0200be ;

        public static final int ease_search_clear_pressed=0x7f0200bf ;

        public static final int ease_settings_normal=0x7f0200c0 ;

        public static final int ease_settings_selected=0x7f0200c1 ;

        public static final int ease_show_head_toast_bg=0x7f0200c2 ;

        public static final int ease_sidebar_background_pressed=0x7f0200c3 ;

        public static final int ease_slidetab_bg_press=0x7f0200c4 ;

        public static final int ease_timestampe_bg=0x7f0200c5 ;

        public static final int ease_to_group_details_normal=0x7f0200c6 ;

        public static final int ease_type_select_btn=0x7f0200c7 ;

        public static final int ease_type_select_btn_nor=0x7f0200c8 ;

        public static final int ease_type_select_btn_pressed=0x7f0200c9 ;

        public static final int ease_unread_count_bg=0x7f0200ca ;

        public static final int ease_unread_dot=0x7f0200cb ;

        public static final int ease_video_download_btn_nor=0x7f0200cc ;

        public static final int ease_video_play_btn_small_nor=0x7f0200cd ;

        public static final int ease_video_recorder_start_btn=0x7f0200ce ;

        public static final int ease_video_recorder_stop_btn=0x7f0200cf ;

        public static final int ease_voice_unread=0x7f0200d0 ;

        public static final int edittext_back=0x7f0200d1 ;

        public static final int ee_1=0x7f0200d2 ;

        public static final int ee_10=0x7f0200d3 ;

        public static final int ee_11=0x7f0200d4 ;

        public static final int ee_12=0x7f0200d5 ;

        public static final int ee_13=0x7f0200d6 ;

        public static final int ee_14=0x7f0200d7 ;

        public static final int ee_15=0x7f0200d8 ;

        public static final int ee_16=0x7f0200d9 ;

        public static final int ee_17=0x7f0200da ;

        public static final int ee_18=0x7f0200db ;

        public static final int ee_19=0x7f0200dc ;

        public static final int ee_2=0x7f0200dd ;

        public static final int ee_20=0x7f0200de ;

        public static final int ee_21=0x7f0200df ;

        public static final int ee_22=0x7f0200e0 ;

        public static final int ee_23=0x7f0200e1 ;

        public static final int ee_24=0x7f0200e2 ;

        public static final int ee_25=0x7f0200e3 ;

        public static final int ee_26=0x7f0200e4 ;

        public static final int ee_27=0x7f0200e5 ;

        public static final int ee_28=0x7f0200e6 ;

        public static final int ee_29=0x7f0200e7 ;

        public static final int ee_3=0x7f0200e8 ;

        public static final int ee_30=0x7f0200e9 ;

        public static final int ee_31=0x7f0200ea ;

        public static final int ee_32=0x7f0200eb ;

        public static final int ee_33=0x7f0200ec ;

        public static final int ee_34=0x7f0200ed ;

        public static final int ee_35=0x7f0200ee ;

        public static final int ee_4=0x7f0200ef ;

        public static final int ee_5=0x7f0200f0 ;

        public static final int ee_6=0x7f0200f1 ;

        public static final int ee_7=0x7f0200f2 ;

        public static final int ee_8=0x7f0200f3 ;

        public static final int ee_9=0x7f0200f4 ;

        public static final int fenxiang=0x7f0200f5 ;

        public static final int find_selector=0x7f0200f6 ;

        public static final int footprint_image_checkbox_seclected=0x7f0200f7 ;

        public static final int footprint_image_checkbox_unseclected=0x7f0200f8 ;

        public static final int footprint_image_post_select_checkbox_bg=0x7f0200f9 ;

        public static final int fx=0x7f0200fa ;

        public static final int fx1=0x7f0200fb ;

        public static final int gery_biankuangshape=0x7f0200fc ;

        public static final int goleft=0x7f0200fd ;

        public static final int good=0x7f0200fe ;

        public static final int goright=0x7f0200ff ;

        public static final int gray=0x7f020100 ;

        public static final int green=0x7f020101 ;

        public static final int green_biankuang=0x7f020102 ;

        public static final int green_biankuangshape=0x7f020103 ;

        public static final int grey_biankuang=0x7f020104 ;

        public static final int grow_detail=0x7f020105 ;

        public static final int grow_detail_tx=0x7f020106 ;

        public static final int grow_selector=0x7f020107 ;

        public static final int guanyuwomen=0x7f020108 ;

        public static final int haizishengri=0x7f020109 ;

        public static final int haizitouxiang2=0x7f02010a ;

        public static final int help_im=0x7f02010b ;

        public static final int houtui=0x7f02010c ;

        public static final int ic_dir_choose=0x7f02010d ;

        public static final int ic_launcher=0x7f02010e ;

        public static final int ic_richpush_actionbar_back=0x7f02010f ;

        public static final int ic_richpush_actionbar_divider=0x7f020110 ;

        public static final int icon_addpic_focused=0x7f020111 ;

        public static final int icon_addpic_unfocused=0x7f020112 ;

        public static final int icon_data_select=0x7f020113 ;

        public static final int icon_queding_focused=0x7f020114 ;

        public static final int icon_queding_unfocused=0x7f020115 ;

        public static final int icon_quxiao_focused=0x7f020116 ;

        public static final int icon_quxiao_unfocused=0x7f020117 ;

        public static final int icon_shanchu_focused=0x7f020118 ;

        public static final int icon_shanchu_unfocused=0x7f020119 ;

        public static final int img=0x7f02011a ;

        public static final int img_cancel=0x7f02011b ;

        public static final int indicator_bg_bottom=0x7f02011c ;

        public static final int indicator_bg_top=0x7f02011d ;

        public static final int jiangzhangname=0x7f02011e ;

        public static final int jiangzhangphong=0x7f02011f ;

        public static final int jiangzhangxingbie=0x7f020120 ;

        public static final int jiazhangtouxiang=0x7f020121 ;

        public static final int jiazhangxingxi=0x7f020122 ;

        public static final int jiushouxiaoxi=0x7f020123 ;

        public static final int jszs=0x7f020124 ;

        public static final int jzqz=0x7f020125 ;

        public static final int jzsbd=0x7f020126 ;

        public static final int jzsbx=0x7f020127 ;

        public static final int jzzh=0x7f020128 ;

        public static final int jzzh1=0x7f020129 ;

        public static final int light_blue_point=0x7f02012a ;

        public static final int listview_41bg_normal=0x7f02012b ;

        public static final int load_bg=0x7f02012c ;

        public static final int lock=0x7f02012d ;

        public static final int lock_selector=0x7f02012e ;

        public static final int login_1=0x7f02012f ;

        public static final int login_check_selector=0x7f020130 ;

        public static final int loginbutton=0x7f020131 ;

        public static final int logo_alipay=0x7f020132 ;

        public static final int logo_bluetooth=0x7f020133 ;

        public static final int logo_douban=0x7f020134 ;

        public static final int logo_dropbox=0x7f020135 ;

        public static final int logo_email=0x7f020136 ;

        public static final int logo_evernote=0x7f020137 ;

        public static final int logo_facebook=0x7f020138 ;

        public static final int logo_facebookmessenger=0x7f020139 ;

        public static final int logo_flickr=0x7f02013a ;

        public static final int logo_foursquare=0x7f02013b ;

        public static final int logo_googleplus=0x7f02013c ;

        public static final int logo_instagram=0x7f02013d ;

        public static final int logo_instapaper=0x7f02013e ;

        public static final int logo_kaixin=0x7f02013f ;

        public static final int logo_kakaostory=0x7f020140 ;

        public static final int logo_kakaotalk=0x7f020141 ;

        public static final int logo_laiwang=0x7f020142 ;

        public static final int logo_laiwangmoments=0x7f020143 ;

        public static final int logo_line=0x7f020144 ;

        public static final int logo_linkedin=0x7f020145 ;

        public static final int logo_mingdao=0x7f020146 ;

        public static final int logo_pinterest=0x7f020147 ;

        public static final int logo_pocket=0x7f020148 ;

        public static final int logo_qq=0x7f020149 ;

        public static final int logo_qzone=0x7f02014a ;

        public static final int logo_renren=0x7f02014b ;

        public static final int logo_shortmessage=0x7f02014c ;

        public static final int logo_sinaweibo=0x7f02014d ;

        public static final int logo_sohusuishenkan=0x7f02014e ;

        public static final int logo_tencentweibo=0x7f02014f ;

        public static final int logo_tumblr=0x7f020150 ;

        public static final int logo_twitter=0x7f020151 ;

        public static final int logo_vkontakte=0x7f020152 ;

        public static final int logo_wechat=0x7f020153 ;

        public static final int logo_wechatfavorite=0x7f020154 ;

        public static final int logo_wechatmoments=0x7f020155 ;

        public static final int logo_whatsapp=0x7f020156 ;

        public static final int logo_yixin=0x7f020157 ;

        public static final int logo_yixinmoments=0x7f020158 ;

        public static final int logo_youdao=0x7f020159 ;

        public static final int mark=0x7f02015a ;

        public static final int media=0x7f02015b ;

        public static final int mes=0x7f02015c ;

        public static final int mine_bangzhu=0x7f02015d ;

        public static final int mine_chengzhang=0x7f02015e ;

        public static final int mine_gouwu=0x7f02015f ;

        public static final int mine_selector=0x7f020160 ;

        public static final int mine_shezi=0x7f020161 ;

        public static final int mine_touxiang=0x7f020162 ;

        public static final int mine_xiaoyuan=0x7f020163 ;

        public static final int mine_yaoqing=0x7f020164 ;

        public static final int mr=0x7f020165 ;

        public static final int mrx=0x7f020166 ;

        public static final int myt=0x7f020167 ;

        public static final int myt_biankuang=0x7f020168 ;

        public static final int myt_biankuang3=0x7f020169 ;

        public static final int myt_yangshi=0x7f02016a ;

        public static final int order=0x7f02016b ;

        public static final int orderbg=0x7f02016c ;

        public static final int orderlist_item_bg_shape=0x7f02016d ;

        public static final int pb_bg=0x7f02016e ;

        public static final int pic=0x7f02016f ;

        public static final int pin=0x7f020170 ;

        public static final int pinlun=0x7f020171 ;

        public static final int plubin_camera_del_focused=0x7f020172 ;

        public static final int plugin_camera_album_back=0x7f020173 ;

        public static final int plugin_camera_albumbackground=0x7f020174 ;

        public static final int plugin_camera_back_btn=0x7f020175 ;

        public static final int plugin_camera_back_btn_pressed=0x7f020176 ;

        public static final int plugin_camera_bottom_bar=0x7f020177 ;

        public static final int plugin_camera_cancel=0x7f020178 ;

        public static final int plugin_camera_cancel_pressed=0x7f020179 ;

        public static final int plugin_camera_choose_back=0x7f02017a ;

        public static final int plugin_camera_choosed=0x7f02017b ;

        public static final int plugin_camera_del_state=0x7f02017c ;

        public static final int plugin_camera_del_unfocused=0x7f02017d ;

        public static final int plugin_camera_filenum=0x7f02017e ;

        public static final int plugin_camera_no_pictures=0x7f02017f ;

        public static final int plugin_camera_ok_btn_state=0x7f020180 ;

        public static final int plugin_camera_pic_choose_selector=0x7f020181 ;

        public static final int plugin_camera_preview_focused=0x7f020182 ;

        public static final int plugin_camera_preview_pressed=0x7f020183 ;

        public static final int plugin_camera_preview_unselected=0x7f020184 ;

        public static final int plugin_camera_send_focused=0x7f020185 ;

        public static final int plugin_camera_send_pressed=0x7f020186 ;

        public static final int plugin_camera_send_unselected=0x7f020187 ;

        public static final int plugin_camera_title_bar=0x7f020188 ;

        public static final int plugin_camera_title_btn_back=0x7f020189 ;

        public static final int plugin_camera_title_btn_cancel=0x7f02018a ;

        public static final int plugin_camera_title_btn_preview=0x7f02018b ;

        public static final int qingchuhuancun=0x7f02018c ;

        public static final int quit=0x7f02018d ;

        public static final int regist_1=0x7f02018e ;

        public static final int register_check=0x7f02018f ;

        public static final int register_check_selector=0x7f020190 ;

        public static final int register_uncheck=0x7f020191 ;

        public static final int richpush_btn_selector=0x7f020192 ;

        public static final int sc=0x7f020193 ;

        public static final int school_gaikuang=0x7f020194 ;

        public static final int set5=0x7f020195 ;

        public static final int seting=0x7f020196 ;

        public static final int sgray=0x7f020197 ;

        public static final int sgreen=0x7f020198 ;

        public static final int share=0x7f020199 ;

        public static final int shengluehao=0x7f02019a ;

        public static final int signup=0x7f02019b ;

        public static final int skyblue_actionbar_back_btn=0x7f02019c ;

        public static final int skyblue_actionbar_ok_btn=0x7f02019d ;

        public static final int skyblue_editpage_bg=0x7f02019e ;

        public static final int skyblue_editpage_close=0x7f02019f ;

        public static final int skyblue_editpage_divider=0x7f0201a0 ;

        public static final int skyblue_editpage_image_bg=0x7f0201a1 ;

        public static final int skyblue_editpage_image_remove=0x7f0201a2 ;

        public static final int skyblue_logo_alipayshare=0x7f0201a3 ;

        public static final int skyblue_logo_alipayshare_checked=0x7f0201a4 ;

        public static final int skyblue_logo_baidutieba=0x7f0201a5 ;

        public static final int skyblue_logo_baidutieba_checked=0x7f0201a6 ;

        public static final int skyblue_logo_bluetooth=0x7f0201a7 ;

        public static final int skyblue_logo_bluetooth_checked=0x7f0201a8 ;

        public static final int skyblue_logo_douban=0x7f0201a9 ;

        public static final int skyblue_logo_douban_checked=0x7f0201aa ;

        public static final int skyblue_logo_dropbox=0x7f0201ab ;

        public static final int skyblue_logo_dropbox_checked=0x7f0201ac ;

        public static final int skyblue_logo_email=0x7f0201ad ;

        public static final int skyblue_logo_email_checked=0x7f0201ae ;

        public static final int skyblue_logo_evernote=0x7f0201af ;

        public static final int skyblue_logo_evernote_checked=0x7f0201b0 ;

        public static final int skyblue_logo_facebook=0x7f0201b1 ;

        public static final int skyblue_logo_facebook_checked=0x7f0201b2 ;

        public static final int skyblue_logo_facebookmessenger=0x7f0201b3 ;

        public static final int skyblue_logo_facebookmessenger_checked=0x7f0201b4 ;

        public static final int skyblue_logo_flickr=0x7f0201b5 ;

        public static final int skyblue_logo_flickr_checked=0x7f0201b6 ;

        public static final int skyblue_logo_foursquare=0x7f0201b7 ;

        public static final int skyblue_logo_foursquare_checked=0x7f0201b8 ;

        public static final int skyblue_logo_googleplus=0x7f0201b9 ;

        public static final int skyblue_logo_googleplus_checked=0x7f0201ba ;

        public static final int skyblue_logo_instagram=0x7f0201bb ;

        public static final int skyblue_logo_instagram_checked=0x7f0201bc ;

        public static final int skyblue_logo_instapaper=0x7f0201bd ;

        public static final int skyblue_logo_instapaper_checked=0x7f0201be ;

        public static final int skyblue_logo_kaixin=0x7f0201bf ;

        public static final int skyblue_logo_kaixin_checked=0x7f0201c0 ;

        public static final int skyblue_logo_kakaostory=0x7f0201c1 ;

        public static final int skyblue_logo_kakaostory_checked=0x7f0201c2 ;

        public static final int skyblue_logo_kakaotalk=0x7f0201c3 ;

        public static final int skyblue_logo_kakaotalk_checked=0x7f0201c4 ;

        public static final int skyblue_logo_laiwangmoments=0x7f0201c5 ;

        public static final int skyblue_logo_laiwangmoments_checked=0x7f0201c6 ;

        public static final int skyblue_logo_line=0x7f0201c7 ;

        public static final int skyblue_logo_line_checked=0x7f0201c8 ;

        public static final int skyblue_logo_linkedin=0x7f0201c9 ;

        public static final int skyblue_logo_linkedin_checked=0x7f0201ca ;

        public static final int skyblue_logo_mingdao=0x7f0201cb ;

        public static final int skyblue_logo_mingdao_checked=0x7f0201cc ;

        public static final int skyblue_logo_neteasemicroblog=0x7f0201cd ;

        public static final int skyblue_logo_neteasemicroblog_checked=0x7f0201ce ;

        public static final int skyblue_logo_pinterest=0x7f0201cf ;

        public static final int skyblue_logo_pinterest_checked=0x7f0201d0 ;

        public static final int skyblue_logo_pocket=0x7f0201d1 ;

        public static final int skyblue_logo_pocket_checked=0x7f0201d2 ;

        public static final int skyblue_logo_qq=0x7f0201d3 ;

        public static final int skyblue_logo_qq_checked=0x7f0201d4 ;

        public static final int skyblue_logo_qzone=0x7f0201d5 ;

        public static final int skyblue_logo_qzone_checked=0x7f0201d6 ;

        public static final int skyblue_logo_renren=0x7f0201d7 ;

        public static final int skyblue_logo_renren_checked=0x7f0201d8 ;

        public static final int skyblue_logo_shortmessage=0x7f0201d9 ;

        public static final int skyblue_logo_shortmessage_checked=0x7f0201da ;

        public static final int skyblue_logo_sinaweibo=0x7f0201db ;

        public static final int skyblue_logo_sinaweibo_checked=0x7f0201dc ;

        public static final int skyblue_logo_sohumicroblog=0x7f0201dd ;

        public static final int skyblue_logo_sohumicroblog_checked=0x7f0201de ;

        public static final int skyblue_logo_sohusuishenkan=0x7f0201df ;

        public static final int skyblue_logo_sohusuishenkan_checked=0x7f0201e0 ;

        public static final int skyblue_logo_tencentweibo=0x7f0201e1 ;

        public static final int skyblue_logo_tencentweibo_checked=0x7f0201e2 ;

        public static final int skyblue_logo_tumblr=0x7f0201e3 ;

        public static final int skyblue_logo_tumblr_checked=0x7f0201e4 ;

        public static final int skyblue_logo_twitter=0x7f0201e5 ;

        public static final int skyblue_logo_twitter_checked=0x7f0201e6 ;

        public static final int skyblue_logo_vkontakte=0x7f0201e7 ;

        public static final int skyblue_logo_vkontakte_checked=0x7f0201e8 ;

        public static final int skyblue_logo_wechat=0x7f0201e9 ;

        public static final int skyblue_logo_wechat_checked=0x7f0201ea ;

        public static final int skyblue_logo_wechatfavorite=0x7f0201eb ;

        public static final int skyblue_logo_wechatfavorite_checked=0x7f0201ec ;

        public static final int skyblue_logo_wechatmoments=0x7f0201ed ;

        public static final int skyblue_logo_wechatmoments_checked=0x7f0201ee ;

        public static final int skyblue_logo_whatsapp=0x7f0201ef ;

        public static final int skyblue_logo_whatsapp_checked=0x7f0201f0 ;

        public static final int skyblue_logo_yixin=0x7f0201f1 ;

        public static final int skyblue_logo_yixin_checked=0x7f0201f2 ;

        public static final int skyblue_logo_yixinmoments=0x7f0201f3 ;

        public static final int skyblue_logo_yixinmoments_checked=0x7f0201f4 ;

        public static final int skyblue_logo_youdao=0x7f0201f5 ;

        public static final int skyblue_logo_youdao_checked=0x7f0201f6 ;

        public static final int skyblue_platform_checked=0x7f0201f7 ;

        public static final int skyblue_platform_checked_disabled=0x7f0201f8 ;

        public static final int skyblue_platform_list_item=0x7f0201f9 ;

        public static final int skyblue_platform_list_item_selected=0x7f0201fa ;

        public static final int skyblue_platform_list_selector=0x7f0201fb ;

        public static final int slide_adv_normal=0x7f0201fc ;

        public static final int slide_adv_selected=0x7f0201fd ;

        public static final int ssdk_auth_title_back=0x7f0201fe ;

        public static final int ssdk_back_arr=0x7f0201ff ;

        public static final int ssdk_logo=0x7f020200 ;

        public static final int ssdk_oks_ptr_ptr=0x7f020201 ;

        public static final int ssdk_oks_shake_to_share_back=0x7f020202 ;

        public static final int ssdk_oks_yaoyiyao=0x7f020203 ;

        public static final int ssdk_recomm_back=0x7f020204 ;

        public static final int ssdk_recomm_btn_bg=0x7f020205 ;

        public static final int ssdk_recomm_def_ad_image=0x7f020206 ;

        public static final int ssdk_recomm_def_app_image=0x7f020207 ;

        public static final int ssdk_recomm_def_app_logo=0x7f020208 ;

        public static final int ssdk_recomm_def_avatar=0x7f020209 ;

        public static final int ssdk_recomm_def_plat_logo=0x7f02020a ;

        public static final int ssdk_recomm_download_app=0x7f02020b ;

        public static final int ssdk_recomm_friends_share_msg=0x7f02020c ;

        public static final int ssdk_recomm_list_item_back=0x7f02020d ;

        public static final int ssdk_recomm_list_item_back_bottom=0x7f02020e ;

        public static final int ssdk_recomm_list_item_back_top=0x7f02020f ;

        public static final int ssdk_recomm_list_item_mask=0x7f020210 ;

        public static final int ssdk_recomm_plats_less=0x7f020211 ;

        public static final int ssdk_recomm_plats_more=0x7f020212 ;

        public static final int ssdk_recomm_result_back=0x7f020213 ;

        public static final int ssdk_recomm_share_fail_cn=0x7f020214 ;

        public static final int ssdk_recomm_share_fail_en=0x7f020215 ;

        public static final int ssdk_recomm_share_success_cn=0x7f020216 ;

        public static final int ssdk_recomm_share_success_en=0x7f020217 ;

        public static final int ssdk_recomm_title_back=0x7f020218 ;

        public static final int ssdk_title_div=0x7f020219 ;

        public static final int style_loadbg=0x7f02021a ;

        public static final int sy=0x7f02021b ;

        public static final int sy1=0x7f02021c ;

        public static final int teacherteam=0x7f02021d ;

        public static final int title_back=0x7f02021e ;

        public static final int title_bg=0x7f02021f ;

        public static final int title_shadow=0x7f020220 ;

        public static final int triangle05=0x7f020221 ;

        public static final int triangle05_pressed=0x7f020222 ;

        public static final int triangle05_states=0x7f020223 ;

        public static final int triangle06=0x7f020224 ;

        public static final int triangle06_pressed=0x7f020225 ;

        public static final int triangle06_states=0x7f020226 ;

        public static final int tx=0x7f020227 ;

        public static final int txl_bg=0x7f020228 ;

        public static final int uniqueclass=0x7f020229 ;

        public static final int unlock=0x7f02022a ;

        public static final int unread_count_bg=0x7f02022b ;

        public static final int viewpager_title_textcolor=0x7f02022c ;

        public static final int visiter=0x7f02022d ;

        public static final int vpi__tab_indicator=0x7f02022e ;

        public static final int vpi__tab_selected_focused_holo=0x7f02022f ;

        public static final int vpi__tab_selected_holo=0x7f020230 ;

        public static final int vpi__tab_selected_pressed_holo=0x7f020231 ;

        public static final int vpi__tab_unselected_focused_holo=0x7f020232 ;

        public static final int vpi__tab_unselected_holo=0x7f020233 ;

        public static final int vpi__tab_unselected_pressed_holo=0x7f020234 ;

        public static final int watch=0x7f020235 ;

        public static final int watch1=0x7f020236 ;

        public static final int wd=0x7f020237 ;

        public static final int wd1=0x7f020238 ;

        public static final int wjmm=0x7f020239 ;

        public static final int woshibaba=0x7f02023a ;

        public static final int woshimama=0x7f02023b ;

        public static final int xiangji=0x7f02023c ;

        public static final int xiangji_xiangqing=0x7f02023d ;

        public static final int xiayibu=0x7f02023e ;

        public static final int xingbie2=0x7f02023f ;

        public static final int xingmingaaaa=0x7f020240 ;

        public static final int xsearch_loading=0x7f020241 ;

        public static final int xsearch_msg_pull_arrow_down=0x7f020242 ;

        public static final int xyibu1=0x7f020243 ;

        public static final int yqjr=0x7f020244 ;

        public static final int yqjr2=0x7f020245 ;

        public static final int yqz=0x7f020246 ;

        public static final int zcbz=0x7f020247 ;

        public static final int zcd=0x7f020248 ;

        public static final int zcdianji=0x7f020249 ;

        public static final int zcmz=0x7f02024a ;

        public static final int zcmzmz=0x7f02024b ;

        public static final int zcs=0x7f02024c ;

        public static final int zcsj=0x7f02024d ;

        public static final int zctijiao=0x7f02024e ;

        public static final int zhucebutton=0x7f02024f ;

    }


    public static final class id {
        public static final int action_settings=0x7f0c0239 ;

        public static final int actionbarLayout=0x7f0c0220 ;

        public static final int actionbarLayoutId=0x7f0c01e2 ;

        public static final int album_bucket_photo_iv=0x7f0c00f3 ;

        public static final int album_bucket_photo_list_gv=0x7f0c001a ;

        public static final int album_bucket_photo_select_cb=0x7f0c00f4 ;

        public static final int album_bucket_photo_select_ll=0x7f0c00f5 ;

        public static final int album_bucket_photo_select_rl=0x7f0c00f6 ;

        public static final int alert_message=0x7f0c0112 ;

        public static final int atDescTextView=0x7f0c022c ;

        public static final int atLayout=0x7f0c0227 ;

        public static final int atTextView=0x7f0c022b ;

        public static final int avatar=0x7f0c0127 ;

        public static final int avatar_container=0x7f0c0126 ;

        public static final int baby_detail_commentnum=0x7f0c002b ;

        public static final int baby_detail_name=0x7f0c0022 ;

        public static final int baby_detail_share=0x7f0c0027 ;

        public static final int baby_detail_title=0x7f0c0024 ;

        public static final int baby_detail_touxiang=0x7f0c0021 ;

        public static final int baby_detail_zannum=0x7f0c0029 ;

        public static final int baby_detail_zanpic=0x7f0c002d ;

        public static final int back=0x7f0c01f1 ;

        public static final int backImageView=0x7f0c022e ;

        public static final int bmapView=0x7f0c010c ;

        public static final int both=0x7f0c0007 ;

        public static final int bottom=0x7f0c0005 ;

        public static final int bottom_layout=0x7f0c00e8 ;

        public static final int bt_Check_attendance=0x7f0c0177 ;

        public static final int bt_back=0x7f0c0011 ;

        public static final int bt_bbs=0x7f0c017e ;

        public static final int bt_buy=0x7f0c00f0 ;

        public static final int bt_cancel=0x7f0c0034 ;

        public static final int bt_clear=0x7f0c00a6 ;

        public static final int bt_comment=0x7f0c0179 ;

        public static final int bt_contacts=0x7f0c004f ;

        public static final int bt_exit=0x7f0c00de ;

        public static final int bt_father=0x7f0c019e ;

        public static final int bt_getcode=0x7f0c009a ;

        public static final int bt_grow=0x7f0c003e ;

        public static final int bt_is_check=0x7f0c0106 ;

        public static final int bt_login=0x7f0c018d ;

        public static final int bt_mark=0x7f0c0178 ;

        public static final int bt_mother=0x7f0c019f ;

        public static final int bt_myschool_nobind=0x7f0c00ad ;

        public static final int bt_oauth=0x7f0c00f1 ;

        public static final int bt_principal_mailbox=0x7f0c017b ;

        public static final int bt_register=0x7f0c018e ;

        public static final int bt_release=0x7f0c00ae ;

        public static final int bt_reset_getcode=0x7f0c00cb ;

        public static final int bt_reset_submit=0x7f0c00cc ;

        public static final int bt_save=0x7f0c0056 ;

        public static final int bt_school_notice=0x7f0c017a ;

        public static final int bt_send=0x7f0c00b8 ;

        public static final int bt_send_message=0x7f0c009e ;

        public static final int bt_submit=0x7f0c005a ;

        public static final int bt_sure=0x7f0c0038 ;

        public static final int btn_back=0x7f0c0019 ;

        public static final int btn_cancel=0x7f0c0113 ;

        public static final int btn_confim=0x7f0c0018 ;

        public static final int btn_location_send=0x7f0c010b ;

        public static final int btn_more=0x7f0c0158 ;

        public static final int btn_next_month=0x7f0c00fe ;

        public static final int btn_ok=0x7f0c0114 ;

        public static final int btn_press_to_speak=0x7f0c0152 ;

        public static final int btn_prev_month=0x7f0c00fb ;

        public static final int btn_send=0x7f0c0159 ;

        public static final int btn_set_mode_keyboard=0x7f0c0151 ;

        public static final int btn_set_mode_voice=0x7f0c0150 ;

        public static final int bubble=0x7f0c0131 ;

        public static final int cancel=0x7f0c01f2 ;

        public static final int cb_classchecked=0x7f0c0105 ;

        public static final int cb_remember=0x7f0c018b ;

        public static final int chat_menu_container=0x7f0c014a ;

        public static final int chat_swipe_layout=0x7f0c0116 ;

        public static final int chatting_content_iv=0x7f0c013b ;

        public static final int chatting_length_iv=0x7f0c013e ;

        public static final int chatting_size_iv=0x7f0c013d ;

        public static final int chatting_status_btn=0x7f0c013f ;

        public static final int chatting_video_data_area=0x7f0c013c ;

        public static final int checkedImageView=0x7f0c0233 ;

        public static final int choose_back=0x7f0c01fe ;

        public static final int choosedbt=0x7f0c0203 ;

        public static final int class_dynamics_indictor=0x7f0c017c ;

        public static final int close=0x7f0c0000 ;

        public static final int closeImageView=0x7f0c0224 ;

        public static final int cm=0x7f0c00c2 ;

        public static final int contact_list=0x7f0c0120 ;

        public static final int container=0x7f0c004d ;

        public static final int content=0x7f0c004e ;

        public static final int content_container=0x7f0c011f ;

        public static final int default_header=0x7f0c01b7 ;

        public static final int disabled=0x7f0c0008 ;

        public static final int divider=0x7f0c0225 ;

        public static final int dongtai=0x7f0c0172 ;

        public static final int dt_unread_msg_number=0x7f0c0173 ;

        public static final int edittext_layout=0x7f0c0153 ;

        public static final int emojicon=0x7f0c0123 ;

        public static final int emojicon_menu_container=0x7f0c014e ;

        public static final int et_childname=0x7f0c0199 ;

        public static final int et_code=0x7f0c0099 ;

        public static final int et_keyword=0x7f0c01a4 ;

        public static final int et_login_phonenumber=0x7f0c0189 ;

        public static final int et_login_phonepassword=0x7f0c018a ;

        public static final int et_my_keyword=0x7f0c00d2 ;

        public static final int et_name=0x7f0c0097 ;

        public static final int et_parent_name=0x7f0c01a2 ;

        public static final int et_password=0x7f0c01a1 ;

        public static final int et_phone=0x7f0c0098 ;

        public static final int et_phone_number=0x7f0c01a0 ;

        public static final int et_phonenumber=0x7f0c00b3 ;

        public static final int et_reset_code=0x7f0c00ca ;

        public static final int et_reset_number=0x7f0c00c7 ;

        public static final int et_reset_pass2=0x7f0c00c9 ;

        public static final int et_reset_password=0x7f0c00c8 ;

        public static final int et_sendmessage=0x7f0c0154 ;

        public static final int et_time=0x7f0c00b2 ;

        public static final int et_verf=0x7f0c01a3 ;

        public static final int et_write_date=0x7f0c00bb ;

        public static final int et_write_height=0x7f0c00c1 ;

        public static final int et_write_weight=0x7f0c00c4 ;

        public static final int et_writecontent=0x7f0c0075 ;

        public static final int ex_js=0x7f0c0015 ;

        public static final int ex_xz=0x7f0c0014 ;

        public static final int extend_menu=0x7f0c014d ;

        public static final int extend_menu_container=0x7f0c014c ;

        public static final int file=0x7f0c01fb ;

        public static final int fileGridView=0x7f0c01fa ;

        public static final int file_back=0x7f0c01fc ;

        public static final int file_image=0x7f0c01fd ;

        public static final int filenum=0x7f0c01ff ;

        public static final int film_imageSwitcher=0x7f0c0054 ;

        public static final int fl_error_item=0x7f0c0121 ;

        public static final int fl_inner=0x7f0c0218 ;

        public static final int flip=0x7f0c000e ;

        public static final int floating_header=0x7f0c015b ;

        public static final int frame_login_register=0x7f0c009f ;

        public static final int frame_main=0x7f0c00a0 ;

        public static final int framelayout=0x7f0c01a7 ;

        public static final int fullWebView=0x7f0c01e7 ;

        public static final int gallery01=0x7f0c00e9 ;

        public static final int gallery_del=0x7f0c01f7 ;

        public static final int grid=0x7f0c0238 ;

        public static final int gridView=0x7f0c0230 ;

        public static final int gridview=0x7f0c0101 ;

        public static final int grow_beijing=0x7f0c006c ;

        public static final int grow_detail_age=0x7f0c005f ;

        public static final int grow_detail_commentnum=0x7f0c0066 ;

        public static final int grow_detail_delete=0x7f0c0062 ;

        public static final int grow_detail_height=0x7f0c0060 ;

        public static final int grow_detail_name=0x7f0c005c ;

        public static final int grow_detail_share=0x7f0c0064 ;

        public static final int grow_detail_title=0x7f0c0063 ;

        public static final int grow_detail_touxiang=0x7f0c005b ;

        public static final int grow_detail_weight=0x7f0c0061 ;

        public static final int grow_detail_zannum=0x7f0c0065 ;

        public static final int grow_detail_zanpic=0x7f0c0067 ;

        public static final int grow_main_list=0x7f0c01b5 ;

        public static final int grow_touxiang=0x7f0c01b3 ;

        public static final int grow_xiangji=0x7f0c01b4 ;

        public static final int growinfo=0x7f0c0192 ;

        public static final int growup_details_commentEdit=0x7f0c0031 ;

        public static final int growup_details_commentSendBtn=0x7f0c0032 ;

        public static final int gv_addpic=0x7f0c00b9 ;

        public static final int gv_addpicgridview=0x7f0c00bf ;

        public static final int gv_babyshow=0x7f0c0184 ;

        public static final int gv_myschool_detail=0x7f0c00ac ;

        public static final int gv_pic=0x7f0c0025 ;

        public static final int gv_school_detail=0x7f0c00cf ;

        public static final int gvbabyshow_hot=0x7f0c0188 ;

        public static final int gvbabyshow_new=0x7f0c0198 ;

        public static final int hScrollView=0x7f0c0229 ;

        public static final int header=0x7f0c012d ;

        public static final int headerTitle=0x7f0c01f9 ;

        public static final int headview=0x7f0c00e7 ;

        public static final int ib_about_back=0x7f0c0010 ;

        public static final int ib_apply_bind=0x7f0c00d0 ;

        public static final int ib_bbs_back=0x7f0c0033 ;

        public static final int ib_islock=0x7f0c01b0 ;

        public static final int ib_media=0x7f0c01af ;

        public static final int ib_reset_back=0x7f0c00c6 ;

        public static final int ib_school_back=0x7f0c00a9 ;

        public static final int ib_setting_back=0x7f0c0068 ;

        public static final int ib_ship_back=0x7f0c00ef ;

        public static final int ib_shopp_back=0x7f0c00e6 ;

        public static final int ib_touxiang=0x7f0c0074 ;

        public static final int ib_xiangji=0x7f0c0186 ;

        public static final int ib_zan=0x7f0c01aa ;

        public static final int id_bottom_ly=0x7f0c001b ;

        public static final int id_choose_dir=0x7f0c001c ;

        public static final int id_dir_item_count=0x7f0c01ee ;

        public static final int id_dir_item_image=0x7f0c01ec ;

        public static final int id_dir_item_name=0x7f0c01ed ;

        public static final int id_list_dir=0x7f0c01eb ;

        public static final int id_total_count=0x7f0c001d ;

        public static final int image=0x7f0c010d ;

        public static final int imageButton1=0x7f0c0185 ;

        public static final int imageRemoveBtn=0x7f0c022d ;

        public static final int imageView=0x7f0c01ac ;

        public static final int imageView1=0x7f0c001e ;

        public static final int image_view=0x7f0c0200 ;

        public static final int imagesLinearLayout=0x7f0c022a ;

        public static final int img1=0x7f0c00df ;

        public static final int img2=0x7f0c00e0 ;

        public static final int img3=0x7f0c00e1 ;

        public static final int img4=0x7f0c00e2 ;

        public static final int img5=0x7f0c00e3 ;

        public static final int img6=0x7f0c00e4 ;

        public static final int img7=0x7f0c00e5 ;

        public static final int imgRichpushBtnBack=0x7f0c01e4 ;

        public static final int imgView=0x7f0c01e5 ;

        public static final int img_tag_show=0x7f0c01ef ;

        public static final int indicator=0x7f0c01bb ;

        public static final int indicator_view=0x7f0c015d ;

        public static final int indictor_babyshow=0x7f0c016d ;

        public static final int input_menu=0x7f0c011b ;

        public static final int item_grida_image=0x7f0c01d2 ;

        public static final int item_popupwindows_Photo=0x7f0c01d0 ;

        public static final int item_popupwindows_camera=0x7f0c01cf ;

        public static final int item_popupwindows_cancel=0x7f0c01d1 ;

        public static final int iv__mom_or_father=0x7f0c007a ;

        public static final int iv_arrow=0x7f0c01b8 ;

        public static final int iv_back=0x7f0c00eb ;

        public static final int iv_banbeninfo=0x7f0c00d6 ;

        public static final int iv_bigpic=0x7f0c01bf ;

        public static final int iv_call_icon=0x7f0c0140 ;

        public static final int iv_cancel=0x7f0c00f7 ;

        public static final int iv_childsex=0x7f0c004b ;

        public static final int iv_childtx=0x7f0c0048 ;

        public static final int iv_childxm=0x7f0c0049 ;

        public static final int iv_chtouxiang=0x7f0c0059 ;

        public static final int iv_clear=0x7f0c00d9 ;

        public static final int iv_comment=0x7f0c01b2 ;

        public static final int iv_dh=0x7f0c009c ;

        public static final int iv_expression=0x7f0c0124 ;

        public static final int iv_face_checked=0x7f0c0157 ;

        public static final int iv_face_normal=0x7f0c0156 ;

        public static final int iv_frame_babshow_xiangqing=0x7f0c01ab ;

        public static final int iv_hftx=0x7f0c01c2 ;

        public static final int iv_icon=0x7f0c0147 ;

        public static final int iv_islock=0x7f0c005d ;

        public static final int iv_item=0x7f0c01b6 ;

        public static final int iv_jiepic=0x7f0c01d6 ;

        public static final int iv_jstx=0x7f0c01d9 ;

        public static final int iv_message=0x7f0c00dd ;

        public static final int iv_myscholl_item=0x7f0c01e8 ;

        public static final int iv_mytx=0x7f0c0041 ;

        public static final int iv_nainai=0x7f0c0086 ;

        public static final int iv_ngrid_layout=0x7f0c01c8 ;

        public static final int iv_oneimage=0x7f0c0026 ;

        public static final int iv_pic=0x7f0c01a9 ;

        public static final int iv_pltx=0x7f0c01c9 ;

        public static final int iv_school_img=0x7f0c0039 ;

        public static final int iv_search=0x7f0c01a5 ;

        public static final int iv_sex=0x7f0c0044 ;

        public static final int iv_share=0x7f0c0051 ;

        public static final int iv_songpic=0x7f0c01d4 ;

        public static final int iv_switch_close=0x7f0c0162 ;

        public static final int iv_switch_open=0x7f0c0161 ;

        public static final int iv_touxiang=0x7f0c003f ;

        public static final int iv_tx=0x7f0c0046 ;

        public static final int iv_unread_voice=0x7f0c0143 ;

        public static final int iv_userhead=0x7f0c0130 ;

        public static final int iv_voice=0x7f0c0141 ;

        public static final int iv_waigong=0x7f0c008c ;

        public static final int iv_waipo=0x7f0c0092 ;

        public static final int iv_xiangji=0x7f0c016c ;

        public static final int iv_xiayibu=0x7f0c003c ;

        public static final int iv_xm=0x7f0c0042 ;

        public static final int iv_xztx=0x7f0c01dc ;

        public static final int iv_yeye=0x7f0c0080 ;

        public static final int iv_zan=0x7f0c0028 ;

        public static final int iv_zanfk_listadd=0x7f0c01a8 ;

        public static final int iv_zanpic=0x7f0c01be ;

        public static final int js_unread_msg_number=0x7f0c0176 ;

        public static final int jszs=0x7f0c0175 ;

        public static final int kg=0x7f0c00c5 ;

        public static final int layout_bar=0x7f0c0016 ;

        public static final int layout_comment=0x7f0c0030 ;

        public static final int left_image=0x7f0c0165 ;

        public static final int left_img=0x7f0c00fc ;

        public static final int left_layout=0x7f0c0164 ;

        public static final int list=0x7f0c0117 ;

        public static final int list_itease_layout=0x7f0c0125 ;

        public static final int ll_address=0x7f0c0013 ;

        public static final int ll_class_item=0x7f0c0103 ;

        public static final int ll_face_container=0x7f0c0118 ;

        public static final int ll_head=0x7f0c006b ;

        public static final int ll_invite_mom_or_father=0x7f0c0079 ;

        public static final int ll_invite_nainai=0x7f0c0085 ;

        public static final int ll_invite_waigong=0x7f0c008b ;

        public static final int ll_invite_waipo=0x7f0c0091 ;

        public static final int ll_invite_yeye=0x7f0c007f ;

        public static final int ll_loading=0x7f0c0139 ;

        public static final int ll_mom_or_father=0x7f0c007c ;

        public static final int ll_mytoppic_pointer=0x7f0c00ab ;

        public static final int ll_nainai=0x7f0c0088 ;

        public static final int ll_paradise=0x7f0c0182 ;

        public static final int ll_popup=0x7f0c01ce ;

        public static final int ll_raising=0x7f0c0181 ;

        public static final int ll_root=0x7f0c0076 ;

        public static final int ll_rootView=0x7f0c001f ;

        public static final int ll_song=0x7f0c017f ;

        public static final int ll_story=0x7f0c0180 ;

        public static final int ll_text=0x7f0c021b ;

        public static final int ll_time=0x7f0c00fa ;

        public static final int ll_toppic_pointer=0x7f0c00ce ;

        public static final int ll_touming=0x7f0c0070 ;

        public static final int ll_visitor=0x7f0c006d ;

        public static final int ll_waigong=0x7f0c008e ;

        public static final int ll_waipo=0x7f0c0094 ;

        public static final int ll_yeye=0x7f0c0082 ;

        public static final int ll_zan=0x7f0c002c ;

        public static final int ll_zhou=0x7f0c0100 ;

        public static final int loading=0x7f0c01b9 ;

        public static final int loading_layout=0x7f0c010f ;

        public static final int logoImageView=0x7f0c0231 ;

        public static final int lv=0x7f0c00f8 ;

        public static final int lv_class=0x7f0c003d ;

        public static final int lv_classtables=0x7f0c0234 ;

        public static final int lv_comment=0x7f0c0050 ;

        public static final int lv_cookbooks=0x7f0c0235 ;

        public static final int lv_grow_detail_comment=0x7f0c002f ;

        public static final int lv_grow_info=0x7f0c0069 ;

        public static final int lv_grow_list=0x7f0c006a ;

        public static final int lv_growinfo1=0x7f0c01c1 ;

        public static final int lv_message=0x7f0c00a7 ;

        public static final int lv_myschool_list=0x7f0c00d3 ;

        public static final int lv_notices=0x7f0c01ea ;

        public static final int lv_photos=0x7f0c0236 ;

        public static final int lv_school_list=0x7f0c01a6 ;

        public static final int lv_school_notices=0x7f0c00d1 ;

        public static final int lv_score=0x7f0c00d4 ;

        public static final int lv_shuttle=0x7f0c00ec ;

        public static final int lv_texts=0x7f0c0237 ;

        public static final int lv_visitor=0x7f0c00ed ;

        public static final int lv_zan_list=0x7f0c00ee ;

        public static final int mainRelLayout=0x7f0c0221 ;

        public static final int manualOnly=0x7f0c0009 ;

        public static final int message=0x7f0c012c ;

        public static final int message_list=0x7f0c011c ;

        public static final int mic_image=0x7f0c0168 ;

        public static final int msg=0x7f0c0109 ;

        public static final int msg_state=0x7f0c012b ;

        public static final int msg_status=0x7f0c0144 ;

        public static final int myGrid=0x7f0c01f5 ;

        public static final int myText=0x7f0c01f6 ;

        public static final int name=0x7f0c0129 ;

        public static final int nameTextView=0x7f0c0232 ;

        public static final int negativeButton=0x7f0c0107 ;

        public static final int none=0x7f0c0002 ;

        public static final int okImageView=0x7f0c022f ;

        public static final int ok_button=0x7f0c01f4 ;

        public static final int open=0x7f0c0001 ;

        public static final int pager=0x7f0c01ba ;

        public static final int pager_view=0x7f0c015c ;

        public static final int parent=0x7f0c01cd ;

        public static final int parent_scroll=0x7f0c00af ;

        public static final int pb=0x7f0c016a ;

        public static final int pb_load_local=0x7f0c010e ;

        public static final int percentage=0x7f0c013a ;

        public static final int popLayoutId=0x7f0c01e0 ;

        public static final int popup_edit_text=0x7f0c01f0 ;

        public static final int positiveButton=0x7f0c0108 ;

        public static final int preview=0x7f0c01f3 ;

        public static final int primary_menu=0x7f0c0122 ;

        public static final int primary_menu_container=0x7f0c014b ;

        public static final int progressBar=0x7f0c0110 ;

        public static final int progress_bar=0x7f0c0133 ;

        public static final int pullDownFromTop=0x7f0c000a ;

        public static final int pullFromEnd=0x7f0c000b ;

        public static final int pullFromStart=0x7f0c000c ;

        public static final int pullUpFromBottom=0x7f0c000d ;

        public static final int pull_to_load_footer_content=0x7f0c020e ;

        public static final int pull_to_load_footer_hint_textview=0x7f0c0210 ;

        public static final int pull_to_load_footer_progressbar=0x7f0c020f ;

        public static final int pull_to_refresh_header_arrow=0x7f0c0216 ;

        public static final int pull_to_refresh_header_content=0x7f0c0211 ;

        public static final int pull_to_refresh_header_hint_textview=0x7f0c0213 ;

        public static final int pull_to_refresh_header_progressbar=0x7f0c0217 ;

        public static final int pull_to_refresh_header_text=0x7f0c0212 ;

        public static final int pull_to_refresh_header_time=0x7f0c0215 ;

        public static final int pull_to_refresh_image=0x7f0c0219 ;

        public static final int pull_to_refresh_last_update_time_text=0x7f0c0214 ;

        public static final int pull_to_refresh_progress=0x7f0c021a ;

        public static final int pull_to_refresh_sub_text=0x7f0c021d ;

        public static final int pull_to_refresh_text=0x7f0c021c ;

        public static final int query=0x7f0c0148 ;

        public static final int rb_boy=0x7f0c019c ;

        public static final int rb_class=0x7f0c00a3 ;

        public static final int rb_find=0x7f0c00a4 ;

        public static final int rb_girl=0x7f0c019d ;

        public static final int rb_grow=0x7f0c00a2 ;

        public static final int rb_mine=0x7f0c00a5 ;

        public static final int rb_no=0x7f0c00be ;

        public static final int rb_yes=0x7f0c00bd ;

        public static final int recording_hint=0x7f0c0169 ;

        public static final int rg=0x7f0c00a1 ;

        public static final int rg_gender=0x7f0c019b ;

        public static final int right_image=0x7f0c0167 ;

        public static final int right_img=0x7f0c00ff ;

        public static final int right_layout=0x7f0c0166 ;

        public static final int rl=0x7f0c016b ;

        public static final int rlRichpushTitleBar=0x7f0c01e3 ;

        public static final int rl_babyshow=0x7f0c0183 ;

        public static final int rl_bottom=0x7f0c014f ;

        public static final int rl_class_dynamics=0x7f0c0171 ;

        public static final int rl_clear=0x7f0c00d8 ;

        public static final int rl_face=0x7f0c0155 ;

        public static final int rl_growinfo=0x7f0c0191 ;

        public static final int rl_head=0x7f0c00f9 ;

        public static final int rl_js=0x7f0c01d8 ;

        public static final int rl_loading=0x7f0c020d ;

        public static final int rl_message=0x7f0c0170 ;

        public static final int rl_personInfo=0x7f0c018f ;

        public static final int rl_phone=0x7f0c009b ;

        public static final int rl_photo=0x7f0c00f2 ;

        public static final int rl_shuttle=0x7f0c0174 ;

        public static final int rl_switch_hztx=0x7f0c0058 ;

        public static final int rl_switch_jztx=0x7f0c0057 ;

        public static final int rl_visitor=0x7f0c01de ;

        public static final int rl_xz=0x7f0c01db ;

        public static final int rl_zan=0x7f0c01df ;

        public static final int root=0x7f0c0163 ;

        public static final int rotate=0x7f0c000f ;

        public static final int scrollView=0x7f0c0020 ;

        public static final int scroll_view=0x7f0c015f ;

        public static final int search_bar_view=0x7f0c011e ;

        public static final int search_clear=0x7f0c0149 ;

        public static final int send_button=0x7f0c01f8 ;

        public static final int showallphoto_back=0x7f0c0205 ;

        public static final int showallphoto_bottom_layout=0x7f0c0208 ;

        public static final int showallphoto_cancel=0x7f0c0207 ;

        public static final int showallphoto_headtitle=0x7f0c0206 ;

        public static final int showallphoto_headview=0x7f0c0204 ;

        public static final int showallphoto_myGrid=0x7f0c020b ;

        public static final int showallphoto_ok_button=0x7f0c020a ;

        public static final int showallphoto_preview=0x7f0c0209 ;

        public static final int showallphoto_progressbar=0x7f0c020c ;

        public static final int sidebar=0x7f0c015a ;

        public static final int signature=0x7f0c012e ;

        public static final int tab_bar=0x7f0c015e ;

        public static final int tab_container=0x7f0c0160 ;

        public static final int text=0x7f0c0115 ;

        public static final int textCounterTextView=0x7f0c0228 ;

        public static final int textEditText=0x7f0c0226 ;

        public static final int textView=0x7f0c0111 ;

        public static final int textView1=0x7f0c0017 ;

        public static final int time=0x7f0c012a ;

        public static final int timestamp=0x7f0c012f ;

        public static final int title=0x7f0c010a ;

        public static final int titleEditText=0x7f0c0223 ;

        public static final int titleLayout=0x7f0c0222 ;

        public static final int title_bar=0x7f0c011a ;

        public static final int toggle=0x7f0c0201 ;

        public static final int toggle_button=0x7f0c0202 ;

        public static final int top=0x7f0c0006 ;

        public static final int triangle=0x7f0c0003 ;

        public static final int tvRichpushTitle=0x7f0c01e6 ;

        public static final int tv_aboutus=0x7f0c00db ;

        public static final int tv_account=0x7f0c01bc ;

        public static final int tv_ack=0x7f0c0145 ;

        public static final int tv_admin_name=0x7f0c0052 ;

        public static final int tv_age=0x7f0c0072 ;

        public static final int tv_anonymous=0x7f0c00bc ;

        public static final int tv_banben=0x7f0c00d7 ;

        public static final int tv_bigtitle=0x7f0c01c0 ;

        public static final int tv_birthday=0x7f0c019a ;

        public static final int tv_chatcontent=0x7f0c0138 ;

        public static final int tv_childname=0x7f0c004a ;

        public static final int tv_childsex=0x7f0c004c ;

        public static final int tv_childtx=0x7f0c0047 ;

        public static final int tv_class=0x7f0c0037 ;

        public static final int tv_className=0x7f0c016f ;

        public static final int tv_classname=0x7f0c0104 ;

        public static final int tv_clear_size=0x7f0c00da ;

        public static final int tv_comment=0x7f0c00b6 ;

        public static final int tv_commentnum=0x7f0c00b7 ;

        public static final int tv_content=0x7f0c0053 ;

        public static final int tv_creattime=0x7f0c01ad ;

        public static final int tv_date=0x7f0c00ba ;

        public static final int tv_delivered=0x7f0c0146 ;

        public static final int tv_empty=0x7f0c0187 ;

        public static final int tv_file_name=0x7f0c0134 ;

        public static final int tv_file_size=0x7f0c0135 ;

        public static final int tv_file_state=0x7f0c0136 ;

        public static final int tv_forgetpsw=0x7f0c018c ;

        public static final int tv_function=0x7f0c0196 ;

        public static final int tv_height=0x7f0c00c0 ;

        public static final int tv_help=0x7f0c0197 ;

        public static final int tv_hf=0x7f0c01c4 ;

        public static final int tv_hfcontent=0x7f0c01c7 ;

        public static final int tv_hfname=0x7f0c01c3 ;

        public static final int tv_hftime=0x7f0c01c6 ;

        public static final int tv_hftoname=0x7f0c01c5 ;

        public static final int tv_hight=0x7f0c01ae ;

        public static final int tv_invite=0x7f0c0195 ;

        public static final int tv_isgk=0x7f0c005e ;

        public static final int tv_isown=0x7f0c01b1 ;

        public static final int tv_item=0x7f0c021e ;

        public static final int tv_jie=0x7f0c01d7 ;

        public static final int tv_jrfk=0x7f0c006e ;

        public static final int tv_jsname=0x7f0c01da ;

        public static final int tv_le=0x7f0c0073 ;

        public static final int tv_length=0x7f0c0142 ;

        public static final int tv_location=0x7f0c0137 ;

        public static final int tv_lszll=0x7f0c006f ;

        public static final int tv_me=0x7f0c0071 ;

        public static final int tv_message=0x7f0c00b4 ;

        public static final int tv_mom_or_father=0x7f0c007b ;

        public static final int tv_mom_or_father_Name=0x7f0c007d ;

        public static final int tv_mom_or_father_Phone=0x7f0c007e ;

        public static final int tv_month=0x7f0c00fd ;

        public static final int tv_myName=0x7f0c0077 ;

        public static final int tv_myPhone=0x7f0c0078 ;

        public static final int tv_myschool=0x7f0c0190 ;

        public static final int tv_myshcool_item=0x7f0c01e9 ;

        public static final int tv_myshcool_title=0x7f0c00a8 ;

        public static final int tv_mytx=0x7f0c0040 ;

        public static final int tv_nainai=0x7f0c0087 ;

        public static final int tv_nainai_Name=0x7f0c0089 ;

        public static final int tv_nainai_Phone=0x7f0c008a ;

        public static final int tv_name=0x7f0c0043 ;

        public static final int tv_note=0x7f0c00b1 ;

        public static final int tv_notice=0x7f0c01d3 ;

        public static final int tv_phone=0x7f0c009d ;

        public static final int tv_pl=0x7f0c002a ;

        public static final int tv_plcontent=0x7f0c01cc ;

        public static final int tv_plname=0x7f0c01ca ;

        public static final int tv_pltime=0x7f0c01cb ;

        public static final int tv_psd=0x7f0c01bd ;

        public static final int tv_school=0x7f0c0036 ;

        public static final int tv_school_address=0x7f0c003b ;

        public static final int tv_school_title=0x7f0c003a ;

        public static final int tv_schoolname=0x7f0c00b0 ;

        public static final int tv_score=0x7f0c021f ;

        public static final int tv_setpsd=0x7f0c00d5 ;

        public static final int tv_sex=0x7f0c0045 ;

        public static final int tv_sharemyt=0x7f0c00dc ;

        public static final int tv_shopping=0x7f0c0194 ;

        public static final int tv_song=0x7f0c01d5 ;

        public static final int tv_state=0x7f0c0035 ;

        public static final int tv_time=0x7f0c0023 ;

        public static final int tv_title=0x7f0c0012 ;

        public static final int tv_userid=0x7f0c0132 ;

        public static final int tv_waigong=0x7f0c008d ;

        public static final int tv_waigong_Name=0x7f0c008f ;

        public static final int tv_waigong_Phone=0x7f0c0090 ;

        public static final int tv_waipo=0x7f0c0093 ;

        public static final int tv_waipo_Name=0x7f0c0095 ;

        public static final int tv_waipo_Phone=0x7f0c0096 ;

        public static final int tv_weight=0x7f0c00c3 ;

        public static final int tv_xzname=0x7f0c01dd ;

        public static final int tv_yeye=0x7f0c0081 ;

        public static final int tv_yeye_Name=0x7f0c0083 ;

        public static final int tv_yeye_Phone=0x7f0c0084 ;

        public static final int tv_zanmore=0x7f0c002e ;

        public static final int tv_zannum=0x7f0c00b5 ;

        public static final int tvtext=0x7f0c0102 ;

        public static final int underline=0x7f0c0004 ;

        public static final int unread_msg_number=0x7f0c0128 ;

        public static final int vPager=0x7f0c0119 ;

        public static final int voice_recorder=0x7f0c011d ;

        public static final int vp=0x7f0c017d ;

        public static final int vp_babyshow=0x7f0c016e ;

        public static final int vp_myschool_topic=0x7f0c00aa ;

        public static final int vp_school_topic=0x7f0c00cd ;

        public static final int vp_showphoto=0x7f0c00ea ;

        public static final int webview=0x7f0c0055 ;

        public static final int wvPopwin=0x7f0c01e1 ;

        public static final int zx_unread_msg_number=0x7f0c0193 ;

    }


    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f0a0000 ;

        public static final int default_title_indicator_footer_indicator_style=0x7f0a0001 ;

        public static final int default_title_indicator_line_position=0x7f0a0002 ;

        public static final int default_underline_indicator_fade_delay=0x7f0a0003 ;

        public static final int default_underline_indicator_fade_length=0x7f0a0004 ;

    }


    public static final class layout {
        public static final int activity_about_us=0x7f030000 ;

        public static final int activity_address_list=0x7f030001 ;

        public static final int activity_album_photo_list=0x7f030002 ;

        public static final int activity_baby_show_xiangqing=0x7f030003 ;

        public static final int activity_bbs=0x7f030004 ;

        public static final int activity_bind_apply=0x7f030005 ;

        public static final int activity_bind_class=0x7f030006 ;

        public static final int activity_chakan_person_info=0x7f030007 ;

        public static final int activity_chat=0x7f030008 ;

        public static final int activity_class_dynamics=0x7f030009 ;

        public static final int activity_comment=0x7f03000a ;

        public static final int activity_comment_share=0x7f03000b ;

        public static final int activity_dynamics_detail=0x7f03000c ;

        public static final int activity_film=0x7f03000d ;

        public static final int activity_find_content=0x7f03000e ;

        public static final int activity_gerenxinxi=0x7f03000f ;

        public static final int activity_grow_detail=0x7f030010 ;

        public static final int activity_grow_info2=0x7f030011 ;

        public static final int activity_grow_information=0x7f030012 ;

        public static final int activity_grow_memory=0x7f030013 ;

        public static final int activity_growinfodetail=0x7f030014 ;

        public static final int activity_head=0x7f030015 ;

        public static final int activity_helpm=0x7f030016 ;

        public static final int activity_invite_family=0x7f030017 ;

        public static final int activity_invite_family2=0x7f030018 ;

        public static final int activity_jsandxz_info=0x7f030019 ;

        public static final int activity_login_register=0x7f03001a ;

        public static final int activity_main=0x7f03001b ;

        public static final int activity_message=0x7f03001c ;

        public static final int activity_myshcool=0x7f03001d ;

        public static final int activity_order=0x7f03001e ;

        public static final int activity_other_grow_detail=0x7f03001f ;

        public static final int activity_principal_mailbox=0x7f030020 ;

        public static final int activity_release_growmemory=0x7f030021 ;

        public static final int activity_reset=0x7f030022 ;

        public static final int activity_school_contents=0x7f030023 ;

        public static final int activity_school_details=0x7f030024 ;

        public static final int activity_school_notice=0x7f030025 ;

        public static final int activity_school_notice_detail=0x7f030026 ;

        public static final int activity_schoollist=0x7f030027 ;

        public static final int activity_score=0x7f030028 ;

        public static final int activity_score_share=0x7f030029 ;

        public static final int activity_sett_function=0x7f03002a ;

        public static final int activity_setting=0x7f03002b ;

        public static final int activity_shopping=0x7f03002c ;

        public static final int activity_show_bigpic=0x7f03002d ;

        public static final int activity_showphoto=0x7f03002e ;

        public static final int activity_shuttle=0x7f03002f ;

        public static final int activity_visitor=0x7f030030 ;

        public static final int activity_zan_list=0x7f030031 ;

        public static final int activity_zhinengshoubiao=0x7f030032 ;

        public static final int album_photo_list_grid_item=0x7f030033 ;

        public static final int album_photo_list_grid_item2=0x7f030034 ;

        public static final int attdence_dialog=0x7f030035 ;

        public static final int base_newscenter_new_category_pager=0x7f030036 ;

        public static final int calendar=0x7f030037 ;

        public static final int calendar_item=0x7f030038 ;

        public static final int class_list_item=0x7f030039 ;

        public static final int class_main_bound=0x7f03003a ;

        public static final int comment_list_item=0x7f03003b ;

        public static final int dialog_clear=0x7f03003c ;

        public static final int dialog_load=0x7f03003d ;

        public static final int ease_activity_baidumap=0x7f03003e ;

        public static final int ease_activity_show_big_image=0x7f03003f ;

        public static final int ease_activity_show_file=0x7f030040 ;

        public static final int ease_alert_dialog=0x7f030041 ;

        public static final int ease_chat_menu_item=0x7f030042 ;

        public static final int ease_chat_message_list=0x7f030043 ;

        public static final int ease_commom_back_btn=0x7f030044 ;

        public static final int ease_conversation_item=0x7f030045 ;

        public static final int ease_emojicon=0x7f030046 ;

        public static final int ease_expression_gridview=0x7f030047 ;

        public static final int ease_fragment_chat=0x7f030048 ;

        public static final int ease_fragment_contact_list=0x7f030049 ;

        public static final int ease_fragment_conversation_list=0x7f03004a ;

        public static final int ease_layout_chat_primary_menu=0x7f03004b ;

        public static final int ease_layout_emojicon_menu=0x7f03004c ;

        public static final int ease_row_big_expression=0x7f03004d ;

        public static final int ease_row_chat_history=0x7f03004e ;

        public static final int ease_row_contact=0x7f03004f ;

        public static final int ease_row_expression=0x7f030050 ;

        public static final int ease_row_received_bigexpression=0x7f030051 ;

        public static final int ease_row_received_file=0x7f030052 ;

        public static final int ease_row_received_location=0x7f030053 ;

        public static final int ease_row_received_message=0x7f030054 ;

        public static final int ease_row_received_picture=0x7f030055 ;

        public static final int ease_row_received_video=0x7f030056 ;

        public static final int ease_row_received_video_call=0x7f030057 ;

        public static final int ease_row_received_voice=0x7f030058 ;

        public static final int ease_row_received_voice_call=0x7f030059 ;

        public static final int ease_row_sent_bigexpression=0x7f03005a ;

        public static final int ease_row_sent_file=0x7f03005b ;

        public static final int ease_row_sent_location=0x7f03005c ;

        public static final int ease_row_sent_message=0x7f03005d ;

        public static final int ease_row_sent_picture=0x7f03005e ;

        public static final int ease_row_sent_video=0x7f03005f ;

        public static final int ease_row_sent_video_call=0x7f030060 ;

        public static final int ease_row_sent_voice=0x7f030061 ;

        public static final int ease_row_sent_voice_call=0x7f030062 ;

        public static final int ease_scroll_tab_item=0x7f030063 ;

        public static final int ease_search_bar=0x7f030064 ;

        public static final int ease_search_bar_with_padding=0x7f030065 ;

        public static final int ease_showvideo_activity=0x7f030066 ;

        public static final int ease_widget_chat_input_menu=0x7f030067 ;

        public static final int ease_widget_chat_primary_menu=0x7f030068 ;

        public static final int ease_widget_contact_list=0x7f030069 ;

        public static final int ease_widget_emojicon=0x7f03006a ;

        public static final int ease_widget_emojicon_tab_bar=0x7f03006b ;

        public static final int ease_widget_switch_button=0x7f03006c ;

        public static final int ease_widget_title_bar=0x7f03006d ;

        public static final int ease_widget_voice_recorder=0x7f03006e ;

        public static final int footer=0x7f03006f ;

        public static final int fragment_babyshow=0x7f030070 ;

        public static final int fragment_bind_apply=0x7f030071 ;

        public static final int fragment_class_circle=0x7f030072 ;

        public static final int fragment_class_dynamics=0x7f030073 ;

        public static final int fragment_find=0x7f030074 ;

        public static final int fragment_grow_memory=0x7f030075 ;

        public static final int fragment_hot=0x7f030076 ;

        public static final int fragment_login=0x7f030077 ;

        public static final int fragment_mine=0x7f030078 ;

        public static final int fragment_new=0x7f030079 ;

        public static final int fragment_register=0x7f03007a ;

        public static final int fragment_register2=0x7f03007b ;

        public static final int fragment_schoollist=0x7f03007c ;

        public static final int frama_babyshowlist_add=0x7f03007d ;

        public static final int frame_babyshow=0x7f03007e ;

        public static final int frame_babyshow_xiangqing=0x7f03007f ;

        public static final int griditem_addpic=0x7f030080 ;

        public static final int grow_list_item=0x7f030081 ;

        public static final int grow_view_addview=0x7f030082 ;

        public static final int growlist_pic_item=0x7f030083 ;

        public static final int header=0x7f030084 ;

        public static final int image_detail_fragment=0x7f030085 ;

        public static final int image_detail_pager=0x7f030086 ;

        public static final int indicator_babyshow=0x7f030087 ;

        public static final int invite_dialog=0x7f030088 ;

        public static final int item_baby_gvlist=0x7f030089 ;

        public static final int item_baby_zan_gv=0x7f03008a ;

        public static final int item_growinfo_first=0x7f03008b ;

        public static final int item_growinfo_list1=0x7f03008c ;

        public static final int item_growinfo_list2=0x7f03008d ;

        public static final int item_hf=0x7f03008e ;

        public static final int item_ninegridlayout=0x7f03008f ;

        public static final int item_pl=0x7f030090 ;

        public static final int item_popupwindows=0x7f030091 ;

        public static final int item_publish_grow=0x7f030092 ;

        public static final int item_published_grida=0x7f030093 ;

        public static final int item_school_notice=0x7f030094 ;

        public static final int item_shuttle_list=0x7f030095 ;

        public static final int item_tongxunjslist=0x7f030096 ;

        public static final int item_tongxunxzlist=0x7f030097 ;

        public static final int item_txl_group=0x7f030098 ;

        public static final int item_visitor_list=0x7f030099 ;

        public static final int item_zan_list=0x7f03009a ;

        public static final int jpush_popwin_layout=0x7f03009b ;

        public static final int jpush_webview_layout=0x7f03009c ;

        public static final int message_item=0x7f03009d ;

        public static final int mine_main=0x7f03009e ;

        public static final int myshchool_gv_item=0x7f03009f ;

        public static final int notice_list_item=0x7f0300a0 ;

        public static final int noticetab=0x7f0300a1 ;

        public static final int photo_ablun_list_dir=0x7f0300a2 ;

        public static final int photo_ablun_list_dir_item=0x7f0300a3 ;

        public static final int pl_popup_window=0x7f0300a4 ;

        public static final int plugin_camera_album=0x7f0300a5 ;

        public static final int plugin_camera_gallery=0x7f0300a6 ;

        public static final int plugin_camera_image_file=0x7f0300a7 ;

        public static final int plugin_camera_select_folder=0x7f0300a8 ;

        public static final int plugin_camera_select_imageview=0x7f0300a9 ;

        public static final int plugin_camera_show_all_photo=0x7f0300aa ;

        public static final int progressbar=0x7f0300ab ;

        public static final int pull_to_load_footer=0x7f0300ac ;

        public static final int pull_to_refresh_header=0x7f0300ad ;

        public static final int pull_to_refresh_header2=0x7f0300ae ;

        public static final int pull_to_refresh_header_horizontal=0x7f0300af ;

        public static final int pull_to_refresh_header_vertical=0x7f0300b0 ;

        public static final int school_gv_item=0x7f0300b1 ;

        public static final int school_list_item=0x7f0300b2 ;

        public static final int score_list_item=0x7f0300b3 ;

        public static final int skyblue_editpage=0x7f0300b4 ;

        public static final int skyblue_editpage_at_layout=0x7f0300b5 ;

        public static final int skyblue_editpage_inc_image_layout=0x7f0300b6 ;

        public static final int skyblue_share_actionbar=0x7f0300b7 ;

        public static final int skyblue_share_platform_list=0x7f0300b8 ;

        public static final int skyblue_share_platform_list_item=0x7f0300b9 ;

        public static final int tabclasstable=0x7f0300ba ;

        public static final int tabcookbook=0x7f0300bb ;

        public static final int tabphoto=0x7f0300bc ;

        public static final int tabtext=0x7f0300bd ;

        public static final int ui_find=0x7f0300be ;

        public static final int zan_pic_item=0x7f0300bf ;

    }


    public static final class menu {
        public static final int main=0x7f0b0000 ;

    }


    public static final class string {
        public static final int Add_a_button_was_clicked=0x7f0700b8 ;

        public static final int Add_a_friend=0x7f07007e ;

        public static final int Add_group_members_fail=0x7f0700b1 ;

        public static final int Agree_with_failure=0x7f0700fb ;

        public static final int Agreed_to_your_group_chat_application=0x7f0700d0 ;

        public static final int Application_and_notify=0x7f07004c ;

        public static final int Apply_to_the_group_of=0x7f0700f5 ;

        public static final int Are_agree_with=0x7f0700f8 ;

        public static final int Are_connected_to_each_other=0x7f0700e6 ;

        public static final int Are_logged_out=0x7f0700e1 ;

        public static final int Are_moving_to_blacklist=0x7f0700ad ;

        public static final int Are_removed=0x7f0700ba ;

        public static final int Cant_chat_with_yourself=0x7f07009e ;

        public static final int Change_the_group_name=0x7f070101 ;

        public static final int Confirm_password_cannot_be_empty=0x7f0700d9 ;

        public static final int Connection_failure=0x7f0700eb ;

        public static final int Current_version=0x7f070056 ;

        public static final int Delete_failed=0x7f0700a0 ;

        public static final int Delete_the_contact=0x7f0700ff ;

        public static final int Did_not_download=0x7f0700f2 ;

        public static final int Dissolve_group_chat_tofail=0x7f0700b0 ;

        public static final int Download_the_pictures=0x7f0700e2 ;

        public static final int Download_the_pictures_new=0x7f0700e3 ;

        public static final int Empty_the_chat_record=0x7f070062 ;

        public static final int Exit_the_group_chat=0x7f07007b ;

        public static final int Exit_the_group_chat_failure=0x7f0700af ;

        public static final int Failed_to_create_groups=0x7f0700d5 ;

        public static final int Failed_to_download_file=0x7f0700e4 ;

        public static final int Failed_to_get_group_chat_information=0x7f0700bc ;

        public static final int Failed_to_join_the_group_chat=0x7f0700c1 ;

        public static final int File_does_not_exist=0x7f070093 ;

        public static final int Group_chat=0x7f070077 ;

        public static final int Group_chat_information=0x7f070066 ;

        public static final int Group_chat_profile=0x7f07005d ;

        public static final int Group_name_cannot_be_empty=0x7f0700d3 ;

        public static final int Group_of_Lord=0x7f070067 ;

        public static final int Hands_free=0x7f070071 ;

        public static final int Has_agreed_to=0x7f0700f6 ;

        public static final int Has_agreed_to_your_friend_request=0x7f0700f3 ;

        public static final int Has_been_cancelled=0x7f07008e ;

        public static final int Has_refused_to=0x7f0700f7 ;

        public static final int Have_downloaded=0x7f0700f1 ;

        public static final int In_the_call=0x7f0700e9 ;

        public static final int Into_the_blacklist=0x7f0700f0 ;

        public static final int Introduction=0x7f070068 ;

        public static final int Invite_you_to_join_a_group_chat=0x7f0700cf ;

        public static final int Is_download_voice_click_later=0x7f0700fc ;

        public static final int Is_landing=0x7f0700c7 ;

        public static final int Is_moved_into_blacklist=0x7f0700a1 ;

        public static final int Is_not_yet_connected_to_the_server=0x7f0700e7 ;

        public static final int Is_sending_a_request=0x7f0700bd ;

        public static final int Is_the_registered=0x7f0700db ;

        public static final int Is_to_create_a_group_chat=0x7f0700d4 ;

        public static final int Is_unblock=0x7f0700b2 ;

        public static final int Join_the_group_chat=0x7f0700c0 ;

        public static final int Log_Upload_failed=0x7f0700a3 ;

        public static final int Log_uploaded_successfully=0x7f0700a2 ;

        public static final int Login_failed=0x7f0700ca ;

        public static final int Logoff_notification=0x7f0700d1 ;

        public static final int Making_sure_your_location=0x7f070082 ;

        public static final int Modify_the_group_name_successful=0x7f0700ab ;

        public static final int Move_into_blacklist_failure=0x7f07009b ;

        public static final int Move_into_blacklist_success=0x7f07009a ;

        public static final int Move_into_the_blacklist_new=0x7f070100 ;

        public static final int Network_error=0x7f070081 ;

        public static final int Not_Set=0x7f070057 ;

        public static final int Open_group_chat=0x7f070060 ;

        public static final int Open_group_members_invited=0x7f07005f ;

        public static final int Open_the_equipment_failure=0x7f0700d8 ;

        public static final int Password_cannot_be_empty=0x7f0700c5 ;

        public static final int Please_enter_a_username=0x7f070079 ;

        public static final int Recording_without_permission=0x7f070097 ;

        public static final int Refused=0x7f070088 ;

        public static final int Registered_successfully=0x7f0700dc ;

        public static final int Registration_failed=0x7f0700e0 ;

        public static final int Remove_the_notification=0x7f0700d2 ;

        public static final int Removed_from_the_failure=0x7f070085 ;

        public static final int Request_add_buddy_failure=0x7f070080 ;

        public static final int Request_to_add_you_as_a_friend=0x7f0700f4 ;

        public static final int Request_to_join=0x7f0700be ;

        public static final int Select_the_contact=0x7f070065 ;

        public static final int Send_the_following_pictures=0x7f0700fd ;

        public static final int Send_voice_need_sdcard_support=0x7f070096 ;

        public static final int Shielding_of_the_message=0x7f070063 ;

        public static final int Sync_Groups_From_Server=0x7f070102 ;

        public static final int The_delete_button_is_clicked=0x7f0700b7 ;

        public static final int The_file_is_not_greater_than_10_m=0x7f070094 ;

        public static final int The_new_group_chat=0x7f070059 ;

        public static final int The_other_is_hang_up=0x7f0700ee ;

        public static final int The_other_is_not_online=0x7f07008a ;

        public static final int The_other_is_on_the_phone=0x7f07008b ;

        public static final int The_other_is_on_the_phone_please=0x7f0700ed ;

        public static final int The_other_party_did_not_answer=0x7f07008c ;

        public static final int The_other_party_did_not_answer_new=0x7f0700ef ;

        public static final int The_other_party_has_refused_to=0x7f070089 ;

        public static final int The_other_party_is_not_online=0x7f0700ec ;

        public static final int The_other_party_refused_to_accept=0x7f0700ea ;

        public static final int The_recording_time_is_too_short=0x7f070098 ;

        public static final int The_video_to_start=0x7f0700d6 ;

        public static final int This_user_is_already_your_friend=0x7f07007d ;

        public static final int To_join_the_chat=0x7f070069 ;

        public static final int Two_input_password=0x7f0700da ;

        public static final int Upload_the_log=0x7f070058 ;

        public static final int User_already_exists=0x7f0700de ;

        public static final int User_name_cannot_be_empty=0x7f0700c4 ;

        public static final int Version_number_is_wrong=0x7f0700e5 ;

        public static final int Video_footage=0x7f0700c3 ;

        public static final int Whether_the_public=0x7f07005e ;

        public static final int Whether_to_empty_all_chats=0x7f070095 ;

        public static final int Whether_to_send=0x7f0700d7 ;

        public static final int action_settings=0x7f0701af ;

        public static final int add_friend=0x7f070051 ;

        public static final int add_public_chat_room=0x7f07005b ;

        public static final int add_public_group_chat=0x7f07005a ;

        public static final int address_book=0x7f070049 ;

        public static final int agree=0x7f070076 ;

        public static final int alipay=0x7f0701a6 ;

        public static final int alipay_client_inavailable=0x7f070176 ;

        public static final int answer=0x7f070073 ;

        public static final int app_name=0x7f0701ae ;

        public static final int are_empty_group_of_news=0x7f0700a9 ;

        public static final int attach_file=0x7f07000b ;

        public static final int attach_location=0x7f070009 ;

        public static final int attach_picture=0x7f070007 ;

        public static final int attach_smile=0x7f070006 ;

        public static final int attach_take_pic=0x7f070008 ;

        public static final int attach_video=0x7f07000a ;

        public static final int attach_video_call=0x7f07000d ;

        public static final int attach_voice_call=0x7f07000c ;

        public static final int back=0x7f070002 ;

        public static final int baidutieba=0x7f0701a3 ;

        public static final int baidutieba_client_inavailable=0x7f070174 ;

        public static final int be_removing=0x7f070086 ;

        public static final int being_added=0x7f0700a6 ;

        public static final int black_item=0x7f070053 ;

        public static final int blacklist=0x7f070061 ;

        public static final int bluetooth=0x7f070199 ;

        public static final int book_black=0x7f070047 ;

        public static final int button_add=0x7f070033 ;

        public static final int button_cancel=0x7f070030 ;

        public static final int button_logout=0x7f07001f ;

        public static final int button_pushtotalk=0x7f070004 ;

        public static final int button_save=0x7f070031 ;

        public static final int button_search=0x7f070032 ;

        public static final int button_send=0x7f070005 ;

        public static final int button_uploadlog=0x7f070020 ;

        public static final int call_duration=0x7f070087 ;

        public static final int can_not_connect_chat_server_connection=0x7f0700cd ;

        public static final int cancel=0x7f070022 ;

        public static final int cant_find_pictures=0x7f070092 ;

        public static final int change_the_group_name_failed_please=0x7f0700ac ;

        public static final int chat_room=0x7f070050 ;

        public static final int chatroom_allow_owner_leave=0x7f07010b ;

        public static final int chatset=0x7f070045 ;

        public static final int chatting_is_dissolution=0x7f0700a8 ;

        public static final int clear_all_records=0x7f070025 ;

        public static final int clear_records=0x7f070024 ;

        public static final int confirm_forward_to=0x7f070038 ;

        public static final int confirm_resend=0x7f07001a ;

        public static final int confirm_the_members=0x7f0700bb ;

        public static final int confirmpassword=0x7f07006e ;

        public static final int connect_conflict=0x7f07003e ;

        public static final int connect_failuer_toast=0x7f07001b ;

        public static final int copy=0x7f07001d ;

        public static final int copy_message=0x7f070015 ;

        public static final int delete=0x7f070018 ;

        public static final int delete_conversation=0x7f070014 ;

        public static final int delete_conversation_messages=0x7f070013 ;

        public static final int delete_message=0x7f070012 ;

        public static final int delete_video=0x7f070017 ;

        public static final int delete_voice=0x7f070016 ;

        public static final int deleting=0x7f07009f ;

        public static final int diagnose=0x7f070054 ;

        public static final int did_not_answer=0x7f07008d ;

        public static final int direct_call=0x7f0700f9 ;

        public static final int dismiss_group=0x7f070064 ;

        public static final int dissolution_group_hint=0x7f07003c ;

        public static final int dl_cancel=0x7f070122 ;

        public static final int dl_msg_local_upload=0x7f07011d ;

        public static final int dl_msg_take_photo=0x7f07011e ;

        public static final int dl_ok=0x7f070121 ;

        public static final int dl_title_upload_photo=0x7f07011c ;

        public static final int dl_update_nick=0x7f070124 ;

        public static final int dl_update_photo=0x7f070125 ;

        public static final int dl_waiting=0x7f070126 ;

        public static final int douban=0x7f070186 ;

        public static final int downwaiting=0x7f07006f ;

        public static final int dropbox=0x7f070190 ;

        public static final int dynamic_expression=0x7f07002f ;

        public static final int ease_user_remove=0x7f07003f ;

        public static final int email=0x7f070181 ;

        public static final int error_send_invalid_content=0x7f070112 ;

        public static final int error_send_not_in_the_group=0x7f070113 ;

        public static final int evernote=0x7f070188 ;

        public static final int exit_group=0x7f07003d ;

        public static final int exit_group_hint=0x7f07003b ;

        public static final int expression=0x7f070084 ;

        public static final int facebook=0x7f07017d ;

        public static final int facebookmessenger=0x7f0701a2 ;

        public static final int failed_to_load_data=0x7f070115 ;

        public static final int failed_to_move_into=0x7f0700ae ;

        public static final int file=0x7f07002c ;

        public static final int finish=0x7f07012c ;

        public static final int flickr=0x7f07018e ;

        public static final int forward=0x7f07001e ;

        public static final int foursquare=0x7f07018b ;

        public static final int get_failed_please_check=0x7f0700a4 ;

        public static final int google_plus_client_inavailable=0x7f07016b ;

        public static final int googleplus=0x7f07018a ;

        public static final int gorup_not_found=0x7f07010a ;

        public static final int group_chat=0x7f07004f ;

        public static final int group_id=0x7f07010c ;

        public static final int group_is_blocked=0x7f0700b4 ;

        public static final int group_name=0x7f07005c ;

        public static final int group_not_existed=0x7f070110 ;

        public static final int group_of_shielding=0x7f0700b5 ;

        public static final int group_search_failed=0x7f070111 ;

        public static final int hang_up=0x7f070072 ;

        public static final int hanging_up=0x7f070117 ;

        public static final int have_connected_with=0x7f0700e8 ;

        public static final int have_you_removed=0x7f0700cc ;

        public static final int hello_world=0x7f0701b0 ;

        public static final int illegal_user_name=0x7f070118 ;

        public static final int input_new_nick_hint=0x7f07010e ;

        public static final int instagram=0x7f070192 ;

        public static final int instagram_client_inavailable=0x7f07016e ;

        public static final int instapager_email_or_password_incorrect=0x7f0701a1 ;

        public static final int instapager_login_html=0x7f07012b ;

        public static final int instapaper=0x7f07019c ;

        public static final int instapaper_email=0x7f07019d ;

        public static final int instapaper_login=0x7f07019f ;

        public static final int instapaper_logining=0x7f0701a0 ;

        public static final int instapaper_pwd=0x7f07019e ;

        public static final int is_down_please_wait=0x7f07007a ;

        public static final int is_modify_the_group_name=0x7f0700aa ;

        public static final int is_quit_the_group_chat=0x7f0700a7 ;

        public static final int kaixin=0x7f070180 ;

        public static final int kakaostory=0x7f070197 ;

        public static final int kakaostory_client_inavailable=0x7f070172 ;

        public static final int kakaotalk=0x7f070196 ;

        public static final int kakaotalk_client_inavailable=0x7f070171 ;

        public static final int laiwang=0x7f0701a4 ;

        public static final int laiwang_client_inavailable=0x7f070175 ;

        public static final int laiwangmoments=0x7f0701a5 ;

        public static final int line=0x7f070198 ;

        public static final int line_client_inavailable=0x7f070170 ;

        public static final int linkedin=0x7f070189 ;

        public static final int list_friends=0x7f070134 ;

        public static final int list_is_for=0x7f0700c8 ;

        public static final int location_message=0x7f070027 ;

        public static final int location_prefix=0x7f070029 ;

        public static final int location_recv=0x7f070026 ;

        public static final int login=0x7f07006a ;

        public static final int login_failure_failed=0x7f0700c9 ;

        public static final int logout=0x7f070039 ;

        public static final int logout_hint=0x7f07003a ;

        public static final int mingdao=0x7f070195 ;

        public static final int mingdao_share_content=0x7f0701aa ;

        public static final int move_out_backlist=0x7f07010d ;

        public static final int move_up_to_cancel=0x7f07000f ;

        public static final int multi_share=0x7f070130 ;

        public static final int mute=0x7f070070 ;

        public static final int neteasemicroblog=0x7f070185 ;

        public static final int network_anomalies=0x7f0700dd ;

        public static final int network_isnot_available=0x7f070035 ;

        public static final int network_unavailable=0x7f07001c ;

        public static final int newchat=0x7f070075 ;

        public static final int newnotify=0x7f070042 ;

        public static final int nickname=0x7f07011b ;

        public static final int nickname_description=0x7f07004e ;

        public static final int no_more_messages=0x7f070109 ;

        public static final int not_add_myself=0x7f07007c ;

        public static final int not_connect_to_server=0x7f070090 ;

        public static final int not_delete_myself=0x7f0700b9 ;

        public static final int not_download=0x7f070078 ;

        public static final int notify=0x7f070041 ;

        public static final int now_refresh_list=0x7f07004b ;

        public static final int ok=0x7f070021 ;

        public static final int password=0x7f07006c ;

        public static final int people=0x7f0700a5 ;

        public static final int picture=0x7f07002a ;

        public static final int picture_image_loading=0x7f070143 ;

        public static final int picture_load_image_failed=0x7f070142 ;

        public static final int picture_next_album=0x7f07014f ;

        public static final int picture_previous_album=0x7f070150 ;

        public static final int picture_save_fail=0x7f07014e ;

        public static final int picture_save_succeed=0x7f07014d ;

        public static final int pinterest=0x7f07018d ;

        public static final int pinterest_client_inavailable=0x7f07016d ;

        public static final int please_check=0x7f070083 ;

        public static final int please_set_the_current=0x7f0700c6 ;

        public static final int pocket=0x7f07019b ;

        public static final int prompt=0x7f070023 ;

        public static final int pull_to_refresh=0x7f070136 ;

        public static final int pull_to_refresh_footer_hint_ready=0x7f070149 ;

        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070153 ;

        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070155 ;

        public static final int pull_to_refresh_from_bottom_release_label=0x7f070154 ;

        public static final int pull_to_refresh_header_hint_loading=0x7f070147 ;

        public static final int pull_to_refresh_header_hint_normal=0x7f070144 ;

        public static final int pull_to_refresh_header_hint_normal2=0x7f070145 ;

        public static final int pull_to_refresh_header_hint_ready=0x7f070146 ;

        public static final int pull_to_refresh_header_last_time=0x7f070148 ;

        public static final int pull_to_refresh_network_error=0x7f07014c ;

        public static final int pull_to_refresh_no_more_data=0x7f07014b ;

        public static final int pull_to_refresh_pull_label=0x7f070151 ;

        public static final int pull_to_refresh_refreshing_label=0x7f07014a ;

        public static final int pull_to_refresh_release_label=0x7f070152 ;

        public static final int push_nick=0x7f070055 ;

        public static final int pushmsg_center_load_more_ongoing_text=0x7f070140 ;

        public static final int pushmsg_center_no_more_msg=0x7f07013b ;

        public static final int pushmsg_center_pull_down_text=0x7f07013d ;

        public static final int pushmsg_center_pull_down_update_time=0x7f07013f ;

        public static final int pushmsg_center_pull_release_text=0x7f07013e ;

        public static final int pushmsg_center_pull_up_text=0x7f07013c ;

        public static final int qq=0x7f07018c ;

        public static final int qq_client_inavailable=0x7f07016c ;

        public static final int qzone=0x7f070179 ;

        public static final int receive_the_passthrough=0x7f0700cb ;

        public static final int recoding_fail=0x7f070036 ;

        public static final int recording_video=0x7f070028 ;

        public static final int refreshing=0x7f070138 ;

        public static final int refreshing_group_list=0x7f070114 ;

        public static final int register=0x7f07006d ;

        public static final int registration_failed_without_permission=0x7f0700df ;

        public static final int relay_call=0x7f0700fa ;

        public static final int release_to_cancel=0x7f070010 ;

        public static final int release_to_refresh=0x7f070137 ;

        public static final int remove_group_of=0x7f0700b3 ;

        public static final int renren=0x7f07017f ;

        public static final int resend=0x7f070019 ;

        public static final int robot_chat=0x7f070119 ;

        public static final int save=0x7f070003 ;

        public static final int save_new_nickname=0x7f07004d ;

        public static final int sd_card_does_not_exist=0x7f070091 ;

        public static final int search=0x7f070052 ;

        public static final int search_header=0x7f070034 ;

        public static final int search_new=0x7f0700fe ;

        public static final int search_pubic_group=0x7f07010f ;

        public static final int searching=0x7f070116 ;

        public static final int select_a_friend=0x7f07013a ;

        public static final int select_contacts=0x7f070037 ;

        public static final int select_one_plat_at_least=0x7f070133 ;

        public static final int send_fail=0x7f070011 ;

        public static final int send_failure_please=0x7f070099 ;

        public static final int send_successful=0x7f07007f ;

        public static final int send_the_request_is=0x7f0700bf ;

        public static final int session=0x7f070048 ;

        public static final int set=0x7f070040 ;

        public static final int setting=0x7f07004a ;

        public static final int setting_nickname=0x7f070120 ;

        public static final int shake=0x7f070044 ;

        public static final int shake2share=0x7f070139 ;

        public static final int share=0x7f07012f ;

        public static final int share_canceled=0x7f070132 ;

        public static final int share_completed=0x7f070131 ;

        public static final int share_failed=0x7f070135 ;

        public static final int share_to=0x7f07012e ;

        public static final int share_to_baidutieba=0x7f0701a7 ;

        public static final int share_to_mingdao=0x7f0701ab ;

        public static final int share_to_qq=0x7f0701a9 ;

        public static final int share_to_qzone=0x7f0701a8 ;

        public static final int share_to_qzone_default=0x7f0701ac ;

        public static final int sharing=0x7f07012d ;

        public static final int shortmessage=0x7f070182 ;

        public static final int sinaweibo=0x7f070177 ;

        public static final int sohumicroblog=0x7f070183 ;

        public static final int sohusuishenkan=0x7f070184 ;

        public static final int ssdk_recomm_app_friends_title=0x7f070157 ;

        public static final int ssdk_recomm_click_for_more=0x7f070163 ;

        public static final int ssdk_recomm_close=0x7f070162 ;

        public static final int ssdk_recomm_download=0x7f070158 ;

        public static final int ssdk_recomm_friends_sharing=0x7f07015a ;

        public static final int ssdk_recomm_share_before_date=0x7f07015e ;

        public static final int ssdk_recomm_share_before_hour=0x7f07015d ;

        public static final int ssdk_recomm_share_before_minute=0x7f07015c ;

        public static final int ssdk_recomm_share_before_second=0x7f07015b ;

        public static final int ssdk_recomm_share_completed=0x7f070165 ;

        public static final int ssdk_recomm_share_failed=0x7f070166 ;

        public static final int ssdk_recomm_share_msg_link=0x7f070160 ;

        public static final int ssdk_recomm_share_share_to_another_plats=0x7f070156 ;

        public static final int ssdk_recomm_share_to=0x7f07015f ;

        public static final int ssdk_recomm_today_news=0x7f070161 ;

        public static final int ssdk_recomm_view_count=0x7f070159 ;

        public static final int ssdk_recomm_webpage_def_title=0x7f070164 ;

        public static final int sure_to_empty_this=0x7f0700b6 ;

        public static final int temporary_does_not=0x7f0700c2 ;

        public static final int tencentweibo=0x7f070178 ;

        public static final int text_ack_msg=0x7f070000 ;

        public static final int text_delivered_msg=0x7f070001 ;

        public static final int the_current_group=0x7f07009d ;

        public static final int the_current_network=0x7f0700ce ;

        public static final int title_user_profile=0x7f07011a ;

        public static final int toast_nick_not_isnull=0x7f070123 ;

        public static final int toast_no_support=0x7f07011f ;

        public static final int toast_updatenick_fail=0x7f070128 ;

        public static final int toast_updatenick_success=0x7f070127 ;

        public static final int toast_updatephoto_fail=0x7f07012a ;

        public static final int toast_updatephoto_success=0x7f070129 ;

        public static final int tumblr=0x7f07018f ;

        public static final int twitter=0x7f07017e ;

        public static final int unable_to_connect=0x7f070074 ;

        public static final int unable_to_get_loaction=0x7f07008f ;

        public static final int update_black_list=0x7f070104 ;

        public static final int update_black_list_failed=0x7f070107 ;

        public static final int update_contact_list=0x7f070103 ;

        public static final int update_contact_list_failed=0x7f070106 ;

        public static final int update_groups=0x7f070105 ;

        public static final int update_groups_failed=0x7f070108 ;

        public static final int use_login_button=0x7f0701ad ;

        public static final int user_card=0x7f07000e ;

        public static final int user_name=0x7f07006b ;

        public static final int video=0x7f07002b ;

        public static final int viewpager_indicator=0x7f0701b1 ;

        public static final int vkontakte=0x7f070191 ;

        public static final int voice=0x7f070043 ;

        public static final int voice_call=0x7f07002e ;

        public static final int voice_prefix=0x7f07002d ;

        public static final int website=0x7f070168 ;

        public static final int wechat=0x7f07017a ;

        public static final int wechat_client_inavailable=0x7f07016a ;

        public static final int wechatfavorite=0x7f07017c ;

        public static final int wechatmoments=0x7f07017b ;

        public static final int weibo_oauth_regiseter=0x7f070167 ;

        public static final int weibo_upload_content=0x7f070169 ;

        public static final int whatsapp=0x7f07019a ;

        public static final int whatsapp_client_inavailable=0x7f070173 ;

        public static final int xsearch_loading=0x7f070141 ;

        public static final int yangshengqi=0x7f070046 ;

        public static final int yixin=0x7f070193 ;

        public static final int yixin_client_inavailable=0x7f07016f ;

        public static final int yixinmoments=0x7f070194 ;

        public static final int you_are_group=0x7f07009c ;

        public static final int youdao=0x7f070187 ;

    }


    public static final class style {
        public static final int AnimBottom=0x7f080006 ;

        public static final int AnimFade=0x7f080004 ;

        public static final int AnimFade2=0x7f080005 ;

        public static final int AnimHead=0x7f080009 ;

        public static final int AnimTop=0x7f080007 ;

        public static final int AnimTop2=0x7f080008 ;

        public static final int Anim_style=0x7f08000a ;

        public static final int Anim_style2=0x7f08000b ;

        public static final int AppBaseTheme=0x7f08001a ;

        public static final int AppTheme=0x7f080000 ;

        public static final int HeadScale=0x7f080012 ;

        public static final int MyAlertDialog=0x7f08000f ;

        public static final int MyDialogStyle=0x7f08000e ;

        public static final int MyDialogStyleBottom=0x7f080010 ;

        public static final int MyDialogStyleTop=0x7f080011 ;

        public static final int TextAppearance_TabPageIndicator=0x7f080018 ;

        public static final int Theme_PageIndicatorDefaults=0x7f080015 ;

        public static final int Widget=0x7f080016 ;

        public static final int Widget_IconPageIndicator=0x7f080019 ;

        public static final int Widget_TabPageIndicator=0x7f080017 ;

        public static final int bottom_line_edit_text_style=0x7f080014 ;

        public static final int chat_content_date_style=0x7f080001 ;

        public static final int chat_text_date_style=0x7f080003 ;

        public static final int chat_text_name_style=0x7f080002 ;

        public static final int devide_line_eee=0x7f080013 ;

        public static final int dialog=0x7f08001f ;

        public static final int horizontal_slide=0x7f08000c ;

        public static final int loaddialog=0x7f08001c ;

        public static final int main_home_rb_style=0x7f08001b ;

        public static final int nornal_style=0x7f08000d ;

        public static final int photo_dir_anim_popup_dir=0x7f08001d ;

        public static final int weekName=0x7f08001e ;

    }


    public static final class styleable {
        public static final int[] CirclePageIndicator={
            0x010100c4, 0x010100d4, 0x7f01001f, 0x7f010021,
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027
        }  ;

        public static final int CirclePageIndicator_android_background=1 ;

        public static final int CirclePageIndicator_android_orientation=0 ;

        public static final int CirclePageIndicator_centered1=2 ;

        public static final int CirclePageIndicator_fillColor1=4 ;

        public static final int CirclePageIndicator_pageColor1=5 ;

        public static final int CirclePageIndicator_radius1=6 ;

        public static final int CirclePageIndicator_snap1=7 ;

        public static final int CirclePageIndicator_strokeColor1=8 ;

        public static final int CirclePageIndicator_strokeWidth1=3 ;

        public static final int[] EaseChatExtendMenu={
            0x7f010011
        }  ;

        public static final int EaseChatExtendMenu_numColumns=0 ;

        public static final int[] EaseChatMessageList={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003
        }  ;

        public static final int EaseChatMessageList_msgListMyBubbleBackground=0 ;

        public static final int EaseChatMessageList_msgListOtherBubbleBackground=1 ;

        public static final int EaseChatMessageList_msgListShowUserAvatar=2 ;

        public static final int EaseChatMessageList_msgListShowUserNick=3 ;

        public static final int[] EaseContactList={
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
            0x7f01000e
        }  ;

        public static final int EaseContactList_ctsListInitialLetterBg=3 ;

        public static final int EaseContactList_ctsListInitialLetterColor=4 ;

        public static final int EaseContactList_ctsListPrimaryTextColor=0 ;

        public static final int EaseContactList_ctsListPrimaryTextSize=1 ;

        public static final int EaseContactList_ctsListShowSiderBar=2 ;

        public static final int[] EaseConversationList={
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009
        }  ;

        public static final int EaseConversationList_cvsListPrimaryTextColor=0 ;

        public static final int EaseConversationList_cvsListPrimaryTextSize=3 ;

        public static final int EaseConversationList_cvsListSecondaryTextColor=1 ;

        public static final int EaseConversationList_cvsListSecondaryTextSize=4 ;

        public static final int EaseConversationList_cvsListTimeTextColor=2 ;

        public static final int EaseConversationList_cvsListTimeTextSize=5 ;

        public static final int[] EaseEmojiconMenu={
            0x7f01000f, 0x7f010010
        }  ;

        public static final int EaseEmojiconMenu_bigEmojiconRows=0 ;

        public static final int EaseEmojiconMenu_emojiconColumns=1 ;

        public static final int[] EaseSwitchButton={
            0x7f010016, 0x7f010017, 0x7f010018
        }  ;

        public static final int EaseSwitchButton_switchCloseImage=1 ;

        public static final int EaseSwitchButton_switchOpenImage=0 ;

        public static final int EaseSwitchButton_switchStatus=2 ;

        public static final int[] EaseTitleBar={
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        }  ;

        public static final int EaseTitleBar_titleBarBackground=3 ;

        public static final int EaseTitleBar_titleBarLeftImage=1 ;

        public static final int EaseTitleBar_titleBarRightImage=2 ;

        public static final int EaseTitleBar_titleBarTitle=0 ;

        public static final int[] LinePageIndicator={
            0x010100d4, 0x7f01001f, 0x7f010020, 0x7f010021,
            0x7f010022, 0x7f010028, 0x7f010029
        }  ;

        public static final int LinePageIndicator_android_background=0 ;

        public static final int LinePageIndicator_centered1=1 ;

        public static final int LinePageIndicator_gapWidth1=6 ;

        public static final int LinePageIndicator_lineWidth1=5 ;

        public static final int LinePageIndicator_selectedColor1=2 ;

        public static final int LinePageIndicator_strokeWidth1=3 ;

        public static final int LinePageIndicator_unselectedColor1=4 ;

        public static final int[] PullToRefresh={
            0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b,
            0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043,
            0x7f010044, 0x7f010045, 0x7f010046, 0x7f010047,
            0x7f010048, 0x7f010049, 0x7f01004a
        }  ;

        public static final int PullToRefresh_ptrAdapterViewBackground=16 ;

        public static final int PullToRefresh_ptrAnimationStyle=12 ;

        public static final int PullToRefresh_ptrDrawable=6 ;

        public static final int PullToRefresh_ptrDrawableBottom=18 ;

        public static final int PullToRefresh_ptrDrawableEnd=8 ;

        public static final int PullToRefresh_ptrDrawableStart=7 ;

        public static final int PullToRefresh_ptrDrawableTop=17 ;

        public static final int PullToRefresh_ptrHeaderBackground=1 ;

        public static final int PullToRefresh_ptrHeaderSubTextColor=3 ;

        public static final int PullToRefresh_ptrHeaderTextAppearance=10 ;

        public static final int PullToRefresh_ptrHeaderTextColor=2 ;

        public static final int PullToRefresh_ptrListViewExtrasEnabled=14 ;

        public static final int PullToRefresh_ptrMode=4 ;

        public static final int PullToRefresh_ptrOverScroll=9 ;

        public static final int PullToRefresh_ptrRefreshableViewBackground=0 ;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15 ;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13 ;

        public static final int PullToRefresh_ptrShowIndicator=5 ;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11 ;

        public static final int[] TitlePageIndicator={
            0x01010095, 0x01010098, 0x010100d4, 0x7f010020,
            0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d,
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031,
            0x7f010032, 0x7f010033, 0x7f010034
        }  ;

        public static final int TitlePageIndicator_android_background=2 ;

        public static final int TitlePageIndicator_android_textColor=1 ;

        public static final int TitlePageIndicator_android_textSize=0 ;

        public static final int TitlePageIndicator_clipPadding1=4 ;

        public static final int TitlePageIndicator_footerColor1=5 ;

        public static final int TitlePageIndicator_footerIndicatorHeight1=8 ;

        public static final int TitlePageIndicator_footerIndicatorStyle1=7 ;

        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding1=9 ;

        public static final int TitlePageIndicator_footerLineHeight1=6 ;

        public static final int TitlePageIndicator_footerPadding1=10 ;

        public static final int TitlePageIndicator_linePosition1=11 ;

        public static final int TitlePageIndicator_selectedBold1=12 ;

        public static final int TitlePageIndicator_selectedColor1=3 ;

        public static final int TitlePageIndicator_titlePadding1=13 ;

        public static final int TitlePageIndicator_topPadding1=14 ;

        public static final int[] UnderlinePageIndicator={
            0x010100d4, 0x7f010020, 0x7f010035, 0x7f010036,
            0x7f010037
        }  ;

        public static final int UnderlinePageIndicator_android_background=0 ;

        public static final int UnderlinePageIndicator_fadeDelay1=3 ;

        public static final int UnderlinePageIndicator_fadeLength1=4 ;

        public static final int UnderlinePageIndicator_fades1=2 ;

        public static final int UnderlinePageIndicator_selectedColor1=1 ;

        public static final int[] ViewPagerIndicator={
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e
        }  ;

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle1=0 ;

        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle1=1 ;

        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle1=2 ;

        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle1=4 ;

        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle1=3 ;

        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle1=5 ;

    }
}
