/*
 * Runs an application form for a role. On start it asks the presenter for the plot entries tied to
 * the roleId extra and shows them in a RecyclerView, where a tap only records the chosen position
 * in the adapter. The user fills two text fields and picks one video and two images. Each pick
 * first checks read-storage permission, and the permission result opens the same picker again.
 * onActivityResult stores each File, shows a preview and sets a have-flag. Submit checks the
 * fields and flags in order, asks for confirmation, then builds a multipart map for the presenter,
 * whose JSON replies come back through the two Result callbacks.
 */
package com.seldevo.stardream.mvp.project;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.data.UploadCallBackData;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.project.adapter.BridgeSectionJoinElectionAdapter;
import com.seldevo.stardream.mvp.project.data.BridgeSecTionData;
import com.seldevo.stardream.mvp.project.presenter.JoinElectionPresenter;
import com.seldevo.stardream.utils.FileUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class JoinElectionActivity extends BaseMvpActivity<JoinElectionPresenter> implements
        Contract.JoinElectionBridgeSectionIView, View.OnClickListener {

    /**
     * Each flag is set only in onActivityResult, after its File field is assigned.
     * submitJoinElection refuses to continue while any flag is false, so uploadJoinElectionData
     * reads a File only after it has been picked.
     */
    private boolean isHaveVideo = false;
    private boolean isHaveWidePhoto = false;
    private boolean isHaveHeightPhoto = false;

    private boolean hasPermissions;

    private View viewClickType;
    /**
     * Read from intent extras in initData. roleId keys the plot request, movieId and moviesName
     * are sent as colId and colName, and roleName goes into the title and both dialogs.
     */
    private String roleId, moviesName, movieId, roleName;

    private EditText editSketch, editRealName;
    private RecyclerView recyclerBridgeSection;
    private LinearLayout linearBridgeSection;
    private RelativeLayout relativeVideo, relativeHeight, relativeWide;
    private ImageView imageVideo, imageWide, imageHeight;
    private TextView textSubmit;

    private AlertDialog alertDialog;
    /**
     * Built from the picker's URI via FileUtils.getPathFromUri. A later pick of the same kind
     * replaces the earlier file.
     */
    private File fileVideo, fileWidePhoto, fileHeightPhoto;

    private BridgeSectionJoinElectionAdapter bridgeSectionJoinElectionAdapter;
    /**
     * Starts empty so the adapter built in setAdapter has a list. joinElectionBridgeSectionResult
     * replaces it with the server list, and submit indexes this field with the adapter's stored
     * position.
     */
    private List<BridgeSecTionData.ResultBean> bridgeSectionList;
    private Map<String, String> params;
    /**
     * A LinkedHashMap, so iteration returns the parts in the order they are put.
     */
    private Map<String, RequestBody> joinElectionParams;
    /**
     * Trimmed copies taken when submit is pressed. The upload sends these values, not whatever the
     * fields hold when the dialog is confirmed.
     */
    private String sketchContent, realNameContent;

    @Override
    protected int layoutId() {
        return R.layout.join_election_activity;
    }

    @Override
    protected void initData() {
        roleId = getIntent().getStringExtra("roleId");
        movieId = getIntent().getStringExtra("movieId");
        roleName = getIntent().getStringExtra("roleName");
        moviesName = getIntent().getStringExtra("moviesName");
        // The title is a fixed prefix followed by roleName.
        setTitleBar("参选" + roleName, "", "", "", R.mipmap.back, 0);
        bridgeSectionList = new ArrayList<>();
        // Only sends the request; the list appears when joinElectionBridgeSectionResult runs.
        requestBridgeSection();
    }

    private void requestBridgeSection() {
        params = new HashMap<>();
        params.put("recId", roleId);
        presenter.joinElectionBridgeSection("http://admin.example/appMan/proColumMan/getPlot", params);
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        editSketch = findViewById(R.id.edit_sketch_join_election);
        editRealName = findViewById(R.id.edit_real_name_join_election);
        recyclerBridgeSection = findViewById(R.id.recycler_bridge_section_join_election);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerBridgeSection.setLayoutManager(manager);
        relativeVideo = findViewById(R.id.relative_video_join_election);
        relativeHeight = findViewById(R.id.relative_photo_height_join_election);
        relativeWide = findViewById(R.id.relative_photo_wide_join_election);
        imageVideo = findViewById(R.id.image_video_join_election);
        imageHeight = findViewById(R.id.image_photo_height_join_election);
        imageWide = findViewById(R.id.image_photo_wide_join_election);
        textSubmit = findViewById(R.id.text_submit_join_election);
    }

    @Override
    protected void setAdapter() {
        bridgeSectionJoinElectionAdapter = new BridgeSectionJoinElectionAdapter(JoinElectionActivity.this,
                bridgeSectionList);
        recyclerBridgeSection.setAdapter(bridgeSectionJoinElectionAdapter);
    }

    @Override
    protected void setOnClickListener() {
        relativeVideo.setOnClickListener(this);
        relativeHeight.setOnClickListener(this);
        relativeWide.setOnClickListener(this);
        textSubmit.setOnClickListener(this);
        bridgeSectionJoinElectionAdapter.setOnItemBridgeSectionJoinElectionClick(
                new BridgeSectionJoinElectionAdapter.OnItemBridgeSectionJoinElectionListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Storing the position is all a tap does; submitJoinElection and
                        // uploadJoinElectionData read it back from the adapter.
                        bridgeSectionJoinElectionAdapter.setIntOnClickPosition(position);
                    }
                });
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        // The title bar's left button closes the screen without saving anything.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Each picker branch checks the permission first. When it is missing, the request code is
        // the picker code minus one (2000/2001 video, 3000/3001 wide, 4000/4001 height), so
        // onRequestPermissionsResult can open the matching picker.
        switch (view.getId()) {
            case R.id.relative_video_join_election:
                //访问视频相册
                hasPermissions = hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasPermissions) {
                    visitVideoAlbum();
                } else {
                    requestPermissions(2000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }
                break;
            case R.id.relative_photo_height_join_election:
                //访问长图相册
                hasPermissions = hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasPermissions) {
                    // 4001 marks the tall photo; the wide branch below uses 3001. onActivityResult
                    // tells the two results apart only by this code.
                    startMatisse(4001);
                } else {
                    requestPermissions(4000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }
                break;
            case R.id.relative_photo_wide_join_election:
                //访问宽图相册
                hasPermissions = hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (hasPermissions) {
                    startMatisse(3001);
                } else {
                    requestPermissions(3000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
                }
                break;
            case R.id.text_submit_join_election:
                //提交参选
                submitJoinElection();
                break;
            default:
                break;
        }
    }

    private void submitJoinElection() {
        sketchContent = editSketch.getText().toString().trim();
        realNameContent = editRealName.getText().toString().trim();
        // The position is read before the checks, but it is used only after the size check. An
        // empty list short-circuits the condition, so get is never reached with no entries.
        int intOnClickPosition = bridgeSectionJoinElectionAdapter.getIntOnClickPosition();
        // Checks run in a fixed order and only the first failure shows a toast. For example, an
        // empty sketch with everything else filled shows only the sketch message. The dialog is
        // built only when every check passes.
        if (sketchContent.equals("")) {
            Toast.makeText(JoinElectionActivity.this, "请简述您的桥段内容", Toast.LENGTH_SHORT).show();
        } else if (realNameContent.equals("")) {
            Toast.makeText(JoinElectionActivity.this, "请填写您的真实姓名", Toast.LENGTH_SHORT).show();
        } else if (bridgeSectionList.size() == 0 || bridgeSectionList.get(intOnClickPosition).getPloId().equals("")) {
            Toast.makeText(JoinElectionActivity.this, "请选择参演的桥段", Toast.LENGTH_SHORT).show();
        } else if (!isHaveVideo) {
            Toast.makeText(JoinElectionActivity.this, "请上传视频桥段", Toast.LENGTH_SHORT).show();
        } else if (!isHaveWidePhoto) {
            Toast.makeText(JoinElectionActivity.this, "请上传您的照片", Toast.LENGTH_SHORT).show();
        } else if (!isHaveHeightPhoto) {
            Toast.makeText(JoinElectionActivity.this, "请上传您的照片", Toast.LENGTH_SHORT).show();
        } else {
            // setCancelable(false) stops back presses and outside taps from closing the dialog, so
            // only its two buttons end it.
            alertDialog = new AlertDialog.Builder(JoinElectionActivity.this)
                    .setTitle("参选" + roleName)
                    .setMessage("请确认您的参选内容,一经报名不可取消！")
                    .setCancelable(false)
                    .setPositiveButton("已确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The only caller of the upload, so the upload always follows a full
                            // pass of the checks above.
                            uploadJoinElectionData();
                        }
                    })
                    .setNegativeButton("再看看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    /**
     * Text values are wrapped with toRequestBodyText and files with toRequestBodyFile. The
     * presenter gets the finished map keyed by part header text.
     */
    private void uploadJoinElectionData() {
        if (joinElectionParams == null) {
            joinElectionParams = new LinkedHashMap<>();
        }
        joinElectionParams.clear();
        joinElectionParams = new LinkedHashMap<>();
        joinElectionParams.put("uId", toRequestBodyText(spUtils.getString("USER_ID", "")));
        // Read again at upload time, so a tap made while the dialog was open would change which
        // entry is sent.
        int intOnClickPosition = bridgeSectionJoinElectionAdapter.getIntOnClickPosition();
        joinElectionParams.put("colId", toRequestBodyText(movieId));
        joinElectionParams.put("ploId", toRequestBodyText(bridgeSectionList.get(intOnClickPosition).getPloId()));
        joinElectionParams.put("ploName", toRequestBodyText(bridgeSectionList.get(intOnClickPosition).getPloName()));
        joinElectionParams.put("eleContent", toRequestBodyText(sketchContent));
        joinElectionParams.put("colName", toRequestBodyText(moviesName));
        // nickName and labelContent come from stored user values, not from this form.
        joinElectionParams.put("nickName", toRequestBodyText(spUtils.getString("user_nick_name", "")));
        joinElectionParams.put("labelContent", toRequestBodyText(spUtils.getString("user_label", "")));
        joinElectionParams.put("realname", toRequestBodyText(realNameContent));
        // The key closes the part name's quote and appends a filename, so a file named a.jpg
        // yields the key file"; filename="a.jpg and a part header of name="file";
        // filename="a.jpg". All three files share the part name "file"; they stay separate only
        // because the keys differ, so the two photos' names start with 0_ and 1_ (two photos of
        // one name from different folders would otherwise leave one map entry).
        joinElectionParams.put("file\"; filename=\"0_" + fileWidePhoto.getName(), toRequestBodyFile(fileWidePhoto));
        joinElectionParams.put("file\"; filename=\"1_" + fileHeightPhoto.getName(), toRequestBodyFile(fileHeightPhoto));
        // The video key has no numeric prefix, unlike the two photo keys.
        joinElectionParams.put("file\"; filename=\"" + fileVideo.getName(), toRequestBodyFile(fileVideo));
        // The reply comes back through submitJoinElectionResult, or through showError.
        presenter.submitJoinElection("https://admin.example/appMan/proColumMan/saveElection", joinElectionParams);

    }

    /**
     * System picker limited to video MIME types. Its result arrives in onActivityResult under
     * 2001.
     */
    private void visitVideoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        startActivityForResult(intent, 2001);
    }

    private void visitWidePhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3001);
    }

    private void visitHeightPhotoAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 4001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2000:
                // grantResults is checked for length before indexing, because an interrupted
                // request can deliver an empty array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    visitVideoAlbum();
                } else {
                    Toast.makeText(this, "你拒绝了访问相册", Toast.LENGTH_SHORT).show();
                }
                break;
            // Permission codes 3000 and 4000 reopen Matisse with 3001 and 4001, matching the
            // direct path in onClick.
            case 3000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMatisse(3001);
                } else {
                    Toast.makeText(this, "你拒绝了访问相册", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 4000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startMatisse(4001);
                } else {
                    Toast.makeText(this, "你拒绝了访问相册", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void startMatisse(int requestCode) {
        // Matisse is set up for a single JPEG or PNG pick with Glide thumbnails. The chosen URI
        // returns to onActivityResult under the given requestCode.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .theme(R.style.Matisse_Zhihu)
                .imageEngine(new GlideEngine())
                .forResult(requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the earlier file, preview and flag unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 2001:
                    String pathVideo = FileUtils.getPathFromUri(this, data.getData());
                    fileVideo = new File(pathVideo);
                    // Grabs a frame from the chosen video for the preview image. The retriever is
                    // released in a try because its release method declares IOException.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(pathVideo);
                    Bitmap bitmap = retriever.getFrameAtTime();
                    try {
                        retriever.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // When no frame is returned the preview stays as it was, but the video still
                    // counts as chosen.
                    if (bitmap != null) {
                        Glide.with(this).load(bitmap).apply(new RequestOptions()
                                .placeholder(R.mipmap.default_one_wide_bg)
                                .error(R.mipmap.default_one_wide_bg))
                                .into(imageVideo);
                    }
                    isHaveVideo = true;
                    break;
                case 3001: {
                    if (data != null) {
                        // maxSelectable(1) in startMatisse makes index 0 the only selected URI.
                        String path = FileUtils.getPathFromUri(this, Matisse.obtainResult(data).get(0));
                        fileWidePhoto = new File(path);
                        Log.e("宽图片路径", fileWidePhoto.getPath());
                        Glide.with(this).load(fileWidePhoto).apply(new RequestOptions()
                                .placeholder(R.mipmap.default_one_wide_bg)
                                .error(R.mipmap.default_one_wide_bg))
                                .into(imageWide);
                        isHaveWidePhoto = true;
                    }
                }
                break;
                case 4001: {
                    if (data != null) {
                        String path = FileUtils.getPathFromUri(this, Matisse.obtainResult(data).get(0));
                        fileHeightPhoto = new File(path);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding with only bounds reads the header and fills outWidth and
                        // outHeight without allocating pixels.
                        options.inJustDecodeBounds = true;
                        // 此时返回bm为空
                        if (BitmapFactory.decodeFile(path, options) == null) {
                            Log.e("控控控", "通过options获取到的bitmap为空 ===");
                        }
                        // The width and height are only logged; nothing here checks or rejects the
                        // image by size.
                        int bitmapWidth = options.outWidth;
                        int bitmapHeight = options.outHeight;
                        Log.i("图片尺寸", "通过Options获取到的图片大小" + "width:" + bitmapWidth + " height: " + bitmapHeight);
                        Log.e("长图片路径", fileHeightPhoto.getPath());
                        Glide.with(JoinElectionActivity.this)
                                .load(fileHeightPhoto)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.default_one_wide_bg)
                                        .error(R.mipmap.default_one_wide_bg))
                                .into(imageHeight);
                        isHaveHeightPhoto = true;
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    protected JoinElectionPresenter createPresenter() {
        // Supplies the instance this class calls as presenter for both requests.
        return new JoinElectionPresenter();
    }

    @Override
    public void joinElectionBridgeSectionResult(String result) {
        Log.e("参选角色桥段数据", result + "");
        // A status other than "1" is ignored here, leaving the list empty, so submit then stops at
        // the plot-entry check.
        BridgeSecTionData dataBean = new Gson().fromJson(result, BridgeSecTionData.class);
        if (dataBean.getStatus().equals("1")) {
            // The field now points at the server list, so later lookups by the adapter's position
            // index the same data passed to addData.
            bridgeSectionList = dataBean.getResult();
            bridgeSectionJoinElectionAdapter.addData(bridgeSectionList);
        }
    }

    @Override
    public void submitJoinElectionResult(String result) {
        Log.e("提交file文件返回数据", result + "");
        UploadCallBackData dataBean = new Gson().fromJson(result, UploadCallBackData.class);
        // On success the dialog's button dismisses it and closes the screen 1000 ms later.
        if (dataBean.getStatus().equals("1")) {
            alertDialog = new AlertDialog.Builder(JoinElectionActivity.this)
                    .setTitle("参选角色")
                    .setMessage("恭喜您，参选成功!")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            // The no-argument Handler binds to the looper of the calling thread,
                            // here the main thread running the click callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }
                    })
                    .create();
            alertDialog.show();
        } else {
            // On failure the positive button also closes the screen after 1000 ms, while the
            // negative button only dismisses and keeps the form filled.
            alertDialog = new AlertDialog.Builder(JoinElectionActivity.this)
                    .setTitle("参选角色")
                    .setMessage("参选失败,请检查您的参选信息!")
                    .setPositiveButton("重新参选", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    })
                    .create();
            alertDialog.show();
        }
    }

    @Override
    public void showError(String error) {
        // Both logs and toasts the message. The form keeps its state, so the user can press submit
        // again.
        Log.e("错误的信息", error + "");
        Toast.makeText(this, "" + error, Toast.LENGTH_SHORT).show();
    }
}
