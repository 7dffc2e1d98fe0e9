/*
 * Lists the files of one category found by the WeChat or QQ file scanner, newest first, and lets
 * the user open, export or delete each one, or delete them all. The static start method packs a
 * category code, a title and tip text into the intent, and onCreate reads them back. onCreate then
 * sets up a single-column list and a thumbnail loader before calling loadData, which scans on a
 * worker thread and hands the sorted result to the adapter on the UI thread. Row taps and row
 * buttons come back through the adapter listeners to the open, export and delete paths. The inner
 * adapter fills each row and picks its thumbnail through the activity's loader.
 */
package com.valvaza.xui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.squareup.picasso.Picasso;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.FileOpener;
import com.valsavia.anjila.wechat.StoragePaths;
import com.valsavia.anjila.wechat.ThumbnailRequestHandler;
import com.valsavia.anjila.wechat.ThumbnailCallback;
import com.valsavia.anjila.wechat.MediaRefresher;
import com.valsavia.anjila.wechat.FileIconMapper;
import com.valsavia.anjila.wechat.WeChatFileScanner;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.FileUtils;
import com.valsavia.anjila.wechat.QqFileScanner;
import com.valsavia.anjila.wechat.DateUtil;
import com.valsavia.anjila.wechat.BaseViewHolder;
import com.valvaza.xui.entity.FileEntity;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for both whole-row and row-button clicks, so both kinds of tap arrive
 * in the methods below.
 */
public class LocalVideoImgActivity extends BaseAppCompatActivity implements BaseMediaAdapter.OnItemChildClickListener, BaseMediaAdapter.OnItemClickListener
{

    /**
     * These views are filled in by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.nx)
    RecyclerView rv;
    @BindView(R.id.ls)
    RelativeLayout loadView;
    @BindView(R.id.a64)
    RelativeLayout vgTip;
    @BindView(R.id.a4x)
    TextView tvTip;
    @BindView(R.id.d4)
    TextView btn_delete_all;
    /**
     * Created in onCreate and shut down in onDestroy; every thumbnail load in FileAdapter goes
     * through this instance.
     */
    private Picasso picasso;
    private FileAdapter adapter;
    /**
     * Category code from the caller: 31 to 36 choose WeChat categories and 91 to 96 QQ ones in
     * loadData, and any other value yields an empty list.
     */
    private int startType;
    private String title;
    private String tips;

    /**
     * The extra keys written here must match the ones onCreate reads, or the screen falls back to
     * its defaults.
     */
    public static void start(Activity activity, int startType, String title, String tips)
    {
        Intent intent = new Intent(activity, LocalVideoImgActivity.class);
        intent.putExtra("startType", startType);
        intent.putExtra("title", title);
        intent.putExtra("tips", tips);
        BaseUtils.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k);
        setDisplayHomeAsUpEnabled(true);
        // Must run before any bound view is touched, since tvTip and loadView are used later in
        // this method.
        ButterKnife.bind(this);
        // A missing extra gives 31, the first WeChat category in loadData; title and tips stay
        // null if absent.
        startType = getIntent().getIntExtra("startType", 31);
        title = getIntent().getStringExtra("title");
        tips = getIntent().getStringExtra("tips");


        // Starts with no rows, which loadData fills later.
        adapter = new FileAdapter(R.layout.mw, null);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        // A grid with a single span behaves as a vertical one-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // The adapter shows this while it has no rows, which includes a scan that found nothing or
        // an unknown startType.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.m5, null);
        adapter.setEmptyView(emptyView);
        adapter.openLoadAnimation();
        rv.setAdapter(adapter);

        // Built on the application context so the loader does not hold this activity. The
        // ThumbnailRequestHandler instance lets cache-key URIs be loaded below.
        picasso = new Picasso.Builder(context.getApplicationContext())
                .addRequestHandler(new ThumbnailRequestHandler())
                .build();

