/*
 * Inflates the my-page layout and wires one text view to open the market screen, but only when the
 * network is up; otherwise it shows a network-error toast. The network receiver callbacks only
 * write log lines.
 */
package com.pelvolix.mlds.business.main.view;

import android.content.Intent;
import android.view.View;

import com.pelvolix.mlds.business.main.R;
import com.pelvolix.mlds.business.maket.view.firstpage.MaketActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;

/**
 * className:MyFragment
 * classDescription:"我"的fragment
 */
public class MyFragment extends SimpleFragment implements NetWorkReceiverImpl {

    @Override
    public int getLayout() {
        return R.layout.main_fragment_my;
    }

    @Override
    protected void initEvent() {

        baseView.findViewById(R.id.myfragment_to_maket_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked at click time, so the button follows the current
                // connection state rather than the state when the fragment was built.
                if (PhoneUtils.isNetworkOk(getActivity())) {
                    Intent intent = new Intent(getActivity(), MaketActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.common_network_wrong));
                }

            }
        });
    }

    @Override
    public void netWorkConnected() {
        LogUtils.getLogger().i("联网");
    }

    @Override
    public void netWorkDisConnected() {
        LogUtils.getLogger().i("断网");
    }


}
