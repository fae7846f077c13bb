/*
 * Gives each view or layout name used by the code a fixed int, so callers can refer to an item by
 * name instead of by number. Every member is a public static final int with a literal value, and
 * the class holds no methods or mutable state. Because these are compile-time constants, Java
 * copies their values into every class that reads them, so a number changed here reaches other
 * classes only after they are compiled again. All values share the 0x7f05 prefix, which keeps them
 * apart from the 0x7f06 values in R$dimen.
 */
package com.cmcc.wificity.guahao;

/**
 * Final and holding only static fields, the class is used through its name. No constructor is
 * declared, so only the implicit one exists. The fields are plain ints with no distinct type, so
 * an R$id value passed where an R$dimen value is expected still compiles, and the mistake only
 * shows up when the lookup runs.
 */
public final class R$id {
    /**
     * Fields are listed by name, not by value, so neighbouring lines carry unrelated numbers.
     * ad_img is 0x7f05001c, while the next field, ad_item, is 0x7f050049. To find the name for a
     * given number, search for the value instead of reading nearby lines.
     */
    public static final int ad_img = 0x7f05001c;
    public static final int ad_item = 0x7f050049;
    /**
     * The ad_view_bottom_* and ad_view_top_* fields share prefixes, but their values do not follow
     * name order. ad_view_bottom_viewpager is 0x7f0500d6, one below ad_view_bottom_page_layout at
     * 0x7f0500d7, even though it is listed after it.
     */
    public static final int ad_view_bottom_main = 0x7f0500d5;
    public static final int ad_view_bottom_page_layout = 0x7f0500d7;
    public static final int ad_view_bottom_viewpager = 0x7f0500d6;
    public static final int ad_view_loop = 0x7f05003b;
    public static final int ad_view_top_fl = 0x7f05004b;
    public static final int ad_view_top_main = 0x7f05004a;
    public static final int ad_view_top_page_layout = 0x7f05004d;
    public static final int ad_view_top_viewpager = 0x7f05004c;
    public static final int add_guanzhu_time_btn = 0x7f0500cc;
    public static final int add_health_log = 0x7f050026;
    public static final int address_del = 0x7f050010;
    public static final int advert_main = 0x7f05001d;
    public static final int back = 0x7f05006b;
    public static final int back_btn = 0x7f0500d1;
    public static final int banner_df = 0x7f05003a;
    public static final int body = 0x7f050079;
    public static final int body_main = 0x7f050071;
    /**
     * both, disabled, manualOnly, pullDownFromTop, pullFromEnd, pullFromStart, pullUpFromBottom,
     * rotate and flip hold the nine lowest values in the class, 0x7f050000 through 0x7f050008.
     * They appear scattered through the list only because of where their names fall
     * alphabetically.
     */
    public static final int both = 0x7f050003;
    public static final int btlayout = 0x7f050016;
    public static final int btn = 0x7f0500eb;
    public static final int btn_back = 0x7f0500a7;
    public static final int btn_clear = 0x7f050074;
    public static final int btn_delete = 0x7f050089;
    public static final int btn_goToSee = 0x7f050045;
    public static final int btn_hint = 0x7f0500ab;
    public static final int btn_list = 0x7f0500a8;
    public static final int btn_next_month = 0x7f050080;
    public static final int btn_noLongerTips = 0x7f050046;
    public static final int btn_prev_month = 0x7f05007d;
    public static final int btn_save = 0x7f0500aa;
    public static final int btn_set = 0x7f0500a9;
    public static final int button_left = 0x7f0500ed;
    public static final int button_middle = 0x7f0500f0;
    public static final int button_right = 0x7f0500f1;
    public static final int calendar = 0x7f05007b;
    public static final int close = 0x7f05001b;
    public static final int close_icon = 0x7f0500d9;
    public static final int close_linear = 0x7f0500d8;
    public static final int code = 0x7f0500af;
    public static final int column01 = 0x7f050096;
    public static final int column02 = 0x7f050097;
    public static final int content = 0x7f05008a;
    public static final int create_date = 0x7f05008d;
    public static final int dailyDate = 0x7f050088;
    public static final int date = 0x7f050052;
    public static final int datePicker = 0x7f050019;
    public static final int date_count_tv = 0x7f0500c0;
    public static final int date_llt = 0x7f0500c1;
    public static final int date_title = 0x7f0500ec;
    /**
     * Each date_tv_N field and its date_tv_N_colseed partner have consecutive values, and the
     * pairs follow one another. The run starts with date_tv_1 at 0x7f0500c2 and date_tv_1_colseed
     * at 0x7f0500c3 and ends with date_tv_5_colseed at 0x7f0500cb. Anything that relies on this
     * spacing breaks if the numbering changes.
     */
    public static final int date_tv_1 = 0x7f0500c2;
    public static final int date_tv_1_colseed = 0x7f0500c3;
    public static final int date_tv_2 = 0x7f0500c4;
    public static final int date_tv_2_colseed = 0x7f0500c5;
    public static final int date_tv_3 = 0x7f0500c6;
    public static final int date_tv_3_colseed = 0x7f0500c7;
    public static final int date_tv_4 = 0x7f0500c8;
    public static final int date_tv_4_colseed = 0x7f0500c9;
    public static final int date_tv_5 = 0x7f0500ca;
    public static final int date_tv_5_colseed = 0x7f0500cb;
    public static final int default_text = 0x7f050076;
    public static final int delete = 0x7f05007a;
    public static final int department = 0x7f050051;
    public static final int details = 0x7f050087;
    public static final int disabled = 0x7f050000;
    public static final int doc_guahaoshu = 0x7f0500a4;
    public static final int doc_info = 0x7f0500a3;
    public static final int doc_name = 0x7f0500a1;
    public static final int doc_type = 0x7f0500a2;
    public static final int doctor = 0x7f050086;
    public static final int doctor_info = 0x7f050022;
    public static final int doctor_info_layout = 0x7f050036;
    public static final int doctor_list = 0x7f0500bf;
    public static final int doctor_pic = 0x7f05002b;
    public static final int doctorname = 0x7f0500e4;
    public static final int edittext_phone = 0x7f0500ce;
    /**
     * expandableListView1 holds 0x7f0500f4, the highest value in the class, although its name
     * places it near the top of the list.
     */
    public static final int expandableListView1 = 0x7f0500f4;
    public static final int feiyongheji = 0x7f050059;
    public static final int fl_inner = 0x7f0500da;
    public static final int flip = 0x7f050008;
    public static final int gridview = 0x7f050009;
    public static final int group_layout = 0x7f0500e5;
    public static final int guahao_im = 0x7f050085;
    public static final int guahao_record_default = 0x7f050093;
    public static final int guahao_record_listview = 0x7f050028;
    public static final int guahao_time_tv1 = 0x7f05009c;
    public static final int guahao_time_tv2 = 0x7f05009d;
    public static final int guahaojilu_layout = 0x7f050020;
    public static final int guanzhu_list = 0x7f050069;
    public static final int head = 0x7f050078;
    public static final int head_main = 0x7f050070;
    public static final int health_log_default = 0x7f050098;
    public static final int healthlog = 0x7f05008c;
    public static final int history_content = 0x7f050024;
    public static final int history_time = 0x7f050025;
    /**
     * home01 and home02 are consecutive at 0x7f050038 and 0x7f050039, but home03 is 0x7f05003c.
     * banner_df at 0x7f05003a and ad_view_loop at 0x7f05003b fall between them, so a numbered name
     * does not promise a consecutive value. The index01 to index04 fields that follow happen to
     * run unbroken from 0x7f05003d to 0x7f050040.
     */
    public static final int home01 = 0x7f050038;
    public static final int home02 = 0x7f050039;
    public static final int home03 = 0x7f05003c;
    public static final int hospital = 0x7f050021;
    public static final int hospital_tv = 0x7f0500bd;
    public static final int hspt_chkin_address = 0x7f05000d;
    public static final int hspt_chkin_address_et = 0x7f05000f;
    public static final int hspt_chkin_date = 0x7f0500b8;
    public static final int hspt_chkin_fast_kebie = 0x7f0500b5;
    public static final int hspt_chkin_fast_keshi = 0x7f0500b7;
    public static final int hspt_chkin_fast_time = 0x7f0500b9;
    public static final int hspt_chkin_inputcard = 0x7f050012;
    public static final int hspt_chkin_inputcard_et = 0x7f050014;
    public static final int hspt_chkin_kebie = 0x7f0500b4;
    public static final int hspt_chkin_my_guanzhu = 0x7f0500bb;
    public static final int hspt_chkin_next = 0x7f050018;
    /**
     * The hspt_chkin_p2_* fields are not contiguous. hspt_chkin_p2_username is 0x7f05005c and
     * hspt_chkin_p2_username_lab is 0x7f05005e, while textView4090 takes 0x7f05005d between them.
     */
    public static final int hspt_chkin_p2_idcard = 0x7f050060;
    public static final int hspt_chkin_p2_idcard_lab = 0x7f050061;
    public static final int hspt_chkin_p2_next = 0x7f050068;
    public static final int hspt_chkin_p2_prev = 0x7f050067;
    public static final int hspt_chkin_p2_username = 0x7f05005c;
    public static final int hspt_chkin_p2_username_lab = 0x7f05005e;
    public static final int hspt_chkin_p2_userphone = 0x7f050063;
    public static final int hspt_chkin_p2_userphone_lab = 0x7f050065;
    public static final int hspt_chkin_prev = 0x7f050017;
    public static final int hspt_chkin_room = 0x7f0500b6;
    public static final int hspt_chkin_search = 0x7f0500ba;
    public static final int idcard_del = 0x7f050062;
    public static final int img = 0x7f0500d3;
    public static final int imgNext1 = 0x7f050011;
    public static final int img_advert = 0x7f05001e;
    public static final int img_left = 0x7f0500ee;
    public static final int img_point = 0x7f05002a;
    public static final int img_right = 0x7f0500f3;
    public static final int index01 = 0x7f05003d;
    public static final int index02 = 0x7f05003e;
    public static final int index03 = 0x7f05003f;
    public static final int index04 = 0x7f050040;
    public static final int inputcard_del = 0x7f050015;
    public static final int item = 0x7f05009e;
    public static final int item_count = 0x7f05009a;
    public static final int item_head_ll = 0x7f0500a0;
    public static final int item_time = 0x7f050099;
    public static final int itemname = 0x7f0500b2;
    public static final int jiankang_im = 0x7f050084;
    public static final int jiankang_record_listview = 0x7f050029;
    public static final int jiankangjilu_layout = 0x7f050023;
    public static final int jibie_tv = 0x7f05002d;
    public static final int keshi_tv = 0x7f05002c;
    public static final int key = 0x7f05006c;
    public static final int latestGuaHaoDoctor = 0x7f05006e;
    public static final int left_doctor_tv = 0x7f050032;
    public static final int left_img = 0x7f05007e;
    public static final int left_list = 0x7f050035;
    public static final int left_rg = 0x7f050030;
    public static final int left_time_tv = 0x7f050031;
    public static final int left_title_tv = 0x7f0500ac;
    public static final int left_tv = 0x7f05004e;
    public static final int lingshoufei = 0x7f05005a;
    public static final int list = 0x7f05008e;
    public static final int ll_guahao_record = 0x7f050092;
    public static final int ll_health = 0x7f05008b;
    public static final int ll_health_log = 0x7f050094;
    public static final int ll_search = 0x7f050041;
    public static final int logo = 0x7f050077;
    public static final int logo_main = 0x7f05006f;
    public static final int mLazyScrollView = 0x7f050095;
    public static final int mPullToRefreshView = 0x7f05004f;
    public static final int manualOnly = 0x7f050004;
    public static final int meng_img = 0x7f0500d4;
    public static final int message = 0x7f05001a;
    public static final int myCalenderScrollView = 0x7f05007c;
    public static final int my_toast = 0x7f050054;
    public static final int mylistview = 0x7f050050;
    public static final int name_dropdown = 0x7f05005f;
    public static final int paiban_img = 0x7f0500e8;
    public static final int pay_text = 0x7f0500cf;
    public static final int phone = 0x7f0500b0;
    public static final int phone_del = 0x7f050066;
    public static final int phone_text = 0x7f0500cd;
    public static final int pullDownFromTop = 0x7f050005;
    public static final int pullFromEnd = 0x7f050002;
    public static final int pullFromStart = 0x7f050001;
    public static final int pullUpFromBottom = 0x7f050006;
    /**
     * The pull_to_refresh_image, progress, text, sub_text and header fields run from 0x7f0500db to
     * 0x7f0500df. The pull_to_load_* trio then takes 0x7f0500e0 to 0x7f0500e2, and
     * pull_to_refresh_updated_at comes after them at 0x7f0500e3, so the two prefixes interleave in
     * value even though their names sort apart.
     */
    public static final int pull_to_load_image = 0x7f0500e1;
    public static final int pull_to_load_progress = 0x7f0500e0;
    public static final int pull_to_load_text = 0x7f0500e2;
    public static final int pull_to_refresh_header = 0x7f0500df;
    public static final int pull_to_refresh_image = 0x7f0500db;
    public static final int pull_to_refresh_progress = 0x7f0500dc;
    public static final int pull_to_refresh_sub_text = 0x7f0500de;
    public static final int pull_to_refresh_text = 0x7f0500dd;
    public static final int pull_to_refresh_updated_at = 0x7f0500e3;
    public static final int queren_btn = 0x7f0500d0;
    public static final int radiogroup = 0x7f05008f;
    public static final int rb_guahao = 0x7f050090;
    public static final int rb_health = 0x7f050091;
    public static final int relativeLayout2 = 0x7f050055;
    public static final int relativeLayout23 = 0x7f050058;
    public static final int relativeLayout3 = 0x7f0500b3;
    /**
     * resultlist and resultlist1 differ only by a suffix in name, yet their values are far apart:
     * resultlist is 0x7f0500d2 and resultlist1 is 0x7f0500b1.
     */
    public static final int resultlist = 0x7f0500d2;
    public static final int resultlist1 = 0x7f0500b1;
    public static final int right_doctor = 0x7f050034;
    public static final int right_img = 0x7f050081;
    public static final int right_title = 0x7f050033;
    public static final int right_title_tv = 0x7f0500ad;
    public static final int right_tlist = 0x7f050037;
    public static final int right_tv = 0x7f05006a;
    public static final int right_view = 0x7f05009b;
    public static final int rl_list = 0x7f050072;
    public static final int rl_tip = 0x7f050042;
    public static final int room_tv = 0x7f0500be;
    public static final int rotate = 0x7f050007;
    public static final int scrollView1 = 0x7f0500bc;
    public static final int scrollview = 0x7f05000b;
    public static final int search = 0x7f05006d;
    public static final int search_list = 0x7f050073;
    public static final int search_list_default = 0x7f050075;
    public static final int shijian_tv = 0x7f0500ea;
    public static final int state = 0x7f050053;
    public static final int sub_times_ll = 0x7f0500a5;
    public static final int tab_icon = 0x7f05009f;
    /**
     * Digits in names such as textView4090, relativeLayout23 or column02 are part of the name only
     * and say nothing about the field's value. textView4090, for example, is 0x7f05005d.
     */
    public static final int textView1 = 0x7f050013;
    public static final int textView14 = 0x7f05000e;
    public static final int textView2 = 0x7f050056;
    public static final int textView24 = 0x7f050064;
    public static final int textView3 = 0x7f050057;
    public static final int textView4090 = 0x7f05005d;
    public static final int text_left = 0x7f0500ef;
    public static final int text_right = 0x7f0500f2;
    public static final int tip01 = 0x7f050043;
    public static final int tip02 = 0x7f050048;
    public static final int tip_cancel = 0x7f050047;
    public static final int tip_text = 0x7f050044;
    public static final int title = 0x7f0500e6;
    public static final int title_layout = 0x7f05000c;
    public static final int title_name = 0x7f0500a6;
    public static final int title_tv = 0x7f050027;
    public static final int top_wave = 0x7f05002f;
    public static final int tv_advert = 0x7f05001f;
    public static final int tv_details = 0x7f050082;
    public static final int tv_month = 0x7f05007f;
    public static final int tvtext = 0x7f050083;
    public static final int userName = 0x7f0500ae;
    /**
     * webview, gridview and scrollview sort far apart by name but hold the consecutive values
     * 0x7f05000a, 0x7f050009 and 0x7f05000b, directly after the nine lowest values noted earlier.
     */
    public static final int webview = 0x7f05000a;
    public static final int xiangxifeiyong = 0x7f05005b;
    public static final int yishi_tv = 0x7f0500e9;
    public static final int yiyuan_tv = 0x7f0500e7;
    /**
     * zifei_tv is last by name and holds 0x7f05002e, so the final field is neither the highest nor
     * the lowest value. Position in this list says nothing about a field's number.
     */
    public static final int zifei_tv = 0x7f05002e;
}
