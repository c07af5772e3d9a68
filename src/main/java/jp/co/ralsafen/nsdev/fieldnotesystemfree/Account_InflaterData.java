/*
 * Holds one account row's email address and an optional StateInfo callback, which receives the
 * tapped view and that row's list position.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.view.View;

public class Account_InflaterData
{
    private String	sEmailAddress;

    public StateInfo stateInfo = null;

    public String getEmailAddress()
    {
        return sEmailAddress;
    }

    public void setEmailAddress(String sEmailAddress)
    {
        this.sEmailAddress = sEmailAddress;
    }

    public interface StateInfo
    {
        void onClick(View view, int index);
    }
}
