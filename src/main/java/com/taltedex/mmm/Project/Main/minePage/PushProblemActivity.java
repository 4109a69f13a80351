/*
 * Collects a problem report, made of text, a contact and an optional picture, and submits it.
 * Without a picture, the report goes straight to PushProblemPresenter. With a picture, the steps
 * chain: upPicToken requests a token for a time-based file name, and getTokenSuccess posts a
 * multipart upload with the returned fields. upLoadSuccess then adds the returned URL and calls
 * pushProblem. realPath and fileName carry the chosen picture between these steps. The loading
 * indicator stays up from submit until pushSuccess, pushFail or onFailure.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.m7.imkfsdk.utils.PickUtils;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.taltedex.base.Util.TimeUtil;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.base.ui.PushProEditTextView;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.Project.Main.minePage.contract.PushProblemContract;
import com.taltedex.mmm.Project.Main.minePage.presenter.PushProblemPresenter;
import com.taltedex.mmm.Project.PublicApi.Bean.PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.UpPicTokenBean;
import com.taltedex.mmm.Project.PublicApi.UpPicTokenPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.UpPicTokenContract;
import com.taltedex.mmm.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PushProblemActivity extends BasePaasTitleActivity<PushProblemPresenter> implements PushProblemContract.View, UpPicTokenContract.View {
    //常量
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 200;
    //控件
    private PushProEditTextView etLong;
    private TextView tvPush;
    //变量
    String userId;
    //对象
    private UpPicTokenPresenter presenter;
    /**
     * Filesystem path of the last picked image, set in onActivityResult and read on submit and
     * again in getTokenSuccess.
     */
    private String realPath;
    /**
     * Upload name built on submit and reused as the file part's name in getTokenSuccess.
     */
    private String fileName;
    @Override
    protected void initView() {
        etLong = findViewById(R.id.et_long);
        tvPush = findViewById(R.id.tv_push);
    }


    @Override
    protected void initData() {
        this.mPresenter = new PushProblemPresenter();
        this.mPresenter.attachView(this);
        presenter  = new UpPicTokenPresenter();
        presenter.attachView(this);
        etLong.setClickCallBack(type -> {
            if (type == 1){
                RxPermissions rxPermissions = new RxPermissions(this);
                // Without storage permission, an explanation dialog is shown first. The album
                // opens only after the user confirms and the permission request succeeds; only
                // callback type 1 reaches this check.
                if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    ShowDialog.permissionDialog(this, "媒体访问权限说明", "便于您使用编辑工具上传本地图片、视频。完成后便于将作品保存到手机本地，请您确认授权，否则无法使用该功能", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object obj) {
                            PermissionXUtil.checkPermission(PushProblemActivity.this, new OnRequestCallback() {
                                @Override
                                public void requestSuccess() {
                                    PushProblemActivity.this.openAlbum();
                                }
                            },Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    });
                }else {
                    this.openAlbum();
                }
            }
        });
        tvPush.setOnClickListener(view -> {
            // Checks run in order, and the first failure shows its toast and stops the submit. A
            // contact shorter than 6 characters, such as "12345", is rejected.
            if (etLong.getContent() == null){
                showToast("请描述你遇到的问题！");
            }else if (etLong.getPhone() == null){
                showToast("请填写你的联系方式！");
            }else if (etLong.getPhone().length() < 6){
                showToast("请输入正确的联系方式！");
            }else {
                showLoading("反馈中");
                if (etLong.isHavePic()){
                    //有图片，先上传
                    String[] split = realPath.split("\\.");
                    String suffix = split[split.length - 1];
                    // The name is the current time as formatted by TimeUtil plus that suffix, and
                    // the upload token is requested for that name.
                    fileName = TimeUtil.getDateToString(TimeUtil.timeStamp())+"."+suffix;
                    presenter.upPicToken(fileName);
                }else {
                    Map<String, String> map = new HashMap<>();
                    map.put("content",etLong.getContent());
                    map.put("qq",etLong.getPhone());
                    mPresenter.pushProblem(map);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == RESULT_OK){
            Uri uri = data.getData();//这就是图片的地址了
            // A null URI leaves realPath and the preview unchanged, so an earlier pick stays in
            // use.
            if (uri != null) {
                realPath = PickUtils.getPath(this, uri);// 图片的路径
                etLong.setImg(uri);
            }

        }
    }
    public void openAlbum() {
        Intent intent  = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_problem;
    }

    @Override
    public String getTitleLabel() {
        return "问题反馈";
    }

    @Override
    public void getTokenSuccess(UpPicTokenBean upPicTokenBean) {
        File file = new File(realPath);
        // Each form field is sent as a plain-text part carrying a value returned with the token;
        // the returned dir value goes under "key".
        Map<String, RequestBody> maps = new HashMap<>();
        RequestBody accessid = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),  upPicTokenBean.getAccessid());
        RequestBody policy = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),  upPicTokenBean.getPolicy());
        RequestBody signature = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),  upPicTokenBean.getSignature());
        RequestBody key = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),  upPicTokenBean.getDir());
        RequestBody callback = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"),  upPicTokenBean.getCallback());
        maps.put("OSSAccessKeyId",  accessid);
        maps.put("policy",  policy);
        maps.put("signature",  signature);
        maps.put("key",  key);
        maps.put("callback",  callback);
        // The picture is added as the "file" part, named with fileName and typed as an image.
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("image/*"), file));
        presenter.uploadImage(upPicTokenBean.getHost(),maps, fileBody,false);
    }

    @Override
    public void onFailure(String msg) {
        // Any onFailure reported to this view shows the picture-upload message and ends the
        // loading, leaving the screen open for another try.
        showToast("上传图片失败");
        closeLoading();
    }

    @Override
    public void upLoadSuccess(Object object) {
        // The cast expects the upload result to be a PicBean. Its URL is added as img_url to the
        // same fields the no-picture path sends.
        PicBean bean = (PicBean) object;
        Map<String, String> map = new HashMap<>();
        map.put("content",etLong.getContent());
        map.put("qq",etLong.getPhone());
        map.put("img_url",bean.getUrl());
        mPresenter.pushProblem(map);
    }

    @Override
    public void pushSuccess() {
        showToast("问题反馈成功");
        closeLoading();
        finish();
    }

    @Override
    public void pushFail(String msg) {
        showToast(msg);
        closeLoading();
    }
}
