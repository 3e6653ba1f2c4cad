/*
 * An AdMob AdListener whose callback bodies are all empty, so attaching it has no effect on ad
 * events; the constructor only stores the context.
 */
package com.garrelia.ptv;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

    private Context mContext;

    public ToastAdListener(Context context) {
        
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
        
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdOpened() {
       
    }

    @Override
    public void onAdClosed() {
      
    }

    @Override
    public void onAdLeftApplication() {
       
    }

}
