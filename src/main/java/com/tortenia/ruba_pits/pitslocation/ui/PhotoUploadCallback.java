package com.tortenia.ruba_pits.pitslocation.ui;

import android.view.View;
import android.widget.Toast;

import c.d.a.a.w;

import d.a.a.a.e_2;

class PhotoUploadCallback extends w {
    final WorkStatusFragment owner;
    PhotoUploadCallback(  WorkStatusFragment workstatusfragment){
        owner = workstatusfragment;
    }

    @Override
    public void a(int i, e_2[] headers, String s) {
        owner.showWaitView(View.GONE);
        if (!s.equals("0"))
            owner.startWork();

    }

    @Override
    public void a(int i, e_2[] headers, String s, Throwable throwable) {
        Toast.makeText(owner.u(), "Error Upload Photo", Toast.LENGTH_SHORT).show();
        owner.showWaitView(View.GONE);
    }
}
