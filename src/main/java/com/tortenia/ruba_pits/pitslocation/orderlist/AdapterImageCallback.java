/*
 * Picasso load callback for order row images; onSuccess and onError both do nothing, and the
 * adapter is only held.
 */
package com.tortenia.ruba_pits.pitslocation.orderlist;

import com.squareup.picasso.Callback;

class AdapterImageCallback implements Callback
{
    final OrderListAdapter adapter;

    AdapterImageCallback (OrderListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() { }

    @Override
    public void onError() { }
}
