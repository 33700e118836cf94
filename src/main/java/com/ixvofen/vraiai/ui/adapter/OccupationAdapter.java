/*
 * Lists occupations with an icon, a title and a selection marker, recycling row views through a
 * ViewHolder stored in the row's tag. Each icon name is joined to the image host, and the marker
 * follows the entry's isSelected flag.
 */
package com.ixvofen.vraiai.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.Occupation;

import java.util.List;

public class OccupationAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<Occupation> occupations;

	public OccupationAdapter(Context mContext, List<Occupation> occupations) {
		super();
		this.mContext = mContext;
		this.occupations = occupations;
	}

	@Override
	public int getCount() {
		return occupations.size();
	}

	@Override
	public Object getItem(int position) {
		return occupations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a new row inflates item_occupation and looks up its views. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_occupation, null);
			holder.iv = (SimpleDraweeView) convertView.findViewById(R.id.user_info_occupation_iv);
			holder.tv = (TextView) convertView.findViewById(R.id.user_info_occupation_name);
			holder.select = convertView.findViewById(R.id.user_info_occupation_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Occupation occupation = occupations.get(position);
		holder.iv.setImageURI(Uri.parse("http://images.example/" + occupation.getPic()));
		holder.tv.setText(occupation.getTitle());
		// INVISIBLE rather than GONE keeps the marker's space, so selected and unselected rows lay
		// out the same way.
		holder.select.setVisibility(occupation.isSelected ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
	
	private class ViewHolder {
		public SimpleDraweeView iv;
		public TextView tv;
		public View select;
	}
	
}
