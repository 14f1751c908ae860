/*
 * List adapter that shows one ClassificationItem name per row. It reads the language preference
 * once at construction and picks the alternate or plain name for each row. It caches each row's
 * TextView in a ViewHolder tag, so recycled rows skip findViewById.
 */
package com.tortenia.ruba_pits.pitslocation.Cart.ItemInCart;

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

import java.util.List;

public class ClassificationAdapter extends BaseAdapter {
    private List<ClassificationItem> classifications = null;
    protected LayoutInflater inflater;
    private Activity activity;
    private String language;

    /**
     * The inflater comes from the activity, while the preferences are read through the separate
     * context argument; a missing "language" value counts as "0".
     */
    public ClassificationAdapter(Activity activity, List<ClassificationItem> classifications, Context context) {
        this.classifications = classifications;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences prefs = DeviceUtils.getEncryptedPreferences(context);
        language = prefs.getString("language", "0");
    }

    @Override
    public int getCount() {
        return classifications.size();
    }

    @Override
    public ClassificationItem getItem(int position) {
        return classifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a position rather than to an item
        // if the list changes.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View vi = convertView;
        // Only a freshly inflated row gets a new ViewHolder; a recycled convertView must carry the
        // holder set here as its tag, or the cast below fails.
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.classification_adapter, null);
            holder.nameView = vi.findViewById(R.id.name);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        String nameClass;
        if(language.equals("1")){
            nameClass = classifications.get(position).getAlternateName();
        }else{
            nameClass = classifications.get(position).getName();
        }
        
        holder.nameView.setText(nameClass);
        return vi;
    }

    public class ViewHolder {
        TextView nameView;
    }

}
