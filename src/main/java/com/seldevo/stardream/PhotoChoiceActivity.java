/*
 * Lets the user pick images from the device's MediaStore, either across all images or within one
 * folder. initData reads the pick limit, queries every image path newest first and groups the
 * paths by folder; setAdapter then hands the full list and the limit to the photo grid, and the
 * folders to the album list. Picking an album row swaps the grid's data. The grid adapter reports
 * the pick count back through setPhotoNumber. The complete button returns the adapter's chosen
 * photos, or shows a toast if none are chosen.
 */
package com.seldevo.stardream;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldevo.stardream.adapter.AlbumAdapter;
import com.seldevo.stardream.adapter.PhotoChoiceAdapter;
import com.seldevo.stardream.base.BaseActivity;
import com.seldevo.stardream.data.ImageFolder;
import com.seldevo.stardream.data.PhotoChoiceData;
import com.seldevo.stardream.weight.recycler.ThreePhotoItemDecoration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：选择图片. Picks at most "number" of the device's images; "完成" returns them with result
 * code 3001 in the "imagePhoto" extra (ArrayList of SelectedPhotoData).
 */
public class PhotoChoiceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Three-column grid of the photos in the chosen album.
     */
    private RecyclerView recyclerPhoto;
    /**
     * Album list, toggled by textAlbum and hidden again once a row is picked.
     */
    private RecyclerView recyclerAlbum;
    private TextView textAlbum;
    private Button btnComplete;
    private PhotoChoiceAdapter photoChoiceAdapter;
    private AlbumAdapter albumAdapter;
    //全部图片，新的在前
    private ArrayList<PhotoChoiceData> photoChoiceList;
    /**
     * Folders in the order their newest image appears, because queryPhotos fills this list from a
     * LinkedHashMap keyed by folder name.
     */
    private List<ImageFolder> imageFolders;
    /**
     * Most photos that may be picked, also shown as the denominator on btnComplete.
     */
    private int number;

    @Override
    protected int layoutId() {
        return R.layout.photo_choice_activity;
    }

    @Override
    protected void initView() {
        isStateBgWhiteTextBlack(true);
        isShowTitleBar(true);
        // An empty right text and a 0 right icon leave both right-side title views hidden.
        setTitleBar("选择图片", "", "", "", R.mipmap.back, 0);
        recyclerPhoto = findViewById(R.id.recycler_photo_choice);
        recyclerAlbum = findViewById(R.id.recycler_album_photo_choice);
        textAlbum = findViewById(R.id.text_album_photo_choice);
        btnComplete = findViewById(R.id.btn_complete_photo_choice);
        recyclerPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerPhoto.addItemDecoration(new ThreePhotoItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_5)));
        recyclerAlbum.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The limit arrives as a String extra, so the caller must put a decimal string; a missing
        // or non-numeric value makes parseInt throw here.
        number = Integer.parseInt(getIntent().getStringExtra("number"));
        photoChoiceList = new ArrayList<>();
        imageFolders = new ArrayList<>();
        queryPhotos();
        // Runs after initView, so btnComplete already exists and shows "完成(0/number)" before any
        // pick.
        setPhotoNumber(0);
    }

    /**
     * 查询手机图片: every image, newest first, and the folders they lie in.
     */
    private void queryPhotos() {
        // LinkedHashMap keeps each folder at the position of its first, hence newest, image; for
        // example, images from folders A, B, A in that order give folders A then B.
        Map<String, ImageFolder> folderMap = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            String folderName = cursor.getString(1);
            photoChoiceList.add(new PhotoChoiceData(path));
            // The first image of a folder creates its entry, and later images only append their
            // path.
            ImageFolder imageFolder = folderMap.get(folderName);
            if (imageFolder == null) {
                imageFolder = new ImageFolder();
                imageFolder.name = folderName;
                folderMap.put(folderName, imageFolder);
            }
            imageFolder.images.add(path);
        }
        cursor.close();
        // Filled only after the loop, so each folder appears once with all of its paths.
        imageFolders.addAll(folderMap.values());
    }

    @Override
    protected void setAdapter() {
        photoChoiceAdapter = new PhotoChoiceAdapter(this, this, photoChoiceList);
        recyclerPhoto.setAdapter(photoChoiceAdapter);
        photoChoiceAdapter.addData(photoChoiceList, number);
        // The album adapter also gets the full list, for the row that stands ahead of the folders.
        albumAdapter = new AlbumAdapter(this, imageFolders, photoChoiceList);
        recyclerAlbum.setAdapter(albumAdapter);
    }

    @Override
    protected void setOnClickListener() {
        textAlbum.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        // albumAdapter is non-null here because BaseActivity calls setAdapter before
        // setOnClickListener.
        albumAdapter.setOnItemAlbumClickListener(new AlbumAdapter.OnItemAlbumClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Row 0 is every photo, row n is folder n - 1.
                if (position == 0) {
                    textAlbum.setText("最近照片");
                    photoChoiceAdapter.addData(photoChoiceList, number);
                } else {
                    // For example, row 3 opens imageFolders.get(2).
                    ImageFolder imageFolder = imageFolders.get(position - 1);
                    // Builds new PhotoChoiceData objects from the folder's paths instead of
                    // reusing the ones in photoChoiceList.
                    ArrayList<PhotoChoiceData> folderPhotoList = new ArrayList<>();
                    for (int i = 0; i < imageFolder.images.size(); i++) {
                        folderPhotoList.add(new PhotoChoiceData(imageFolder.images.get(i)));
                    }
                    textAlbum.setText(imageFolder.name);
                    photoChoiceAdapter.addData(folderPhotoList, number);
                }
                // Closes the album list after any row is picked, so the grid shows again.
                recyclerAlbum.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 已选图片数量, called by PhotoChoiceAdapter after each pick.
     */
    public void setPhotoNumber(int selectedNumber) {
        // With 2 picked and a limit of 9, the button reads 完成(2/9).
        btnComplete.setText("完成(" + selectedNumber + "/" + number + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_album_photo_choice:
                //显示或隐藏相册列表
                recyclerAlbum.setVisibility(recyclerAlbum.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_complete_photo_choice:
                // The chosen photos come from the adapter, not from photoChoiceList.
                if (photoChoiceAdapter.getPhotoList().size() == 0) {
                    Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("imagePhoto", photoChoiceAdapter.getPhotoList());
                    setResult(3001, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected View.OnClickListener setLeftOnClickListener() {
        // Finishes the screen, which is what BaseActivity would also do for a null left listener.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    protected View.OnClickListener setRightOnClickListener() {
        // No right listener is needed, since setTitleBar hides the right text and icon anyway.
        return null;
    }
}
