/*
 * Holds int constants named after keyboard layouts, their shifted variants, input methods, popups,
 * preferences and a searchable entry, with values rising by one in alphabetical order of name.
 */
package com.eltefen.codebhak;

/**
 * As compile-time constants the values are inlined into every class that reads them, so editing a
 * value here takes effect there only after those classes are recompiled.
 */
public final class LanguageResourceIds {
    /**
     * Lowest value; searchable is the highest, giving 65 constants with no gaps.
     */
    public static final int kbd_popup_template = 2131886081;
    /**
     * Keyboard names; twelve have a _shifted partner, while keyboard_bn pairs with
     * keyboard_bn_shift.
     */
    public static final int keyboard_am = 2131886082;
    public static final int keyboard_am_shifted = 2131886083;
    public static final int keyboard_arm = 2131886084;
    public static final int keyboard_bn = 2131886085;
    /**
     * The only shift variant whose name ends in _shift rather than _shifted.
     */
    public static final int keyboard_bn_shift = 2131886086;
    public static final int keyboard_def = 2131886087;
    public static final int keyboard_fa = 2131886088;
    public static final int keyboard_ge = 2131886089;
    public static final int keyboard_gre = 2131886090;
    public static final int keyboard_gre_shifted = 2131886091;
    public static final int keyboard_gu = 2131886092;
    public static final int keyboard_gu_shifted = 2131886093;
    public static final int keyboard_hindi = 2131886094;
    public static final int keyboard_kan = 2131886095;
    public static final int keyboard_kan_shifted = 2131886096;
    public static final int keyboard_ko = 2131886097;
    public static final int keyboard_ko_shifted = 2131886098;
    public static final int keyboard_ku = 2131886099;
    public static final int keyboard_ku_shifted = 2131886100;
    public static final int keyboard_lao = 2131886101;
    public static final int keyboard_my = 2131886102;
    public static final int keyboard_my_shifted = 2131886103;
    public static final int keyboard_nep = 2131886104;
    public static final int keyboard_pa = 2131886105;
    public static final int keyboard_pa_shifted = 2131886106;
    public static final int keyboard_si = 2131886107;
    public static final int keyboard_si_shifted = 2131886108;
    public static final int keyboard_sk = 2131886109;
    public static final int keyboard_sq = 2131886110;
    public static final int keyboard_th = 2131886111;
    public static final int keyboard_th_shifted = 2131886112;
    public static final int keyboard_tm = 2131886113;
    public static final int keyboard_tm_shifted = 2131886114;
    public static final int keyboard_ur = 2131886115;
    public static final int keyboard_yi = 2131886116;
    public static final int keyboard_yi_shifted = 2131886117;
    /**
     * Method names mostly mirror keyboard names, but method_mr has no keyboard_mr, keyboard_def
     * has no method_def, and method_sqi sits beside keyboard_sq.
     */
    public static final int method_am = 2131886118;
    public static final int method_arm = 2131886119;
    public static final int method_bn = 2131886120;
    public static final int method_fa = 2131886121;
    public static final int method_ge = 2131886122;
    public static final int method_gre = 2131886123;
    public static final int method_gu = 2131886124;
    public static final int method_hindi = 2131886125;
    public static final int method_kan = 2131886126;
    public static final int method_ko = 2131886127;
    public static final int method_ku = 2131886128;
    public static final int method_lao = 2131886129;
    public static final int method_mr = 2131886130;
    public static final int method_my = 2131886131;
    public static final int method_nep = 2131886132;
    public static final int method_pa = 2131886133;
    public static final int method_si = 2131886134;
    public static final int method_sk = 2131886135;
    public static final int method_sqi = 2131886136;
    public static final int method_th = 2131886137;
    public static final int method_tm = 2131886138;
    public static final int method_ur = 2131886139;
    public static final int method_yi = 2131886140;
    /**
     * Values continue without a gap after method_yi.
     */
    public static final int popup_compound_consonants = 2131886141;
    public static final int popup_zwnj_zwj = 2131886142;
    public static final int preferences = 2131886143;
    public static final int qwerty_np_eng = 2131886144;
    public static final int searchable = 2131886145;
}
