/*
 * Plays a finished live session. onCreate reads a LiveBean from the intent. initPlayer then builds
 * the video and document views, wires them into a Player and joins with the parameters from
 * PlayerManage.initVodParam. The join result arrives in onJoin, which hides the loading dialog and
 * either marks the bean as joined or shows a hint chosen by the result code. onDestroy hands the
 * player and bean to PlayerManage for release, so it sees the joined flag set earlier.
 */
package com.pelvolix.mlds.business.live.view;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.entity.UserInfo;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gjdt.mlds.business.main.R;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.PlayerManage;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

/**
 * 功能：直播录播（回放）界面：用点播参数进入直播间，播放视频和文档
 */
public class LiveDetailVodActivity extends BaseActivity implements OnPlayListener {

	private LiveBean bean;
	private Player mPlayer;
	private PlayerManage playerManage;
	private BaseLoadDialog loadDialog;
	private LiveVideoLayout viedoView;
	private LiveDocLayout docView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_activity_detail_vod);
		// Keeps the screen awake for the whole life of the activity, not only while video plays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The intent must carry a LiveBean under "bean"; without it the next line throws a
		// NullPointerException.
		bean = (LiveBean) getIntent().getSerializableExtra("bean");
		((TextView) findViewById(R.id.tv_title)).setText(bean.getName());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtils.finishActivity(LiveDetailVodActivity.this);
			}
		});
		initPlayer();
	}

	private void initPlayer() {
		playerManage = new PlayerManage(this);
		RelativeLayout liveLayout = (RelativeLayout) findViewById(R.id.live);
		RelativeLayout bigLayout = (RelativeLayout) findViewById(R.id.fragement_big);
		RelativeLayout smallLayout = (RelativeLayout) findViewById(R.id.fragement_small);
		playerManage.setOrientationView(liveLayout, bigLayout, smallLayout, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		viedoView = new LiveVideoLayout(this);
		docView = new LiveDocLayout(this);
		// Video fills the big container and documents fill the small one; the failure path in
		// onJoin calls big and small on these same views.
		bigLayout.addView(viedoView, params);
		smallLayout.addView(docView, params);

		mPlayer = new Player();
		mPlayer.setGSVideoView(viedoView.getmGSViedoView());
		mPlayer.setGSDocViewGx(docView.getmGSDocViewGx());

		loadDialog = new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
		loadDialog.loadHint(ResourceUtils.getString(R.string.live_detail_join_hint));
		loadDialog.loadDialogShow();
		// Join uses the application context and this activity as listener; the callbacks that
		// touch views are wrapped in runOnUiThread.
		mPlayer.join(getApplicationContext(), PlayerManage.initVodParam(bean), this);
	}

	@Override
	public void onJoin(final int result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadDialog.loadDialogDismiss();
				// Result 6 is the only code treated as success: it sets joinSuccess on the bean
				// and calls gone on both views.
				if (result == 6) {
					bean.setJoinSuccess(true);
					viedoView.gone();
					docView.gone();
					return;
				}
				String hint;
				// Codes 7, 10, 11 and 12 each map to their own hint string; any other code gets
				// the generic connect-failure hint.
				switch (result) {
					case 7:
						hint = ResourceUtils.getString(R.string.live_detail_join_connecting_hint);
						break;
					case 10:
						hint = ResourceUtils.getString(R.string.live_detail_join_remp_fail_hint);
						break;
					case 11:
						hint = ResourceUtils.getString(R.string.live_detail_join_to_early_hint);
						break;
					case 12:
						hint = ResourceUtils.getString(R.string.live_detail_join_license_hint);
						break;
					default:
						hint = ResourceUtils.getString(R.string.live_detail_join_connect_fail_hint);
						break;
				}
				// On failure the hint is shown inside the video area and again as a toast.
				viedoView.big(hint);
				docView.small();
				ToastUtils.show(LiveDetailVodActivity.this, hint);
			}
		});
	}

	@Override
	public void onVideoEnd() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				viedoView.getmGSViedoView().renderDefault();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog in case the activity closes before onJoin arrives.
		loadDialog.loadDialogDismiss();
		playerManage.releasePlayer(mPlayer, bean);
		super.onDestroy();
	}

	/**
	 * The remaining player events are not used on this screen and are left empty.
	 */
	@Override public void onUserJoin(UserInfo userInfo) {}
	@Override public void onUserLeave(UserInfo userInfo) {}
	@Override public void onUserUpdate(UserInfo userInfo) {}
	@Override public void onRosterTotal(int total) {}
	@Override public void onReconnecting() {}
	@Override public void onLeave(int reason) {}
	@Override public void onCaching(boolean isCaching) {}
	@Override public void onDocSwitch(int docType, String docName) {}
	@Override public void onVideoBegin() {}
	@Override public void onVideoSize(int width, int height, boolean isAs) {}
	@Override public void onAudioLevel(int level) {}
	@Override public void onPublish(boolean isPlaying) {}
	@Override public void onSubject(String subject) {}
	@Override public void onPageSize(int pos, int width, int height) {}
	@Override public void onPublicMsg(long userId, String msg) {}
	@Override public void onLiveText(String language, String text) {}
	@Override public void onRollcall(int timeout) {}
	@Override public void onLottery(int cmd, String info) {}
	@Override public void onFileShare(int cmd, String fileName, String fileUrl) {}
	@Override public void onFileShareDl(int ret, String fileUrl, String fileSavePath) {}
	@Override public void onInvite(int type, boolean isOpen) {}
	@Override public void onMicNotify(int notify) {}
	@Override public void onErr(int errCode) {}
}
