/*
 * Feeds a list view with bird entries. Each row shows the entry's name with its conviction text in
 * one TextView and, in a second, the stacked *_withRet parts of the entry. The adapter keeps a
 * reference to the list it is given, so the row count and contents follow that list. Positions
 * double as item IDs.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Note_Birdlist_InflaterListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater = null;

    // リスト表示用データリスト
    private ArrayList<Note_Birdlist_InflaterData> listInflaterData = null;

    // コンストラクタ（引数の処理だけ）
    public Note_Birdlist_InflaterListAdapter(Context context, ArrayList<Note_Birdlist_InflaterData> inflater_data){
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.listInflaterData = inflater_data;
    }

    // リストに表示するViewを作成
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Viewを受け取る
        View view = convertView;

        // Rows are recycled: a view is inflated only when the list view has none to reuse. Both
        // TextViews are overwritten every time, so no text from a previous row remains.
        if (view == null) {
            // Viewの指定
            view = layoutInflater.inflate(R.layout.note_birdlist_line, null);
        }

        // TextView(Name)を取得
        TextView Textname = view.findViewById(R.id.note_birdname);
        // Textcontentを取得
        TextView Textcontent = view.findViewById(R.id.note_birdinfo);

        String str_content = "";
        String str_name = "";

        // フォーマットにあわせて変更
        str_name = listInflaterData.get(position).get_str_bird_name_with_conviction();
        // Each part ends in "\n" only when it is non-empty, so empty parts leave no blank lines.
        str_content =    listInflaterData.get(position).get_str_bird_count1_withRet()   + listInflaterData.get(position).get_str_bird_count2_withRet()
                       + listInflaterData.get(position).get_str_bird_count3_withRet()   + listInflaterData.get(position).get_str_bird_minimum_count_withRet()
                       + listInflaterData.get(position).get_str_bird_comment_withRet()  + listInflaterData.get(position).get_str_bird_breeding_withRet()
                       + listInflaterData.get(position).get_str_bird_record_withRet();
        // Drops the newline left by the last non-empty part, so "3\nflock\n" becomes "3\nflock".
        // Any non-empty result is at least two characters, so an empty row stays empty.
        str_content = (str_content.length() > 1) ? str_content.substring(0, str_content.length() - 1) : str_content;

        Textname.setText(str_name);
        Textcontent.setText(str_content);

        return view;
    }

    // リスト上のIDをわりふる　0-
    @Override
    public long getItemId(int position) {
        // The position itself serves as the ID, so an item's ID changes when the list is
        // reordered.
        return position;
    }

    // リストに表示する内容を指定
    @Override
    public Object getItem(int position){
        return listInflaterData.get(position);
    }

    // 総件数を取得
    @Override
    public int getCount() {
        return listInflaterData.size();
    }
}
