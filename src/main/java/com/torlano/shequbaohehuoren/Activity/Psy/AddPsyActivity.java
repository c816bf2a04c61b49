/*
 * Collects a name, phone, address and ID number plus a photo, and uploads them together as one
 * multipart POST. The photo source is picked in a popup; this activity listens on EventBus for
 * FenLeiEvent messages "1" (gallery) or "0" (camera) and launches the matching picker.
 * onActivityResult stores the chosen picture in the shared file field and shows it as a preview.
 * The submit button checks every field and that file before initOkhttpupImg sends the request,
 * which on success posts an empty FenLeiEvent and closes the screen.
 */
package com.torlano.shequbaohehuoren.Activity.Psy;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.UserMagageJson;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPsyActivity extends FragmentActivity{

    private ImageView addpsyfragment_iv_back,addpsyfragment_iv_p;
    private TextView addpsyfragment_tj
            ;
    private  EditText addpsyfragment_tv_name, addpsyfragment_tv_tel, addpsyfragment_tv_addr, addpsyfragment_tv_zh
                                         ;

    /**
     * Holds the picked or captured image for upload; it stays null until onActivityResult sets it,
     * and submit refuses to upload while it is null.
     */
    private  File file;//存储图片文件
    /**
     * These request codes let onActivityResult tell a gallery result from a camera result, so the
     * two values only need to differ from each other.
     */
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * The same name is used both when telling the camera where to write and when reading the photo
     * back, so both places depend on this one constant.
     */
    private static final String IMAGE_FILE_NAME = "temp_head_image.jpg";//临时存储的文件名称


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_psy);
        // Registering here, before the popup can be opened, lets onEventMainThread receive the
        // photo-source choice; onDestroy undoes it.
        EventBus.getDefault().register(this);
        initID();
        initListen();
    }

    private void initListen() {
        addpsyfragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addpsyfragment_iv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup returns nothing; the user's choice comes back later as a FenLeiEvent
                // handled by onEventMainThread.
                Pop.showPopxj(view, getApplication());
            }
        });
        addpsyfragment_tj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name=addpsyfragment_tv_name.getText().toString();
                String tel=addpsyfragment_tv_tel.getText().toString();
                String address=addpsyfragment_tv_addr.getText().toString();
                String sfz=addpsyfragment_tv_zh.getText().toString();
                // Checks run in field order and stop at the first empty field, so one tap shows
                // only one prompt. For example, a filled name and an empty phone shows only the
                // phone prompt. Length is tested without trimming, so text made only of spaces
                // counts as filled.
                if (name.length()==0){
                    Toast.makeText(getApplication(),"请输姓名",Toast.LENGTH_SHORT).show();
                }else  if (tel.length()==0){
                    Toast.makeText(getApplication(),"请输电话",Toast.LENGTH_SHORT).show();
                }else if (address.length()==0){
                    Toast.makeText(getApplication(),"请输地址",Toast.LENGTH_SHORT).show();
                }else if (sfz.length()==0){
                    Toast.makeText(getApplication(),"请输身份证",Toast.LENGTH_SHORT).show();
                }  else if (file==null){
                    Toast.makeText(getApplication(),"请选着头像",Toast.LENGTH_SHORT).show();
                }else {
                    initOkhttpupImg(file,name,tel,address,sfz);
                }

            }
        });
    }


    /**
     * Sends the typed fields and the session values from Config (member_id, login_mark, dian_id)
     * as text parts, and the image as the file part psy_photos under its own file name. On a
     * response it shows the first parsed entry's message on the UI thread, posts FenLeiEvent(""),
     * and finishes. This class's own subscriber ignores that empty message because it reacts only
     * to "1" and "0".
     */
    private void initOkhttpupImg( File file,String name,String tel, String address,String sfz){
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id",Config.member_id);
        params.put("login_mark",Config.login_mark);
        params.put("name",name);
        params.put("tel",tel);
        params.put("address",address);
        params.put("sfz",sfz);
        params.put("dian_id",Config.dian_id);
        Map<String, String> headers = new HashMap<String, String>();
        // Both headers are attached to every upload alongside the form params.
        headers.put("APP-Key", "APP_KEY_PLACEHOLDER");
        headers.put("APP-Secret", "APP_SECRET_PLACEHOLDER");
        OkHttpUtils.post()
                .addFile("psy_photos", file.getName(), file)
                .url("https://www.partner-api.example/sqhhr/psy/psy_add.php")
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(getApplication(), "无网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String s, int id) {
                        Log.i("tag",s);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Relies on the parsed response holding at least one entry, since
                                // get(0) reads the first one for its success message.
                                Toast.makeText(getApplication(), UserMagageJson.PsyAddDateJson(s).get(0).getAdd_sucess_message(), Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Posted before finish so that other subscribers can react to the new
                        // entry.
                        EventBus.getDefault().post(new FenLeiEvent(""));
                        finish();
                    }
                });
    }

    private void initID() {
        addpsyfragment_tj = (TextView) findViewById(R.id.addpsyfragment_tj);
        addpsyfragment_iv_back= (ImageView) findViewById(R.id.addpsyfragment_iv_back);
        addpsyfragment_iv_p= (ImageView) findViewById(R.id.addpsyfragment_iv_p);
        addpsyfragment_tv_name= (EditText) findViewById(R.id.addpsyfragment_tv_name);
        addpsyfragment_tv_tel= (EditText) findViewById(R.id.addpsyfragment_tv_tel);
        addpsyfragment_tv_addr= (EditText) findViewById(R.id.addpsyfragment_tv_addr);
        addpsyfragment_tv_zh= (EditText) findViewById(R.id.addpsyfragment_tv_zh);


    }



    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 拍照
     */
    private void choseHeadImageFromCameraCapture() {
        // When external storage is mounted, the camera is told to write its image to the temp
        // file. Otherwise no output path is given, and the camera branch in onActivityResult
        // passes the result to super without reading any file.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (hasSdcard()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    /**
     * Returns true only when the state is exactly MEDIA_MOUNTED, so a read-only mount counts as
     * unavailable.
     */
    public static boolean hasSdcard() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On cancel, file is left as it was, so an earlier choice still stands.
        if (resultCode == FragmentActivity.RESULT_CANCELED) {
            Toast.makeText(getApplication(), "取消", Toast.LENGTH_LONG).show();

        } else {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST:
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // Resolves the content URI to a filesystem path through the DATA column,
                    // because the upload needs a File and not just a URI.
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);// 图片在的路径
                    // When no path comes back, file and the preview both stay unchanged.
                    if (path == null) break;
                    file=new File(path);
                    InputStream inputStream = null;
                    try {
                        // The preview is decoded from the URI stream, separately from the path
                        // kept for upload; if opening fails, the stream stays null.
                        inputStream = getContentResolver()
                                .openInputStream(uri);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    addpsyfragment_iv_p.setImageBitmap(bitmap);//将图片显示在ImageView中
                    break;
                case CODE_CAMERA_REQUEST:
                    // Storage is checked again because only a mounted card was given as the
                    // camera's output location; in that case the temp file is read back and
                    // becomes the upload file.
                    if (hasSdcard()) {
                        File fileTP = new File(Environment.getExternalStorageDirectory(),
                                IMAGE_FILE_NAME);
                        file=fileTP;
                        InputStream inputStreamTP = null;
                        try {
                            inputStreamTP = getContentResolver().openInputStream(Uri.fromFile(fileTP));

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        Bitmap bitmapTP = BitmapFactory.decodeStream(inputStreamTP);
                        addpsyfragment_iv_p.setImageBitmap(bitmapTP);//将图片显示在ImageView中
                    } else {
                        // Without storage no output file was requested, so nothing is read and
                        // file keeps its previous value.
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                    break;

                default:
                    break;
            }

        }

    }

    /**
     * Maps the popup's choice to a picker: "1" opens the gallery and "0" the camera. Any other
     * message, such as the empty one posted after an upload, does nothing here.
     */
    @Subscribe
    public void onEventMainThread(FenLeiEvent event) {
        if (event.getMsg().equals("1")){
            choseHeadImageFromGallery();
        }else if (event.getMsg().equals("0")){
            choseHeadImageFromCameraCapture();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to, and holding on to, this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
