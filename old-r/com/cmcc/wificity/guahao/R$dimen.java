/*
 * Holds named int constants for dimension entries; each is a fixed literal, and all values here
 * begin 0x7f06, unlike the R$id values beside them.
 */
package com.cmcc.wificity.guahao;

public final class R$dimen {
    public static final int header_footer_left_right_padding = 0x7f060003;
    public static final int header_footer_top_bottom_padding = 0x7f060004;
    public static final int indicator_corner_radius = 0x7f060001;
    public static final int indicator_internal_padding = 0x7f060002;
    public static final int indicator_right_padding = 0x7f060000;
    public static final int main_height = 0x7f060005;
    public static final int text_size_sign_count = 0x7f060006;
}
