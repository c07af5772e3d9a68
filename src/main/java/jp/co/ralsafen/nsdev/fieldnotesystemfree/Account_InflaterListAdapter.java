/*
 * Binds a list of Account_InflaterData to account_item rows, each showing its address in a
 * clickable TextView. A tap passes the view and row position to that item's StateInfo callback, if
 * one is set, and then asks the list to redraw. A row is drawn orange when its position equals the
 * shared PgCommon.PgInfo.iSelectAccountDataIndex, and transparent otherwise, so a callback that
 * changes that index moves the highlight on the redraw.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;

public class Account_InflaterListAdapter extends BaseAdapter
{
    private Context                         _context = null;
    private LayoutInflater                  layoutInflater = null;
    private ArrayList<Account_InflaterData> listInflaterData = null;

    public Account_InflaterListAdapter(Context context, ArrayList<Account_InflaterData> data)
    {
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is kept by reference, so a caller that later changes it must call
        // notifyDataSetChanged for rows to match.
        this.listInflaterData = data;
        _context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A new row is inflated only when no recycled view is given; a recycled row keeps its
            // old text, listener and colour, so all three are set again below on every call.
            convertView = layoutInflater.inflate(R.layout.account_item, null);
        }
        TextView	text = convertView.findViewById(R.id.tv_address);

        final String setText = listInflaterData.get(position).getEmailAddress();
        // The item's callback and the final position are captured here, so the listener reports
        // the row it was bound for even after the view is recycled.
        final Account_InflaterData.StateInfo stateInfo = listInflaterData.get(position).stateInfo;

        text.setText(setText);
        text.setClickable(true);
        text.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (stateInfo != null)
                {
                    stateInfo.onClick(v, position);
                }
                // The redraw runs even when no callback is set; after a callback has changed the
                // selection index, it moves the orange background to the new row.
                notifyDataSetChanged();
            }

        });
        // Highlight the currently selected account
        if (PgCommon.PgInfo.iSelectAccountDataIndex == position)
        	text.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(_context, R.color.orange));
        else
        	text.setBackgroundColor(Color.TRANSPARENT);

        return convertView;
    }

    @Override
    public int getCount()
    {
        return this.listInflaterData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.listInflaterData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

}
