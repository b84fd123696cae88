/*
 * Scans a QR code from the live camera preview and returns its text to the calling activity.
 * onCreate shows a full-screen SurfaceView and starts a background decode thread. surfaceCreated
 * then opens the camera, starts the preview and asks for one frame. onPreviewFrame hands that
 * frame to the decode thread, which goes back to the UI thread either to finish with the text or
 * to ask for one more frame, so only one frame is decoded at a time. The camera is released when
 * the surface goes away, and the decode thread is stopped in onDestroy.
 */
package com.pelvolix.mlds.component.qr;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.pelvolix.mlds.common.base.activity.BaseActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫描二维码：打开摄像头预览，逐帧用zxing识别，识别出的文字以"result"返回
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	/**
	 * One reader is shared by every frame and used only on the decode thread; it is reset after
	 * each attempt.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private HandlerThread decodeThread;
	private Handler decodeHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
		surfaceView.getHolder().addCallback(this);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Only QR codes are tried, so other barcode types in view are never returned.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		// Decoding runs on this thread so the UI thread is not blocked while a frame is processed.
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper());
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Any failure here, including a device with no usable camera, falls into the catch
			// block, and the scanner then shows nothing.
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			if (parameters.getSupportedFocusModes() != null
					&& parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// A one-shot callback delivers a single frame, and it is armed again only after a
			// failed decode.
			camera.setOneShotPreviewCallback(this);
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	/**
	 * The null check lets this run twice without harm, once on failure in surfaceCreated and again
	 * in surfaceDestroyed.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/** 每一帧交给解码线程识别，识别不出再取下一帧 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// The preview size is read here, on the calling thread, while the camera is still open.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		decodeHandler.post(new Runnable() {
			@Override
			public void run() {
				Result result = null;
				try {
					// The whole frame is the scan area; in the default NV21 preview format the
					// first width*height bytes are the luminance plane.
					PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
							0, 0, size.width, size.height, false);
					result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
				} catch (Exception e) {
					// 这一帧没有二维码
				} finally {
					// The reader is reset whether decoding succeeded or threw, so no state carries
					// over into the next frame.
					reader.reset();
				}
				final String text = result == null ? null : result.getText();
				// The camera field is read and changed only on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (text != null) {
							returnResult(text);
						} else if (camera != null) {
							camera.setOneShotPreviewCallback(MipcaActivityCapture.this);
						}
					}
				});
			}
		});
	}

	private void returnResult(String text) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", text);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Quitting drops any decode task still queued, so no result comes back after the activity
		// is gone.
		decodeThread.quit();
	}
}
