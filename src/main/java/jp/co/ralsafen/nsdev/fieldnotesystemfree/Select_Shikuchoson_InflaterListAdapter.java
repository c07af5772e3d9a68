/*
 * Binds a list of Select_Shikuchoson_InflaterData entries to a list widget, each row showing two
 * text lines from one entry. The adapter keeps the list passed to it, so the count, the items and
 * the row views always read that list's current contents.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Select_Shikuchoson_InflaterListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater = null;
    private ArrayList<Select_Shikuchoson_InflaterData> listInflaterData = null;

    public Select_Shikuchoson_InflaterListAdapter(Context context,
                                                  ArrayList<Select_Shikuchoson_InflaterData> listInflaterData){
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.listInflaterData = listInflaterData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row from the widget is reused, and a new layout is inflated only when none is
        // given. Both text views are set on every call, so a reused row never keeps text from its
        // earlier position.
        View itemView = convertView;
        if (itemView == null){
            itemView = layoutInflater.inflate(R.layout.select_shikuchoson_line,null);
        }

        TextView tv_line1 = itemView.findViewById(R.id.tv_shikuchoson_name);
        TextView tv_line2 = itemView.findViewById(R.id.tv_shikuchoson_yomi);

        tv_line1.setText(listInflaterData.get(position).getTextline1());
        tv_line2.setText(listInflaterData.get(position).getTextline2());

        return itemView;
    }

    @Override
    public int getCount() {
        return listInflaterData.size();
    }

    @Override
    public Object getItem(int position) {
        return listInflaterData.get(position);
    }

    /**
     * The id is just the position, so ids do not follow an entry if the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
