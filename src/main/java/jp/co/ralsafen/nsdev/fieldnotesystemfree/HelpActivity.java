/*
 * Shows the help screen: it loads the help layout, puts a medium-rectangle ad in lladViewHelp,
 * sets the menu button id and calls menuAdClickEnd(true). All of this happens before
 * super.onCreate, so the base activity starts with these settings in place.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.os.Bundle;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;


public class HelpActivity extends NSDEV_adViewStdActivity {
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		this.setContentView(R.layout.help);

		this.setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.HelpActivity);
		{
			PgCommonAd.argAdInfo argAdInfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
			argAdInfo.bMain = false;
			argAdInfo.bDEBUG = BuildConfig.bDEBUG;
			argAdInfo.bDEBUG_releaseId = false;
			argAdInfo.iLinearLayoutID = R.id.lladViewHelp;
			argAdInfo.bMEDIUM_RECTANGLE = true;
			new PgCommonAd().setAdInfo(argAdInfo);
		}

		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;

		this.menuAdClickEnd(true);

		super.onCreate(savedInstanceState);
	}
}
