/*
 * Robolectric tests drive the learning-circle screens against a PlatformServer that answers from
 * the reply files in stubs/data and records each request, then check both what the screens show
 * and which fields each request carried. Each test starts the server and signs in before opening a
 * screen. The first test goes from the circle list into a circle and posts text with a camera
 * photo, checking the photo was shrunk before upload. The second praises and comments on a post,
 * and the third checks the detail screen's error when offline. intent() builds the extras a circle
 * list would pass on.
 */
package com.pelvolix.mlds.business.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gjdt.mlds.business.main.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.AppRun;
import com.pelvolix.mlds.Tap;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.controller.TalkHolder;
import com.pelvolix.mlds.business.community.view.CommunityDetailActivity;
import com.pelvolix.mlds.business.community.view.CommunityTabActivity;
import com.pelvolix.mlds.business.community.view.CommunityTalkActivity;
import com.pelvolix.mlds.business.community.view.SendTalkActivity;

import com.pelvolix.mlds.common.utils.ImageViewUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.PlatformServer;

/** 学习圈：圈子列表、进入圈子看动态、发表动态、点赞与评论 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	/** 真实的图片解码与压缩（NATIVE），照片的压缩才是真的 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void openCommunityAndPostTalk() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// fragmentPosition is static and outlives a test, so it is set before the tab screen opens
		// to start on its first fragment whatever an earlier test left.
		CommunityTabActivity.fragmentPosition = 0;
		CommunityTabActivity tab = AppRun.open(CommunityTabActivity.class, new Intent().putExtra("titleShowName", "学习圈"));
		// The list fills asynchronously from the server, so the text is polled for up to 10 s
		// rather than checked once.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(tab).contains("产品经理交流圈"), 10000));

		Tap.row(tab, "产品经理交流圈");
		CommunityTalkActivity talk = AppRun.next(CommunityTalkActivity.class, 10000);
		// Opening a circle asks the server for the user's identity in it and then loads its posts;
		// both requests must carry the circle id m401.
		assertEquals("m401", server.last("/mlds/community/judgeIdentity").fields.get("community_id"));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(talk).contains("本周需求评审的要点整理好了"), 10000));
		assertEquals("m401", server.last("/mlds/community/trends/trendsList").fields.get("community_id"));

		talk.findViewById(R.id.iv_edit).performClick();
		// The shadow is kept because the send screen's result is delivered back to this same talk
		// activity at the end.
		ShadowActivity shadow = shadowOf(talk);
		// The edit icon starts the send screen for a result; Robolectric does not launch it, so
		// the started intent is built into a real activity here.
		Intent started = shadow.getNextStartedActivityForResult().intent;
		SendTalkActivity send = Robolectric.buildActivity(SendTalkActivity.class, started).setup().get();
		((EditText) send.findViewById(R.id.shuoshuo_edit)).setText("下周一上午十点评审会");
		// 拍一张 1200x1600 的照片：上传前压成 480x800 以内的 photo0.JPEG
		send.findViewById(R.id.choose_iamge_gridview).findViewById(R.id.item_grida_image).performClick();
		// The 拍照 entry starts the camera for a result; the test then acts as the camera by writing
		// a JPEG to the EXTRA_OUTPUT path it was given.
		Tap.text(Tap.popup(), "拍照");
		Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
		try (FileOutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			// A blank 1200x1600 bitmap at quality 90 is larger than 480x800 on both sides, so the
			// size check below only passes if the app scaled it down.
			Bitmap.createBitmap(1200, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		// RESULT_OK with a null data intent, as a camera that wrote to EXTRA_OUTPUT returns.
		shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
		send.findViewById(R.id.send_btn).performClick();
		// Sending finishes the screen once publishing is done; it is polled for up to 5 s.
		assertTrue(AppRun.waitFor(send::isFinishing, 5000));
		PlatformServer.Request published = server.last("/mlds/community/trends/publish");
		assertEquals("m401", published.fields.get("community_id"));
		assertEquals("下周一上午十点评审会", published.fields.get("content"));
		// The photo0 field carries only the file name; the file itself is read from the image save
		// folder below.
		assertEquals("photo0.JPEG", published.fields.get("photo0"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		// A bounds-only decode reads width and height without loading pixels; any width from 1 to
		// 480 with a height up to 800 passes, while a file that cannot be decoded leaves the width
		// below 1 and fails.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ImageViewUtils.getSaveAddress() + "photo0.JPEG", size);
		assertTrue(size.outWidth + "x" + size.outHeight, size.outWidth > 0 && size.outWidth <= 480 && size.outHeight <= 800);

		// The count taken here lets the check below look only at requests made after the result is
		// delivered.
		int before = server.requests().size();
		// The send screen's own result code and intent go back to the talk screen, which must then
		// request its post list again.
		shadow.receiveResult(started, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());
		assertTrue(AppRun.waitFor(() -> server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.path.endsWith("/trends/trendsList")), 5000));
	}

	/** 圈子动态：点赞、评论 */
	@Test
	public void praiseAndCommentTalk() throws Exception {
		PlatformServer server = AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// The talk screen is opened straight from an intent instead of from the list, with the
		// identity fields set by hand.
		JudgeIdentityBean identity = new JudgeIdentityBean();
		identity.setIdentity("1");
		identity.setStatus("2");
		identity.setIs_company("1");
		identity.setCommunity_type("1");
		CommunityTalkActivity talk = AppRun.open(CommunityTalkActivity.class, intent(identity));
		assertTrue(AppRun.waitFor(() -> AppRun.texts(talk).contains("本周需求评审的要点整理好了"), 10000));

		ListView list = ((PullToRefreshListView) talk.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		View item = list.getChildAt(1);
		// The row's tag is its TalkHolder, which gives this post's popup and praise line.
		TalkHolder holder = (TalkHolder) item.getTag();
		// 动态右下的操作按钮弹出：转发、评论、赞、收藏
		item.findViewById(R.id.popu).performClick();
		assertTrue(holder.titlePopup.isShowing());
		holder.titlePopup.getPriase().performClick();
		// Praise is sent asynchronously; waiting until last() is non-null avoids reading a null
		// request below.
		assertTrue(AppRun.waitFor(() -> server.last("/mlds/community/trends/praise") != null, 5000));
		PlatformServer.Request praised = server.last("/mlds/community/trends/praise");
		assertEquals("d501", praised.fields.get("trends_id"));
		assertEquals("1", praised.fields.get("type"));
		// After a successful praise the row's praise line shows the signed-in user's name.
		assertEquals("张三", holder.praiseView.getText().toString());

		// A second tap on the row's button opens the popup again for its comment entry.
		item.findViewById(R.id.popu).performClick();
		holder.titlePopup.getComment().performClick();
		// Choosing comment shows the input bar that belongs to the screen, not to the row.
		assertEquals(View.VISIBLE, talk.findViewById(R.id.input_comments_layout).getVisibility());
		((EditText) talk.findViewById(R.id.comments_input_editView)).setText("收到，谢谢分享");
		talk.findViewById(R.id.send_comments).performClick();
		// texts() is a list, so toString() lets the comment match as a substring inside a longer
		// text.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(talk).toString().contains("收到，谢谢分享"), 5000));
		PlatformServer.Request commented = server.last("/mlds/community/trends/comment");
		assertEquals("d501", commented.fields.get("trends_id"));
		assertEquals("收到，谢谢分享", commented.fields.get("content"));
	}

	/** 圈子详情：无网络时提示网络错误，而不是一直加载 */
	@Test
	public void communityDetailOfflineShowsNetworkError() throws Exception {
		AppRun.server(new File("stubs/data"));
		AppRun.signIn();
		// offline() comes after signIn, so sign-in still reaches the server and only the detail
		// screen's load fails.
		AppRun.offline();
		JudgeIdentityBean identity = new JudgeIdentityBean();
		identity.setApply_status("0");
		identity.setCommunity_type("1");
		CommunityDetailActivity detail = AppRun.open(CommunityDetailActivity.class, intent(identity));
		// The hint must show the network-error string and the progress bar must be gone, so the
		// screen does not stay in a loading state.
		assertEquals(detail.getString(R.string.common_network_wrong), ((TextView) detail.findViewById(R.id.tv_hint)).getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.pbar_load).getVisibility());
	}

	/** 产品经理交流圈 as a community list hands it on, with the user's identity in it */
	private static Intent intent(JudgeIdentityBean identity) {
		CommunityBean community = new CommunityBean();
		// my_id holds the circle id, m401, the same id the first test's requests carry.
		community.setMy_id("m401");
		community.setName("产品经理交流圈");
		// Both beans go in as extras under obj and judge_identity, which putExtra only accepts for
		// Serializable or Parcelable values.
		return new Intent().putExtra("obj", community).putExtra("judge_identity", identity);
	}
}
