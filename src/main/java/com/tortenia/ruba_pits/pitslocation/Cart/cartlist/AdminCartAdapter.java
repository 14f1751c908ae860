/*
 * Binds the admin's list of cart rows, each showing quantity and creation time, and wires two taps
 * per row. The info label opens a detail screen through AdminConfirmClickListener. The confirm
 * label goes through SaveCartClickListener to saveCart. saveCart sends a ConfirmItemTask with the
 * stored login and this adapter as listener, and onResult reports the outcome and asks the live
 * AdminConfirmCartActivity to reload.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.cartlist;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.AdminConfirmCartActivity;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.ConfirmItemTask;
import com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart.ConfirmListener;
import com.tortenia.ruba_pits.pitslocation.R;

import java.util.List;

public class AdminCartAdapter extends BaseAdapter implements ConfirmListener{
    private List<CartItem> items;
    Context context;
    private String userName,password,language,priceLabel;
    private Activity activity;


    public AdminCartAdapter(Context ctx,List<CartItem> items,Activity activity) {
        this.context = ctx;
        this.items = items;
        this.activity=activity;
        // Login and language are read once here, and a missing key yields "0". Later changes to
        // the stored values are not seen by this adapter.
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);
        this.language = prefs.getString("language", "0");
        this.userName = prefs.getString("userName", "0");
        this.password = prefs.getString("password", "0");
        this.priceLabel =ctx.getResources().getString(R.string.price);

    }

    final void saveCart(String refId,String stockId) {
        if (DeviceUtils.isOnline(context)) {
            // Runs on the thread-pool executor, so it does not wait behind other AsyncTasks on the
            // default serial queue. Its outcome arrives through onResult, since this adapter is
            // passed as the listener.
            new ConfirmItemTask(userName, password, refId, "1",this, context, "save",stockId)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }else {
            // An offline tap only shows a toast, and nothing is queued for later.
            AppUtils.showToast(context,activity,context.getResources().getString(R.string.str17));
        }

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
        // A recycled row is reused as it is. Only a null convertView is inflated, and it is not
        // attached to parent.
        if (convertView == null) {
            LayoutInflater mInflater =
                    (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.custom_cart_admin, null);
        }
        CartItem item = items.get(position);
        TextView txtQuantity=convertView.findViewById(R.id.txt_quantity);
        TextView txtTime=convertView.findViewById(R.id.date);
        TextView txtConfirm=convertView.findViewById(R.id.txt_confirm);
        TextView txtInfo=convertView.findViewById(R.id.txt_info);

        CartItem model = items.get(position);
        txtQuantity.setText(item.getQuantity());
        txtTime.setText(item.getCreateTime());

        // New listeners are set on every bind, so a recycled row never keeps the item from its
        // previous position.
        txtInfo.setOnClickListener(new AdminConfirmClickListener(this,item));

        txtConfirm.setOnClickListener(new SaveCartClickListener(this,model));


        return convertView;
    }

    @Override
    public void onResult(String result) {
        // Only the exact string "1" counts as success. A null or any other reply shows the failure
        // toast.
        if(result!=null && result.equals("1")){
            AppUtils.showToast(context,activity,context.getResources().getString(R.string.confirm_personal));
           // Reloads the list only while an AdminConfirmCartActivity is alive; after it is
           // destroyed getInstance() returns null and nothing is reloaded.
           if (AdminConfirmCartActivity.getInstance() != null)
               AdminConfirmCartActivity.getInstance().loadCart();
        }else{
            AppUtils.showToast(context,activity,context.getResources().getString(R.string.str9));
        }
    }
}
