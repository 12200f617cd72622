/*
 * Shows SavedImage records in a list. Each row is inflated from R.layout.listcontacts and shows
 * the item's name in a TextView and its stored bytes, decoded to a bitmap, in an ImageView. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.fentalix.elife.photostudio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class PhotoItemAdapter extends ArrayAdapter<SavedImage> {
		
	ArrayList<SavedImage> items;
	Context context;
	
	
	public PhotoItemAdapter(Context context,
			ArrayList<SavedImage> objects) {
		super(context, R.layout.listcontacts, objects);
		this.context = context;
		this.items=objects;
	}
	
	/**
	 * Decodes the whole array on every getView call. BitmapFactory returns null for bytes that are
	 * not a decodable image, which leaves the row's image empty, while a null array throws
	 * NullPointerException at blob.length.
	 */
	private Bitmap decodeBitmap(byte[] blob){
		return BitmapFactory.decodeByteArray(blob, 0, blob.length);
	}
	
	public class ViewHolder {
	    
	    TextView textView;
	    ImageView imageView;
	}
	 
	@Override 
    public View getView(int position, View convertView, ViewGroup parent) {  
		ViewHolder holder;
		SavedImage item = getItem(position);
		// Only a new row is inflated and searched with findViewById; a recycled row reuses the
		// holder stored in its tag.
		if (convertView==null){
			holder=new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listcontacts, parent,false);		
			holder.textView = (TextView) convertView.findViewById(R.id.txtViewer);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(holder);
			
		}
		else
		{
		   holder=(ViewHolder)convertView.getTag();
		}
		
        holder.textView.setText(item.getName());        
        
        holder.imageView.setImageBitmap(decodeBitmap(item.getImageBytes()));
        
		return convertView;      
	}
}
