/*
 * Pages horizontally through pictures and can save the current one or set it as the wallpaper. The
 * launching intent supplies either a NicePic path, a single URL, or a URL list plus a selected
 * index; uri always holds the picture that the actions work on and is updated on every page
 * change. Both actions fetch the picture through the Fresco image pipeline on newly started
 * threads and post the outcome as a Message to NicePicHandler. The handler shows the toasts and
 * sets the wallpaper on the thread that created it.
 */
package com.ixvofen.vraiai.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferInputStream;
import com.facebook.imagepipeline.request.ImageRequest;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.ixvofen.vraiai.R;
import com.ixvofen.vraiai.entities.NicePic;
import com.ixvofen.vraiai.ui.adapter.NicePicViewAdapter;
import com.ixvofen.vraiai.ui.base.BaseActivity;
import com.ixvofen.vraiai.ui.widget.YToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

public class NicePicDetailActivity extends BaseActivity implements RecyclerViewPager.OnPageChangedListener {

    @ViewInject(R.id.nicepic_detail_rv)
    private RecyclerViewPager rv;
    private NicePicViewAdapter adapter;
    /**
     * URLs or paths shown by the adapter; OnPageChanged prefixes entries that start with "/" with
     * the API host.
     */
    private List<String> dataSet;
    /**
     * Page to open first; taken from EXTRA_PIC_SELECT and 0 by default.
     */
    private int select = 0;
    private NicePicHandler handler;
    /**
     * Picture used by save and set-as-wallpaper; set in init and replaced on each page change.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the main thread before anything can post to it, so its messages are handled
        // there.
        handler = new NicePicHandler(this);
        setContentView(R.layout.activity_nice_pic_detail);
        ViewUtils.inject(this);
        dataSet = new ArrayList<>();
        // Must run before the adapter is created, since it fills dataSet and sets uri.
        init();
        adapter = new NicePicViewAdapter(this, dataSet);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv.setAdapter(adapter);
        rv.addOnPageChangedListener(this);
        rv.smoothScrollToPosition(select);
    }

    /**
     * Sources are checked in order: a NicePic extra, then a single URL, then a list. With a
     * NicePic, dataSet stays empty and only uri is set from its path.
     */
    private void init() {
        NicePic nicePic = (NicePic) getIntent().getSerializableExtra("EXTRA_NICEPIC");
        if (nicePic != null) {
            uri = Uri.parse("http://api.app-host.example/" + nicePic.getPath());
        } else {
            String url = getIntent().getStringExtra("EXTRA_PIC_URL");
            if (!TextUtils.isEmpty(url)) {
                dataSet.add(url);
                // Sets uri for the first item directly, because the page listener is added only
                // after init.
                OnPageChanged(0, 0);
            } else {
                List<String> temp = getIntent().getStringArrayListExtra("EXTRA_PIC_PICS");
                select = getIntent().getIntExtra("EXTRA_PIC_SELECT", 0);
                if (temp != null) {
                    dataSet.addAll(temp);
                    // Sets uri from the selected index; select must be a valid index into the
                    // list, or dataSet.get throws.
                    OnPageChanged(0, select);
                }
            }
        }
    }

    @OnClick(R.id.nicepic_detail_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.nicepic_detail_setbs)
    public void setWallPaper(View view) {
        setWallPaper();
    }

    @OnClick(R.id.nicepic_detail_save)
    public void savePic(View view) {
        savePic();
    }