        setTitle(title);
        tvTip.setText(tips);
        // Starts the scan only after the adapter and views are ready, because its UI-thread step
        // writes to both.
        loadData();

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // This screen's own loader: its threads and cache go with the screen.
        picasso.shutdown();
    }

    private void loadData()
    {
        loadView.setVisibility(View.VISIBLE);
        // Scanning runs off the UI thread; the adapter's rows are only replaced, the adapter
        // notified and the spinner hidden through runOnUiThread once the list is final.
        new Thread(){@Override public void run(){
        List<FileEntity> filterFileList = null;
        // Only the listed codes choose a scanner; any other code leaves the list null, and the UI
        // step then shows an empty list.
        switch (startType)
        {
        case 31:
            filterFileList = WeChatFileScanner.getInstance().getFilesByType("图片");
            break;
        case 32:
            filterFileList = WeChatFileScanner.getInstance().getFilesByType("视频");
            break;
        case 33:
            filterFileList = WeChatFileScanner.getInstance().getFilesByType("音频");
            break;
        case 34:
            filterFileList = WeChatFileScanner.getInstance().getFilesByType("文档");
            break;
        case 35:
            filterFileList = WeChatFileScanner.getInstance().getFilesByType("朋友圈");
            break;
        case 36:
            filterFileList = WeChatFileScanner.getInstance().getFilesByType("聊天");
            break;


        case 91:
            filterFileList = QqFileScanner.getInstance().getFilesByType("图片");
            break;
        case 92:
            filterFileList = QqFileScanner.getInstance().getFilesByType("视频");
            break;
        case 93:
            filterFileList = QqFileScanner.getInstance().getFilesByType("音频");
            break;
        case 94:
            filterFileList = QqFileScanner.getInstance().getFilesByType("文档");
            break;
        case 95:
            filterFileList = QqFileScanner.getInstance().getFilesByType("其它");
            break;
        case 96:
            filterFileList = QqFileScanner.getInstance().getFilesByType("聊天");
            break;

        }
        // A null result skips sorting, and a non-null list is sorted in place.
        if(filterFileList != null)
        {
            Collections.sort(filterFileList, new Comparator<FileEntity>()
            {
                public int compare(FileEntity o1, FileEntity o2)
                {
                    return compareByLastModified(o1, o2);
                }

                // Newest first: if o2 was modified at 2000 ms and o1 at 1000 ms, the offset is
                // 1000, the result is 1 and o1 goes after o2. A file that no longer exists reports
                // 0 and so sorts last.
                public int compareByLastModified(FileEntity o1, FileEntity o2)
                {
                    //降序排序
                    long offset = new File(o2.getFullPath()).lastModified() - new File(o1.getFullPath()).lastModified();
                    // Returning only the sign, rather than casting the long difference to int,
                    // keeps large time gaps from overflowing.
                    if(offset > 0)
                        return 1;
                    else if(offset < 0)
                        return -1;
                    else
                        return 0;
                }
            });
        }
        // Copied into a final local so the Runnable below can capture it.
        final List<FileEntity> sortedFileList = filterFileList;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The adapter's own list is emptied and refilled, and notifyDataSetChanged then
                // redraws every row.
                adapter.getData().clear();
                if(sortedFileList != null)
                    adapter.getData().addAll(sortedFileList);
                adapter.notifyDataSetChanged();
                loadView.setVisibility(View.GONE);
            }
        });
    }}.start();
}

    /**
     * Opens the file at a list position with FileOpener, using its document type. Any exception,
     * such as one from a position out of range, is printed and otherwise ignored.
     */
    private void openItem(int position)
    {
        try
        {
            FileEntity entity = (FileEntity) adapter.getData().get(position);
            FileOpener.openFile(entity.getFullPath(), entity.getDocumentType());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the file at a position into the export directory under a new name, asks
     * MediaRefresher to refresh that path, and returns the path. The name is a fixed prefix, the
     * current time in milliseconds and the document type as extension: type mp4 at 123456 ms gives
     * the prefix, then 123456.mp4.
     */
    private String exportFile(int position)
    {
        FileEntity entity = (FileEntity) adapter.getData().get(position);
        File srcFile = new File(entity.getFullPath());
        String filePostfix =  "." + entity.getDocumentType();
        String fileName = "导出_" + System.currentTimeMillis() + filePostfix;
        String dstFile = StoragePaths.getExportDirectory() + File.separator + fileName;
        FileUtils.copyFile(srcFile.getAbsolutePath(), dstFile, null);
        MediaRefresher.refresh(getApplication(), dstFile);
        return dstFile;
    }

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View view, int position)
    {
        // A tap anywhere on the row opens the file, the same as the open button does.
        openItem(position);
    }

    @Override
    public void onItemChildClick(BaseMediaAdapter adapter, View view, int position)
    {
        // These child ids are the ones bindEntity registers with addOnClickListener; any other id
        // does nothing.
        switch (view.getId())
        {
        case R.id.iq : //导出
            String dstFile = exportFile(position);
            if(dstFile == null)
                return;
            String tip = "你可以在工作室里查看导出的视频，视频路径：" + dstFile;
            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("导出成功")
                    .setContentText(tip)
                    .setConfirmText("确定")
                    .show();
            break;

        case R.id.io : //删除
            // The entity and file are captured now, so the confirm listener acts on this exact
            // object even if the list changes while the dialog is open.
            final FileEntity entity = (FileEntity) adapter.getData().get(position);
            final File file = new File(entity.getFullPath());
            // Size and modification time are read from disk when the dialog is built, not when the
            // user confirms.
            String fileSize = "文件大小：" + FileUtils.formatFileSize(file);

            String time = "创建日期：" + DateUtil.formatDate(new Date(file.lastModified()),"yyyy/MM/dd HH:mm");

            String msg = fileSize + "\n" + time;

            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除").setContentText(msg)
                .setCancelText("取消")
                .setConfirmText("删除")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        sweetAlertDialog.dismissWithAnimation();
                        // The file is deleted on disk first, then the row is dropped. Removal goes
                        // by object rather than by the position captured earlier.
                        FileUtils.deleteFile(file);
                        adapter.getData().remove(entity);
                        adapter.notifyDataSetChanged();
                    }
                })
                .show();

            break;

        case R.id.ja : //打开
            openItem(position);
            break;

        }
    }

    @OnClick(R.id.d4)
    public void onDeleteAllClicked()
    {
        // An empty list only shows a toast, and no dialog opens.
        if(adapter.getData().size() == 0)
        {
            ToastUtils.showShort("已经清空");
            return;
        }

        String fileNum = adapter.getData().size() + "";
        String msg = "是否清除这" + fileNum + "个文件？";
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("清除全部（请谨慎操作）").setContentText(msg)
                .setCancelText("取消")
                .setConfirmText("清除")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
        {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog)
            {
                sweetAlertDialog.dismissWithAnimation();
                // Each delete is wrapped on its own so one failing file does not stop the rest.
                // The rows are then cleared whether or not every delete worked.
                for(Object item : adapter.getData())
                {
                    try{FileUtils.deleteFile(new File(((FileEntity) item).getFullPath()));}catch (Exception e){}
                }
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
            }
        }).show();
    }

    /**
     * An inner, non-static class, so its thumbnail loads can reach the activity's picasso and
     * context.
     */
    public class FileAdapter extends BaseMediaAdapter
    {

        @Override
        public void convert(BaseViewHolder helper, Object item)
        {
            // The base adapter stores rows as Object; every row here is a FileEntity placed by
            // loadData.
            bindEntity(helper, (FileEntity) item);
        }

        public FileAdapter(int layoutResId, List<FileEntity> data)
        {
            super(layoutResId, data);
        }

        protected void bindEntity(BaseViewHolder helper, FileEntity item)
        {
            File file = new File(item.getFullPath());
            // Shown to the day, taken from the file's last modification time on disk.
            String time = DateUtil.formatDate(new Date(file.lastModified()),"yyyy/MM/dd");

            helper.setText(R.id.rd, item.getFileName());
            helper.setText(R.id.rf, time);
            helper.setText(R.id.re, FileUtils.getFileSizeText(item.getFullPath()));
            // Registers the three row buttons so their taps reach onItemChildClick with their ids.
            helper.addOnClickListener(R.id.iq);
            helper.addOnClickListener(R.id.ja);
            helper.addOnClickListener(R.id.io);

            // The entity's source type decides how the thumbnail is chosen.
            loadThumbnail(helper, (ImageView)helper.getView(R.id.ig), item.getType(), item);
        }

        private void loadThumbnail(final BaseViewHolder helper, ImageView imageView, int type, final FileEntity entity)
        {
            switch (type)
            {
            // For QQ, WeChat and download files, iconForThumbnail picks one of the callbacks below to
            // load a preview. A result other than -1 is treated as a drawable resource and set directly.
            case FileEntity.TYPE_QQ :
            case FileEntity.TYPE_WECHAT :
            case FileEntity.TYPE_DOWNLOAD :
                int result = FileIconMapper.iconForThumbnail(entity.getDocumentType(), new ThumbnailCallback()
                {
                    @Override
                    public void onVideo()
                    {
                        // ThumbnailRequestHandler.prefix plus ":" and the path forms a URI handled
                        // through the ThumbnailRequestHandler instance given to the builder. Each
                        // load is 200 by 200 with its own placeholder.
                        picasso.load(ThumbnailRequestHandler.prefix + ":" + entity.getFullPath())
                            .placeholder(R.drawable.d_)
                            .resize(200, 200)
                            .centerCrop()
                            .into((ImageView)helper.getView(R.id.ig));
                    }

                    @Override
                    public void onAudio()
                    {
                        // Audio gets a fixed drawable through the loader, using the same resource
                        // as its placeholder and sized like the others.
                        picasso.load(R.drawable.d4)
                            .placeholder(R.drawable.d4)
                            .resize(200, 200)
                            .centerCrop()
                            .into((ImageView)helper.getView(R.id.ig));
                    }

                    @Override
                    public void onImage()
                    {
                        // Images load straight from disk through a file URI built from the full
                        // path.
                        picasso.load("file://" + entity.getFullPath())
                            .placeholder(R.drawable.d6)
                            .resize(200, 200)
                            .centerCrop()
                            .into((ImageView)helper.getView(R.id.ig));
                    }
                });
                if(result != -1)
                {
                    // Writes to the image view passed in, which is the same view the callbacks
                    // fetch again from the holder.
                    Drawable drawable = ContextCompat.getDrawable(LocalVideoImgActivity.this.context, result);
                    imageView.setImageDrawable(drawable);
                }

                break;

            default :
                // Any other source type gets one generic drawable, and no load is started.
                imageView.setImageDrawable(ContextCompat.getDrawable(LocalVideoImgActivity.this.context, R.drawable.d9));
                break;
            }
        }
    }
}
