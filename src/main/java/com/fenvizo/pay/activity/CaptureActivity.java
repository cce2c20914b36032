/*
 * Scans a QR code. The camera opens in onResume and is released in onPause and onDestroy; preview
 * starts only once both the camera and the surface exist, and each frame is decoded with zxing
 * until the first hit. Then a Lable of "scan" opens PayShopDetailActivity with the text as
 * "result", while any other Lable returns it to the caller with RESULT_OK, and both paths finish.
 */
package com.fenvizo.pay.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenvizo.pservice.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.IOException;

/**
 * 扫一扫：相机预览帧交给 zxing 解码；Lable = "register" 返回扫描结果，"scan" 打开付款页面
 */
public class CaptureActivity extends BaseActivity {
	@ViewInject(R.id.sv_capture_preview)
	private SurfaceView mSurfaceView;

	private Camera mCamera;
	/**
	 * Preview needs a created surface, so openCamera and surfaceCreated each start it only when
	 * the other half is already ready.
	 */
	private boolean mHasSurface;
	// 第一次解码成功后不再处理后续的帧
	private boolean mDone;
	private String mLable;
	private QRCodeReader mReader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		ViewUtils.inject(this);
		initBaseView();
		mTvTitle.setText("扫一扫");
		mLable = getIntent().getStringExtra("Lable");
		mSurfaceView.getHolder().addCallback(mSurfaceCallback);
	}

	@Override
	protected void onResume() {
		super.onResume();
		openCamera();
	}

	@Override
	protected void onPause() {
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseCamera();
		super.onDestroy();
	}

	private void openCamera() {
		try {
			// Camera.open() opens the first back-facing camera and returns null if there is none;
			// it throws if the camera is busy, and both cases end in the toast below.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			showShortToast("无法打开相机");
			return;
		}
		// Rotates only the on-screen preview to portrait; the frame bytes passed to decode stay in
		// sensor orientation.
		mCamera.setDisplayOrientation(90);
		mCamera.setPreviewCallback(mPreviewCallback);
		if (mHasSurface) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mSurfaceView.getHolder());
			mCamera.startPreview();
		} catch (IOException e) {
			showShortToast("无法打开相机");
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			// The callback is cleared before stopping so no frame reaches the decoder after
			// release.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			mHasSurface = true;
			if (mCamera != null) {
				startPreview();
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			mHasSurface = false;
		}
	};

	/** 每一帧（NV21，大小取相机参数里的预览尺寸）在回调线程上同步解码 */
	private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// mDone stops further decoding once a result has been handled, since frames can keep
			// arriving before finish takes effect.
			if (mDone || data == null || camera == null) {
				return;
			}
			Camera.Size size = camera.getParameters().getPreviewSize();
			String text = decode(data, size.width, size.height);
			if (text != null) {
				mDone = true;
				onResult(text);
			}
		}
	};

	private String decode(byte[] data, int width, int height) {
		try {
			// Uses the whole frame, not cropped or mirrored; only the luminance plane is read, the
			// first width × height bytes of NV21, e.g. 307200 bytes for 640×480.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
			return mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} catch (IllegalArgumentException e) {
			// 帧数据比预览尺寸小
			return null;
		} finally {
			// Runs after success and failure alike so each frame starts from a fresh reader state.
			mReader.reset();
		}
	}

	private void onResult(String text) {
		if ("scan".equals(mLable)) {
			Intent intent = new Intent(this, PayShopDetailActivity.class);
			intent.putExtra("result", text);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("result", text);
			setResult(RESULT_OK, intent);
		}
		// Both branches close the scanner, so the camera is released through onPause and
		// onDestroy.
		finish();
	}
}
