/*
 * Lets a user complete a profile by choosing a sex, nickname, login and payment passwords where
 * required, and a cropped avatar, then posts the form to the FinishUserInfo service. initData
 * reads the stored user and decides which password rows appear, and submit reads and checks only
 * the rows that are visible. Avatar selection is a chain of activity results: the dialog opened by
 * image() starts the camera (request 2) or the gallery (request 1), onActivityResult passes either
 * image to a crop activity (request 3), and the crop result becomes imageBitmap, which submit
 * encodes. isMan and the three Uri fields are state shared across these asynchronous steps.
 */
package com.welvivik.administrator.gamepaynew.addition.activity;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpConfig;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.welvivik.administrator.gamepaynew.BaseActivity;
import com.welvivik.administrator.gamepaynew.R;
import com.welvivik.administrator.gamepaynew.addition.main.MineFragmnet;
import com.welvivik.administrator.gamepaynew.addition.tool.NetworkRequest;
import com.welvivik.administrator.gamepaynew.addition.tool.Tools;
import com.welvivik.administrator.gamepaynew.addition.tool.Utils;
import com.welvivik.administrator.gamepaynew.internet.manager.ErrorResult;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.MineManager;
import com.welvivik.administrator.gamepaynew.internet.manager.mine.UpdateResult;
import com.welvivik.administrator.gamepaynew.internet.okhttp1.OkHttpHandler;
import com.welvivik.administrator.gamepaynew.mine.model.User;
import com.welvivik.administrator.gamepaynew.util.BitmapToStringUtil;
import com.welvivik.administrator.gamepaynew.util.BitmapUtil;
import com.welvivik.administrator.gamepaynew.util.codeutil.other.MyDecrypt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 完善信息
 */
