package com.tortenia.ruba_pits.pitslocation.AccidentList;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.accident.CarInfo;

import java.util.List;

/**
 * Keeps a third party's car type as it is typed.
 */
class CarTypeWatcher extends RowFieldWatcher<CarInfo> {
    CarTypeWatcher(ThirdSideAdapter adapter, RecyclerView.ViewHolder holder) {
        super(holder);
    }

    @Override
    List<CarInfo> rows() {
        return ThirdSideAdapter.sides;
    }

    @Override
    void keep(CarInfo side, String text) {
        side.setCarType(text);
    }
}
