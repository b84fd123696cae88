/*
 * Uses a PersonLayout built in code as the whole content view, passes avatar-change results to
 * that layout's head view, and hands the back key to the layout.
 */
package com.pelvolix.mlds.business.person.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pelvolix.mlds.common.base.activity.BaseActivity;

public class PersonActivity extends BaseActivity {
	private PersonLayout centralityView; 
	/**
	 * Only results with this request code are handled here.
	 */
	public static final int REQUESTCODE = 31;    //修改头像的请求码
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        centralityView = new PersonLayout(this);
        setContentView(centralityView);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on an OK result that carries extras. The "updatePhotoResult" flag is passed to
		// the head view before showHead loads the returned "imageUrl".
		if (requestCode == REQUESTCODE) {
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				if (centralityView != null) {
					String updatePhotoResult = "0";
					if (data.getExtras() != null) {
						updatePhotoResult = data.getExtras().getString("updatePhotoResult");
					}
					centralityView.getPerson_head().setUpdatePhotoResult(updatePhotoResult);
					centralityView.getPerson_head().showHead(data.getExtras().getString("imageUrl"), true);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
		return;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here; what it does is left to PersonLayout.pressBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			centralityView.pressBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
