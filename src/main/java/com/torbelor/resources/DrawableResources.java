/*
 * Maps drawable names to fixed int ids: 421 public static final constants, with no methods and no
 * mutable state. Each is a compile-time constant, so Java copies the number into every class that
 * reads it when that class is compiled, and a changed value reaches such a class only after it is
 * rebuilt. Values rise by one from each declaration to the next, from 2130837504 for about_1 to
 * 2130837924 for zwy_list_nothing. That makes all of them distinct and usable as switch case
 * labels. Names run in ascending character-code order, and that order decides which ids are
 * neighbours.
 */
package com.torbelor.resources;

/**
 * Drawable resource ids.
 */
public final class DrawableResources {
	/**
	 * about_1 holds the base value, and any constant here equals 2130837504 plus its zero-based
	 * position: about_2 at position 1 is 2130837505 and add_icon at position 2 is 2130837506.
	 */
	public static final int about_1 = 2130837504;
	public static final int about_2 = 2130837505;
	public static final int add_icon = 2130837506;
	/**
	 * The normal, pressed and selector variants of one name sit on three consecutive ids, here
	 * 2130837507, 2130837508 and 2130837509, because those suffixes sort next to each other. The
	 * same holds for attention_, back_ and delete_dailing_number_ below.
	 */
	public static final int add_local_contact_normal = 2130837507;
	public static final int add_local_contact_pressed = 2130837508;
	public static final int add_local_contact_selector = 2130837509;
	public static final int add_member = 2130837510;
	/**
	 * Both anim_ entries sort ahead of app_icon because 'n' precedes 'p', so they take 2130837511
	 * and 2130837512 and app_icon gets 2130837513.
	 */
	public static final int anim_loading_datas_progress = 2130837511;
	public static final int anim_play_news_progress = 2130837512;
	public static final int app_icon = 2130837513;
	public static final int attention_list = 2130837514;
	public static final int attention_normal = 2130837515;
	public static final int attention_pressed = 2130837516;
	public static final int attention_selector = 2130837517;
	/**
	 * Each avoid_ base name is followed directly by its _pressed form, so pressed equals base plus
	 * one: avoid_list is 2130837518 and avoid_list_pressed is 2130837519; avoid_sms is 2130837522
	 * and avoid_sms_pressed is 2130837523.
	 */
	public static final int avoid_list = 2130837518;
	public static final int avoid_list_pressed = 2130837519;
	public static final int avoid_phone = 2130837520;
	public static final int avoid_phone_pressed = 2130837521;
	public static final int avoid_sms = 2130837522;
	public static final int avoid_sms_pressed = 2130837523;
	public static final int back_icon_white = 2130837524;
	public static final int back_normal = 2130837525;
	public static final int back_pressed = 2130837526;
	public static final int back_selector = 2130837527;
	public static final int bg_list = 2130837528;
	/**
	 * botone1 and botone2 sort before bottom_ because 'o' precedes 't' in the fourth character, so
	 * this numbered pair takes 2130837529 and 2130837530.
	 */
	public static final int botone1 = 2130837529;
	public static final int botone2 = 2130837530;
	/**
	 * bottom_avatar_last sorts before the bottom_avater_ group since 'a' precedes 'e', so it takes
	 * 2130837531, and the four avater ids follow from 2130837532 to 2130837535.
	 */
	public static final int bottom_avatar_last = 2130837531;
	public static final int bottom_avater_submit_btn_isable = 2130837532;
	public static final int bottom_avater_submit_btn_normal = 2130837533;
	public static final int bottom_avater_submit_btn_press = 2130837534;
	public static final int bottom_avater_submit_btn_selector = 2130837535;
	public static final int button_cancel_selector = 2130837536;
	public static final int button_green_selector = 2130837537;
	public static final int button_login_selector = 2130837538;
	public static final int button_search = 2130837539;
	public static final int button_submit_selector = 2130837540;
	/**
	 * These ids interleave by spelling alone: 'cale' precedes 'call', and 'called' precedes
	 * 'callin'. That gives 2130837541, then 2130837542, then 2130837543 for the first callin_
	 * entry.
	 */
	public static final int calendar_today_bg = 2130837541;
	public static final int called_icon = 2130837542;
	public static final int callin_bg = 2130837543;
	public static final int callin_textview_bg = 2130837544;
	public static final int callin_textview_name_bg = 2130837545;
	public static final int cancel_button_selector = 2130837546;
	public static final int cancel_sendrecord_icon = 2130837547;
	public static final int chat_item_del_icon = 2130837548;
	public static final int chatting_setmode_biaoqing_btn_normal = 2130837549;
	public static final int chatting_setmode_keyboard_btn_normal = 2130837550;
	public static final int check_update_img = 2130837551;
	/**
	 * checkbox_check, checkbox_selector_zwy and checkbox_uncheck are consecutive, 2130837552 to
	 * 2130837554, so the selector id sits between the two state ids rather than after them.
	 */
	public static final int checkbox_check = 2130837552;
	public static final int checkbox_selector_zwy = 2130837553;
	public static final int checkbox_uncheck = 2130837554;
	/**
	 * chunjie takes 2130837555. Single-word names such as this one, duanwu at 2130837609 and
	 * guoqing at 2130837631 are placed purely by spelling among unrelated ids.
	 */
	public static final int chunjie = 2130837555;
	public static final int close_lucky_dialog = 2130837556;
	public static final int contact_add_circle_shape = 2130837557;
	public static final int contact_make_call_icon = 2130837558;
	public static final int contact_send_message_icon = 2130837559;
	public static final int contact_sms_input_box_shape = 2130837560;
	public static final int contact_synch_img = 2130837561;
	public static final int corner_shape = 2130837562;
	public static final int corner_shape_blue = 2130837563;
	public static final int count_manage_check_no = 2130837564;
	public static final int count_manage_check_yes = 2130837565;
	public static final int dailandsms_item_select = 2130837566;
	public static final int dailing_input_box_shape = 2130837567;
	public static final int default_avatar = 2130837568;
	public static final int default_double_avatar_dou = 2130837569;
	public static final int default_image = 2130837570;
	public static final int delete_dailing_number_normal = 2130837571;
	public static final int delete_dailing_number_pressed = 2130837572;
	public static final int delete_dailing_number_selector = 2130837573;
	public static final int delete_icon_normal = 2130837574;
	public static final int delete_icon_pressed = 2130837575;
	public static final int delete_icon_selector = 2130837576;
	public static final int delete_image_call_card = 2130837577;
	public static final int delete_member = 2130837578;
	/**
	 * All dialog_ ids precede all dialogue_ ids because '_' (95) is lower than 'u' (117):
	 * dialog_style ends that run at 2130837593 and dialogue_bubble_come starts the next at
	 * 2130837594.
	 */
	public static final int dialog_bg_bottom = 2130837579;
	public static final int dialog_bg_btn_select = 2130837580;
	public static final int dialog_bg_btn_shape = 2130837581;
	/**
	 * A _pressed suffix on a longer base name still keeps the pair adjacent: dialog_bg_btn_shape
	 * is 2130837581 and dialog_bg_btn_shape_pressed is 2130837582.
	 */
	public static final int dialog_bg_btn_shape_pressed = 2130837582;
	public static final int dialog_bg_fillet = 2130837583;
	public static final int dialog_bg_shape = 2130837584;
	public static final int dialog_bg_top = 2130837585;
	public static final int dialog_btn_bg_left = 2130837586;
	public static final int dialog_btn_bg_left_hover = 2130837587;
	public static final int dialog_btn_bg_right = 2130837588;
	public static final int dialog_btn_bg_right_hover = 2130837589;
	public static final int dialog_btn_left = 2130837590;
	public static final int dialog_btn_right_selector = 2130837591;
	public static final int dialog_op_list_bg = 2130837592;
	public static final int dialog_style = 2130837593;
	/**
	 * The dialogue_ names alternate base and _pressed forms for contact, me and message, so
	 * dialogue_contact_pressed at 2130837597 is one above dialogue_contact at 2130837596.
	 */
	public static final int dialogue_bubble_come = 2130837594;
	public static final int dialogue_bubble_to = 2130837595;
	public static final int dialogue_contact = 2130837596;
	public static final int dialogue_contact_pressed = 2130837597;
	public static final int dialogue_me = 2130837598;
	public static final int dialogue_me_pressed = 2130837599;
	public static final int dialogue_message = 2130837600;
	public static final int dialogue_message_pressed = 2130837601;
	public static final int dialogue_msg_date_shape = 2130837602;
	public static final int dialogue_overplay_textred_bg = 2130837603;
	public static final int dialogue_voice_come = 2130837604;
	public static final int dialogue_voice_to = 2130837605;
	public static final int download_icon = 2130837606;
	public static final int downloading_pause = 2130837607;
	public static final int downloading_start = 2130837608;
	public static final int duanwu = 2130837609;
	public static final int edit_view_shape_bg = 2130837610;
	public static final int feedback_system_img = 2130837611;
	/**
	 * The eight file_ ids form a contiguous run from file_default at 2130837612 to file_zip at
	 * 2130837619. An id within it minus 2130837612 gives its place in that run, from 0 to 7.
	 */
	public static final int file_default = 2130837612;
	public static final int file_doc = 2130837613;
	public static final int file_pdf = 2130837614;
	public static final int file_pic = 2130837615;
	public static final int file_ppt = 2130837616;
	public static final int file_txt = 2130837617;
	public static final int file_xls = 2130837618;
	public static final int file_zip = 2130837619;
	public static final int forget_password_select = 2130837620;
	public static final int forget_password_shape_out = 2130837621;
	public static final int forget_password_shape_over = 2130837622;
	public static final int free_address_text_color = 2130837623;
	public static final int gridding_function_warn_text_bg = 2130837624;
	public static final int gridding_function_warn_text_bg_2 = 2130837625;
	/**
	 * guide01 to guide03 take 2130837626 to 2130837628 and sort ahead of guide_black because '0'
	 * (48) is lower than '_' (95). The id of guideNN equals 2130837625 plus NN, for NN from 1 to
	 * 3.
	 */
	public static final int guide01 = 2130837626;
	public static final int guide02 = 2130837627;
	public static final int guide03 = 2130837628;
	public static final int guide_black = 2130837629;
	public static final int guide_white = 2130837630;
	public static final int guoqing = 2130837631;
	public static final int hide_dailing_panel_normal = 2130837632;
	public static final int hide_dailing_panel_pressed = 2130837633;
	public static final int hide_dailing_panel_selector = 2130837634;
	/**
	 * ic_ names come before icon_ names since '_' precedes 'o', so ic_work_more at 2130837640 is
	 * immediately followed by icon_app_recommend at 2130837641.
	 */
	public static final int ic_dialog_delete = 2130837635;
	public static final int ic_frequent_term_manage = 2130837636;
	public static final int ic_frequent_word_del = 2130837637;
	public static final int ic_frequent_word_edit = 2130837638;
	public static final int ic_work_attationlist = 2130837639;
	public static final int ic_work_more = 2130837640;
	public static final int icon_app_recommend = 2130837641;
	public static final int icon_contact_info = 2130837642;
	public static final int icon_create_conversation = 2130837643;
	public static final int icon_flock_member = 2130837644;
	public static final int icon_mic = 2130837645;
	public static final int icon_phone = 2130837646;
	public static final int iflytek_normal = 2130837647;
	public static final int iflytek_play = 2130837648;
	public static final int iflytek_pressed = 2130837649;
	public static final int iflytek_selector = 2130837650;
	public static final int iflytek_start = 2130837651;
	public static final int image_share = 2130837652;
	/**
	 * imformation_ sorts before indicator_ and information_ because at its second letter 'm' comes
	 * before 'n'. The two similar prefixes are therefore separated by the indicator_point_ ids,
	 * 2130837655 and 2130837656.
	 */
	public static final int imformation_home_hine = 2130837653;
	public static final int imformation_home_title_image = 2130837654;
	public static final int indicator_point_default = 2130837655;
	public static final int indicator_point_selected = 2130837656;
	public static final int information_news_back = 2130837657;
	public static final int information_news_comment = 2130837658;
	public static final int information_news_forward = 2130837659;
	public static final int information_news_next = 2130837660;
	public static final int information_news_refresh = 2130837661;
	public static final int information_news_zan = 2130837662;
	public static final int information_newsinput_downarrow = 2130837663;
	public static final int item_selector = 2130837664;
	/**
	 * Each joke_ _hover entry follows its base directly, for example joke_p_bg at 2130837670 and
	 * joke_p_bg_hover at 2130837671, so hover equals base plus one.
	 */
	public static final int joke_btn_good_bg = 2130837665;
	public static final int joke_comment_bg = 2130837666;
	public static final int joke_item = 2130837667;
	public static final int joke_item_shape = 2130837668;
	public static final int joke_item_shape_over = 2130837669;
	public static final int joke_p_bg = 2130837670;
	public static final int joke_p_bg_hover = 2130837671;
	public static final int joke_z_bg = 2130837672;
	public static final int joke_z_bg_hover = 2130837673;
	public static final int joke_z_face_normal = 2130837674;
	public static final int joke_z_face_pressed = 2130837675;
	/**
	 * key_delete and key_dismiss precede keyboard because '_' sorts below 'b', giving 2130837676,
	 * 2130837677 and then 2130837678.
	 */
	public static final int key_delete = 2130837676;
	public static final int key_dismiss = 2130837677;
	public static final int keyboard = 2130837678;
	public static final int keyboard_btn_bg = 2130837679;
	public static final int laodong = 2130837680;
	public static final int leba_bg_single_selected = 2130837681;
	public static final int leba_bg_single_selector = 2130837682;
	public static final int leba_bg_single_unselected = 2130837683;
	public static final int leba_shape_grey_bg = 2130837684;
	public static final int list_arrow_down = 2130837685;
	public static final int list_arrow_up = 2130837686;
	public static final int list_seletor_back_color = 2130837687;
	public static final int listview_item_selector = 2130837688;
	/**
	 * loading_1 at 2130837689 and loading_2 at 2130837690 are consecutive, so loading_1 plus (n -
	 * 1) selects entry n for n of 1 or 2. loading_bg follows at 2130837691 and is outside that
	 * pair.
	 */
	public static final int loading_1 = 2130837689;
	public static final int loading_2 = 2130837690;
	public static final int loading_bg = 2130837691;
	public static final int login_button_shape = 2130837692;
	public static final int logout_button_selector = 2130837693;
	public static final int lstv_selector = 2130837694;
	public static final int lucky_dialog_bg = 2130837695;
	public static final int lucky_dialog_bg_ts = 2130837696;
	public static final int main_sumit_black = 2130837697;
	public static final int main_sumit_white = 2130837698;
	/**
	 * Each main_tab_ pair puts _normal immediately before _pressed, so pressed equals normal plus
	 * one for all five tabs, from main_tab_addressbook at 2130837699 and 2130837700 to
	 * main_tab_more at 2130837707 and 2130837708.
	 */
	public static final int main_tab_addressbook_normal = 2130837699;
	public static final int main_tab_addressbook_pressed = 2130837700;
	public static final int main_tab_daiban_normal = 2130837701;
	public static final int main_tab_daiban_pressed = 2130837702;
	public static final int main_tab_gongwen_normal = 2130837703;
	public static final int main_tab_gongwen_pressed = 2130837704;
	public static final int main_tab_home_normal = 2130837705;
	public static final int main_tab_home_pressed = 2130837706;
	public static final int main_tab_more_normal = 2130837707;
	public static final int main_tab_more_pressed = 2130837708;
	public static final int meeting_calendar_icon = 2130837709;
	public static final int meeting_circle_shape = 2130837710;
	public static final int meeting_clock_icon = 2130837711;
	public static final int meeting_person_list_item_shape = 2130837712;
	/**
	 * The menu_ ids pair _blue with _grey only by spelling. menu_message_blue at 2130837717 and
	 * menu_message_grey at 2130837720 are three apart because the two menu_message_flock_ ids sort
	 * between them, so grey equals blue plus one fails for that pair.
	 */
	public static final int menu_dailing_blue = 2130837713;
	public static final int menu_dailing_grey = 2130837714;
	public static final int menu_local_contact_blue = 2130837715;
	public static final int menu_local_contact_grey = 2130837716;
	public static final int menu_message_blue = 2130837717;
	public static final int menu_message_flock_blue = 2130837718;
	public static final int menu_message_flock_grey = 2130837719;
	public static final int menu_message_grey = 2130837720;
	public static final int menu_unit_contact_blue = 2130837721;
	public static final int menu_unit_contact_grey = 2130837722;
	public static final int message_template_icon = 2130837723;
	/**
	 * mic_2 to mic_5 are consecutive, 2130837724 to 2130837727, so the id of mic_n equals
	 * 2130837722 plus n, for n from 2 to 5.
	 */
	public static final int mic_2 = 2130837724;
	public static final int mic_3 = 2130837725;
	public static final int mic_4 = 2130837726;
	public static final int mic_5 = 2130837727;
	/**
	 * more takes 2130837728, and every more_ name sorts after it because a name comes before any
	 * longer name that starts with it. more_pressed at 2130837743 therefore lands after the
	 * more_local_ run, not beside more.
	 */
	public static final int more = 2130837728;
	public static final int more_about_img = 2130837729;
	public static final int more_accounts_image = 2130837730;
	public static final int more_disturb_image = 2130837731;
	public static final int more_download_image = 2130837732;
	public static final int more_feedback_img = 2130837733;
	public static final int more_help_img = 2130837734;
	public static final int more_item_shape_bg = 2130837735;
	public static final int more_local_bg = 2130837736;
	public static final int more_local_cloud = 2130837737;
	public static final int more_local_phone = 2130837738;
	public static final int more_local_phone_syc_icon = 2130837739;
	public static final int more_local_progress = 2130837740;
	public static final int more_local_txt_borad = 2130837741;
	public static final int more_local_upload = 2130837742;
	public static final int more_pressed = 2130837743;
	/**
	 * The same prefix rule puts more_show_index at 2130837744 ahead of its _office and _relaxation
	 * extensions at 2130837745 and 2130837746.
	 */
	public static final int more_show_index = 2130837744;
	public static final int more_show_index_office = 2130837745;
	public static final int more_show_index_relaxation = 2130837746;
	public static final int more_update_pwd_img = 2130837747;
	public static final int more_update_skin_img = 2130837748;
	public static final int myprogressdrawable = 2130837749;
	public static final int news_comment_input_downarrow = 2130837750;
	public static final int news_comment_refresh = 2130837751;
	public static final int news_def = 2130837752;
	public static final int news_table_bg = 2130837753;
	public static final int nice_dialog_button_selector = 2130837754;
	public static final int no_msg_about_audit = 2130837755;
	public static final int off_image = 2130837756;
	public static final int on_image = 2130837757;
	public static final int op_choose_list_selector = 2130837758;
	/**
	 * play_news_1 to play_news_3 run from 2130837759 to 2130837761, so the id of play_news_n
	 * equals 2130837758 plus n, for n from 1 to 3.
	 */
	public static final int play_news_1 = 2130837759;
	public static final int play_news_2 = 2130837760;
	public static final int play_news_3 = 2130837761;
	public static final int point_icon = 2130837762;
	/**
	 * The three pop_window_button selectors differ only by digit and are consecutive, 2130837763
	 * to 2130837765, in digit order.
	 */
	public static final int pop_window_button1_selector = 2130837763;
	public static final int pop_window_button2_selector = 2130837764;
	public static final int pop_window_button3_selector = 2130837765;
	public static final int pull_down_image_normal = 2130837766;
	public static final int pull_down_image_pressed = 2130837767;
	public static final int pull_down_selector = 2130837768;
	public static final int qingming = 2130837769;
	public static final int radiobutton_selector = 2130837770;
	public static final int refresh_normal = 2130837771;
	public static final int refresh_pressed = 2130837772;
	public static final int refresh_selector = 2130837773;
	public static final int round_background = 2130837774;
	public static final int rounded_rectangle_background = 2130837775;
	/**
	 * The ban_0 and ban_1 pair (2130837776 and 2130837777) and the jia_0 and jia_1 pair
	 * (2130837782 and 2130837783) each step by one. The downarrow and festivel ids sit between the
	 * two pairs, so the pairs are not contiguous with each other.
	 */
	public static final int schedule_calendar_ban_0 = 2130837776;
	public static final int schedule_calendar_ban_1 = 2130837777;
	public static final int schedule_calendar_downarrow = 2130837778;
	public static final int schedule_calendar_downarrow_left = 2130837779;
	public static final int schedule_calendar_downarrow_right = 2130837780;
	public static final int schedule_calendar_festivel_icon = 2130837781;
	public static final int schedule_calendar_jia_0 = 2130837782;
	public static final int schedule_calendar_jia_1 = 2130837783;
	public static final int schedule_in = 2130837784;
	public static final int schedule_in_over = 2130837785;
	/**
	 * schedule_tab_selector_k is 2130837786 plus k, for k from 0 to 2.
	 */
	public static final int schedule_tab_selector_0 = 2130837786;
	public static final int schedule_tab_selector_1 = 2130837787;
	public static final int schedule_tab_selector_2 = 2130837788;
	public static final int schedule_to = 2130837789;
	public static final int schedule_to_over = 2130837790;
	public static final int search_over = 2130837791;
	public static final int select_contact_selector = 2130837792;
	public static final int select_normal = 2130837793;
	public static final int select_pressed = 2130837794;
	public static final int select_shape = 2130837795;
	public static final int send_fail = 2130837796;
	public static final int send_message_icon_normal = 2130837797;
	public static final int send_message_icon_pressed = 2130837798;
	public static final int send_message_icon_selector = 2130837799;
	public static final int shadow_bottom = 2130837800;
	public static final int shadow_left = 2130837801;
	public static final int shadow_right = 2130837802;
	/**
	 * show_one, show_three and show_two sort by spelling, not by number, so they take 2130837803,
	 * 2130837804 and 2130837805 in that order. Adding 1 to show_one gives show_three, not
	 * show_two.
	 */
	public static final int show_one = 2130837803;
	public static final int show_three = 2130837804;
	public static final int show_two = 2130837805;
	public static final int sms_bubble_come = 2130837806;
	public static final int sms_bubble_to = 2130837807;
	public static final int sms_person_list_item_shape = 2130837808;
	public static final int speaker_come_bg = 2130837809;
	/**
	 * speaker_come_icon_0 to _3 are consecutive, 2130837810 to 2130837813, so icon k is 2130837810
	 * plus k, for k from 0 to 3. speaker_come_bg sits just before at 2130837809 and
	 * speaker_come_shadow just after at 2130837814.
	 */
	public static final int speaker_come_icon_0 = 2130837810;
	public static final int speaker_come_icon_1 = 2130837811;
	public static final int speaker_come_icon_2 = 2130837812;
	public static final int speaker_come_icon_3 = 2130837813;
	public static final int speaker_come_shadow = 2130837814;
	public static final int speaker_to_bg = 2130837815;
	/**
	 * The speaker_to_icon_ run mirrors the come run six ids higher: speaker_to_icon_0 is
	 * 2130837816 and speaker_to_icon_3 is 2130837819.
	 */
	public static final int speaker_to_icon_0 = 2130837816;
	public static final int speaker_to_icon_1 = 2130837817;
	public static final int speaker_to_icon_2 = 2130837818;
	public static final int speaker_to_icon_3 = 2130837819;
	public static final int speaker_to_shadow = 2130837820;
	/**
	 * Here the pressed variant is spelled _press, yet it still sorts between _normal and
	 * _selector, giving 2130837821, 2130837822 and 2130837823.
	 */
	public static final int speechunderstander_normal = 2130837821;
	public static final int speechunderstander_press = 2130837822;
	public static final int speechunderstander_selector = 2130837823;
	public static final int speechunderstander_text_selector = 2130837824;
	public static final int statup = 2130837825;
	public static final int style_radio_indicator = 2130837826;
	public static final int submit_button_selector = 2130837827;
	public static final int switch_lular = 2130837828;
	public static final int switch_solar = 2130837829;
	/**
	 * tabwidget_bg1 to tabwidget_bg6 run from 2130837830 to 2130837835, so the id of tabwidget_bgN
	 * equals 2130837829 plus N, for N from 1 to 6.
	 */
	public static final int tabwidget_bg1 = 2130837830;
	public static final int tabwidget_bg2 = 2130837831;
	public static final int tabwidget_bg3 = 2130837832;
	public static final int tabwidget_bg4 = 2130837833;
	public static final int tabwidget_bg5 = 2130837834;
	public static final int tabwidget_bg6 = 2130837835;
	/**
	 * template_, title_edit_ and title_save_ each keep the normal, pressed, selector order on
	 * three consecutive ids, for instance 2130837842, 2130837843 and 2130837844 for title_save_.
	 */
	public static final int template_normal = 2130837836;
	public static final int template_pressed = 2130837837;
	public static final int template_selector = 2130837838;
	public static final int title_edit_normal = 2130837839;
	public static final int title_edit_pressed = 2130837840;
	public static final int title_edit_selector = 2130837841;
	public static final int title_save_normal = 2130837842;
	public static final int title_save_pressed = 2130837843;
	public static final int title_save_selector = 2130837844;
	public static final int to_next_icon = 2130837845;
	public static final int toast_shape = 2130837846;
	public static final int upload_avatar = 2130837847;
	public static final int uploading_avatar = 2130837848;
	public static final int user_icon = 2130837849;
	/**
	 * wheel_bg, wheel_layout_bg and wheel_val precede wheelview_btn_bg since '_' is lower than
	 * 'v', giving 2130837850 to 2130837853 in that order.
	 */
	public static final int wheel_bg = 2130837850;
	public static final int wheel_layout_bg = 2130837851;
	public static final int wheel_val = 2130837852;
	public static final int wheelview_btn_bg = 2130837853;
	/**
	 * The names sharing this prefix fill 18 consecutive ids, from 2130837854 to 2130837871, and
	 * the sub_ group among them starts at 2130837864.
	 */
	public static final int win8_contact_select = 2130837854;
	public static final int win8_dialogue_select = 2130837855;
	public static final int win8_gov_notification = 2130837856;
	public static final int win8_gov_office = 2130837857;
	public static final int win8_info_publish = 2130837858;
	public static final int win8_masses_mail = 2130837859;
	public static final int win8_metting_calll = 2130837860;
	public static final int win8_myinfo_select = 2130837861;
	public static final int win8_news = 2130837862;
	public static final int win8_schedule_select = 2130837863;
	public static final int win8_sub_contacts = 2130837864;
	public static final int win8_sub_dialogue = 2130837865;
	public static final int win8_sub_info = 2130837866;
	public static final int win8_sub_mail = 2130837867;
	public static final int win8_sub_metting_call = 2130837868;
	public static final int win8_sub_notifaction = 2130837869;
	public static final int win8_sub_office = 2130837870;
	public static final int win8_sub_schedule_icon = 2130837871;
	public static final int work_popupwindow_bg = 2130837872;
	public static final int yuandan = 2130837873;
	/**
	 * za000 to za048 are 49 consecutive ids, from 2130837874 to 2130837922, so the one for index n
	 * is 2130837874 plus n, for n from 0 to 48; for example, za010 is 2130837884. That arithmetic
	 * holds only while the run stays unbroken. Inserting a name earlier in the list with the same
	 * step of one would shift za000 to 2130837875.
	 */
	public static final int za000 = 2130837874;
	public static final int za001 = 2130837875;
	public static final int za002 = 2130837876;
	public static final int za003 = 2130837877;
	public static final int za004 = 2130837878;
	public static final int za005 = 2130837879;
	public static final int za006 = 2130837880;
	public static final int za007 = 2130837881;
	public static final int za008 = 2130837882;
	public static final int za009 = 2130837883;
	public static final int za010 = 2130837884;
	public static final int za011 = 2130837885;
	public static final int za012 = 2130837886;
	public static final int za013 = 2130837887;
	public static final int za014 = 2130837888;
	public static final int za015 = 2130837889;
	public static final int za016 = 2130837890;
	public static final int za017 = 2130837891;
	public static final int za018 = 2130837892;
	public static final int za019 = 2130837893;
	public static final int za020 = 2130837894;
	public static final int za021 = 2130837895;
	public static final int za022 = 2130837896;
	public static final int za023 = 2130837897;
	public static final int za024 = 2130837898;
	public static final int za025 = 2130837899;
	public static final int za026 = 2130837900;
	public static final int za027 = 2130837901;
	public static final int za028 = 2130837902;
	public static final int za029 = 2130837903;
	public static final int za030 = 2130837904;
	public static final int za031 = 2130837905;
	public static final int za032 = 2130837906;
	public static final int za033 = 2130837907;
	public static final int za034 = 2130837908;
	public static final int za035 = 2130837909;
	public static final int za036 = 2130837910;
	public static final int za037 = 2130837911;
	public static final int za038 = 2130837912;
	public static final int za039 = 2130837913;
	public static final int za040 = 2130837914;
	public static final int za041 = 2130837915;
	public static final int za042 = 2130837916;
	public static final int za043 = 2130837917;
	public static final int za044 = 2130837918;
	public static final int za045 = 2130837919;
	public static final int za046 = 2130837920;
	public static final int za047 = 2130837921;
	public static final int za048 = 2130837922;
	/**
	 * zhongqiu at 2130837923 follows za048 because 'h' sorts above 'a', and zwy_list_nothing
	 * closes the list at 2130837924, the highest id here.
	 */
	public static final int zhongqiu = 2130837923;
	public static final int zwy_list_nothing = 2130837924;
}