    /**
     * Asks for confirmation; only the positive button fetches the decoded bitmap for uri.
     */
    private void setWallPaper() {
        new AlertDialog.Builder(this).setTitle("是否要设置为壁纸")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(
                                ImageRequest.fromUri(uri), this);
                        dataSource.subscribe(new BaseBitmapDataSubscriber() {
                            @Override
                            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                                // 0x0101 carries a bitmap to the handler's wallpaper branch, and
                                // 0x0102 makes the handler report that the wallpaper could not be
                                // set.
                                Message msg = new Message();
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    Bitmap temp = Bitmap.createBitmap(bitmap);
                                    msg.what = 0x0101;
                                    msg.obj = temp;
                                    handler.sendMessage(msg);
                                } else {
                                    msg.what = 0x0102;
                                    handler.sendMessage(msg);
                                }
                                // The data source is closed after the message is posted, on
                                // success and on an empty result alike.
                                dataSource.close();
                            }

                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                Message msg = new Message();
                                msg.what = 0x0102;
                                handler.sendMessage(msg);
                                dataSource.close();
                            }
                        }, new Executor() {
                            @Override
                            public void execute(Runnable command) {
                                new Thread(command).start();
                            }
                        });
                        dialog.cancel();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                dialog.dismiss();
            }
        }).setCancelable(true).create().show();
    }

    /**
     * Fetches the encoded bytes for uri, writes them to a file in the appdata/nicepic external
     * files folder named after the current time in milliseconds with a .jpg suffix, and reports
     * 0x0201 with the path or 0x0202 on failure.
     */
    private void savePic() {
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = Fresco.getImagePipeline().fetchEncodedImage(
                ImageRequest.fromUri(uri), this);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                Message msg = new Message();
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                if (ref != null) {
                    try {
                        PooledByteBuffer pooledByteBuffer = ref.get();
                        if (!pooledByteBuffer.isClosed()) {
                            PooledByteBufferInputStream in = new PooledByteBufferInputStream(pooledByteBuffer);
                            File result_file_dir = getExternalFilesDir("appdata/nicepic");
                            if (!result_file_dir.exists()) {
                                result_file_dir.mkdirs();
                            }
                            File result_file = new File(result_file_dir, new Date().getTime() + ".jpg");
                            try {
                                result_file.createNewFile();
                                FileOutputStream out = new FileOutputStream(result_file.getAbsoluteFile());
                                int byteread;
                                // Copies 2048 bytes at a time until read returns -1.
                                byte[] buffer = new byte[2048];
                                while ((byteread = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, byteread);
                                }
                                in.close();
                                out.close();
                                // Asks the media scanner to index the new file so that gallery
                                // apps can list it.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(result_file);
                                intent.setData(uri);
                                sendBroadcast(intent);
                                msg.what = 0x0201;
                                msg.obj = result_file.getAbsolutePath();
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                msg.what = 0x0202;
                                handler.sendMessage(msg);
                            }
                        } else {
                            msg.what = 0x0202;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msg.what = 0x0202;
                        handler.sendMessage(msg);
                    } finally {
                        if (ref != null) {
                            ref.close();
                        }
                        dataSource.close();
                    }
                } else {
                    // With no result, both sources are closed and no message is posted, so no
                    // toast appears.
                    if (ref != null) {
                        ref.close();
                    }
                    dataSource.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                LogUtils.d("onFailureImpl");
                Message msg = new Message();
                msg.what = 0x0202;
                handler.sendMessage(msg);
                dataSource.close();
            }
        }, new Executor() {
            @Override
            public void execute(Runnable command) {
                new Thread(command).start();
            }
        });
    }

    /**
     * Entries starting with "/" are server paths and get the API host prefixed; any other entry is
     * parsed as it is.
     */
    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        String url = dataSet.get(newPosition);
        if (url.startsWith("/")) {
            url = "http://api.app-host.example" + url;
        }
        uri = Uri.parse(url);
    }

    /**
     * Holds the activity only weakly, so pending messages do not keep a finished activity alive;
     * messages that arrive after it has been collected are ignored.
     */
    static class NicePicHandler extends Handler {

        WeakReference<NicePicDetailActivity> activity;

        public NicePicHandler(NicePicDetailActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NicePicDetailActivity mActivity = activity.get();
            if (mActivity != null) {
                // 0x0201 and 0x0202 report whether saving worked, and 0x0101 and 0x0102 report the
                // wallpaper outcome.
                switch (msg.what) {
                    case 0x0201:
                        YToast.showToast(mActivity, "文件已保存至" + msg.obj, Toast.LENGTH_LONG);
                        break;
                    case 0x0202:
                        YToast.showToast(mActivity, "抱歉，无法保存文件", Toast.LENGTH_LONG);
                        break;
                    case 0x0101:
                        try {
                            // An IOException from setting the wallpaper is reported with the same
                            // failure toast as 0x0102.
                            mActivity.setWallpaper((Bitmap) msg.obj);
                            YToast.showToast(mActivity, "图片已设置为壁纸", Toast.LENGTH_LONG);
                        } catch (IOException e) {
                            e.printStackTrace();
                            YToast.showToast(mActivity, "无法设置为壁纸", Toast.LENGTH_LONG);
                        }
                        break;
                    case 0x0102:
                        YToast.showToast(mActivity, "无法设置为壁纸", Toast.LENGTH_LONG);
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }
}
