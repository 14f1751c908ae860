/*
 * Binds a list of cart items to rows of a list view. The constructor reads the language preference
 * once. getView fills each row with the item's image, name, selected price and selected quantity.
 * It then attaches remove, increase and decrease click listeners that each hold the row's
 * CartItem, and the increase and decrease listeners modify that same object, so the adapter and
 * its caller share the list's items.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.List;

public class CartItemAdapter extends BaseAdapter {

	private Context context;
	private List<CartItem> items;
	private String priceLabel;
	/**
	 * Read once in the constructor, so a later change to the preference is not seen by this
	 * adapter.
	 */
	private String language;

	public CartItemAdapter(Context context, int textViewResourceId, List<CartItem> objects) {
		this.context = context;
		this.items = objects;

		SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);
		// Defaults to "0" when unset, and any value other than "1" makes getView show the plain
		// name.
		language = prefs.getString("language", "0");
		priceLabel = context.getResources().getString(R.string.price);
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public CartItem getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		// Rows are recycled: a non-null convertView already has the item_cart layout, so only a
		// fresh row is inflated, and every field below is set again on each call.
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = vi.inflate(R.layout.item_cart, null);
		}
		CartItem item = items.get(position);

		ImageView image = view.findViewById(R.id.image_item);
		ImageView remove = view.findViewById(R.id.remove_item);
		TextView name = view.findViewById(R.id.item_name);
		TextView  total = view.findViewById(R.id.totalprice);
		TextView quantity = view.findViewById(R.id.txt_quantity);
		TextView minusItem=view.findViewById(R.id.txt_remove);
		TextView plusItem=view.findViewById(R.id.txt_add);

		String urlImage = item.getImageUrl();
		// Without a URL, any pending Picasso load for this view is cancelled first, so a load
		// started for the row's previous item cannot later replace the product placeholder shown
		// here.
		if (urlImage != null && !urlImage.isEmpty()) {
			Picasso.with(context).load(urlImage).into(image, new CartImageCallback(this));
		} else {
			Picasso.with(context).cancelRequest(image);
			image.setImageDrawable(null);
			image.setBackgroundResource(R.drawable.product);
		}

		if(language.equals("1")){
			name.setText(item.getAlternateName());
		}else{
			name.setText(item.getName());
		}
		total.setText(item.getSelectedPrice());
		quantity.setText(item.getSelectedQuantity());

		// Listeners are replaced on every bind, so a recycled row acts on the item now at this
		// position, not the one it showed before.
		remove.setOnClickListener(new RemoveItemListener(this,item));
		plusItem.setOnClickListener(new IncreaseQuantityListener(this,item));
		minusItem.setOnClickListener(new DecreaseQuantityListener(this,item));



		return view;
	}

}
