/*
 * Holds one bird entry for display: a name with conviction text, two groups of count, countpm,
 * sex, age, action and sexageconviction text, a third count stored as text, a minimum count, and
 * comment, breeding and record text. String setters turn null into "" and the constructor starts
 * every field at 0 or "", so the composed getters never concatenate null. Counts of zero or less
 * render as empty text. The *_withRet getters add a trailing newline to non-empty text, so a list
 * adapter can stack the parts line by line.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

public class Note_Birdlist_InflaterData {
    private int birdno;
    private int sortno;
    private String str_bird_name;
    private String str_bird_conviction;
    /**
     * Boxed Integer, but only ever assigned from int by the constructor and setter, so unboxing in
     * the getter and in getBirdCountString never meets null.
     */
    private Integer int_bird_count1;
    private String str_bird_countpm1;
    private String str_bird_sex1;
    private String str_bird_age1;
    private String str_bird_action1;
    private String str_bird_sexageconviction1;
    private Integer int_bird_count2;
    private String str_bird_countpm2;
    private String str_bird_sex2;
    private String str_bird_age2;
    private String str_bird_action2;
    private String str_bird_sexageconviction2;
    /**
     * Unlike the first two groups, this count is text and is shown as stored, without passing
     * through getBirdCountString.
     */
    private String str_bird_count3;
    private Integer int_bird_minimum_count;
    private String str_bird_comment;
    private String str_bird_breeding;
    private String str_bird_record;


    /**
     * Every count starts at 0 and every text at "", and both render as empty, so a fresh entry
     * displays as blank.
     */
    public Note_Birdlist_InflaterData() {
        this.birdno = 0;
        this.sortno = 0;
        this.str_bird_name = "";
        this.str_bird_conviction = "";
        this.int_bird_count1 = 0;
        this.str_bird_countpm1 = "";
        this.str_bird_sex1 = "";
        this.str_bird_age1 = "";
        this.str_bird_action1 = "";
        this.str_bird_sexageconviction1 = "";
        this.int_bird_count2 = 0;
        this.str_bird_countpm2 = "";
        this.str_bird_sex2 = "";
        this.str_bird_age2 = "";
        this.str_bird_action2 = "";
        this.str_bird_sexageconviction2 = "";
        this.str_bird_count3 = "";
        this.int_bird_minimum_count = 0;
        this.str_bird_comment = "";
        this.str_bird_breeding = "";
        this.str_bird_record = "";
    }

    public int getBirdno() {
        return birdno;
    }

    public void setBirdno(int birdno) {
        this.birdno = birdno;
    }

    public int getSortno() {
        return sortno;
    }

    public void setSortno(int sortno) {
        this.sortno = sortno;
    }

    public String get_str_bird_name() {
        return str_bird_name;
    }

    public void set_str_bird_name(String str_bird_name) {
        // getStr maps null to "", which keeps every text field non-null.
        this.str_bird_name = getStr(str_bird_name);
    }

    public String get_str_bird_conviction() {
        return str_bird_conviction;
    }

    public void set_str_bird_conviction(String str_bird_conviction) {
        this.str_bird_conviction = getStr(str_bird_conviction);
    }

    /**
     * Plain concatenation with no separator: name "X" with conviction "Y" gives "XY".
     */
    public String get_str_bird_name_with_conviction() {
        String result;
        result = this.str_bird_name + this.str_bird_conviction;

        return result;
    }

    /**
     * Joins the count text and the five group-1 fields with no separators, then appends "\n" only
     * if something was produced. For example, count 3 with countpm "+" gives "3+\n", while count 0
     * with all fields empty gives "".
     */
    public String get_str_bird_count1_withRet() {
        String result;

        result = getBirdCountString(this.int_bird_count1) + this.str_bird_countpm1 + this.str_bird_sex1 + this.str_bird_age1 + this.str_bird_action1 + this.str_bird_sexageconviction1;
        if (result.equals("") == false) {
            result += "\n";
        }

        return result;
    }

    /**
     * Same text as get_str_bird_count1_withRet, without the trailing newline.
     */
    public String get_str_bird_count1() {
        String result;

        result = getBirdCountString(this.int_bird_count1) + this.str_bird_countpm1 + this.str_bird_sex1 + this.str_bird_age1 + this.str_bird_action1 + this.str_bird_sexageconviction1;

        return result;
    }

    public int get_int_bird_count1() {
        return int_bird_count1;
    }

    /**
     * No range check is made: a value of 0 or below is stored but displays as empty text.
     */
    public void set_int_bird_count1(int int_bird_count1) {
        this.int_bird_count1 = int_bird_count1;
    }

    public String get_str_bird_countpm1() {
        return str_bird_countpm1;
    }

    public void set_str_bird_countpm1(String str_bird_countpm1) {
        this.str_bird_countpm1 = getStr(str_bird_countpm1);
    }

    public String get_str_bird_sex1() {
        return str_bird_sex1;
    }

    public void set_str_bird_sex1(String str_bird_sex1) {
        this.str_bird_sex1 = getStr(str_bird_sex1);
    }

    public String get_str_bird_age1() {
        return str_bird_age1;
    }

    public void set_str_bird_age1(String str_bird_age1) {
        this.str_bird_age1 = getStr(str_bird_age1);
    }

    public String get_str_bird_action1() {
        return str_bird_action1;
    }

    public void set_str_bird_action1(String str_bird_action1) {
        this.str_bird_action1 = getStr(str_bird_action1);
    }

    public String get_str_bird_sexageconviction1() {
        return str_bird_sexageconviction1;
    }

    public void set_str_bird_sexageconviction1(String str_bird_sexageconviction1) {
        this.str_bird_sexageconviction1 = getStr(str_bird_sexageconviction1);
    }

    /**
     * Group-2 counterpart of get_str_bird_count1_withRet, following the same rules.
     */
    public String get_str_bird_count2_withRet() {
        String result;

        result = getBirdCountString(this.int_bird_count2) + this.str_bird_countpm2 + this.str_bird_sex2 + this.str_bird_age2 + this.str_bird_action2 + this.str_bird_sexageconviction2;
        if (result.equals("") == false) {
            result += "\n";
        }

        return result;
    }

    public String get_str_bird_count2() {
        String result;

        result = getBirdCountString(this.int_bird_count2) + this.str_bird_countpm2 + this.str_bird_sex2 + this.str_bird_age2 + this.str_bird_action2 + this.str_bird_sexageconviction2;

        return result;
    }

    public int get_int_bird_count2() {
        return int_bird_count2;
    }

    public void set_int_bird_count2(int int_bird_count2) {
        this.int_bird_count2 = int_bird_count2;
    }

    public String get_str_bird_countpm2() {
        return str_bird_countpm2;
    }

    public void set_str_bird_countpm2(String str_bird_countpm2) {
        this.str_bird_countpm2 = getStr(str_bird_countpm2);
    }

    public String get_str_bird_sex2() {
        return str_bird_sex2;
    }

    public void set_str_bird_sex2(String str_bird_sex2) {
        this.str_bird_sex2 = getStr(str_bird_sex2);
    }

    public String get_str_bird_age2() {
        return str_bird_age2;
    }

    public void set_str_bird_age2(String str_bird_age2) {
        this.str_bird_age2 = getStr(str_bird_age2);
    }

    public String get_str_bird_action2() {
        return str_bird_action2;
    }

    public void set_str_bird_action2(String str_bird_action2) {
        this.str_bird_action2 = getStr(str_bird_action2);
    }

    public String get_str_bird_sexageconviction2() {
        return str_bird_sexageconviction2;
    }

    public void set_str_bird_sexageconviction2(String str_bird_sexageconviction2) {
        this.str_bird_sexageconviction2 = getStr(str_bird_sexageconviction2);
    }

    public String get_str_bird_count3() {
        return str_bird_count3;
    }

    /**
     * Returns the stored text plus "\n" when it is non-empty. There is no numeric handling, so the
     * text "0" is still shown.
     */
    public String get_str_bird_count3_withRet() {
        String result;

        result = this.str_bird_count3;
        if (result.equals("") == false) {
            result += "\n";
        }

        return result;
    }

    public void set_str_bird_count3(String str_bird_count3) {
        this.str_bird_count3 = getStr(str_bird_count3);
    }

    public int get_int_bird_minimum_count() {
        return int_bird_minimum_count;
    }

    /**
     * A minimum count of 0 or below yields "" with no newline, so its line disappears from the
     * row.
     */
    public String get_str_bird_minimum_count_withRet() {
        String result;

        result = getBirdCountString(this.int_bird_minimum_count);
        if (result.equals("") == false) {
            result += "\n";
        }

        return result;
    }

    public String get_str_bird_minimum_count() {
        String result;

        result = getBirdCountString(this.int_bird_minimum_count);

        return result;
    }

    public void set_int_bird_minimum_count(int int_bird_minimum_count) {
        this.int_bird_minimum_count = int_bird_minimum_count;
    }

    public String get_str_bird_comment() {
        return str_bird_comment;
    }

    /**
     * As with the other *_withRet getters, "" stays "" and anything else gains exactly one "\n".
     */
    public String get_str_bird_comment_withRet() {
        String result;

        result = this.str_bird_comment;
        if (result.equals("") == false) {
            result += "\n";
        }

        return result;
    }

    public void set_str_bird_comment(String str_bird_comment) {
        this.str_bird_comment = getStr(str_bird_comment);
    }

    public String get_str_bird_breeding() {
        return str_bird_breeding;
    }

    /**
     * Same rule as get_str_bird_comment_withRet, applied to the breeding text.
     */
    public String get_str_bird_breeding_withRet() {
        String result;

        result = this.str_bird_breeding;
        if (result.equals("") == false) {
            result += "\n";
        }

        return result;
    }

    public void set_str_bird_breeding(String str_bird_breeding) {
        this.str_bird_breeding = getStr(str_bird_breeding);
    }

    public String get_str_bird_record() {
        return str_bird_record;
    }

    /**
     * Same rule as get_str_bird_comment_withRet, applied to the record text.
     */
    public String get_str_bird_record_withRet() {
        String result;

        result = this.str_bird_record;
        if (result.equals("") == false) {
            result += "\n";
        }

        return result;
    }

    public void set_str_bird_record(String str_bird_record) {
        this.str_bird_record = getStr(str_bird_record);
    }

    /**
     * Positive counts become their decimal digits (5 gives "5"); zero and negative counts become
     * "", so an unset count shows nothing.
     */
    private String getBirdCountString(int birdCount) {
        if (birdCount > 0) {
            return String.valueOf(birdCount);
        }

        return "";
    }

    /**
     * Null guard used by every String setter.
     */
    private String getStr(String str) {
        return str == null ? "" : str;
    }
}