public class PerfectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the currently highlighted sex. setSex flips it on a real change, and submit sends "1"
     * when it is true.
     */
    private boolean isMan = true;
    private TextView woman, man;
    private EditText nickname, login_password, pay_password;
    private ImageView image;
    /**
     * Gallery URI. It is replaced by the picked item's URI in onActivityResult before
     * updatePhoto(1) hands it to the crop activity.
     */
    private Uri uriPhoto;
    /**
     * File the camera writes into. updatePhoto(0) gives it to the crop activity, so it must still
     * be set when the camera returns.
     */
    private Uri uriCamera;
    /**
     * Result code set on this activity after a successful submit.
     */
    public final static int REQUEST_CODE = 1002;
    /**
     * Crop output file. Case 3 decodes it, and changeIcom and updateCacheIcon reread the same
     * path.
     */
    private Uri uriCameraPhoto;

    /**
     * Built on the first image() call and reused after that.
     */
    private Dialog mDialogIcon;
    private TextView mLytCamera, mLytPhoto, mImgIconCancel;
    private User user;

    /**
     * Shown by initData only when the user's matching flag reads "1". submit uses their visibility
     * to decide which passwords to read and check.
     */
    private View layout_password, layout_pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect);
        initView();
        initData();
    }

    private void initView() {
        setShowTitle(false);
        woman = (TextView) findViewById(R.id.woman);
        man = (TextView) findViewById(R.id.man);
        nickname = (EditText) findViewById(R.id.nickname);
        login_password = (EditText) findViewById(R.id.login_password);
        pay_password = (EditText) findViewById(R.id.pay_password);
        image = (ImageView) findViewById(R.id.image);
        layout_password = this.findViewById(R.id.layout_password);
        layout_pay = this.findViewById(R.id.layout_pay);
    }

    private void initData() {
        // This View only carries a tag, so the sex click handler can be reused to draw the stored
        // sex.
        View v = new View(this);
        String tag = "man";
        user = myApplication.getUser_2();
        // setSex switches from the man's selection, so a woman's profile starts from it too.
        isMan = true;
        if (user.getSex() != 1) {
            tag = "woman";
        }
        v.setTag(tag);
        setSex(v);
        // The avatar starts from the bitmap MineFragmnet keeps statically, made round by
        // Tools.toRoundBitmap.
        image.setImageBitmap(Tools.toRoundBitmap(MineFragmnet.IMAGE_BITMAP));
        // A stored value of "1" makes the login password row visible. Any other value leaves the
        // row as the layout defines it.
        if (user.getPassword().equals("1")) {
            layout_password.setVisibility(View.VISIBLE);
        }
        if (user.getPayPWD().equals("1")) {

            layout_pay.setVisibility(View.VISIBLE);
        }
        // Prefills the current nickname, so submitting without edits resends it unchanged.
        nickname.setText(user.getNickName());
    }

    /**
     * 选择性别
     *
     * @param v
     */
    public void setSex(View v) {
        // These defaults are the man-selected look. They stay in use when the switch goes from
        // woman back to man.
        int manSex = R.drawable.perfect_sex_left_on, womanSex = R.drawable.perfect_sex_right_off;
        int fontColorColar1 = R.color.white, fontColorColar2 = R.color.font_color3;
        if (v != null) {
            // Clicking the side that is already selected does nothing. Example: with isMan true
            // and tag "woman", the check fails, isMan becomes false, and the woman button gets the
            // "on" drawable and white text.
            if ((v.getTag().equals("man") && isMan) || (v.getTag().equals("woman") && !isMan)) {
                return;
            }
            if (isMan) {
                isMan = false;
                fontColorColar1 = R.color.font_color3;
                fontColorColar2 = R.color.white;
                manSex = R.drawable.perfect_sex_left_off;
                womanSex = R.drawable.perfect_sex_right_on;
            } else {
                isMan = true;
            }

            man.setBackgroundResource(manSex);
            man.setTextColor(getResources().getColor(fontColorColar1));
            woman.setBackgroundResource(womanSex);
            woman.setTextColor(getResources().getColor(fontColorColar2));
        }
    }

    /**
     * Click handler that shows the avatar source dialog at the bottom of the screen. The first
     * call inflates it and registers this activity as the listener for its camera, gallery and
     * cancel options.
     */
    public void image(View v) {
        if (mDialogIcon == null) {
            View dialogContent = LayoutInflater.from(this).inflate(R.layout.item_icon, null);
            mDialogIcon = new Dialog(this, R.style.my_dialog);
            mDialogIcon.setContentView(dialogContent, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            mLytCamera = (TextView) mDialogIcon.findViewById(R.id.lyt_camera);
            mLytCamera.setOnClickListener(this);
            mLytPhoto = (TextView) mDialogIcon.findViewById(R.id.lyt_photo);
            mLytPhoto.setOnClickListener(this);
            mImgIconCancel = (TextView) mDialogIcon.findViewById(R.id.img_icon_cancel);
            mImgIconCancel.setOnClickListener(this);
        }
        if (!mDialogIcon.isShowing()) {
            mDialogIcon.show();

            Window window = mDialogIcon.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.verticalMargin = 0;
            attributes.verticalMargin = 0;

            // Sets the dialog window to the full screen width so the sheet spans the bottom edge.
            attributes.width = Utils.getScreenWidth(this);
            window.setAttributes(attributes);
        }
    }

    /**
     * Set only by the crop result in onActivityResult. While it is null, submit sends an empty
     * HeadPic.
     */
    private Bitmap imageBitmap;

    /**
     * Checks the visible password rows, builds the request map, and posts it with a progress
     * dialog shown. On success it opens the game selection screen and closes; on a server error it
     * shows the returned message.
     */
    public void submit(View v) {
        final String Name = nickname.getText().toString();
        String LoginPwd = "";
        String PayPwd = "";
        if (layout_password.getVisibility() == View.VISIBLE) {
            LoginPwd = login_password.getText().toString();
        }

        // A hidden login row skips its check; a visible one must be non-empty. After that, a
        // visible pay row must hold exactly 6 characters, so "" or "12345" is rejected with a
        // toast before any request is made.
        if (layout_password.getVisibility() != View.VISIBLE || (LoginPwd != null && !"".equals(LoginPwd))) {
            if (layout_pay.getVisibility() == View.VISIBLE) {
                PayPwd = pay_password.getText().toString();
                if (PayPwd.length() != 6 || "".equals(PayPwd)) {
                    Toast.makeText(this, "支付密码必须是6位数字", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            Toast.makeText(this, "登录密码为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String headPic = "";
        if (imageBitmap != null) {
            headPic = Tools.bitmapToString(imageBitmap);
        }

        /**
         * 网络请求
         */
        Map<String, String> map = new HashMap<>();
        // Common parameters go in first, so a form field with the same key replaces the common
        // value.
        map.putAll(myApplication.getCommonality());
        // Man is sent as "1", otherwise "0".
        map.put("Sex", isMan ? "1" : "0" + "");
        map.put("Name", Name);
        map.put("LoginPwd", LoginPwd);
        map.put("PayPwd", PayPwd);
        map.put("HeadPic", headPic);
        map.put("Step", "1");

        // The progress dialog opened here is closed by dismiss() in both callbacks.
        showDialog();
        NetworkRequest.postRequest("IAccount", "FinishUserInfo", OkHttpConfig.BASE_URL, new OkHttpHandler() {
            @Override
            public void onSucceed(String data) {
                JSONObject object = null;
                try {
                    // The response is decrypted with MyDecrypt before JSON parsing. A result_code
                    // of 100 is treated as success.
                    object = new JSONObject(MyDecrypt.DecryptData(data, "12345678", "12345678"));
                    if (object.getInt("result_code") == 100) {
                        Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                        if (imageBitmap != null) {
                            // Publishes the new avatar through MineFragmnet's static field so
                            // other screens show it.
                            MineFragmnet.IMAGE_BITMAP = imageBitmap;
                        }
                        // Opens GameArrActivity, sets REQUEST_CODE as this activity's result, then
                        // closes the screen via back.
                        startActivity(new Intent(getApplicationContext(), GameArrActivity.class).putExtra("title", "选择游戏信息"));
                        setResult(REQUEST_CODE);
                        back(null);
                    } else {
                        Gson gson = new Gson();
                        ErrorResult errorResult = gson.fromJson(object.toString(), ErrorResult.class);
                        // On failure, the first result_info entry carries the message, and its
                        // skip flag makes the app call exit and open LoginActivity.
                        if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                            Toast.makeText(getApplicationContext(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                        }
                        if (errorResult.getResult_info().get(0).isSkip()) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            myApplication.exit();
                            startActivityForResult(intent, 1);
                        }
                    }
                    Log.i("asd", "object=" + object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both branches and after a caught parse exception, so the progress
                // dialog is always closed once a response arrives.
                dismiss();
            }

            @Override
            public void onFailed(String data) {
                dismiss();
            }
        }, map);
    }

    @Override
    public void onClick(View v) {
        // Each dialog option dismisses the dialog before starting its picker.
        switch (v.getId()) {
            case R.id.lyt_camera:
                if (mDialogIcon != null) {
                    mDialogIcon.dismiss();
                    selectFromCamera();
                }
                break;
            case R.id.lyt_photo:
                if (mDialogIcon != null) {
                    mDialogIcon.dismiss();
                    selectFromPhoto();
                }
                break;
            case R.id.img_icon_cancel:
                if (mDialogIcon != null) {
                    mDialogIcon.dismiss();
                }
                break;
        }
    }

    /**
     * 拍照
     */
    public void selectFromCamera() {
        // The camera saves the full-size picture into a timestamped .jpg at the external storage
        // root instead of returning a thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定存储路径，这样就可以保存原图了
        uriCamera = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCamera);
        startActivityForResult(intent, 2);
    }

    /**
     * 相册
     */
    public void selectFromPhoto() {
        // Picks any image type. The uriPhoto set here is overwritten by the URI the picker
        // returns.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        uriPhoto = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap;
        // Requests 1 and 2 both lead to the crop step, and request 3 loads the cropped file. Each
        // case swallows exceptions, so a failure leaves the avatar unchanged.
        switch (requestCode) {
            case 1:// 这里的requestCode是我自己设置的，就是确定返回到那个Activity的标志
                try {
                    // There is no resultCode check here. A cancelled pick with null data throws
                    // inside the try and is ignored.
                    uriPhoto = data.getData();
                    updatePhoto(1);
                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    // The camera result is only used on RESULT_OK, because otherwise uriCamera may
                    // point to a file that was never written.
                    if (resultCode == RESULT_OK) {
                        updatePhoto(0);
                    }
                } catch (Exception e) {
                }
                break;
            case 3:
                try {
                    // 拿到剪切数据
                    bitmap = BitmapFactory.decodeFile(uriCameraPhoto.getPath());
                    if (bitmap != null) {
                        imageBitmap = bitmap;
                        image.setImageBitmap(Utils.toRoundBitmap(bitmap));
                    }
                } catch (Exception e) {

                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @param type 0摄像头返回 1相册返回
     */
    private void updatePhoto(int type) {
        // A fresh timestamped file per crop keeps earlier crop outputs from being overwritten.
        uriCameraPhoto = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCameraPhoto);
        // Type 0 crops the camera file and type 1 crops the gallery URI, so the matching Uri field
        // must be set before this call.
        if (type == 0) {
            intent.setDataAndType(uriCamera, "image/*");
        } else {
            intent.setDataAndType(uriPhoto, "image/*");
        }
        // Asks the crop activity for a square 1:1 selection scaled to 100 by 100 pixels.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        startActivityForResult(intent, 3);
    }

    /**
     * Uploads the icon as a string through MineManager.updateInfo. On result_code 100 it redraws
     * the cropped file round in the ImageView and copies it to the local cache; on failure it
     * handles the message and skip flag the same way submit does.
     */
    private void changeIcom(Bitmap icon) {
        MineManager mineManager = new MineManager();
        mineManager.updateInfo("IAccount", "UpdateMemberInfo", OkHttpConfig.BASE_URL,
                myApplication.getUserID(), myApplication.getDeviceID(), myApplication.getLoginCode(), BitmapToStringUtil.getInstance().bitmapToString(icon),
                "TX", "", "",
                new OkHttpHandler() {
                    @Override
                    public void onSucceed(String data) {
                        Log.d("login", "result----icon-->" + data);
                        Log.d("login", "result1----icon-->" + MyDecrypt.DecryptData(data, "12345678", "12345678"));
                        try {
                            // The payload is decrypted again for each parse, so both branches read
                            // the same decrypted text.
                            JSONObject jsonObject1 = new JSONObject(MyDecrypt.DecryptData(data, "12345678", "12345678"));
                            if (jsonObject1.getInt("result_code") == 100) {
                                // 上传成功
                                Gson gson = new Gson();
                                UpdateResult updateResult = gson.fromJson(MyDecrypt.DecryptData(data, "12345678", "12345678"), UpdateResult.class);
                                // 上传成功
                                Bitmap localBitmap = BitmapFactory.decodeFile(uriCameraPhoto.getPath());
                                image.setImageBitmap(BitmapUtil.getInstance().toRoundBitmap(localBitmap));
                                // 存到缓内存里面
                                updateCacheIcon();

                            } else { //失败
                                Gson gson = new Gson();
                                ErrorResult errorResult = gson.fromJson(MyDecrypt.DecryptData(data, "12345678", "12345678"), ErrorResult.class);
                                if (!TextUtils.isEmpty(errorResult.getResult_info().get(0).getError())) {
                                    Toast.makeText(getApplicationContext(), errorResult.getResult_info().get(0).getError(), Toast.LENGTH_LONG).show();
                                }
                                if (errorResult.getResult_info().get(0).isSkip()) {
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    myApplication.exit();
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String data) {
                        // A failed upload is only logged; the avatar and the cache stay unchanged.
                        Log.d("login", "error----update-->" + data);
                    }
                });
    }

    private void updateCacheIcon() {
        // Keeps one cached copy of the avatar: the cacheIcon directory at the storage root is
        // created if missing, otherwise emptied.
        File file = new File(Environment.getExternalStorageDirectory(), "cacheIcon");
        if (!file.exists()) {
            file.mkdirs();
        } else if (file.listFiles() != null && file.listFiles().length > 0) {
            for (File file1 : file.listFiles()) {
                file1.delete();
            }
        }
        // Because the directory was just emptied, imageIcon.png normally does not exist here and
        // is created anew.
        File files = new File(file.getPath(), "imageIcon.png");
        try {
            if (!files.exists()) {
                boolean isCreate = files.createNewFile();
                if (isCreate) {
                    // 写入
                    FileOutputStream fileOutputStream = new FileOutputStream(files);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    Bitmap localBitmap = BitmapFactory.decodeFile(uriCameraPhoto.getPath());
                    // PNG is lossless, so the quality value of 100 has no effect. The bytes are
                    // built in memory and then written in one call.
                    localBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
