/*
 * Handles an external VIEW intent by opening the shop detail screen: it reads the shop_id and
 * pk_name query parameters from the data URI and starts ShopDetailActivity with shop_id as the
 * integer extra "id". A non-VIEW action or a null URI starts nothing, and pk_name is only logged.
 */
package com.soldavel.ysaup.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.soldavel.ysaup.R;

/**
 * 外部调起
 */
public class OpenapkActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsjb);
        openAty();
    }

    private void openAty(){
        Intent intent = getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String shop_id = uri.getQueryParameter("shop_id");
                String pkName = uri.getQueryParameter("pk_name");
                Log.v("TAG","SHOP_ID:"+shop_id+"    pkname:"+pkName);
                getPackageManager();
                Intent newIntent = new Intent(OpenapkActivity.this, ShopDetailActivity.class);
                try {
                    // Integer.parseInt throws NumberFormatException for a missing (null) or
                    // non-numeric shop_id such as "12a", so the method returns without starting
                    // the detail screen.
                    newIntent.putExtra("id", Integer.parseInt(shop_id));
                } catch (NumberFormatException e) {
                    return;
                }
                startActivity(newIntent);
            }
        }
    }
}
