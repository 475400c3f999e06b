package milk.palette.plus.alice.halloween;

public final class R {
    public static final class array {
        public static final int adjust_entries = 2131165184;
        public static final int adjust_values = 2131165185;
        public static final int scale_entries = 2131165186;
        public static final int scale_values = 2131165187;
        public static final int theme_entries = 2131165188;
        public static final int theme_values = 2131165189;
    }

    public static final class drawable {
        public static final int icon = 2130837504;
        public static final int line = 2130837505;
        public static final int s_alice = 2130837506;
        public static final int s_clock = 2130837507;
        public static final int s_cloud = 2130837508;
        public static final int s_crack = 2130837509;
        public static final int s_deco = 2130837510;
        public static final int s_index = 2130837511;
        public static final int s_logo = 2130837512;
        public static final int s_num = 2130837513;
        public static final int thumbs = 2130837514;
    }

    public static final class id {
        public static final int img0 = 2130903040;
        public static final int img1 = 2130903041;
        public static final int img2 = 2130903042;
        public static final int img3 = 2130903043;
        public static final int img4 = 2130903044;
        public static final int img5 = 2130903045;
        public static final int img6 = 2130903046;
        public static final int img7 = 2130903047;
        public static final int radio0 = 2130903048;
        public static final int radio1 = 2130903049;
        public static final int radio2 = 2130903050;
        public static final int radio3 = 2130903051;
        public static final int radio4 = 2130903052;
        public static final int radio5 = 2130903053;
        public static final int radio6 = 2130903054;
        public static final int toggle0 = 2130903055;
        public static final int toggle1 = 2130903056;
        public static final int toggle2 = 2130903057;
        public static final int toggle3 = 2130903058;
        public static final int toggle4 = 2130903059;
        public static final int toggle5 = 2130903060;
        public static final int toggle6 = 2130903061;
        public static final int toggle7 = 2130903062;
    }

    public static final class layout {
        public static final int hr = 2130968576;
        public static final int list_color = 2130968577;
        public static final int list_object = 2130968578;
    }

    public static final class string {
        public static final int adjust_summary = 2131034112;
        public static final int adjust_title = 2131034113;
        public static final int advanced_category = 2131034114;
        public static final int advanced_title = 2131034115;
        public static final int animation_summary = 2131034116;
        public static final int animation_title = 2131034117;
        public static final int app_name = 2131034118;
        public static final int author = 2131034119;
        public static final int category = 2131034120;
        public static final int color0_text = 2131034121;
        public static final int color1_text = 2131034122;
        public static final int color2_text = 2131034123;
        public static final int color3_text = 2131034124;
        public static final int color4_text = 2131034125;
        public static final int color5_text = 2131034126;
        public static final int color6_text = 2131034127;
        public static final int color_summary = 2131034128;
        public static final int color_title = 2131034129;
        public static final int description = 2131034130;
        public static final int market_category = 2131034131;
        public static final int market_summary = 2131034132;
        public static final int market_title = 2131034133;
        public static final int marketpaid_summary = 2131034134;
        public static final int marketpaid_title = 2131034135;
        public static final int object0_text = 2131034136;
        public static final int object1_text = 2131034137;
        public static final int object2_text = 2131034138;
        public static final int object3_text = 2131034139;
        public static final int object4_text = 2131034140;
        public static final int object5_text = 2131034141;
        public static final int object6_text = 2131034142;
        public static final int object7_text = 2131034143;
        public static final int object_summary = 2131034144;
        public static final int object_title = 2131034145;
        public static final int oldcolor_summary = 2131034146;
        public static final int oldcolor_title = 2131034147;
        public static final int package_name = 2131034148;
        public static final int package_name_livepicker = 2131034149;
        public static final int package_name_setting = 2131034150;
        public static final int picker_toast1 = 2131034151;
        public static final int picker_toast2 = 2131034152;
        public static final int preview_summary = 2131034153;
        public static final int preview_title = 2131034154;
        public static final int scale_summary = 2131034155;
        public static final int scale_title = 2131034156;
        public static final int settings = 2131034157;
        public static final int settings_summary = 2131034158;
        public static final int settings_title = 2131034159;
        public static final int shadowcolor_summary = 2131034160;
        public static final int shadowcolor_title = 2131034161;
        public static final int synchronizecolor_summary = 2131034162;
        public static final int synchronizecolor_title = 2131034163;
        public static final int theme_summary = 2131034164;
        public static final int theme_title = 2131034165;
        public static final int wallpaper_name = 2131034166;
        public static final int wallpaper_settings = 2131034167;
    }

    public static final class xml {
        public static final int settings = 2131099648;
        public static final int start = 2131099649;
        public static final int wallpaper = 2131099650;
    }
}
