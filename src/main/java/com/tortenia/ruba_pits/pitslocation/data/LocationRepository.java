package com.tortenia.ruba_pits.pitslocation.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tortenia.ruba_pits.pitslocation.AppUtils;
import com.tortenia.ruba_pits.pitslocation.R;
import com.tortenia.ruba_pits.pitslocation.database.DatabaseHelper;
import com.tortenia.ruba_pits.pitslocation.model.ReportType;

import java.util.ArrayList;

/**
 * The place types (lines of business) a place can have. Their keys "1".."29" are the type ids sent
 * with a place; key "0" stands for all types. They are kept in table type_location, where each
 * pick of a type is counted.
 */
public class LocationRepository {
    private static final int[] TYPE_NAMES = {
            R.string.place_type_restaurant,
            R.string.place_type_cafe,
            R.string.place_type_supermarket,
            R.string.place_type_grocery,
            R.string.place_type_pharmacy,
            R.string.place_type_hospital,
            R.string.place_type_clinic,
            R.string.place_type_school,
            R.string.place_type_bank,
            R.string.place_type_hotel,
            R.string.place_type_fuel_station,
            R.string.place_type_car_service,
            R.string.place_type_bakery,
            R.string.place_type_clothing,
            R.string.place_type_electronics,
            R.string.place_type_furniture,
            R.string.place_type_hardware,
            R.string.place_type_bookshop,
            R.string.place_type_mobile_shop,
            R.string.place_type_beauty_salon,
            R.string.place_type_gym,
            R.string.place_type_office,
            R.string.place_type_factory,
            R.string.place_type_warehouse,
            R.string.place_type_government,
            R.string.place_type_mall,
            R.string.place_type_wholesaler,
            R.string.place_type_home,
            R.string.place_type_other
    };

    /**
     * Writes the place types into type_location when it is empty (counts start at 0).
     */
    public static void saveLocationTypes(Context context) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM type_location", null);
        boolean empty = c.moveToFirst() && c.getInt(0) == 0;
        c.close();
        if (empty) {
            ContentValues values = new ContentValues();
            for (int i = 0; i < TYPE_NAMES.length; i++) {
                values.put("type_name", context.getString(TYPE_NAMES[i]));
                values.put("type_key", String.valueOf(i + 1));
                values.put("type_image", R.drawable.ic_place_type);
                values.put("count", 0);
                db.insert("type_location", null, values);
            }
        }
        db.close();
    }

    /**
     * The place types followed by the "all types" entry (key "0").
     */
    public static ArrayList<ReportType> getLocationTypes(Context context) {
        ArrayList<ReportType> types = AppUtils.loadLocations(context);
        types.add(new ReportType(context.getString(R.string.all_types), "0", R.drawable.ic_all, 0));
        return types;
    }
}
