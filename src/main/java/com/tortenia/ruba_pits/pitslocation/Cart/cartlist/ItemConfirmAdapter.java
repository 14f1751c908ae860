/*
 * Binds rows of the network package's CartItem, which the import uses in place of this package's
 * CartItem. Each row shows an image, a language-dependent name and the selected quantity. Images
 * with a non-empty address are loaded by Picasso, and rows without one get the product drawable as
 * background.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import android.app.Activity;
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

public class ItemConfirmAdapter extends BaseAdapter {

    private List<CartItem> items;
    private Context context;
    private String language,priceLabel;

    public ItemConfirmAdapter(Context ctx, int textViewResourceId, List<CartItem> items) {

        this.context=ctx;
        this.items = items;
        // Language is read once when the adapter is built, and a missing key means "0".
        SharedPreferences sp= DeviceUtils.getEncryptedPreferences(context);
        language=sp.getString("language","0");
        priceLabel=ctx.getResources().getString(R.string.price);

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CartItem getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater  mInflater =
                    (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.item_confirm, null);
        }

        CartItem item= items.get(position);
        ImageView imageItem=convertView.findViewById(R.id.image_item);
        TextView txtName=convertView.findViewById(R.id.item_name);
        TextView txtQuantity=convertView.findViewById(R.id.txt_quantity);

        String uri=item.getImageUrl();
        // Picasso's into replaces any earlier request for the same ImageView, so a recycled row
        // does not end up with an older row's image.
        if(uri!=null&&!uri.isEmpty()){
            Picasso.with(context).load(uri).into(imageItem, new ImageLoadCallback(this));
        }else{
            // A recycled row drops any pending or loaded image, so the background shows through.
            Picasso.with(context).cancelRequest(imageItem);
            imageItem.setImageDrawable(null);
            imageItem.setBackgroundResource(R.drawable.product);
        }

        // Language "1" shows getAlternateName, and any other value shows getName.
        txtName.setText(language.equals("1") ? item.getAlternateName(): item.getName());
        txtQuantity.setText(item.getSelectedQuantity());


        return convertView;
    }
}
