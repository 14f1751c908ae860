/*
 * Binds cart rows showing customer name, creation time, total price and a language-dependent name,
 * and makes each whole row clickable through CartItemClickListener. Depending on mode, a tap
 * either opens ActivityItemInCart with the item itself, or opens MainChart with the item's ids
 * after storing its transaction type in the shared preferences.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.MainChart;
import com.tortenia.ruba_pits.pitslocation.FragmentOrder.ActivityItemInCart;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.List;

public class CartAdapter extends BaseAdapter {
    private List<CartItem> items;
    private Context context;
    private String language, priceLabel;
    private SharedPreferences prefs;

    /**
     * Read by CartItemClickListener, where "show" opens the item screen and any other value opens
     * the chart. A null mode would throw there.
     */
    String mode;

    public CartAdapter(Context ctx, List<CartItem> items, String mode) {
        this.context = ctx;
        this.items = items;
        this.prefs = DeviceUtils.getEncryptedPreferences(ctx);
        this.language = prefs.getString("language", "0");
        this.priceLabel = ctx.getResources().getString(R.string.price);
        this.mode = mode;

    }

    /**
     * The transaction type and its value go into preferences rather than the intent, and they are
     * stored before the activity starts. The context must be an Activity for the cast, and request
     * code 10 returns the result to it.
     */
    final void openMainChart(CartItem item) {
        Intent intent = new Intent(context, MainChart.class);
        intent.putExtra("flag", "0");
        intent.putExtra("stockId", item.getStockId());
        intent.putExtra("refid", item.getRefId());
        intent.putExtra("cus_id", item.getCustomerId());
        intent.putExtra("stock_type", "2");
        intent.putExtra("custmername", item.getCustomerName());

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tran_type", item.getTransactionType());
        editor.putString("tran_type_value", item.getTransactionTypeValue());
        editor.apply();

        ((Activity) context).startActivityForResult(intent,10);
    }

final void showItemInCart(CartItem item){
    Intent intent=new Intent(context,ActivityItemInCart.class);
    // The whole CartItem travels as an extra, so it must be Serializable or Parcelable. No result
    // comes back, because startActivity is used here.
    intent.putExtra("cart",item);
    context.startActivity(intent);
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
            LayoutInflater mInflater =
                    (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.custom_cart, null);
        }
        CartItem item = items.get(position);
        TextView txtCustomer=convertView.findViewById(R.id.txt_customer);
        TextView txtTime=convertView.findViewById(R.id.txt_time);
        TextView txtPrice=convertView.findViewById(R.id.txt_price);
        TextView txtAction=convertView.findViewById(R.id.txt_action);


        txtCustomer.setText(item.getCustomerName());
        txtTime.setText(item.getCreateTime());
        txtPrice.setText(item.getTotalPrice());
        // Language "1" shows getNameEn. Any other value, including the default "0", shows
        // getNameAr.
        txtAction.setText(language.equals("1") ? item.getNameEn(): item.getNameAr());
        // A fresh listener on every bind keeps each recycled row tied to its current item.
        convertView.setOnClickListener(new CartItemClickListener(this,item));
        return convertView;
    }
}
