/*
 * ListView adapter that shows CartItem rows and narrows them by search text. The orders field is
 * the very list the caller passed in, so filter clears and refills that caller-owned list.
 * allOrders is a private copy taken at construction, and every filter call reads from it. getView
 * binds the current orders entry to a recycled row, loads its image with Picasso and picks the
 * display name from the stored language preference.
 */
package com.tortenia.ruba_pits.pitslocation.orderlist;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends BaseAdapter
{
    /**
     * tempOrders is a working copy during filter and ends each call holding the last matches.
     */
    private List<CartItem> orders, tempOrders, allOrders;
    private Context context;
    private String language, priceString;

    public OrderListAdapter(Context context, int resource, List<CartItem> allOrders)
    {
        this.orders = allOrders;
        this.context = context;
        // Read once here; a language value of "1" selects the alternate name in getView, and any
        // other value selects the default name.
        language = DeviceUtils.getEncryptedPreferences(context).getString("language", "0");
        priceString = context.getResources().getString(R.string.price);

        this.tempOrders = new ArrayList<>();
        this.allOrders = new ArrayList<>();

        tempOrders.addAll(allOrders);
        this.allOrders.addAll(allOrders);
    }


    /**
     * A null charText fails at toLowerCase, so SearchQueryListener passes "" instead. Example:
     * with items named Tea and Coffee, input "TE" becomes "te", matches only Tea, and leaves
     * orders holding that one item.
     */
    public void filter(String charText)
    {
        charText = charText.toLowerCase(Locale.getDefault());
        tempOrders.clear();
        tempOrders.addAll(allOrders);
        orders.clear();
        // Empty text restores every item from allOrders, undoing any earlier filter.
        if (charText.length() == 0)
        {
            orders.addAll(allOrders);
        }
        else
        {
            // match against both the alternate and the default item name
            for (CartItem orderItem : tempOrders)
            {
                if (orderItem.getAlternateName().toLowerCase(Locale.getDefault())
                        .contains(charText) || orderItem.getName().toLowerCase(Locale.getDefault())
                        .contains(charText))
                {
                    orders.add(orderItem);
                }
            }
            tempOrders.clear();
            tempOrders.addAll(orders);
        }
        // Redraws the ListView, since orders was changed in place and getCount reads its new size.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return orders.size();
    }

    @Override
    public CartItem getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.order_menu_view_list, null);
        }

        // position indexes the current, possibly filtered, orders list.
        CartItem orderItem = orders.get(position);
        ImageView menuImg = view.findViewById(R.id.image_item);
        TextView itemName = view.findViewById(R.id.item_name);
        TextView itemPrice = view.findViewById(R.id.item_price);
        TextView itemQty = view.findViewById(R.id.item_quantity);

        String url = orderItem.getImageUrl();
        if (url != null && !url.isEmpty())
        {
            // Rows are recycled, so a later row with no URL clears any image left from an earlier
            // row.
            Picasso.with(context).load(url)
                    .into(menuImg, new AdapterImageCallback(this));
        }
        else
        {
            Picasso.with(context).cancelRequest(menuImg);
            menuImg.setImageDrawable(null);
            menuImg.setBackgroundResource(R.drawable.product);
        }

        itemName.setText(language.equals("1") ? orderItem.getAlternateName() : orderItem.getName());
        // The price is shown after the localized price label and a single space.
        itemPrice.setText(priceString + " " + orderItem.getPrice());
        itemQty.setText(orderItem.getQuantity());

        return view;
    }
}
