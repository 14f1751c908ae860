package com.tortenia.ruba_pits.pitslocation.AccidentList;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.accident.CarInfo;

import java.util.List;

/**
 * Keeps a third party's name as it is typed.
 */
class NameWatcher extends RowFieldWatcher<CarInfo> {
    NameWatcher(ThirdSideAdapter adapter, RecyclerView.ViewHolder holder) {
        super(holder);
    }

    @Override
    List<CarInfo> rows() {
        return ThirdSideAdapter.sides;
    }

    @Override
    void keep(CarInfo side, String text) {
        side.setName2(text);
    }
}
