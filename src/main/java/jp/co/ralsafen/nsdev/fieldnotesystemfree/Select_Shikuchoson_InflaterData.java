/*
 * Holds one filtered row: its number, its sort number, and text lines that
 * Select_Shikuchoson_Activity fills with the name, reading and ken. When the row is tapped, the
 * activity returns the first and third lines.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

public class Select_Shikuchoson_InflaterData {
	private int Shikuchosonno;
	private int sortno;
	private String textline1;
	private String textline2;
	private String textline3;
	private String textline4;

	/**
	 * Every field starts at 0 or null, so textline4, which the activity never sets, always returns
	 * null.
	 */
	public Select_Shikuchoson_InflaterData() {
		Shikuchosonno = 0;
		sortno = 0;
		textline1 = null;
		textline2 = null;
		textline3 = null;
		textline4 = null;
	}

	public int getShikuchosonno() {
		return Shikuchosonno;
	}
	public void setShikuchosonno(int _Shikuchosonno) {
        Shikuchosonno = _Shikuchosonno;
	}
	public int getSortno() {
		return sortno;
	}
	public void setSortno(int _sortno) {
		sortno = _sortno;
	}
	public String getTextline1() {
		return textline1;
	}
	public void setTextline1(String _textline1) {
		textline1 = _textline1;
	}
	public String getTextline2() {
		return textline2;
	}
	public void setTextline2(String _textline2) {
		textline2 = _textline2;
	}
	public String getTextline3() {
		return textline3;
	}
	public void setTextline3(String _textline3) {
		textline3 = _textline3;
	}
	public String getTextline4() {
		return textline4;
	}
	public void setTextline4(String _textline4) {
		textline4 = _textline4;
	}
}
