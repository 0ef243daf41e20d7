package com.welnorex.magazinesHD;

public final class R {
    public static final class anim {
        public static final int fade=0x7f040000;
    }
    public static final class attr {
        public static final int background=0x7f010000;
    }
    public static final class color {
        public static final int activity_main_bg=0x7f050007;
        public static final int area_normal_background=0x7f05000d;
        public static final int area_pressed_background=0x7f05000c;
        public static final int black=0x7f050001;
        public static final int blue=0x7f050009;
        public static final int color_diviver_line_1=0x7f050004;
        public static final int dark=0x7f050012;
        public static final int gallery_background=0x7f05000a;
        public static final int gallery_background2=0x7f05000b;
        public static final int ghostwhite=0x7f05000f;
        public static final int header_bottom=0x7f050003;
        public static final int header_top=0x7f050002;
        public static final int list_main_text_selector=0x7f050013;
        public static final int orange=0x7f050010;
        public static final int prompt_text=0x7f050011;
        public static final int red=0x7f050008;
        public static final int transparent=0x7f050005;
        public static final int txt_color=0x7f050006;
        public static final int viewfinder_frame=0x7f05000e;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int about_textsize=0x7f06000e;
        public static final int feedback_button_height=0x7f060008;
        public static final int main_frame_item_secondtextsize=0x7f06000a;
        public static final int manager_account_margin=0x7f060003;
        public static final int manager_account_marginleft=0x7f06000b;
        public static final int manager_account_margintop=0x7f060009;
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
        public static final int template_frame_item_height=0x7f060004;
        public static final int template_frame_item_maintextsize=0x7f06000d;
        public static final int template_frame_item_spit_height=0x7f06000c;
        public static final int template_frame_title_marginLR=0x7f060007;
        public static final int template_frame_title_width=0x7f060005;
        public static final int template_frame_title_width2=0x7f060006;
    }
    public static final class drawable {
        public static final int alpha_bg=0x7f020000;
        public static final int bg_login=0x7f020001;
        public static final int bg_login_input_down=0x7f020002;
        public static final int bg_login_input_up=0x7f020003;
        public static final int book_cover_b=0x7f020004;
        public static final int book_cover_s=0x7f020005;
        public static final int bookmark_entry=0x7f020006;
        public static final int bookmark_page_number_display=0x7f020007;
        public static final int bottom_select_bg=0x7f020008;
        public static final int btn_dianhua=0x7f020009;
        public static final int btn_ditu=0x7f02000a;
        public static final int btn_orange_bg=0x7f02000b;
        public static final int btn_shoucang=0x7f02000c;
        public static final int btn_wangye=0x7f02000d;
        public static final int but_focus_selected=0x7f02000e;
        public static final int but_focus_unselected=0x7f02000f;
        public static final int but_normal=0x7f020010;
        public static final int category_bg=0x7f020011;
        public static final int category_button_bg_off=0x7f020012;
        public static final int complete_button_bg=0x7f020013;
        public static final int denglu2=0x7f020014;
        public static final int dianhua=0x7f020015;
        public static final int dianhua1=0x7f020016;
        public static final int dianhua2=0x7f020017;
        public static final int ditu=0x7f020018;
        public static final int ditu1=0x7f020019;
        public static final int ditu2=0x7f02001a;
        public static final int draft=0x7f02001b;
        public static final int enquire=0x7f02001c;
        public static final int groupbuy_orange_bg_normal=0x7f02001d;
        public static final int groupbuy_orange_bg_pressed=0x7f02001e;
        public static final int highlight_area=0x7f02001f;
        public static final int ic_action_search=0x7f020020;
        public static final int ic_launcher=0x7f020021;
        public static final int layout2_bg=0x7f020022;
        public static final int logo_title=0x7f020023;
        public static final int orbino_icon_pack=0x7f020024;
        public static final int pb_bg=0x7f020025;
        public static final int picker_down_background=0x7f020026;
        public static final int picker_up_background=0x7f020027;
        public static final int poi_flag=0x7f020028;
        public static final int progress_bar_drawable=0x7f020029;
        public static final int progress_bar_icon=0x7f02002a;
        public static final int qrcode=0x7f02002b;
        public static final int radio_btn_1=0x7f02002c;
        public static final int radio_btn_2=0x7f02002d;
        public static final int radio_btn_3=0x7f02002e;
        public static final int radio_btn_4=0x7f02002f;
        public static final int radiobutton_bottom_bg=0x7f020030;
        public static final int reader_round_home_button_icon=0x7f020031;
        public static final int reader_round_toc_icon=0x7f020032;
        public static final int refresh_bar_background=0x7f020033;
        public static final int seekbar_define_color_style=0x7f020034;
        public static final int seekbar_thumb=0x7f020035;
        public static final int shoucang1=0x7f020036;
        public static final int shujia=0x7f020037;
        public static final int shuqian320=0x7f020038;
        public static final int smallplaceholder=0x7f020039;
        public static final int store_dot=0x7f02003a;
        public static final int store_menu_bookmark_off_icon=0x7f02003b;
        public static final int store_menu_bookmark_off_icon2=0x7f02003c;
        public static final int store_menu_bookmark_on_icon=0x7f02003d;
        public static final int store_menu_bookmark_on_icon2=0x7f02003e;
        public static final int store_menu_downloads_off_icon=0x7f02003f;
        public static final int store_menu_downloads_on_icon=0x7f020040;
        public static final int store_menu_home_off_icon=0x7f020041;
        public static final int store_menu_home_on_icon=0x7f020042;
        public static final int store_menu_info_off_icon=0x7f020043;
        public static final int store_menu_info_on_icon=0x7f020044;
        public static final int store_menu_vertical_seperator=0x7f020045;
        public static final int template_frame_item_normal_bg=0x7f020046;
        public static final int template_frame_item_spit_line=0x7f020047;
        public static final int top_banner_bg=0x7f020048;
        public static final int type_button_bg=0x7f020049;
        public static final int type_button_bg_off=0x7f02004a;
        public static final int vertical_dot_line=0x7f02004b;
        public static final int wangye=0x7f02004c;
        public static final int wangye1=0x7f02004d;
        public static final int wangye2=0x7f02004e;
        public static final int xiazai=0x7f02004f;
        public static final int yuedu=0x7f020050;
    }
    public static final class id {
        public static final int CompanynameRelativeLayout=0x7f070029;
        public static final int ConfirmPasswordText=0x7f070033;
        public static final int EmailText=0x7f070037;
        public static final int LinkmanRelativeLayout=0x7f07002a;
        public static final int ManagerRegisterCompanyName=0x7f07004c;
        public static final int ManagerRegisterConfirmPassword=0x7f070034;
        public static final int ManagerRegisterEmail=0x7f070038;
        public static final int ManagerRegisterFax=0x7f070051;
        public static final int ManagerRegisterLinkman=0x7f07004d;
        public static final int ManagerRegisterOKButton=0x7f070035;
        public static final int ManagerRegisterPassword=0x7f070031;
        public static final int ManagerRegisterTel=0x7f07004f;
        public static final int ManagerRegisterUsername=0x7f07002e;
        public static final int ManagerRegisterWeb=0x7f070053;
        public static final int PasswordText=0x7f070030;
        public static final int UsernameText=0x7f07002c;
        public static final int WebView=0x7f07006f;
        public static final int activity_group_container=0x7f07005b;
        public static final int activity_group_radioButton0=0x7f07005d;
        public static final int activity_group_radioButton1=0x7f07005e;
        public static final int activity_group_radioButton2=0x7f07005f;
        public static final int activity_group_radioButton3=0x7f070060;
        public static final int activity_group_radioGroup=0x7f07005c;
        public static final int addressRelativeLayout=0x7f070052;
        public static final int bookdetail_book_author=0x7f07001c;
        public static final int bookdetail_book_icon=0x7f070018;
        public static final int bookdetail_book_icon_group=0x7f070017;
        public static final int bookdetail_book_label=0x7f07001b;
        public static final int bookdetail_book_preview_button=0x7f07001d;
        public static final int bookdetail_book_purchase_button=0x7f07001e;
        public static final int bookdetail_book_size=0x7f07001f;
        public static final int bookdetail_book_title=0x7f07001a;
        public static final int bookdetail_issue_info_layout=0x7f070019;
        public static final int bookdetail_issue_layout=0x7f070016;
        public static final int bookmark_booth_cover_view=0x7f070046;
        public static final int bookmark_fair_description_layout=0x7f070042;
        public static final int bookmark_listview=0x7f070039;
        public static final int bookmark_note_icon_view=0x7f070047;
        public static final int bookmark_page_booklabel=0x7f070040;
        public static final int bookmark_page_booktitle=0x7f07003f;
        public static final int bookmark_page_cover1_view=0x7f070045;
        public static final int bookmark_page_date=0x7f07003c;
        public static final int bookmark_page_description=0x7f070041;
        public static final int bookmark_page_detail_layout=0x7f07003e;
        public static final int bookmark_page_icon=0x7f07003d;
        public static final int bookmark_page_layout=0x7f07003b;
        public static final int bookmark_page_outer_layout=0x7f07003a;
        public static final int bookmark_select_button=0x7f070048;
        public static final int booth_button=0x7f070044;
        public static final int booth_button_place_holder=0x7f070043;
        public static final int btn_1=0x7f07006c;
        public static final int btn_2=0x7f07006b;
        public static final int btn_3=0x7f07006d;
        public static final int btn_4=0x7f07006e;
        public static final int btn_delete=0x7f070057;
        public static final int btn_delete_all=0x7f070056;
        public static final int btn_home=0x7f070064;
        public static final int btn_list=0x7f070065;
        public static final int btn_map=0x7f070071;
        public static final int btn_phone=0x7f070049;
        public static final int btn_tel=0x7f070070;
        public static final int btn_viewfinder=0x7f070068;
        public static final int btn_web=0x7f070072;
        public static final int button1=0x7f070059;
        public static final int button2=0x7f07005a;
        public static final int confirmRelativeLayout=0x7f070032;
        public static final int emailRelativeLayout=0x7f070036;
        public static final int err_text=0x7f070078;
        public static final int faxRelativeLayout=0x7f070050;
        public static final int gallery_bottom=0x7f070066;
        public static final int gallery_top=0x7f070062;
        public static final int head=0x7f070028;
        public static final int head2=0x7f070055;
        public static final int img_logo=0x7f07007a;
        public static final int img_null=0x7f070058;
        public static final int layout1=0x7f070063;
        public static final int layout2=0x7f070067;
        public static final int layout3=0x7f07006a;
        public static final int linearLayout1=0x7f070054;
        public static final int loading=0x7f070076;
        public static final int login_button=0x7f070026;
        public static final int login_password=0x7f070025;
        public static final int login_uin=0x7f070023;
        public static final int magazinelist=0x7f070021;
        public static final int map_View=0x7f070061;
        public static final int menu_settings=0x7f070082;
        public static final int more_self=0x7f070075;
        public static final int passwordRelativeLayout=0x7f07002f;
        public static final int pb_loading=0x7f070073;
        public static final int phoneRelativeLayout=0x7f07004e;
        public static final int progressbar=0x7f070077;
        public static final int register_button=0x7f070027;
        public static final int relativeLayout1=0x7f07004b;
        public static final int scrollView1=0x7f07004a;
        public static final int seekBar1=0x7f070069;
        public static final int spitView=0x7f07002d;
        public static final int store_end_empty_place=0x7f070015;
        public static final int store_horizontal_tile=0x7f070014;
        public static final int store_issue_author=0x7f07000a;
        public static final int store_issue_cover_view=0x7f070006;
        public static final int store_issue_detail_del_button=0x7f07000d;
        public static final int store_issue_detail_qrcode=0x7f07000b;
        public static final int store_issue_detail_read_button=0x7f07000e;
        public static final int store_issue_download_action_group=0x7f07000f;
        public static final int store_issue_download_friction=0x7f070013;
        public static final int store_issue_download_percent=0x7f070011;
        public static final int store_issue_download_progress=0x7f070012;
        public static final int store_issue_download_title=0x7f070010;
        public static final int store_issue_draft=0x7f070005;
        public static final int store_issue_icon=0x7f070004;
        public static final int store_issue_icon_group=0x7f070003;
        public static final int store_issue_info_layout=0x7f070007;
        public static final int store_issue_label=0x7f070009;
        public static final int store_issue_layout=0x7f070001;
        public static final int store_issue_outer_layout=0x7f070000;
        public static final int store_issue_price=0x7f07000c;
        public static final int store_issue_title=0x7f070008;
        public static final int store_vertical_tile=0x7f070002;
        public static final int textView1=0x7f070022;
        public static final int textView2=0x7f070024;
        public static final int title=0x7f070020;
        public static final int titleView=0x7f07002b;
        public static final int tv_progress_str=0x7f070074;
        public static final int tv_title=0x7f070079;
        public static final int umeng_common_app=0x7f07007b;
        public static final int umeng_common_appIcon=0x7f07007c;
        public static final int umeng_common_description=0x7f070080;
        public static final int umeng_common_notification=0x7f07007e;
        public static final int umeng_common_progress_bar=0x7f070081;
        public static final int umeng_common_progress_text=0x7f07007d;
        public static final int umeng_common_title=0x7f07007f;
    }
    public static final class layout {
        public static final int account_register_view=0x7f030000;
        public static final int activity_about=0x7f030001;
        public static final int activity_bookmark=0x7f030002;
        public static final int activity_login=0x7f030003;
        public static final int activity_magazines_list=0x7f030004;
        public static final int activity_main=0x7f030005;
        public static final int activity_mapview=0x7f030006;
        public static final int activity_mymagazines=0x7f030007;
        public static final int activity_view_magazine=0x7f030008;
        public static final int activity_webview=0x7f030009;
        public static final int bookmark_item=0x7f03000a;
        public static final int image_activity=0x7f03000b;
        public static final int loading_item=0x7f03000c;
        public static final int magazine_detail_popup=0x7f03000d;
        public static final int magazine_item=0x7f03000e;
        public static final int more_row=0x7f03000f;
        public static final int store_item_dot_line=0x7f030010;
        public static final int store_item_vertical_dot_line=0x7f030011;
        public static final int title=0x7f030012;
        public static final int umeng_common_download_notification=0x7f030013;
    }
    public static final class menu {
        public static final int activity_main=0x7f0a0000;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f08003a;
        public static final int UMBreak_Network=0x7f080035;
        public static final int UMDialog_InstallAPK=0x7f08003d;
        public static final int UMGprsCondition=0x7f080038;
        public static final int UMNewVersion=0x7f080037;
        public static final int UMNotNow=0x7f08003b;
        public static final int UMToast_IsUpdating=0x7f08003c;
        public static final int UMUpdateNow=0x7f080039;
        public static final int UMUpdateTitle=0x7f080036;
        public static final int about_content=0x7f080014;
        public static final int app_name=0x7f080000;
        public static final int btn_del_bookmark=0x7f08000d;
        public static final int btn_download=0x7f080009;
        public static final int btn_phone=0x7f080015;
        public static final int btn_read=0x7f08000a;
        public static final int btn_type_firm=0x7f08000c;
        public static final int btn_type_ub=0x7f08000b;
        public static final int email_error=0x7f08002f;
        public static final int hello_world=0x7f080001;
        public static final int loading=0x7f080004;
        public static final int login_button=0x7f080012;
        public static final int login_password=0x7f080010;
        public static final int login_password_hint=0x7f080011;
        public static final int login_uin=0x7f08000e;
        public static final int login_uin_hint=0x7f08000f;
        public static final int menu_settings=0x7f080002;
        public static final int msg_bookmark=0x7f08001a;
        public static final int msg_bookmark_addtime=0x7f08001e;
        public static final int msg_bookmark_exists=0x7f08001f;
        public static final int msg_decompress_fail=0x7f080018;
        public static final int msg_decompressing=0x7f080019;
        public static final int msg_del_fail=0x7f080021;
        public static final int msg_del_success=0x7f080022;
        public static final int msg_deling=0x7f080020;
        public static final int msg_download_fail=0x7f080017;
        public static final int msg_downloading=0x7f080016;
        public static final int msg_file_corrupted=0x7f08001b;
        public static final int msg_need_login=0x7f08001c;
        public static final int msg_no_sdcard=0x7f08001d;
        public static final int pass_different=0x7f080030;
        public static final int reg_ConfirmPassword=0x7f080026;
        public static final int reg_address=0x7f08002a;
        public static final int reg_companyname=0x7f080024;
        public static final int reg_doing=0x7f080032;
        public static final int reg_email=0x7f080023;
        public static final int reg_failed=0x7f080034;
        public static final int reg_fax=0x7f080029;
        public static final int reg_info=0x7f08002e;
        public static final int reg_info_null=0x7f080033;
        public static final int reg_linkman=0x7f080027;
        public static final int reg_optional=0x7f08002b;
        public static final int reg_pass=0x7f080025;
        public static final int reg_phone=0x7f080028;
        public static final int reg_required=0x7f08002c;
        public static final int reg_success=0x7f080031;
        public static final int reg_use_email=0x7f08002d;
        public static final int register_button=0x7f080013;
        public static final int tab_about_us=0x7f080008;
        public static final int tab_bookmark=0x7f080007;
        public static final int tab_magazine_list=0x7f080005;
        public static final int tab_my_magazine=0x7f080006;
        public static final int title_activity_main=0x7f080003;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
        public static final int Title=0x7f090001;
        public static final int text_18_333333=0x7f090002;
        public static final int text_18_ac0000=0x7f090003;
        public static final int ReportButton=0x7f090004;
        public static final int RegisterEdit=0x7f090005;
        public static final int RegisterView=0x7f090006;
        public static final int RegisterText=0x7f090007;
        public static final int bottombar_radioGroup=0x7f090008;
        public static final int bottombar_radioButton=0x7f090009;
        public static final int layout_full=0x7f09000a;
        public static final int layout_wrap=0x7f09000b;
        public static final int layout_horizontal=0x7f09000c;
        public static final int layout_vertical=0x7f09000d;
    }
    public static final class styleable {
        /** Attributes that can be used with a Gallery.
           @see #Gallery_android_galleryItemBackground
         */
        public static final int[] Gallery={
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery} array.
        */
        public static final int Gallery_android_galleryItemBackground=0;
        /** Attributes that can be used with a gallery_bg.
           @see #gallery_bg_background
         */
        public static final int[] gallery_bg={
            0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link com.welnorex.magazinesHD.R.attr#background}
          attribute's value can be found in the {@link #gallery_bg} array.
        */
        public static final int gallery_bg_background=0;
    }
}
