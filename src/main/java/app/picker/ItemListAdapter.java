/*
 * Flat list adapter over PaperSize items, rendering each as a list_item row with the size's
 * drawable, head text and description. Item ids are the positions themselves, and a row handed
 * back by the list is refilled instead of inflated again.
 */
package app.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevex.world.passsizephoto.R;

import java.util.ArrayList;

import app.edit.PaperSize;

public class ItemListAdapter extends BaseAdapter {
	public Context context;
	public ArrayList<PaperSize> items ;

	public ItemListAdapter(Context context, ArrayList<PaperSize> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaperSize paperSize = items.get(position);
		// "layout_inflater" is the string value of Context.LAYOUT_INFLATER_SERVICE.
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
		}
		// All three views are set on each call so a reused row shows the item at this position.
		final ImageView imageView = convertView.findViewById(R.id.image);
		imageView.setImageResource(paperSize.getDrawableRes(context));
		final TextView headView = convertView.findViewById(R.id.txt_head);
		headView.setText(paperSize.headText);

		final TextView descView = convertView.findViewById(R.id.txt_desc);
		descView.setText(paperSize.descText);
		return convertView;
	}


}
