/*
 * Shows a scrollable file list and lets the user encrypt ordinary files (type 1) or decrypt
 * already-encrypted ones (type 2), with the type read from the fragment arguments in initView.
 * lazyLoad and the permission callback call loadDirectory, which sorts and filters the listing and
 * installs a new adapter whose listener drives folder navigation and the encrypt/decrypt calls.
 * After a successful operation the item is removed from the adapter in place, and an
 * UpdateFileExplorerEvent carrying this fragment's type is posted on RxBus so that a fragment of
 * the other type reloads. The visibility of the content and permission-failure panels is refreshed
 * on resume and whenever the fragment is shown again.
 */
package com.valvaza.xui.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.valsavia.anjila.wechat.ChannelUtils;
import com.valsavia.anjila.wechat.ConfirmCallback;
import io.reactivex.disposables.Disposable;
import com.valsavia.anjila.wechat.FileCrypto;
import com.valsavia.anjila.wechat.FileExplorerListener;
import com.valsavia.anjila.wechat.FileNameCodec;
import com.valsavia.anjila.wechat.PermissionCallbacks;
import com.valsavia.anjila.wechat.PermissionChecker;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.RxBus;
import com.valvaza.xui.base.BaseFragment;
import com.valvaza.xui.entity.EntryptEntity;
import com.valvaza.xui.entity.event.UpdateFileExplorerEvent;
import com.valvaza.xui.view.delegate.FileExplorerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileEncryptFragment extends BaseFragment {

    /**
     * Each view field below is assigned by FileEncryptFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.ne)
    RecyclerView mRecyclerView;
    @BindView(R.id.s8)
    TextView mTvPath;
    @BindView(R.id.ld)
    LinearLayout mLlTop;
    @BindView(R.id.f_)
    TextView mEmptyView;
    @BindView(R.id.la)
    LinearLayout mllSucView;
    @BindView(R.id.nq)
    RelativeLayout mrlFailView;

    //文件根目录
    private String rootPath = "/sdcard";
    //当前文件路径
    private String currentPath = rootPath;
    //类型 1:文件列表(加密) 2:已加密文件(解密)
    private int type;

    public FileEncryptFragment() {
        super(R.layout.mj);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, type stays 0, which matches neither branch in lazyLoad, so
            // nothing is ever listed.
            type = bundle.getInt("type");
        }
        // The subscription is kept in compositeDisposable, inherited from BaseFragment, together
        // with the fragment's other subscriptions.
        Disposable disposable = RxBus.getInstance().observe(UpdateFileExplorerEvent.class)
                .subscribe(this::onUpdateFileExplorerEvent);
        compositeDisposable.add(disposable);
    }

    private void onUpdateFileExplorerEvent(UpdateFileExplorerEvent event) throws Exception {
        // Events carry the type of the fragment that posted them, so only a fragment of the other
        // type reloads. For example, an encryption posted by type 1 makes the type 2 list re-read
        // the encrypted directory, while the sender has already updated its own adapter in place.
        if (type != event.getType()) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateViewState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //重新获取焦点
            updateViewState();
        }
    }

    //根据存储权限更新页面
    public void updateViewState() {
        // This only toggles the two panels; loading the list is left to lazyLoad.
        boolean hasStoragePermission = PermissionChecker.hasStoragePermission(getActivity());
        if (hasStoragePermission) {
            mllSucView.setVisibility(View.VISIBLE);
            mrlFailView.setVisibility(View.GONE);
        } else {
            mllSucView.setVisibility(View.GONE);
            mrlFailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void lazyLoad() {
        // Without storage permission nothing is loaded; once permission is granted, the request
        // callback calls lazyLoad again.
        boolean hasStoragePermission = PermissionChecker.hasStoragePermission(getActivity());
        if (hasStoragePermission) {
            if (type == 1) {
                //1.文件列表类型，加载根目录
                loadDirectory(rootPath);
            } else if (type == 2) {
                //2.已加密类型，直接加载加密后的目录
                loadDirectory(FileCrypto.getEncryptDir());
            }
        }
    }

    /**
     * 加载指定路径的文件目录
     *
     * @param path
     */
    private void loadDirectory(String path) {
        // Any exception, including a null result from listFiles for an unreadable or missing path
        // reaching sortFiles, is caught and only printed, and the previous adapter stays on
        // screen.
        try {
            //当前路径是否是根目录
            if (TextUtils.equals(path, rootPath) || TextUtils.equals(path, FileCrypto.getEncryptDir())) {
                mLlTop.setVisibility(View.GONE);
            } else {
                //用户友好方式展示路径
                mTvPath.setText(path.replace(rootPath, "手机内存"));
                mLlTop.setVisibility(View.VISIBLE);
            }
            //获取文件目录
            final File[] files = new File(path).listFiles();
            //排序
            sortFiles(files);
            // 过滤隐藏文件夹
            List<File> items = new ArrayList<>();
            for (File file : files) {
                String name = file.getName();
                // Only hidden directories are skipped; hidden plain files such as .nomedia still
                // appear.
                if (file.isDirectory() && name.startsWith(".")) {
                    continue;
                }
                items.add(file);
            }
            // With nothing left after filtering, the list is swapped for a message whose wording
            // depends on the mode.
            if (items.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setText(type == 1 ? "暂无文件" : "暂无已加密文件");
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // 关联数据
            mRecyclerView.setAdapter(new FileExplorerAdapter(type, items, getActivity(), new FileExplorerListener() {
                @Override
                public void onItemClick(File file, int position) {
                    // 文件或目录在点击的时候触发
                    currentPath = file.getAbsolutePath();
                    if (file.isDirectory()) {
                        // 可读，加载该路径下的文件
                        if (file.canRead()) {
                            // Recursing installs a fresh adapter for the subdirectory instead of
                            // changing the current one.
                            loadDirectory(currentPath);
                        } else {
                            // 不可读，提示权限问题
                            ToastUtils.showShort("[" + file.getName() + "] folder can't be read!");
                        }
                    } else {
                        // 点击文件事件
                        showDialog("",
                                type == 1 ? "确定要加密该文件?" : "确定要解密该文件?",
                                "取消", null,
                                type == 1 ? "加密" : "解密",
                                new ConfirmCallback() {
                                    @Override
                                    public void onConfirm(View v) {
                                        if (type == 1) {
                                            encryptFile(file, position);
                                        } else {
                                            decryptFile(file, position);
                                        }
                                    }
                                });
                    }
                }

                // The adapter's direct encrypt and decrypt callbacks skip the confirmation dialog
                // that onItemClick shows for files.
                @Override
                public void onEncryptClick(File file, int position) {
                    //加密
                    encryptFile(file, position);
                }

                @Override
                public void onDecryptClick(File file, int position) {
                    //解密
                    decryptFile(file, position);
                }
            }));
            // The layout manager is set again on every load, right after the new adapter.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加密文件
     *
     * @param file     文件
     * @param position 位置
     */
    private void encryptFile(File file, int position) {
        // When encrypt returns false, nothing is recorded and the list is left unchanged.
        boolean result = FileCrypto.encrypt(file);
        if (result) {
            // The entry is keyed by the encoded hashName of the original file name and keeps the
            // original absolute path, which decryptFile later passes to FileCrypto.decrypt as the
            // target.
            ChannelUtils.put(FileNameCodec.encode(FileCrypto.hashName(file.getName())),
                    new EntryptEntity(file.getAbsolutePath(), file.getName()));
            FileExplorerAdapter adapter = ((FileExplorerAdapter) mRecyclerView.getAdapter());
            if (adapter != null) {
                // position comes from the adapter callback, so it must still index the same item
                // in getFiles(); notifyDataSetChanged then redraws the whole list.
                adapter.getFiles().remove(position);
                adapter.notifyDataSetChanged();
                if (adapter.getFiles().size() == 0) {
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyView.setText(type == 1 ? "暂无文件" : "暂无已加密文件");
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
            }
            // The event is posted after the local list is updated; listeners of the same type
            // ignore it.
            RxBus.getInstance().post(new UpdateFileExplorerEvent(type));
            ToastUtils.showShort("加密成功");
        } else {
            ToastUtils.showShort("加密失败");
        }
    }

    /**
     * 解密文件
     *
     * @param file     文件
     * @param position 位置
     */
    private void decryptFile(File file, int position) {
        // The key is built from the encrypted file's own name, so it matches only when that name
        // equals the FileCrypto.hashName value used as the key in encryptFile.
        String key = FileNameCodec.encode(file.getName());
        Object obj = ChannelUtils.get(key);
        // With no stored entry the original path is unknown, so failure is reported without
        // touching the file.
        if (obj != null) {
            EntryptEntity entryptEntity = (EntryptEntity) obj;
            boolean result = FileCrypto.decrypt(file, entryptEntity.getFilePath());
            if (result) {
                // The entry is removed only after decryption succeeds, so a failed attempt can be
                // retried with the same key.
                ChannelUtils.remove(key);
                FileExplorerAdapter adapter = ((FileExplorerAdapter) mRecyclerView.getAdapter());
                if (adapter != null) {
                    adapter.getFiles().remove(position);
                    adapter.notifyDataSetChanged();
                    if (adapter.getFiles().size() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        mEmptyView.setText(type == 1 ? "暂无文件" : "暂无已加密文件");
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                // This mirrors encryptFile: the other mode's fragment reloads to show the restored
                // file.
                RxBus.getInstance().post(new UpdateFileExplorerEvent(type));
                ToastUtils.showShort("解密成功");
            } else {
                ToastUtils.showShort("解密失败");
            }
        } else {
            ToastUtils.showShort("解密失败");
        }
    }

    private void sortFiles(File[] files) {
        Arrays.sort(files, FileEncryptFragment::compareFiles
        );
    }

    /**
     * Directories sort before files, and entries of the same kind compare by name ignoring case;
     * for example, [b.txt, Docs, a.txt] becomes [Docs, a.txt, b.txt].
     */
    private static int compareFiles(File file, File file1) {
        if (file.isDirectory() && file1.isFile()) {
            return -1;
        } else if (file.isFile() && file1.isDirectory()) {
            return 1;
        } else {
            return file.getName().compareToIgnoreCase(file1.getName());
        }
    }

    @OnClick(R.id.rn)
    public void onViewClicked() {
        //点击返回上级
        if (currentPath != null && !currentPath.equals(rootPath)) {
            // Climbing stops at rootPath: /sdcard/DCIM/Camera goes to /sdcard/DCIM, then /sdcard,
            // and after that the click does nothing.
            currentPath = new File(currentPath).getParent();
            loadDirectory(currentPath);
        }
    }

    @OnClick(R.id.cx)
    public void onViewClicked(View view) {
        // The switch has a single case because only one id is bound to this overload.
        switch (view.getId()) {
            case R.id.cx:
                //动态申请权限
                PermissionCallbacks.request(getActivity(), PermissionCallbacks.STORAGE_PERMISSIONS, new PermissionCallbacks.PermissionUtilsCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        updateViewState();
                        lazyLoad();
                    }
                });
                break;
        }
    }
}
