/*
 * Feeds a list view with Dateplace rows, one for each element of the list passed to the
 * constructor, which is kept by reference. getView fills a title TextView from textline1 and a
 * data TextView from textline2; textno, textline3 and textline4 are not displayed. Positions serve
 * as item IDs.
 */
package jp.co.ralsafen.nsdev.fieldnotesystemfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Note_Dateplace_InflaterListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater = null;

    // リスト表示用データリスト
    private ArrayList<Note_Dateplace_InflaterData> listInflaterData = null;

    // コンストラクタ（引数の処理だけ）
    public Note_Dateplace_InflaterListAdapter(Context context, ArrayList<Note_Dateplace_InflaterData> inflater_data){
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.listInflaterData = inflater_data;
    }

    // リストに表示するViewを作成
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Viewを受け取る
        View view = convertView;

        // A new row is inflated only when no recycled view is passed in. Both TextViews are then
        // set for the current position, replacing any old text.
        if (view == null) {
            // Viewの指定
            view = layoutInflater.inflate(R.layout.note_dateplace_line, null);
        }

        // Textcontentを取得
        TextView Textcontent = view.findViewById(R.id.note_dateplace_data);
        // Texttitleを取得
        TextView Texttitle = view.findViewById(R.id.note_dateplace_title);

        String content = "";
        String title = "";

        // フォーマットにあわせて変更
        title = listInflaterData.get(position).getTextline1();
        content = listInflaterData.get(position).getTextline2();

        Texttitle.setText(title);
        Textcontent.setText(content);

        return view;
    }

    // リスト上のIDをわりふる　0-
    @Override
    public long getItemId(int position) {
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
        // The count is read live from the shared list, so elements added to it are counted the
        // next time this is called.
        return listInflaterData.size();
    }
}
