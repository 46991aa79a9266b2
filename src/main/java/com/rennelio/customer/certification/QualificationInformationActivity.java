/*
 * Shows the qualification photo slots for a certification applicant, lets the user replace a
 * slot's photo from the camera or an album, uploads the file to Qiniu storage and reports the
 * stored key to CertificationPresenter. Slot data comes either from the "IMAGE_LIST" and "FIELD"
 * intent extras or, when RealNameAuthenticationActivity.initialized is true, from the presenter
 * through showCompletionInfo. Either way the same type-to-slot matching fills file1 to file9,
 * initImages draws them and showFiledCase decides which slots stay editable. Picking a slot stores
 * its views, type name and AttachVO in shared fields, which later callbacks (onActivityResult,
 * EventBus events, the upload handler) read, so only the most recently picked slot is tracked at a
 * time. Upload progress comes back as EventUpload posts on the main thread, and the presenter
 * answers a finished upload by calling showAttach.
 */
package com.rennelio.customer.certification;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rennelio.customer.application.DlbApplication;
import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer.application.activity.ContainerActivity;
import com.rennelio.customer.base.DlbBaseActivity;
import com.rennelio.customer.base.dialog.ImagePickerDialog;
import com.rennelio.customer.base.dialog.TwoButtonDialog;
import com.rennelio.customer.base.dialog.UpSuccessDialog;
import com.rennelio.customer.certification.bean.AttachVO;
import com.rennelio.customer.certification.bean.CompletionInfo;
import com.rennelio.customer.certification.bean.EventPictureSelect;
import com.rennelio.customer.certification.bean.EventUpload;
import com.rennelio.customer.certification.presenter.CertificationPresenter;
import com.rennelio.customer.certification.view.CertificationView;
import com.rennelio.customer.custom.ImageTextView;
import com.rennelio.customer.utils.ImageUtils;
import com.rennelio.customer.utils.QiniuTokenUtils;
import com.rennelio.customer_df.R;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class QualificationInformationActivity extends DlbBaseActivity implements View.OnClickListener, CertificationView {
	/**
	 * 零时保存当前选择的图片的数据
	 */
	ImageView mImageViewNow;
	/**
	 * Placeholder button of the slot last picked in showPictureSourceDialog; onEventUpload hides
	 * it once the upload succeeds, and initView seeds it with a detached View so that hiding it
	 * before any pick never hits null.
	 */
	View mViewImgBtn;
	/**
	 * Bottom image of the picked slot, hidden together with mViewImgBtn; for the two identity-card
	 * sides it is a detached ImageView, because those slots have no bottom view.
	 */
	ImageView mViewImgColor;

	RelativeLayout linearLayout1;
	ImageButton mImageBtn1;
	ImageView mImageView1;
	ImageButton mImageButton1Right;
	/**
	 * Layout found by R.id.id_card_l in initView; the children wired next to it there are the
	 * handheld identity card views, and typeCase hides it for the PUBLIC type.
	 */
	RelativeLayout linearLayout2;
	ImageButton mImageBtn2;
	ImageView mImageView2;
	ImageButton mImageButton2Right;
	ImageButton mImageBtn3;
	ImageView mImageView3Top;
	ImageView mImageView3Bottom;
	ImageButton mImageButton3Right;
	/**
	 * Layout holding the bank card slot (credit_l); typeCase hides it for the PUBLIC type.
	 */
	RelativeLayout linearLayout8;
	ImageButton mImageBtn4;
	ImageView mTvtCreditPic;
	ImageView mImageView6Bottom;
	ImageButton mImageButton4Right;
	RelativeLayout linearLayout4;
	ImageButton mImageBtn5;
	ImageView mImageView5Top;
	ImageView mImageView5Bottom;
	ImageButton mImageButton5Right;

	RelativeLayout linearLayout5;
	ImageButton mImageBtn6;
	ImageView mImageView7;
	ImageView mImageView7Bottom;
	ImageButton mImageButton6Right;
	RelativeLayout linearLayout7;
	ImageButton mImageBtn8;
	ImageView mImageView9;
	ImageView mImageView9Bottom;
	ImageButton mImageButton8Right;
	RelativeLayout linearLayout9;
	ImageButton mImageBtn9;
	ImageView mImageView10;
	ImageView mImageView10Bottom;
	ImageButton mImageButton9Right;
	RelativeLayout linearLayout11;
	ImageButton mImageBtn10;
	ImageView mImageView11;
	ImageView mImageView11Bottom;
	ImageButton mImageButton10Right;
	Button mBtnSubmit;
	RelativeLayout buttonLayout;

	/**
	 * 本地收集的消息
	 */
	AttachVO file1 = new AttachVO();
	/**
	 * Slot mapping as filled by initAttach: file1 IDENTITYFRONT, file2 IDENTITYOPPOSITE, file3
	 * IDENTIFYHANDHOLD, file7 IDENTITYDOOR, file5 LICENCE, file9 TAXREGISTRATION, file8
	 * ORGANIZATIONCODE, file4 BANKFRONT when isPublic, file6 BANKFRONT otherwise; until a matching
	 * attachment arrives each holds a fresh AttachVO.
	 */
	AttachVO file2 = new AttachVO();
	AttachVO file3 = new AttachVO();
	AttachVO file4 = new AttachVO();
	AttachVO file5 = new AttachVO();
	AttachVO file6 = new AttachVO();
	AttachVO file7 = new AttachVO();
	AttachVO file8 = new AttachVO();
	AttachVO file9 = new AttachVO();
	/**
	 * 这个是记录当次进入acrivity，点击图片的数据。
	 */
	AttachVO AttachVO = new AttachVO();


	/**
	 * Applicant type from the "TYPE" extra, never null after initIntentData; "PERSON",
	 * "INDIVIDUAL" and "PUBLIC" choose the visible layouts, the validation rules and the BANKFRONT
	 * slot.
	 */
	String type;
	/**
	 * True only for "PUBLIC"; decides whether a BANKFRONT attachment lands in file4 (open account
	 * licence slot) or file6 (bank card slot).
	 */
	boolean isPublic;
	/**
	 * Set when a LICENCE attachment is mapped; typeCase keeps the licence layout for a PERSON
	 * applicant outside the error status only when this is true.
	 */
	boolean hasLicence;
	List<AttachVO> attachList;

	/**
	 * Review status from the "status" extra; "error" shows the submit area and lets showFiledCase
	 * reopen slots, while any other value leaves every slot disabled once showFiledCase runs.
	 */
	String status;
	/**
	 * certificateCode through licenseId come straight from intent extras and are passed unchanged
	 * to submitCompletion.
	 */
	String certificateCode;
	String customerNum;
	String organizationCode;
	String taxCertification;
	String accountOpenLicense;
	String licenseId;
	/**
	 * Type names of rejected items; entries may use the "BANKFRONT1" spelling, which showFiledCase
	 * folds into "BANKFRONT".
	 */
	List<String> fieldList;
	/**
	 * Output URI handed to the camera in onTakePhoto and read back in onActivityResult, so it must
	 * keep its value between those two calls.
	 */
	Uri photoUri;

	CertificationPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before any upload can start so EventPictureSelect and EventUpload posts reach
		// this activity; onDestroy unregisters.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_qualification_information);
		// initIntentData must run first: typeCase reads type, status and hasLicence, and
		// initImages reads the slot fields it fills.
		initIntentData();
		initTitleBar();
		// initView must precede typeCase, initImages and showFiledCase, which all touch the views
		// it finds.
		initView();
		//显示资格信息的条目。根据type来显示
		typeCase();
		initImages();
		//根據資格信息個數，來顯示其對應的 條目
		if (RealNameAuthenticationActivity.initialized == false) {
			showFiledCase();
		}

		// Camera access is requested up front; the request code passed here is the one
		// onRequestPermissionsResult checks.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
		}
	}

	/**
	 * 根據資格信息個數，來顯示其對應的 條目
	 * 接口返回的fieldList，表示錯誤的資格信息的號碼。
	 */
	private void showFiledCase() {
		// Starts from every slot disabled with right buttons hidden, so only the listed slots end
		// up editable; with a status other than "error" every slot stays locked.
		resetView();
		//status是error的時候，需要將錯誤的資格信息展示出來，便於用戶修改。
		if ("error".equals(status)) {
			if (fieldList.size() != 0) {
				for (String field : fieldList) {
					// Example: with isPublic false and fieldList ["LICENCE", "BANKFRONT1"], the
					// licence slot and the bank card slot (mImageBtn4 group) become enabled with
					// their right buttons visible; names no case matches fall to default and
					// change nothing.
					enableField(field.replace("BANKFRONT1", "BANKFRONT"));
				}
			} else {
				//沒有指明錯誤條目時，全部可修改
				showSlots();
			}
		}
	}

	/**
	 * 让对应资格信息的条目可以重新上传
	 */
	private void enableField(String field) {
		// A null name becomes an empty string because switching on a null String throws
		// NullPointerException; the empty name then reaches default.
		if (field == null) {
			field = "";
		}
		switch (field) {
			case "IDENTITYFRONT":
				setViewsEnabled(true, mImageBtn1, mImageView1, mImageButton1Right);
				setViewsVisibility(View.VISIBLE, mImageButton1Right);
				break;
			case "IDENTITYOPPOSITE":
				setViewsEnabled(true, mImageBtn2, mImageView2, mImageButton2Right);
				setViewsVisibility(View.VISIBLE, mImageButton2Right);
				break;
			case "IDENTIFYHANDHOLD":
				setViewsEnabled(true, mImageBtn3, mImageView3Top, mImageView3Bottom, mImageButton3Right);
				setViewsVisibility(View.VISIBLE, mImageButton3Right);
				break;
			case "IDENTITYDOOR":
				setViewsEnabled(true, mImageBtn6, mImageView7, mImageView7Bottom, mImageButton6Right);
				setViewsVisibility(View.VISIBLE, mImageButton6Right);
				break;
			case "LICENCE":
				setViewsEnabled(true, mImageBtn5, mImageView5Top, mImageView5Bottom, mImageButton5Right);
				setViewsVisibility(View.VISIBLE, mImageButton5Right);
				break;
			case "TAXREGISTRATION":
				setViewsEnabled(true, mImageBtn8, mImageView9, mImageView9Bottom, mImageButton8Right);
				setViewsVisibility(View.VISIBLE, mImageButton8Right);
				break;
			case "BANKFRONT":
				// BANKFRONT names two different slots, the open account licence slot for PUBLIC
				// and the bank card slot otherwise, matching where initAttach stored the
				// attachment.
				if (isPublic) {
					setViewsEnabled(true, mImageBtn9, mImageView10, mImageView10Bottom, mImageButton9Right);
					setViewsVisibility(View.VISIBLE, mImageButton9Right);
					break;
				}
				setViewsEnabled(true, mImageBtn4, mTvtCreditPic, mImageView6Bottom, mImageButton4Right);
				setViewsVisibility(View.VISIBLE, mImageButton4Right);
				break;
			case "ORGANIZATIONCODE":
				setViewsEnabled(true, mImageBtn10, mImageView11, mImageView11Bottom, mImageButton10Right);
				setViewsVisibility(View.VISIBLE, mImageButton10Right);
				break;
			default:
				break;
		}
	}

	/**
	 * 来控制 item layout的显示
	 */
	private void typeCase() {
		// PERSON and INDIVIDUAL hide the tax registration, open account licence and organization
		// code layouts; PUBLIC instead hides the handheld ID layout and the bank card layout.
		if ("PERSON".equals(type)
				|| "INDIVIDUAL".equals(type)) {
			linearLayout7.setVisibility(View.GONE);
			linearLayout9.setVisibility(View.GONE);
			linearLayout11.setVisibility(View.GONE);
		}
		if ("PUBLIC".equals(type)) {
			linearLayout2.setVisibility(View.GONE);
			linearLayout8.setVisibility(View.GONE);
		}
		// Only status "error" shows the submit area; for any other status a PERSON applicant
		// without a LICENCE attachment also loses the licence layout.
		switch (status) {
			case "error":
				buttonLayout.setVisibility(View.VISIBLE);
				break;
			default:
				if ("PERSON".equals(type) && !hasLicence) {
					linearLayout4.setVisibility(View.GONE);
				}
				buttonLayout.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * 根据已有的图片给界面赋值
	 */
	private void initImages() {
		//正面
		showImage(mImageView1, file1.getRemoteUrl(), mImageBtn1, new ImageView(this));
		//反面
		showImage(mImageView2, file2.getRemoteUrl(), mImageBtn2, new ImageView(this));
		//手持身份证
		showImage(mImageView3Top, file3.getRemoteUrl(), mImageBtn3, mImageView3Bottom);
		// Each call is a no-op for an empty URL, so slots without a stored picture keep their
		// placeholder button; the two identity-card sides above pass a detached ImageView as the
		// bottom view because they have none.
		showImage(mImageView7, file7.getRemoteUrl(), mImageBtn6, mImageView7Bottom);
		showImage(mImageView5Top, file5.getRemoteUrl(), mImageBtn5, mImageView5Bottom);
		showImage(mImageView9, file9.getRemoteUrl(), mImageBtn8, mImageView9Bottom);
		showImage(mImageView11, file8.getRemoteUrl(), mImageBtn10, mImageView11Bottom);
		// Only the BANKFRONT slot that matches isPublic is drawn, since file4 and file6 are filled
		// from the same attachment type.
		if (isPublic) {
			showImage(mImageView10, file4.getRemoteUrl(), mImageBtn9, mImageView10Bottom);
		} else {
			showImage(mTvtCreditPic, file6.getRemoteUrl(), mImageBtn4, mImageView6Bottom);
		}
	}


	/**
	 * 读取 意图 中的各项数据
	 */
	private void initIntentData() {
		// A missing TYPE becomes an empty string so the equals checks below never see null; a type
		// not named here leaves isPublic false.
		type = getIntent().getStringExtra("TYPE");
		if (type == null)
			type = "";
		if ("PERSON".equals(type) || "INDIVIDUAL".equals(type)) {
			isPublic = false;
		}
		if ("PUBLIC".equals(type)) {
			isPublic = true;
		}
		// The presenter is created here, before initView, because the initialized branch below
		// already calls it.
		presenter = new CertificationPresenter(this);
		// initialized is a static flag that showAttach sets after any successful upload, so a
		// later visit reloads from the presenter instead of using the intent extras.
		if (RealNameAuthenticationActivity.initialized == true) {
			if (attachList == null)
				attachList = new ArrayList<>();
			if (fieldList == null)
				fieldList = new ArrayList<>();
			//先从接口获取资格信息，否则attachList和fieldList就都为空了
			presenter.loadCompletionInfoToView(DlbApplication.getApplication().getOwnerNum());
		} else {
			attachList = (List<AttachVO>) getIntent().getSerializableExtra("IMAGE_LIST");
			if (attachList == null)
				attachList = new ArrayList<>();
			// The loop variable named AttachVO shadows the field of the same name, so the field
			// keeps its fresh value here; this switch mirrors initAttach.
			for (AttachVO AttachVO : attachList) {
				switch (AttachVO.getType()) {
					case "IDENTITYFRONT":
						file1 = AttachVO;
						break;
					case "IDENTITYOPPOSITE":
						file2 = AttachVO;
						break;
					case "IDENTIFYHANDHOLD":
						file3 = AttachVO;
						break;
					case "IDENTITYDOOR":
						file7 = AttachVO;
						break;
					case "LICENCE":
						hasLicence = true;
						file5 = AttachVO;
						break;
					case "TAXREGISTRATION":
						file9 = AttachVO;
						break;
					case "ORGANIZATIONCODE":
						file8 = AttachVO;
						break;
					case "BANKFRONT":
						if (isPublic)
							file4 = AttachVO;
						else
							file6 = AttachVO;
						break;
				}

			}

			//若fieldList为空，显示全部的输入框。
			fieldList = getIntent().getStringArrayListExtra("FIELD");
			if (fieldList == null)
				fieldList = new ArrayList<>();
		}

		// These extras are read on both branches; typeCase needs status right after this method
		// returns.
		status = getIntent().getStringExtra("status");
		certificateCode = getIntent().getStringExtra("certificateCode");
		customerNum = getIntent().getStringExtra("customerNum");
		organizationCode = getIntent().getStringExtra("organizationCode");
		taxCertification = getIntent().getStringExtra("taxCertification");
		accountOpenLicense = getIntent().getStringExtra("accountOpenLicense");
		licenseId = getIntent().getStringExtra("licenseId");
	}

	/**
	 * 根据返回的照片类型赋值
	 */
	private void initAttach(AttachVO attach) {
		// Routes an attachment to its slot field by type; types no case matches are ignored, and a
		// later attachment of the same type replaces the earlier one.
		switch (attach.getType()) {
			case "IDENTITYFRONT":
				file1 = attach;
				break;
			case "IDENTITYOPPOSITE":
				file2 = attach;
				break;
			case "IDENTIFYHANDHOLD":
				file3 = attach;
				break;
			case "IDENTITYDOOR":
				file7 = attach;
				break;
			case "LICENCE":
				hasLicence = true;
				file5 = attach;
				break;
			case "TAXREGISTRATION":
				file9 = attach;
				break;
			case "ORGANIZATIONCODE":
				file8 = attach;
				break;
			case "BANKFRONT":
				if (isPublic)
					file4 = attach;
				else
					file6 = attach;
				break;
		}
	}

	/**
	 * 改变view中的图片
	 */
	private void showImage(ImageView view, String imageUrl, View viewGone, ImageView color) {
		// Returns without touching any view when there is no URL, so the placeholder stays
		// visible.
		if (view == null || imageUrl == null || "".equals(imageUrl))
			return;
		Glide.with(getApplicationContext()).load(imageUrl).into(view);
		// Hides the placeholder button and the bottom view so they do not cover the loaded
		// picture.
		viewGone.setVisibility(View.GONE);
		color.setVisibility(View.GONE);
	}

	/**
	 * 获得 ownerNum
	 *
	 * @return ownerNum
	 */
	public String getOwnerNumber() {
		return DlbApplication.getApplication().getOwnerNum();
	}

	/**
	 * 获得 图片类型
	 *
	 * @return type
	 */
	@Override
	public String getType() {
		// Returns the slot type name stored by showPictureSourceDialog, not the applicant type
		// field; the upload handler sends it to the presenter.
		if (mImgName == null) {
			mImgName = "";
		}
		return mImgName;
	}

	/**
	 * 获得 图片序号
	 */
	public String getAttachNum() {
		// Reads the AttachVO field, which points at the attachment of the most recently picked
		// slot.
		return AttachVO.getNum();
	}

	/**
	 * 如果是更新的图片。
	 */
	public boolean isAttachUpdated() {
		// When true the upload handler calls uploadAttachWithType and passes getAttachNum;
		// otherwise it calls uploadAttach.
		return AttachVO.isUpData();
	}

	/**
	 * 展示图片
	 */
	@Override
	public void showAttach(AttachVO data) {
		//改变未上传的图片类型
		AttachVO = data;
		// The returned attachment replaces the slot field through initAttach, so a later click on
		// the same slot passes this returned object to showPictureSourceDialog.
		initAttach(data);
		showToastInfo("图片成功上传！");
		//标记已上传过图片，再次进入时从接口重新获取资格信息
		RealNameAuthenticationActivity.initialized = true;
	}

	/**
	 * 最终全部上传成功之后，创建dialog
	 */
	@Override
	public void onUploadSuccess() {
		// The confirm callback opens ContainerActivity; this activity is not finished here.
		UpSuccessDialog dialog = UpSuccessDialog.create(getSupportFragmentManager(), "", "确定");
		dialog.setListener(new UpSuccessDialog.UpSuccessListener() {
			@Override
			public void onConfirm() {
				startActivity(new Intent(QualificationInformationActivity.this, ContainerActivity.class));
			}
		});
	}

	/**
	 * 初始化 CompletionInfo
	 */
	@Override
	public void showCompletionInfo(CompletionInfo info) {
		// 用来显示，已经完整的资格信息。同初始化方法，改变图片
		if (info.getAttachList() instanceof ArrayList) {
			// A null list fails instanceof, so the previous attachList and fieldList are kept
			// rather than replaced by null.
			attachList = info.getAttachList();
		}
		if (info.getFields() instanceof ArrayList) {
			//fieldList的值，表示这些为不合格的信息。其他的全为空
			fieldList = info.getFields();
		}
		if (attachList == null)
			attachList = new ArrayList<>();
		// Each attachment goes through initAttach, then the images are redrawn and the editable
		// state is recomputed from the new fieldList.
		for (AttachVO AttachVO : attachList) {
			initAttach(AttachVO);
		}
		initImages();
		showFiledCase();
	}

	/**
	 * 选择图片之后，上传图片
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventPictureSelect(EventPictureSelect bean) {
		//照完相后，上传图片
		startUpload(bean);
	}

	/**
	 * uploadHandler回调接口，判定是否上传成功.  以及progress进度,回调函数
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpload(EventUpload event) {
		// Success loads the local file at mImgPath into the picked slot's image; otherwise the
		// event is a progress update, e.g. a progress of 0.427 gives (int) 42.7 = 42 and shows
		// "42%".
		if (event.success) {
			Glide.with(getApplicationContext()).load("file://" + mImgPath).centerCrop().into(mImageViewNow);
			mViewImgBtn.setVisibility(View.GONE);
			mViewImgColor.setVisibility(View.GONE);
		} else {
			String progress = (int) (event.progress * 100) + "%";
			showProgress(progress);
		}
	}

	@Override
	protected void onDestroy() {
		// Dropping the slot references and unregistering pairs with the register call in onCreate,
		// so no later event reaches a destroyed activity.
		mImageViewNow = null;
		mViewImgBtn = null;
		mViewImgColor = null;
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Type name of the picked slot, such as "LICENCE", set in showPictureSourceDialog and returned
	 * by getType.
	 */
	String mImgName;

	/**
	 * 拍照返回后压缩并上传图片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String tag = "";
		// Only a successful camera capture is handled here; album picks arrive as
		// EventPictureSelect instead.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case DlbConstants.REQUEST_CODE_CAPTURE:
					if (photoUri != null) {
						// The photo written to photoUri is compressed to
						// DlbConstants.MAX_IMAGE_SIZE and the returned path is uploaded; a null
						// path is dropped in pickImage.
						String img = photoUri.getPath();
						String pathInSdcard = ImageUtils.saveCompressedImage(img, DlbConstants.MAX_IMAGE_SIZE, getApplicationContext());
						Log.i(tag, "IMG_PATH:__" + pathInSdcard);
						pickImage(pathInSdcard);
					}
					break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 123) {
			// An empty grantResults array, as when the request is cancelled, shows nothing; only
			// an explicit denial shows the toast.
			if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				showToastInfo(getResources().getString(R.string.camera_grant_deny));
			}
		}
	}

	public UpCompletionHandler createUploadHandler() {
		return new UpCompletionHandler() {
			@Override
			public void complete(String fileKey, com.qiniu.android.http.ResponseInfo responseInfo, JSONObject jsonData) {
				// Only an OK response is acted on; the stored object's key is read from the
				// response JSON and reported with the picked slot's type name, and a response
				// without "key" ends in the caught JSONException with no presenter call.
				if (responseInfo.isOK()) {
					try {
						final String key = jsonData.getString("key");
						if (isAttachUpdated()) {
							//更新照片
							presenter.uploadAttachWithType(getOwnerNumber(), getType(), key, getAttachNum());
						} else {
							presenter.uploadAttach(getOwnerNumber(), getType(), key);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}
		};
	}

	UploadManager uploadManager;

	private void uploadFile(String token, File file) {
		// One UploadManager is created on first use and reused for every later upload.
		if (uploadManager == null) {
			uploadManager = new UploadManager(QiniuTokenUtils.uploadConfiguration());
		}

		// Each upload gets a new key from generateFileName, and the completion handler and
		// progress options are built fresh for each call.
		uploadManager.put(file, QiniuTokenUtils.generateFileName(), token,
				createUploadHandler(), createProgressListener());
	}

	String mImgPath;

	private void startUpload(EventPictureSelect eventData) {
		// The path is stored before the thread starts so onEventUpload can show the same local
		// file after success.
		mImgPath = eventData.path;
		final File file = new File(mImgPath);

		// Token creation and the put call run on a new thread, off the main thread; results come
		// back through the handlers, not through this method.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String token = QiniuTokenUtils.createUploadToken(3600L, "dlbcustomerimage");
				uploadFile(token, file);
			}
		}).start();
	}

	public UploadOptions createProgressListener() {
		// Only the progress handler is set in these options; each callback moves to the UI thread
		// and posts an EventUpload, which onEventUpload receives on MAIN.
		return new UploadOptions(null, null, false, new com.qiniu.android.storage.UpProgressHandler() {
			@Override
			public void progress(String fileKey, final double percent) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						EventUpload eventData = new EventUpload((float) percent);
						EventBus.getDefault().post(eventData);
					}
				});
			}
		}, null);
	}

	/**
	 * 拍照返回图片之后，上传图片
	 */
	private void pickImage(String imgPath) {
		// A null path, or a file that does not exist, ends here with no upload.
		if (imgPath == null) {
			return;
		}
		File file = new File(imgPath);
		if (file.exists()) {
			String sizeStr = String.format("", file.length() / 1024f);
			// Calls startUpload directly instead of posting the event, so camera and album picks
			// share one upload path.
			EventPictureSelect eventData = new EventPictureSelect(imgPath, sizeStr);
			startUpload(eventData);
		}
	}

	/**
	 * 初始化 标题栏和说明书的按钮
	 */
	private void initTitleBar() {
		ImageTextView backBtn = (ImageTextView) findViewById(R.id.title_back);
		TextView titlename = (TextView) findViewById(R.id.title_name);
		titlename.setText("");

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The right title button opens UploadSampleActivity, passing the same TYPE extra this
		// activity received.
		TextView helpTv = (TextView) findViewById(R.id.title_right);
		helpTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QualificationInformationActivity.this, UploadSampleActivity.class);
				intent.putExtra("TYPE", type);
				startActivity(intent);
			}
		});
	}

	/**
	 * 将要操作的图片 添加到对应关系的表中，以至于确定 要操作的图片
	 * 上传的时候 mViewImgBtn; mViewImgColor;在这几个view中取相对应的值
	 * 将回调的值，对应到对应的view中。
	 */
	private void showPictureSourceDialog(final ImageView v, final View btn, final ImageView color, final String imgName, final AttachVO data) {
		// Both choices save the slot's image, button, bottom view, type name and AttachVO into the
		// shared fields before leaving; the result returns later through onActivityResult or
		// EventPictureSelect and is applied to whatever slot was saved last.
		ImagePickerDialog imagePickerDialog = new ImagePickerDialog(this, new ImagePickerDialog.PictureSourceListener() {
			@Override
			public void onPickFromAlbum() {
				mImageViewNow = v;
				mViewImgBtn = btn;
				mViewImgColor = color;
				mImgName = imgName;
				AttachVO = data;
				startActivity(new Intent(QualificationInformationActivity.this, PictureSelectWallActivity.class));
			}

			@Override
			public void onTakePhoto() {
				mImageViewNow = v;
				mViewImgBtn = btn;
				mViewImgColor = color;
				mImgName = imgName;
				AttachVO = data;
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// A fresh image file and URI are made for each capture and kept in photoUri for
				// onActivityResult.
				photoUri = ImageUtils.getFileUri(QualificationInformationActivity.this, ImageUtils.createImageFile());
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				startActivityForResult(intent, DlbConstants.REQUEST_CODE_CAPTURE);
			}
		});
		imagePickerDialog.show();
	}

	@Override
	public void onClick(View v) {
		// Each slot answers to three ids, its placeholder button (_u), its picture and its right
		// button (_r), and all three open the same picker.
		switch (v.getId()) {
			//正面
			case R.id.up_identity_card_u:
			case R.id.up_identity_card:
			case R.id.up_identity_card_r:
				showPictureSourceDialog(mImageView1, mImageBtn1, new ImageView(this), "IDENTITYFRONT",file1);
				break;
			//反面
			case R.id.down_id_card:
			case R.id.down_id_card_u:
			case R.id.down_id_card_r:
				showPictureSourceDialog(mImageView2, mImageBtn2, new ImageView(this), "IDENTITYOPPOSITE", file2);
				break;
			//手持身份证
			case R.id.hold_id_card_u:
			case R.id.hold_id_card:
			case R.id.hold_id_card_r:
				showPictureSourceDialog(mImageView3Top, mImageBtn3, mImageView3Bottom, "IDENTIFYHANDHOLD", file3);
				break;
			//拍摄门头照
			case R.id.shop_door_head_u:
			case R.id.shop_door_head:
			case R.id.shop_door_head_r:
				showPictureSourceDialog(mImageView7, mImageBtn6, mImageView7Bottom, "IDENTITYDOOR", file7);
				break;
			//营业执照照片
			case R.id.business_license_photo_u:
			case R.id.business_license_photo:
			case R.id.business_license_photo_r:
				showPictureSourceDialog(mImageView5Top, mImageBtn5, mImageView5Bottom, "LICENCE", file5);
				break;
			//税务登记证
			case R.id.tax_registration_certificate_u:
			case R.id.tax_registration_certificate:
			case R.id.tax_registration_certificate_r:
				showPictureSourceDialog(mImageView9, mImageBtn8, mImageView9Bottom, "TAXREGISTRATION", file9);
				break;
			//开户许可证照片
			case R.id.open_account_licence_u:
			case R.id.open_account_licence:
			case R.id.open_account_licence_r:
				// Both BANKFRONT slots send the same type name but different slot fields, file4
				// here and file6 for the bank card.
				showPictureSourceDialog(mImageView10, mImageBtn9, mImageView10Bottom, "BANKFRONT", file4);
				break;
			//组织机构条形码照片
			case R.id.organizing_institution_bar_code_u:
			case R.id.organizing_institution_bar_code:
			case R.id.organizing_institution_bar_code_r:
				showPictureSourceDialog(mImageView11, mImageBtn10, mImageView11Bottom, "ORGANIZATIONCODE", file8);
				break;
			//银行卡照片
			case R.id.credit_u:
			case R.id.credit:
			case R.id.credit_r:
				showPictureSourceDialog(mTvtCreditPic, mImageBtn4, mImageView6Bottom, "BANKFRONT", file6);
				break;
			case R.id.submit_btn:
				// validateSubmit returns true when something is missing and has already shown its
				// toast; the confirm dialog is created only when it returns false, and confirming
				// submits the codes read from the intent.
				if (!validateSubmit()) {
					TwoButtonDialog dialog = TwoButtonDialog.create(getSupportFragmentManager(), "", "", "取消", "提交", false);
					dialog.setListener(new TwoButtonDialog.TwoButtonListener() {
						@Override
						public void mAffirmClick() {
							presenter.submitCompletion(certificateCode, customerNum, organizationCode,
									taxCertification, accountOpenLicense, licenseId, type);
						}

						@Override
						public void mCancleClick() {

						}
					});
				}
				break;
		}
	}

	/**
	 * 查找各个组件
	 */
	private void initView() {
		// Detached placeholders keep mImageViewNow, mViewImgBtn and mViewImgColor non-null before
		// any slot is picked.
		mViewImgBtn = new View(this);
		mViewImgColor = new ImageView(this);
		mImageViewNow = new ImageView(this);

		linearLayout1 = (RelativeLayout) findViewById(R.id.card_id_all_l);
		mImageBtn1 = (ImageButton) findViewById(R.id.up_identity_card_u);
		mImageView1 = (ImageView) findViewById(R.id.up_identity_card);
		mImageButton1Right = (ImageButton) findViewById(R.id.up_identity_card_r);
		mImageBtn1.setOnClickListener(this);
		mImageView1.setOnClickListener(this);
		mImageButton1Right.setOnClickListener(this);

		mImageBtn2 = (ImageButton) findViewById(R.id.down_id_card_u);
		mImageView2 = (ImageView) findViewById(R.id.down_id_card);
		mImageButton2Right = (ImageButton) findViewById(R.id.down_id_card_r);
		mImageBtn2.setOnClickListener(this);
		mImageView2.setOnClickListener(this);
		mImageButton2Right.setOnClickListener(this);

		linearLayout8 = (RelativeLayout) findViewById(R.id.credit_l);
		mImageBtn4 = (ImageButton) findViewById(R.id.credit_u);
		mTvtCreditPic = (ImageView) findViewById(R.id.credit);
		// The bottom views (_b) get no click listener, so only the three ids handled in onClick
		// open the picker.
		mImageView6Bottom = (ImageView) findViewById(R.id.credit_b);
		mImageButton4Right = (ImageButton) findViewById(R.id.credit_r);
		mImageBtn4.setOnClickListener(this);
		mTvtCreditPic.setOnClickListener(this);
		mImageButton4Right.setOnClickListener(this);

		linearLayout5 = (RelativeLayout) findViewById(R.id.shop_door_head_l);
		mImageBtn6 = (ImageButton) findViewById(R.id.shop_door_head_u);
		mImageView7 = (ImageView) findViewById(R.id.shop_door_head);
		mImageView7Bottom = (ImageView) findViewById(R.id.shop_door_head_b);
		mImageButton6Right = (ImageButton) findViewById(R.id.shop_door_head_r);
		mImageBtn6.setOnClickListener(this);
		mImageView7.setOnClickListener(this);
		mImageButton6Right.setOnClickListener(this);

		linearLayout4 = (RelativeLayout) findViewById(R.id.business_license_photo_l);
		mImageBtn5 = (ImageButton) findViewById(R.id.business_license_photo_u);
		mImageView5Top = (ImageView) findViewById(R.id.business_license_photo);
		mImageView5Bottom = (ImageView) findViewById(R.id.business_license_photo_b);
		mImageButton5Right = (ImageButton) findViewById(R.id.business_license_photo_r);
		mImageBtn5.setOnClickListener(this);
		mImageView5Top.setOnClickListener(this);
		mImageButton5Right.setOnClickListener(this);

		linearLayout7 = (RelativeLayout) findViewById(R.id.tax_registration_certificate_l);
		mImageBtn8 = (ImageButton) findViewById(R.id.tax_registration_certificate_u);
		mImageView9 = (ImageView) findViewById(R.id.tax_registration_certificate);
		mImageView9Bottom = (ImageView) findViewById(R.id.tax_registration_certificate_b);
		mImageButton8Right = (ImageButton) findViewById(R.id.tax_registration_certificate_r);
		mImageBtn8.setOnClickListener(this);
		mImageView9.setOnClickListener(this);
		mImageButton8Right.setOnClickListener(this);

		linearLayout9 = (RelativeLayout) findViewById(R.id.open_account_licence_l);
		mImageBtn9 = (ImageButton) findViewById(R.id.open_account_licence_u);
		mImageView10 = (ImageView) findViewById(R.id.open_account_licence);
		mImageView10Bottom = (ImageView) findViewById(R.id.open_account_licence_b);
		mImageButton9Right = (ImageButton) findViewById(R.id.open_account_licence_r);
		mImageBtn9.setOnClickListener(this);
		mImageView10.setOnClickListener(this);
		mImageButton9Right.setOnClickListener(this);

		linearLayout11 = (RelativeLayout) findViewById(R.id.organizing_institution_bar_code_l);
		mImageBtn10 = (ImageButton) findViewById(R.id.organizing_institution_bar_code_u);
		mImageView11 = (ImageView) findViewById(R.id.organizing_institution_bar_code);
		mImageView11Bottom = (ImageView) findViewById(R.id.organizing_institution_bar_code_b);
		mImageButton10Right = (ImageButton) findViewById(R.id.organizing_institution_bar_code_r);
		mImageBtn10.setOnClickListener(this);
		mImageView11.setOnClickListener(this);
		mImageButton10Right.setOnClickListener(this);

		linearLayout2 = (RelativeLayout) findViewById(R.id.id_card_l);
		mImageBtn3 = (ImageButton) findViewById(R.id.hold_id_card_u);
		mImageView3Top = (ImageView) findViewById(R.id.hold_id_card);
		mImageView3Bottom = (ImageView) findViewById(R.id.hold_id_card_b);
		mImageButton3Right = (ImageButton) findViewById(R.id.hold_id_card_r);
		mImageBtn3.setOnClickListener(this);
		mImageView3Top.setOnClickListener(this);
		mImageButton3Right.setOnClickListener(this);

		mBtnSubmit = (Button) findViewById(R.id.submit_btn);
		mBtnSubmit.setOnClickListener(this);
		buttonLayout = (RelativeLayout) findViewById(R.id.btn_layout);
	}

	private void resetView() {
		// Disables every slot view and hides all nine right buttons; showFiledCase then re-enables
		// only what it needs.
		setViewsEnabled(false, mImageBtn1, mImageView1, mImageButton1Right,
				mImageBtn2, mImageView2, mImageButton2Right, mImageBtn3, mImageView3Top, mImageView3Bottom,
				mImageButton3Right, mImageBtn6, mImageView7, mImageView7Bottom, mImageButton6Right, mImageBtn5,
				mImageView5Top, mImageView5Bottom, mImageButton5Right, mImageBtn8, mImageView9, mImageView9Bottom,
				mImageButton8Right, mImageBtn9, mImageView10, mImageView10Bottom, mImageButton9Right, mImageBtn10,
				mImageView11, mImageView11Bottom, mImageButton10Right, mImageBtn4, mTvtCreditPic, mImageView6Bottom, mImageButton4Right);

		setViewsVisibility(View.GONE, mImageButton1Right, mImageButton2Right, mImageButton3Right, mImageButton6Right,
				mImageButton5Right, mImageButton8Right, mImageButton9Right, mImageButton10Right, mImageButton4Right);
	}

	private void showSlots() {
		// Opposite of resetView over the same views, used when the status is "error" but no field
		// was named.
		setViewsEnabled(true, mImageBtn1, mImageView1, mImageButton1Right,
				mImageBtn2, mImageView2, mImageButton2Right, mImageBtn3, mImageView3Top, mImageView3Bottom,
				mImageButton3Right, mImageBtn6, mImageView7, mImageView7Bottom, mImageButton6Right, mImageBtn5,
				mImageView5Top, mImageView5Bottom, mImageButton5Right, mImageBtn8, mImageView9, mImageView9Bottom,
				mImageButton8Right, mImageBtn9, mImageView10, mImageView10Bottom, mImageButton9Right, mImageBtn10,
				mImageView11, mImageView11Bottom, mImageButton10Right, mImageBtn4, mTvtCreditPic, mImageView6Bottom, mImageButton4Right);
		setViewsVisibility(View.VISIBLE, mImageButton1Right, mImageButton2Right, mImageButton3Right, mImageButton6Right,
				mImageButton5Right, mImageButton8Right, mImageButton9Right, mImageButton10Right, mImageButton4Right);
	}

	/**
	 * 批量设置 view 的可用状态
	 */
	public void setViewsEnabled(boolean enabled, View... styxs) {
		// Applies the state to each passed view in order; an empty argument list does nothing.
		for (View styx : styxs) {
			styx.setEnabled(enabled);
		}
	}

	public void setViewsVisibility(int visibility, View... styxs) {
		for (View styx : styxs) {
			styx.setVisibility(visibility);
		}
	}

	/**
	 * 判定所有的条目当前是否都和符合条件，NO的话，展示出缺失的条目alert
	 */
	public boolean validateSubmit() {
		// Checks in a fixed order and stops at the first missing picture, showing its toast and
		// returning true; false means every picture required for the type has a non-empty remote
		// URL.
		boolean isError = false;
		//正面
		if ("".equals(file1.getRemoteUrl())) {
			isError = true;
			showToastInfo("请上传身份证正面照！");
		} else if ("".equals(file2.getRemoteUrl())) {
			isError = true;
			showToastInfo("请上传身份证反面照！");
		} else if ("".equals(file7.getRemoteUrl())) {
			isError = true;
			showToastInfo("请上传店面门头照！");
		} else {
			// After the common front, back and shop door checks, PERSON also needs the handheld
			// and bank card pictures, INDIVIDUAL adds the licence, and PUBLIC needs the open
			// account licence, tax registration, licence and organization code.
			if ("PERSON".equals(type)) {
				if ("".equals(file3.getRemoteUrl())) {
					isError = true;
					showToastInfo("请上传手持身份证照片！");
					return isError;
				}
				if ("".equals(file6.getRemoteUrl())) {
					isError = true;
					showToastInfo("请上传银行卡照片！");
					return isError;
				}
			}

			if ("INDIVIDUAL".equals(type)) {
				if ("".equals(file3.getRemoteUrl())) {
					isError = true;
					showToastInfo("请上传手持身份证照片！");
					return isError;
				}
				if ("".equals(file6.getRemoteUrl())) {
					isError = true;
					showToastInfo("请上传银行卡照片！");
					return isError;
				}
				if ("".equals(file5.getRemoteUrl())) {
					isError = true;
					showToastInfo("");
					return isError;
				}
			}

			// Example: a PUBLIC applicant with front, back, door and file4 set but an empty file9
			// URL returns true at the tax registration check.
			if ("PUBLIC".equals(type)) {
				if ("".equals(file4.getRemoteUrl())) {
					isError = true;
					showToastInfo("请上传开户许可证照片！");
					return isError;
				}
				if ("".equals(file9.getRemoteUrl())) {
					isError = true;
					showToastInfo("");
					return isError;
				}
				if ("".equals(file5.getRemoteUrl())) {
					isError = true;
					showToastInfo("");
					return isError;
				}
				if ("".equals(file8.getRemoteUrl())) {
					isError = true;
					showToastInfo("");
					return isError;
				}
			}
		}
		// Reached with false when no check failed, which for a type other than the three named
		// ones means only the common checks applied.
		return isError;
	}
}
