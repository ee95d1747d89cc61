/*
 * A merchant page tab whose only action opens MerchantCertificateActivity for the seller it was
 * created with. newInstance stores the seller id in the arguments. initData reads the id back and
 * sets the click listener on the bound tocOrderLayout, so that view must already be bound when
 * initData runs.
 */
package com.jaldario.user.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.jaldario.user.R;
import com.jaldario.user.ui.activity.MerchantCertificateActivity;
import com.jaldario.user.v2.base.BaseFragment;
import com.jaldario.user.v2.base.BasePresenter;

public class MerchantDynamicFragment extends BaseFragment {


    @Bind(R.id.toc_order_layout)
    LinearLayout tocOrderLayout;

    private String sellerId ;

    public static MerchantDynamicFragment newInstance(String sellerId) {
        MerchantDynamicFragment fragment = new MerchantDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("seller_id", sellerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_toc_merchant_dongtai;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            sellerId = args.getString("seller_id");
        }

        // sellerId is read when the tap happens, so it is the value loaded from the arguments. It
        // is null if no arguments were set.
        tocOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MerchantCertificateActivity.class);
                intent.putExtra("sellerId", sellerId);
                startActivity(intent);
            }
        });
    }
}
