/*
 * List adapter that draws cart items as rows and sends row taps into the cart. getView binds each
 * row from items and attaches ShowInfoClickListener, AddToCartClickListener and
 * AddToCartLongClickListener, which call back into addToCart and showQuantityDialog. addToCart
 * forwards to the MainChart instance. filter rebuilds items from a snapshot taken at construction,
 * and context and activity are package-visible so the listeners can show toasts.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's own list object, shown by getView and counted by getCount; filter clears and
     * refills it in place, so the caller sees the filtered contents.
     */
    private List<CartItem> items;
    private List<CartItem> filteredItems;
    /**
     * Snapshot taken at construction; filter always restarts from it, so items dropped by one
     * query come back when the query changes.
     */
    private List<CartItem> allItems;
    private String language;
    private String priceLabel;
    Activity activity;

    public CartAdapter(Context c, int resource, List<CartItem> itemList, Activity hostActivity) {
        context = c;
        items = itemList;
        // Read once here with default "0"; a later change to the preference takes effect only in a
        // newly built adapter.
        language = DeviceUtils.getEncryptedPreferences(c).getString("language", "0");
        priceLabel = c.getResources().getString(R.string.price);
        filteredItems = new ArrayList();
        allItems = new ArrayList();
        filteredItems.addAll(itemList);
        allItems.addAll(itemList);
        activity = hostActivity;
    }

    @Override
    public CartItem getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Forwards to the current MainChart instance, or does nothing when getInstance returns null.
     */
    void addToCart(CartItem cartItem) {
        MainChart c = MainChart.getInstance();
        if (c != null) {
            c.addToCart(cartItem);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cv;
        if (convertView == null) {
            cv = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.viewlist, null);
        } else {
            cv = convertView;
        }
        CartItem tmp = items.get(position);
        ImageView img = cv.findViewById(R.id.image_item);
        TextView nameText = cv.findViewById(R.id.item_name);
        TextView price = cv.findViewById(R.id.item_price);
        String itemImage = tmp.getImageUrl();
        LinearLayout infoLayout = cv.findViewById(R.id.open_info);
        LinearLayout cellView = cv.findViewById(R.id.cell_view);
        TextView quantity = cv.findViewById(R.id.item_quantity);
        TextView info = cv.findViewById(R.id.custom_total);
        // New listeners are attached on every bind so that a recycled row acts on the item now at
        // this position, not the one it showed before.
        infoLayout.setOnClickListener(new ShowInfoClickListener(this, tmp));
        RelativeLayout addToCart = cv.findViewById(R.id.rel_add_cart);
        addToCart.setOnClickListener(new AddToCartClickListener(this, tmp));
        addToCart.setOnLongClickListener(new AddToCartLongClickListener(this, tmp));
        if (itemImage == null || itemImage.isEmpty()) {
            // Cancelling any pending load stops an earlier image request on a recycled row from
            // overwriting the placeholder.
            Picasso.with(context).cancelRequest(img);
            img.setImageDrawable(null);
            img.setBackgroundResource(R.drawable.product);
        } else {
            Picasso.with(context).load(itemImage).into(img, new EmptyImageCallback(this));
        }
        // Language "1" (English) shows the alternate name; every other value, including the
        // default "0", shows getName.
        nameText.setText(language.equals("1") ? tmp.getAlternateName() : tmp.getName());
        price.setText(this.priceLabel + tmp.getPrice());
        // The stock arrives as text, and the literal string "null" is shown as 0.
        if (tmp.getCustomerStock().equals("null")) {
            info.setText(this.context.getResources().getString(R.string.customer_stock) + ": 0");
        } else {
            info.setText(this.context.getResources().getString(R.string.customer_stock) + ": " + tmp.getCustomerStock());
        }
        quantity.setText(tmp.getStockQuantity());
        // Both branches set a color because a recycled row would otherwise keep the previous
        // item's background.
        if (tmp.isSelected()) {
            cellView.setBackgroundColor(this.context.getResources().getColor(R.color.color_back));
        } else {
            cellView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        return cv;
    }

    /**
     * While the user types, DialogQuantityWatcher caps the count at the item's stock, and OK hands
     * it to DialogQuantityOkListener; a new dialog is built on each long press.
     */
    final void showQuantityDialog(CartItem cartItem) {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(this.context);
        alertDialog.setTitle(this.context.getResources().getString(R.string.enter_quantity));
        final EditText input = new EditText(this.context);
        input.addTextChangedListener(new DialogQuantityWatcher(this, input, cartItem));
        input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(lp);
        alertDialog.setView(input);
        alertDialog.setPositiveButton(this.context.getResources().getString(R.string.ok), new DialogQuantityOkListener(this, input, cartItem));
        alertDialog.setNegativeButton(this.context.getResources().getString(R.string.Cancel), new DialogCancelListener(this));
        alertDialog.create().show();
    }

    public void filter(String queryText) {
        // Example: query "Tea" becomes "tea" and keeps items whose name or alternate name contains
        // it, such as "Green Tea"; an empty query restores every item.
        queryText = queryText.toLowerCase(Locale.getDefault());
        this.filteredItems.clear();
        this.filteredItems.addAll(this.allItems);
        this.items.clear();
        if (queryText.length() == 0) {
            this.items.addAll(this.allItems);
        } else {
            for (CartItem item : this.filteredItems) {
                if (item.getName().toLowerCase(Locale.getDefault()).contains(queryText) || item.getAlternateName().toLowerCase(Locale.getDefault()).contains(queryText)) {
                    this.items.add(item);
                }
            }
            // filteredItems ends up mirroring the matched items; on an empty query it keeps the
            // full snapshot copied above.
            this.filteredItems.clear();
            this.filteredItems.addAll(this.items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }
}
