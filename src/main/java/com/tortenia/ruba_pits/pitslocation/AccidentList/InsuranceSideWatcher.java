package com.tortenia.ruba_pits.pitslocation.AccidentList;

import androidx.recyclerview.widget.RecyclerView;

import com.tortenia.ruba_pits.pitslocation.accident.CarInfo;

import java.util.List;

/**
 * Keeps a third party's insurer as it is typed.
 */
class InsuranceSideWatcher extends RowFieldWatcher<CarInfo> {
    InsuranceSideWatcher(ThirdSideAdapter adapter, RecyclerView.ViewHolder holder) {
        super(holder);
    }

    @Override
    List<CarInfo> rows() {
        return ThirdSideAdapter.sides;
    }

    @Override
    void keep(CarInfo side, String text) {
        side.setInsuranceSide(text);
    }
}
