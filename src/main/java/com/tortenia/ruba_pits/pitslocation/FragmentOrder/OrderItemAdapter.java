/*
 * Feeds a ListView with order rows. getCount, getItem and getItemId index straight into the items
 * list, and getView fills a listview_row_item layout with quantity, price and a product name. The
 * display language is read once from encrypted preferences in the constructor, so every row built
 * by one adapter uses the same name field. A later change to the stored setting only shows up in a
 * newly built adapter. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.tortenia.ruba_pits.pitslocation.FragmentOrder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;

public class OrderItemAdapter extends BaseAdapter {

    Activity activity;
    public ArrayList<OrderItem> items;
    private SharedPreferences preferences;
    private String language;
    public OrderItemAdapter(Activity activity, ArrayList<OrderItem> items, Context context) {
        this.activity=activity;
        this.items=items;
        preferences = DeviceUtils.getEncryptedPreferences(context);
        // Defaults to "0" when nothing is stored; getView treats only "1" as English.
        language = preferences.getString("language", "0");
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered
        // or shrinks.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater inflater = activity.getLayoutInflater();
        ViewHolder viewHolder;
        // A null view means no recycled row is available, so a new one is inflated. Its three
        // TextViews are cached in the tag so later calls for recycled rows skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_row_item, null);
            viewHolder = new ViewHolder();
            viewHolder.productView = view.findViewById(R.id.product);
            viewHolder.quantityView = view.findViewById(R.id.quantity);
            viewHolder.priceView = view.findViewById(R.id.price);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        OrderItem item = items.get(i);
        viewHolder.quantityView.setText(item.getQuantity());
        viewHolder.priceView.setText(item.getPrice());

        // Any value other than "1", including the default "0", picks the Arabic name.
        String name = language.equals("1") ? item.getNameEnglish() : item.getNameArabic();

        viewHolder.productView.setText(name);
        return view;
    }

    /**
     * Holds the looked-up TextViews of one row; stored with setTag and read back with getTag.
     */
    private class ViewHolder {
        TextView productView;
        TextView priceView;
        TextView quantityView;
    }

}
