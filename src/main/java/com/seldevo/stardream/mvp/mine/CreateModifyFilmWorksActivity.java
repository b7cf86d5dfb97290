/*
 * Lets the user create a new film work or edit an existing one, then sends it through the
 * presenter as multipart form fields. The createModifyType extra picks the mode: "0" starts blank
 * and requires a cover, and "1" fills the fields, cover and ids from extras and can save without a
 * new cover. To pick a cover, the screen checks storage-read permission, then starts
 * PhotoChoiceActivity for a single photo, and its result sets filePhoto and the preview. The
 * release year comes from a time picker, and the three text fields are capped at ten characters by
 * one shared watcher and a focus flag. When the server returns status "1", the screen waits one
 * second, returns result code 1001 and finishes.
 */
package com.seldevo.stardream.mvp.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.seldevo.stardream.PhotoChoiceActivity;
import com.seldevo.stardream.R;
import com.seldevo.stardream.base.BaseMvpActivity;
import com.seldevo.stardream.data.SelectedPhotoData;
import com.seldevo.stardream.mvp.Contract;
import com.seldevo.stardream.mvp.mine.data.CreateModifyFilmWorksData;
import com.seldevo.stardream.mvp.mine.presenter.CreateModifyFilmWorksPresenter;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CreateModifyFilmWorksActivity extends BaseMvpActivity<CreateModifyFilmWorksPresenter> implements Contract.CreateModifyFilmWorksIView, View.OnClickListener {

    /**
     * createModifyType is read in initData and compared with "0" and "1". userId and phoId are set
     * only in edit mode, so in create mode they stay null and are not sent.
     */
    private String createModifyType, userId, phoId;
    private ImageView imageFilmCover;
    private EditText editMoviesName, editRoleName, editDirector;
    private TextView textReleaseTime;
    private Button btnPreserve;
    /**
     * One map is reused across save attempts and cleared before each fill, so keys from an earlier
     * attempt, such as phoId or a previous file part, are never sent again.
     */
    private Map<String, RequestBody> params;
    /**
     * Null until a cover is chosen. Create mode refuses to save without it, and edit mode sends an
     * empty "file" text part in its place.
     */
    private File filePhoto;

    @Override
    protected CreateModifyFilmWorksPresenter createPresenter() {
        return new CreateModifyFilmWorksPresenter();
    }

    @Override
    protected int layoutId() {
        return R.layout.create_modify_film_works_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        imageFilmCover = findViewById(R.id.image_cover_film_works);
        editMoviesName = findViewById(R.id.edit_movies_name_create_modify);
        editRoleName = findViewById(R.id.edit_role_name_create_modify);
        editDirector = findViewById(R.id.edit_director_name_create_modify);
        textReleaseTime = findViewById(R.id.text_release_time_create_modify);
        btnPreserve = findViewById(R.id.btn_preserve_create_modify);
    }

    @Override
    protected void initData() {
        // The caller must supply this extra. Any value other than "0" or "1" leaves the title
        // unset and the fields empty, and the save button then does nothing.
        createModifyType = getIntent().getStringExtra("createModifyType");
        if (createModifyType.equals("0")) {
            setTitleBar("新建影视作品", "", "", "", R.mipmap.back, 0);
        } else if (createModifyType.equals("1")) {
            setTitleBar("编辑影视作品", "", "", "", R.mipmap.back, 0);
            String moviesName = getIntent().getStringExtra("moviesName");
            String moviesPlayer = getIntent().getStringExtra("moviesPlayer");
            String moviesTime = getIntent().getStringExtra("moviesTime");
            String moviesVideosImg = getIntent().getStringExtra("moviesVideosImg");
            String directorName = getIntent().getStringExtra("directorName");
            userId = getIntent().getStringExtra("userId");
            phoId = getIntent().getStringExtra("phoId");
            editMoviesName.setText(moviesName);
            editRoleName.setText(moviesPlayer);
            editDirector.setText(directorName);
            textReleaseTime.setText(moviesTime);
            // The extra holds a path relative to the server host. The placeholder is shown while
            // loading and also when the load fails.
            Glide.with(CreateModifyFilmWorksActivity.this)
                    .load("http://admin.filmapp.example" + moviesVideosImg)
                    .apply(
                            new RequestOptions()
                                    .placeholder(R.mipmap.default_four_long_bg)
                                    .error(R.mipmap.default_four_long_bg)
                    )
                    .into(imageFilmCover);
        }
        // The watchers are registered after the fields are filled, so the prefilled values do not
        // go through the ten-character check.
        listenerEditString();
    }

    /**
     * 监听输入字符限制10个
     */
    private int focusChange = 0;

    /**
     * The three fields share one TextWatcher that cannot tell which field changed, so the focus
     * listeners set focusChange and the watcher trims the field it points to.
     */
    private void listenerEditString() {
        editMoviesName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean has) {
                if (has) {
                    focusChange = 1;
                }
            }
        });
        editDirector.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean has) {
                if (has) {
                    focusChange = 2;
                }
            }
        });
        editRoleName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean has) {
                if (has) {
                    focusChange = 3;
                }
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                // For example, pasting the 12 characters "abcdefghijkl" shows the toast and
                // replaces the text with "abcdefghij". The setText call runs this method again
                // with length 10, which passes and ends the repeat.
                if (s.length() > 10) {
                    Toast.makeText(CreateModifyFilmWorksActivity.this, "最多输入10个字符", Toast.LENGTH_SHORT).show();
                    String str = editable.substring(0, 10);
                    if (focusChange == 1) {
                        editMoviesName.setText(str);
                        // setText puts the cursor back at the start, so it is moved to the end of
                        // the cut text.
                        editMoviesName.setSelection(str.length());
                    } else if (focusChange == 2) {
                        editDirector.setText(str);
                        editDirector.setSelection(str.length());
                    } else if (focusChange == 3) {
                        editRoleName.setText(str);
                        editRoleName.setSelection(str.length());
                    }
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        };
        editMoviesName.addTextChangedListener(textWatcher);
        editDirector.addTextChangedListener(textWatcher);
        editRoleName.addTextChangedListener(textWatcher);
    }

    @Override
    protected void setOnClickListener() {
        imageFilmCover.setOnClickListener(this);
        textReleaseTime.setOnClickListener(this);
        btnPreserve.setOnClickListener(this);
    }

    @Override
    protected void setAdapter() {

    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // The right side of the title bar gets a listener that does nothing.
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_cover_film_works://设置影视作品封面
                setFileCover();
                break;
            case R.id.text_release_time_create_modify://上映时间
                // The picker shows year, month and day, but the "yyyy" pattern keeps only the
                // year, so any chosen day is reduced to its four-digit year.
                TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String timeString = getDateStr(date, "yyyy");
                        textReleaseTime.setText(timeString);
                    }
                })
                        //年月日时分秒 的显示与否
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确认")//确认按钮文字
                        .setTitleText("选择上映时间")
                        .setTitleSize(13)//标题文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(true)//是否循环滚动
                        .setTitleColor(getResources().getColor(R.color.black_999999))//标题文字颜色
                        .setSubmitColor(getResources().getColor(R.color.red_D30000))//确定按钮文字颜色
                        .setCancelColor(getResources().getColor(R.color.red_D30000))//取消按钮文字颜色
                        .setTitleBgColor(Color.WHITE)//标题背景颜色
                        .setBgColor(Color.WHITE)//滚轮背景颜色
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                // A new picker is built on every tap and opens on the current date.
                pickerView.setDate(Calendar.getInstance());//当前时间
                pickerView.show();
                break;
            case R.id.btn_preserve_create_modify://保存
                preserveModifyFilm();
                break;
        }
    }

    /**
     * 保存创建修改影视作品
     */
    Handler handler = new Handler();

    /**
     * Apart from the cover check in create mode, no field is validated, and blank inputs are sent
     * as empty strings. Each field is trimmed before it is sent.
     */
    private void preserveModifyFilm() {
        if (createModifyType.equals("0")) {
            if (filePhoto == null) {
                Toast.makeText(CreateModifyFilmWorksActivity.this, "请上传作品封面", Toast.LENGTH_SHORT).show();
                return;
            }
            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();
            params.put("cerationTime", toRequestBodyText(textReleaseTime.getText().toString().trim() + ""));
            params.put("phoName", toRequestBodyText(editMoviesName.getText().toString().trim() + ""));
            params.put("phoRoleName", toRequestBodyText(editRoleName.getText().toString().trim() + ""));
            params.put("directorName", toRequestBodyText(editDirector.getText().toString().trim() + ""));
            // Create mode takes the user id from stored preferences under USER_ID, with an empty
            // default. Edit mode uses the id passed in the intent.
            params.put("userId", toRequestBodyText(spUtils.getString("USER_ID", "") + ""));
            // The key closes the part name and adds a filename attribute. Placed inside
            // name="...", it reads name="file"; filename="cover.jpg", so the server receives the
            // cover as a named file.
            params.put("file\"; filename=\"" + filePhoto.getName(), toRequestBodyFile(filePhoto));
            presenter.createFilmWorks("https://admin.filmapp.example/appMan/appUser/savePhoto", params);
        } else if (createModifyType.equals("1")) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.clear();
            params.put("cerationTime", toRequestBodyText(textReleaseTime.getText().toString().trim() + ""));
            params.put("phoId", toRequestBodyText(phoId + ""));
            params.put("phoName", toRequestBodyText(editMoviesName.getText().toString().trim() + ""));
            params.put("phoRoleName", toRequestBodyText(editRoleName.getText().toString().trim() + ""));
            params.put("directorName", toRequestBodyText(editDirector.getText().toString().trim() + ""));
            params.put("userId", toRequestBodyText(userId + ""));
            // A new cover is sent as a file part only if one was picked in this session. Otherwise
            // an empty "file" text part is sent, so the field is still present.
            if (filePhoto != null) {
                params.put("file\"; filename=\"" + filePhoto.getName(), toRequestBodyFile(filePhoto));
                Log.e("修改无须上传头像", "------");
            } else {
                params.put("file", toRequestBodyText(""));
            }
            presenter.modifyFilmWorks("https://admin.filmapp.example/appMan/appUser/updateTvProdu", params);
        }
    }

    /**
     * 设置影视作品封面
     */
    private void setFileCover() {
        // Request code 2000 ties this request to the check in onRequestPermissionsResult.
        if (hasPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            choiceFilmCover();
        } else {
            requestPermissions(2000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is denied or the dialog is dismissed, nothing happens and the user has to
        // tap the cover again.
        if (requestCode == 2000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                choiceFilmCover();
            }
        }
    }

    /**
     * 选择影视作品封面
     */
    private void choiceFilmCover() {
        Intent intent = new Intent(CreateModifyFilmWorksActivity.this, PhotoChoiceActivity.class);
        intent.putExtra("number", "1");
        // The "number" extra asks for one photo. Request code 3000 is matched in onActivityResult
        // together with result code 3001.
        startActivityForResult(intent, 3000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancel or any other result code leaves filePhoto and the
        // preview unchanged. Only the first selected photo is used.
        if (resultCode == 3001 && requestCode == 3000) {
            ArrayList<SelectedPhotoData> selectedPhotoData = (ArrayList<SelectedPhotoData>) data.getSerializableExtra("imagePhoto");
            filePhoto = new File(selectedPhotoData.get(0).getPhotoPath());
            // The preview is loaded straight from the local file path.
            Glide.with(this).load(selectedPhotoData.get(0).getPhotoPath()).into(imageFilmCover);
        }
    }

    /**
     * 格式化日期
     */
    public static String getDateStr(Date date, String formatStr) {
        // A null or empty pattern falls back to the full date-and-time pattern. A new formatter
        // using the default locale is created on each call.
        if (formatStr == null || formatStr.isEmpty())
            formatStr = "yyyy-MM-dd HH:mm:ss";
        DateFormat sdf = new SimpleDateFormat(formatStr);
        return sdf.format(date);
    }

    @Override
    public void createFilmWorksResult(String result) {
        Log.e("添加影视作品数据", result + "");
        // The status is compared as the string "1". Any other value shows the server's message and
        // keeps the screen open so the user can retry.
        CreateModifyFilmWorksData createModifyFilmWorksData = new Gson().fromJson(result, CreateModifyFilmWorksData.class);
        if (createModifyFilmWorksData.getStatus().equals("1")) {
            Toast.makeText(CreateModifyFilmWorksActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
            // The one-second delay leaves the success toast on this screen before it closes.
            handler.postDelayed(finishAfterCreate, 1000);
        } else {
            Toast.makeText(CreateModifyFilmWorksActivity.this, createModifyFilmWorksData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives a caller that started this screen for a result the code 1001 with an empty intent,
     * then closes the screen.
     */
    private Runnable finishAfterCreate = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            setResult(1001, intent);
            finish();
        }
    };

    @Override
    public void modifyFilmWorksResult(String result) {
        Log.e("修改影视作品数据", result + "");
        CreateModifyFilmWorksData createModifyFilmWorksData = new Gson().fromJson(result, CreateModifyFilmWorksData.class);
        if (createModifyFilmWorksData.getStatus().equals("1")) {
            Toast.makeText(CreateModifyFilmWorksActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            handler.postDelayed(finishAfterModify, 1000);
        } else {
            Toast.makeText(CreateModifyFilmWorksActivity.this, createModifyFilmWorksData.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works the same as finishAfterCreate and returns the same code 1001, so the caller cannot
     * tell a create from an edit by the result code.
     */
    private Runnable finishAfterModify = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent();
            setResult(1001, intent);
            finish();
        }
    };

    @Override
    public void showError(String message) {
        // Concatenating with "" turns a null message into the text "null" instead of failing.
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
    }
}
