/*
 * Holds compile-time constants shared across the app. It covers ad timing and limits read by the
 * ad setup and menu code, an initial map position, spinner list identifiers, address styles,
 * read/write selection bit flags and an email history limit. In those bit flags the four single
 * bits OR together to Style_All, since 0x1|0x2|0x4|0x8 = 0x000f, and a caller wanting only
 * coordinates and address would pass 0x0006.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

// ======================================================================================
//   定数クラス＜プロダクトグローバル＞
// ======================================================================================
public final class PgCommonConstants {

	// ----------------------------------------------------
	//   広告に関する処理
	// ----------------------------------------------------
	public static class videoreward {

		/**
		 * Used both as argAdInfo's default video reward timer and as the timer extra sent to the
		 * ad-hiding screen, so changing it affects both.
		 */
		public static final int timer_millisec = 1000; 			// video reward
	}
	public static class adInfo {
		/**
		 * Also serves as both argAdInfo's default hiding-style number and the extra sent by
		 * PgCommonMenu.
		 */
		public static final int hidden_style = 1; 					// 広告非表示方法
	}
	public static class InterstitialAd {
		/**
		 * Passed as the interstitial maximum for every non-main screen set up by PgCommonAd.
		 */
		public static final int iOpenCount = 2;
	}

	// ---------------------------------------------------------------------------
	// View描画更新の時間間隔（共通）
	// ---------------------------------------------------------------------------
	public static final int iDms_MilliSecondsCount = 3;			// タイマーカウンターの回数＝3（3回に１回は更新する）


	// ---------------------------------------------------------------------------
	// 初期表示に使う緯度経度情報
	// ---------------------------------------------------------------------------
	public static class InitLatLngInfo {

		// 初期表示位置
		// （東京：35.685536,139.752896、大阪：34.709569, 135.505765、秋田：39.720923, 140.164863、三重：34.843880, 136.218511）
		public static final double dLatitude = 35.685536;			// 緯度
		public static final double dLongitude = 139.752896;			// 経度

	}
	// ---------------------------------------------------------------------------
	// 地図表示に使う緯度経度に対する住所のタイプ
	// ---------------------------------------------------------------------------
	public static class MapAddressStyle {
		
		/**
		 * These two codes are distinct values, 0 and 1.
		 */
		public static final int Style_1 = 0;								// 通常住所
		public static final int Style_2 = 1;
	}
	// ---------------------------------------------------------------------------
	// SpinnerListの種類
	// ---------------------------------------------------------------------------
	public static class SpinnerStyle {
		
		/**
		 * The values are distinct identifiers from 0 to 17 but do not follow declaration order
		 * (sex is 4, age is 5), so compare by name rather than by position.
		 */
		public static final int Style_list_bird_conviction = 0;				// 種名

		public static final int Style_list_bird_breeding = 1;				// 繁殖状態

		public static final int Style_list_bird_record = 2;					// 記録方法

		public static final int Style_list_bird_countpm = 3;				// 個体数の把握の仕方について

		public static final int Style_list_bird_age = 5;					// 齢

		public static final int Style_list_bird_sex = 4;					// 性別

		public static final int Style_list_bird_action = 7;					// 行動

		public static final int Style_list_bird_sexageconviction = 6;		// 性別年齢成熟度


		
		
		public static final int Style_list_dateplace_year = 8;				// 西暦和暦

		public static final int Style_list_dateplace_month = 9;				// 月

		public static final int Style_list_dateplace_day = 10;				// 日

		public static final int Style_list_dateplace_time = 11;				// 時刻


		public static final int Style_list_dateplace_area = 12;				// 観察範囲

		public static final int Style_list_dateplace_elevation = 13;		// 標高

		public static final int Style_list_dateplace_majorenvironmental = 14;	// 主な環境

		public static final int Style_list_dateplace_weather = 15;			// 天気

		public static final int Style_list_dateplace_tide = 16;			// 潮凹凸干潮


		public static final int Style_kenlist = 17;				// 県一覧リスト
	}
	// ---------------------------------------------------------------------------
	// Pg_RWに共通して読み込み判断する共通ルーチンのStyle
	// ---------------------------------------------------------------------------
	public static class Pg_RW_Style {

		// 住所情報＋経度緯度以外はresultListに保存しないデータの共通部分
		public static final int Style_StdInfo = 0x0001;			// 住所情報＋経度緯度以外はresultListに保存しないデータ

		// 経度緯度
		public static final int Style_LatLngInfo = 0x0002;		// 経度緯度

		// 住所
		public static final int Style_AddressValue = 0x0004;	// 住所

		// Emailアドレス
		public static final int Style_EmailInfo = 0x0008;		// Email

		// 全部
		public static final int Style_All = 0x000f;				// 全部

	}
	// ---------------------------------------------------------------------------
	// メール送信履歴の最大個数
	// ---------------------------------------------------------------------------
	public static final int EmailSendHistoryMax = 0;			// メール送信履歴の最大保存個数
}
