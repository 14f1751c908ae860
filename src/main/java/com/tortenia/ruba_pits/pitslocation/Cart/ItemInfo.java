/*
 * Shows one cart item passed in the launching Intent and lets the user pick a quantity and submit
 * it as a transaction for a customer. onCreate reads the item and customer, then initViews loads
 * saved settings from SharedPreferences, wires the views and fills them through bindItem. Pressing
 * add-to-cart runs addToCart, which checks the quantity and network and then starts a
 * TransactionTask in the background. The task reports back through onTransactionDone, which on
 * success saves the reference id and customer, and changes the item's quantity. Leaving by back or
 * up returns the launching Intent with an update flag as result code 10.
 */
package com.tortenia.ruba_pits.pitslocation.Cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import com.tortenia.pits.DeviceUtils;
import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.Cart.add.TransactionListener;
import com.tortenia.ruba_pits.pitslocation.Cart.add.TransactionTask;
import com.tortenia.ruba_pits.pitslocation.Cart.network.CartItem;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.ui.CustomerFragment;

public class ItemInfo extends AppCompatActivity
        implements View.OnClickListener, TransactionListener {
    private String customerId;
    private String customerName;
    EditText quantity;
    private TextView itemDetails;
    private TextView itemName;
    private Button addToCartButton;
    CartItem cartItem;
    TextView totalPrice;
    private TextView vendor;
    private TextView removeText;
    private TextView addText;
    private String refId;
    String tranTypeValue;
    ImageView itemImage;
    private String language;
    private String stockUsed;
    private String userName;

    /**
     * Stays "false" until the add-to-cart button is pressed, and is then sent back to the caller
     * as the "flag" extra.
     */
    private String updateFlag = "false";

    private TextView validQuantity;
    private String password;


    private View progressView;
    private SharedPreferences prefs;

    private void bindItem() {
        // validQuantity shows the item's current stock quantity, not the amount being entered.
        validQuantity.setText(cartItem.getQuantity());

        if (this.language.equals("1"))
            itemName.setText(cartItem.getAlternateName());
        else itemName.setText(cartItem.getName());

        itemDetails.setText(cartItem.getDetails());
        vendor.setText(cartItem.getVendor());

        // The price is a string, so a value that is not a number throws NumberFormatException
        // here; a price of "2.5" shows as "2.5".
        double total = 1 * Double.parseDouble(cartItem.getPrice());
        totalPrice.setText(String.valueOf(total));
        String imgUrl = cartItem.getImageUrl();

        // With no image URL the product drawable is used; otherwise Picasso loads the URL, and
        // ImageFallbackCallback handles the result.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            Picasso.with(this)
                    .load(imgUrl)
                    .into(this.itemImage,new ImageFallbackCallback(this));
        } else {
            itemImage.setBackgroundResource(R.drawable.product);
        }

    }

    private void applyQuantityChange() {
        // Reads the transaction type again from prefs instead of using the tranTypeValue field
        // cached in initViews.
        String tranType = prefs.getString("tran_type_value", "0");

        int currentValue = Integer.parseInt(cartItem.getQuantity());
        int quantityValue = Integer.parseInt(quantity.getText().toString());

        // Type "1" adds the entered amount to stock and any other type subtracts it: stock 10 and
        // quantity 3 give 13 for type "1" and 7 otherwise.
        if (tranType != null && tranType.equals("1")) {
            currentValue = currentValue + quantityValue;
        } else {
            currentValue = currentValue - quantityValue;
        }

        String newValue = String.valueOf(currentValue);
        this.cartItem.setQuantity(newValue);
        this.validQuantity.setText(newValue);

        // Keeps the shared MainChart instance in step with the new stock value.
        MainChart.getInstance().updateCartItem(newValue);
        quantity.setText("1");
    }

    /**
     * Stores the transaction result under "RefId", where initViews reads it back into refId,
     * together with the customer it belongs to.
     */
    private void savePrefs(String result) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("RefId",result);
        editor.putString("custm_id",customerId);
        editor.putString("custm_name", customerName);
        editor.apply();
    }

    private void addToCart() {
        String qunatity = quantity.getText().toString();
        // An empty or "0" quantity returns without any message.
        if (qunatity.equals(""))
            return;
        if (qunatity.equals("0"))
            return;

        // Unless the type is "1", asking for more than is in stock is refused: stock 5 and
        // quantity 6 show the no_quantity toast.
        if(Integer.parseInt(qunatity) > Integer.parseInt(cartItem.getQuantity()) && !tranTypeValue.equals("1") ){
            AppUtils.showToast(this,this,getResources().getString(R.string.no_quantity));
            return;
        }

        boolean isNetworkOnline = DeviceUtils.isOnline(this);
        if (isNetworkOnline) {

            String trans_type_key = prefs.getString("tran_type","0");
            String trans_type_value = prefs.getString("tran_type_value","0");

            String price = totalPrice.getText().toString();

            if(qunatity.length() >0){
                // Runs on THREAD_POOL_EXECUTOR, so it is not queued behind other AsyncTasks; this
                // activity is the listener whose onTransactionDone gets the result.
                new TransactionTask(this.userName,this.password,this.stockUsed,
                        this.cartItem.getItemId(),this.customerId,this.refId,
                        qunatity,price,
                        this,this,"new",trans_type_value,trans_type_key).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The progress view stays visible until onTransactionDone hides it.
                setProgressVisibility(View.VISIBLE);
            }else{
                AppUtils.showToast(this,this,getResources().getString(R.string.war_qua));
            }
        } else {
            AppUtils.showToast(this,this,getResources().getString(R.string.str17));
        }

    }

    private void initViews() {
        SharedPreferences sh = DeviceUtils.getPrefs(this);
        language = sh.getString("language", "0");

        vendor = findViewById(R.id.item_vendor);
        itemImage = findViewById(R.id.image_item);
        totalPrice = findViewById(R.id.totalprice);

        itemName = findViewById(R.id.item_name);
        itemDetails = findViewById(R.id.item_details);
        removeText = findViewById(R.id.txt_remove);
        removeText.setOnClickListener(this);
        quantity = findViewById(R.id.txt_quantity);
        addText = findViewById(R.id.txt_add);
        addText.setOnClickListener(this);
        validQuantity = findViewById(R.id.txt_valid_guantity);
        addToCartButton = findViewById(R.id.add_to_cart);
        addToCartButton.setOnClickListener(this);
        this.progressView = findViewById(R.id.wait);




        // Credentials, stock setting and reference id must be loaded here before addToCart uses
        // them.
        this.prefs = DeviceUtils.getPrefs(ItemInfo.this);
        this.userName = this.prefs.getString("userName", "");
        this.password = this.prefs.getString("password","");
        this.stockUsed = this.prefs.getString("stock_used", "");
        this.refId = this.prefs.getString("RefId","0");

        // Must come after progressView is found, since setProgressVisibility animates it.
        setProgressVisibility(View.GONE);
        tranTypeValue  = prefs.getString("tran_type_value","0");

        quantity.addTextChangedListener(new TotalPriceWatcher(this));


        // Runs last because it needs language and all the views set above.
        bindItem();

    }

    @Override
    public void onTransactionDone(String result,String type) {
        setProgressVisibility(View.GONE);

        // Only type "1" counts as success; null or any other value just shows the str9 toast and
        // leaves stock and prefs as they were.
        if (type == null || !type.equals("1")) {
            AppUtils.showToast(this,this,getResources().getString(R.string.str9));
        } else {
            savePrefs(result);
            CustomerFragment.getInstance().updateCartBadge();
            AppUtils.showToast(this,this,this.getResources().getString(R.string.addmsg));
            applyQuantityChange();
        }
    }

    /**
     * Plays the same up_from_bottom animation at 100 ms each time, whether it is showing or hiding
     * the view.
     */
    public void setProgressVisibility(int v) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.up_from_bottom);
        anim.setDuration(100);
        progressView.startAnimation(anim);
        progressView.setVisibility(v);
    }

    @Override
    public void onBackPressed() {
        // finishWithResult has already set the result and called finish before the default back
        // handling runs.
        finishWithResult();
        super.onBackPressed();
    }

    public void onClick(View v) {
        if (v.getId() == R.id.txt_add) {
            int quantityValue = quantity.getText().length() == 0 ? 0 : Integer.parseInt(quantity.getText().toString());
            quantityValue++;
            String trans_type_value = prefs.getString("tran_type_value","0");

            // Without type "1", the increase is dropped once it would go over stock: stock 3 and
            // quantity 3 stay at 3.
            if (!trans_type_value.equals("1") && !(quantityValue <= Double.parseDouble(this.cartItem.getQuantity())))
                return;
            quantity.setText(String.valueOf(quantityValue));
        } else if (v.getId() == R.id.txt_remove) {
            int quantityValue = quantity.getText().length() == 0 ? 0 : Integer.parseInt(quantity.getText().toString());
            quantityValue--;
            // Decrementing stops at 1, so this button never gives zero.
            if (quantityValue < 1)
                return;
            quantity.setText(String.valueOf(quantityValue));
        } else if (v.getId() == R.id.txt_quantity) {
            // The dialog's EditText uses setTextAlignment, which only exists from API 17.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                showQuantityDialog();
            }
        } else if (v.getId() == R.id.add_to_cart) {
            // Set before addToCart, so the caller is told of an update even when the checks stop
            // the request.
            this.updateFlag = "isUpdate";
            addToCart();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_info);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The extra must hold a CartItem; the title and bindItem read it without a null check.
        this.cartItem = (CartItem) getIntent().getSerializableExtra("cartItemValue");
        this.customerId = getIntent().getStringExtra("custmerid");
        this.customerName = getIntent().getStringExtra("custmername");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(this.cartItem.getName());

        initViews();
    }

    private void finishWithResult(){
        // Sends back the Intent that started this activity, with the flag added, as result code
        // 10.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("flag", this.updateFlag);
        setResult(10,returnIntent);
        this.finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up arrow closes the screen the same way as the back button.
        if (id == android.R.id.home) {
            finishWithResult();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showQuantityDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.enter_quantity));
        final EditText input = new EditText(this);
        // The entry is checked by QuantityLimitWatcher, and only digits can be typed; the OK
        // button passes it to EditQuantityConfirmListener.
        input.addTextChangedListener(new QuantityLimitWatcher(this,input));
        input.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);

        builder.setPositiveButton(this.getResources().getString(R.string.ok), new EditQuantityConfirmListener(this, input));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
