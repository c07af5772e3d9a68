/*
 * Holds up to five text values for one Dateplace row: textno and four lines. Fields start as null
 * and setters store values unchanged, so unset lines stay null. The adapter in this package reads
 * only textline1 and textline2.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

public class Note_Dateplace_InflaterData {
    private String textno = null;
    private String textline1 = null;
    private String textline2 = null;
    private String textline3 = null;
    private String textline4 = null;

    public String getTextno() {
        return textno;
    }

    public void setTextno(String textno) {
        this.textno = textno;
    }

    public String getTextline1() {
        return textline1;
    }

    public void setTextline1(String textline1) {
        this.textline1 = textline1;
    }

    public String getTextline2() {
        return textline2;
    }

    public void setTextline2(String textline2) {
        this.textline2 = textline2;
    }

    public String getTextline3() {
        return textline3;
    }

    public void setTextline3(String textline3) {
        this.textline3 = textline3;
    }

    public String getTextline4() {
        return textline4;
    }

    public void setTextline4(String textline4) {
        this.textline4 = textline4;
    }
}
