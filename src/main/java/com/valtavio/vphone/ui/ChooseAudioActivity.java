/*
 * Lists the audio a call can use and hands the chosen one back to the caller. initData reads the
 * current path and the mode from the intent, wires up the list and shows the first entries at
 * once, then asks for the audio-read permission. Granting it runs loadAudios, and the task's
 * callback rebuilds the list through showAudios. A tap on a row, or a finished recording from
 * RecorderActivity, ends in setBackData, which sets RESULT_OK and closes the screen. audioPath and
 * isVoice are read once here and used by every rebuild.
 */
package com.valtavio.vphone.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tzh.mylibrary.util.OnPermissionCallBackListener;
import com.tzh.mylibrary.util.PermissionXUtil;
import com.valtavio.vphone.R;
import com.valtavio.vphone.ZApplication;
import com.valtavio.vphone.model.AudioInfo;
import com.valtavio.vphone.ui.adapter.ChooseAudioAdapter;
import com.valtavio.vphone.ui.fragment.VphoneFragment;
import com.valtavio.vphone.ui.view.ZNavBar;
import com.valtavio.vphone.util.AudioInfoLoadTask;
import com.zy.zms.common.xrecyclerview.RecyclerItemCallback;
import com.zy.zms.common.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Chooses the ring (requestCode REQ_CHOSE_RING) or the voice played once answered (REQ_CHOSE_VOL):
 * the built-in default, the phone's audio files and, for the voice, the user's own recordings
 * (RecorderActivity, from the nav bar's right button). Returns "audioPath" and "audioName".
 */
public class ChooseAudioActivity extends BaseActivity<Object> {
    /**
     * Request code for RecorderActivity; onActivityResult acts only on a result that carries this
     * code.
     */
    static final int REQ_RECORD = 1;

    @BindView(R.id.navbar)
    ZNavBar navBar;

    @BindView(R.id.audio_recyclerview)
    XRecyclerView recyclerView;

    @BindView(R.id.audio_swipelayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ChooseAudioAdapter adapter;
    private String audioPath;
    private boolean isVoice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_audio;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The caller's current choice; showAudios marks the entry whose path equals it, so
        // "default" marks the default row.
        audioPath = getIntent().getStringExtra("audioPath");
        // A missing requestCode extra falls back to REQ_CHOSE_RING, so isVoice is true only when
        // the caller passed REQ_CHOSE_VOL. It picks the title, the right button, the default row's
        // name and whether recordings are listed.
        isVoice = getIntent().getIntExtra("requestCode", VphoneFragment.REQ_CHOSE_RING) == VphoneFragment.REQ_CHOSE_VOL;
        navBar.setTitle(isVoice ? "通话音源" : "来电铃声");
        navBar.setBackOnClickListenser(v -> finish());
        if (isVoice) {
            //录制自己的声音
            navBar.setRightVisibility(View.VISIBLE);
            navBar.setRightOnClickListenser(v -> startActivityForResult(new Intent(this, RecorderActivity.class), REQ_RECORD));
        }

        adapter = new ChooseAudioAdapter(this, recyclerView);
        adapter.setRecItemClick(new RecyclerItemCallback<AudioInfo, RecyclerView.ViewHolder>() {
            @Override
            public void onItemClick(int position, AudioInfo model, int tag, RecyclerView.ViewHolder holder) {
                // Returns the item's path with its title, or with its fileName when the title is
                // empty.
                setBackData(model.getFilePath(), TextUtils.isEmpty(model.getTitle()) ? model.fileName : model.getTitle());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> recyclerView.onRefresh());
        recyclerView.verticalLayoutManager(this).setAdapter(adapter);
        // Refresh reloads the audio list; load-more does nothing, because showAudios puts every
        // entry into one list.
        recyclerView.setOnRefreshAndLoadMoreListener(new XRecyclerView.OnRefreshAndLoadMoreListener() {
            @Override
            public void onRefresh() {
                loadAudios();
            }

            @Override
            public void onLoadMore(int page) {

            }
        });
        // Runs before the permission answer, so the list holds at least the default row even if
        // the permission is refused.
        showAudios();
        // 读取手机里的音频需要存储权限；拒绝时只列出默认项和录音
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_AUDIO : Manifest.permission.READ_EXTERNAL_STORAGE;
        PermissionXUtil.requestAnyPermission(this, Collections.singletonList(permission), new OnPermissionCallBackListener() {
            @Override
            public void onAgree() {
                loadAudios();
            }

            @Override
            public void onDisAgree() {

            }
        });
    }

    private void loadAudios() {
        // The spinner stays on until the task's loaded callback turns it off; each call starts a
        // new task.
        swipeRefreshLayout.setRefreshing(true);
        AudioInfoLoadTask task = new AudioInfoLoadTask(this);
        // The callback rebuilds the whole list, so showAudios reads the phone's audio list again
        // at that moment.
        task.addLoadedCallback(() -> {
            swipeRefreshLayout.setRefreshing(false);
            showAudios();
        });
        task.execute();
    }

    /** The default entry, the recordings (voice only) and the phone's audio files loaded so far. */
    private void showAudios() {
        // Rebuilt from scratch on each call, in a fixed order: the default row, then recordings,
        // then the phone's audio files.
        List<AudioInfo> list = new ArrayList<>();
        AudioInfo def = new AudioInfo();
        def.fileId = "-1";
        def.fileName = isVoice ? "默认静音" : "系统默认铃声";
        // "default" is the path the caller gets back for this row, and the value the selection
        // check compares with audioPath.
        def.setFilePath("default");
        list.add(def);
        if (isVoice) {
            // Recordings are the files in "record" under the app's external files directory.
            // listFiles returns null when that directory is missing or unreadable, and the order
            // of its files is not defined.
            File[] records = new File(getExternalFilesDir(null), "record").listFiles();
            if (records != null) {
                for (File file : records) {
                    AudioInfo record = new AudioInfo();
                    record.fileName = file.getName();
                    record.fileSize = file.length();
                    record.setFilePath(file.getAbsolutePath());
                    list.add(record);
                }
            }
        }
        // A null list adds nothing and leaves the default row and any recordings.
        List<AudioInfo> audios = ZApplication.getProcess().getAudios();
        if (audios != null) {
            list.addAll(audios);
        }
        // Every entry's flag is set again, so only entries whose path equals audioPath end up
        // selected.
        for (AudioInfo info : list) {
            info.setSelected(TextUtils.equals(info.getFilePath(), audioPath));
        }
        adapter.setData(list);
    }

    private void setBackData(String path, String name) {
        Intent intent = new Intent();
        intent.putExtra("audioPath", path);
        intent.putExtra("audioName", name);
        // The result is set before finish so that the caller receives it.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful recording that carries data closes this screen too; a cancelled
        // recording leaves the list open.
        if (requestCode == REQ_RECORD && resultCode == Activity.RESULT_OK && data != null) {
            String path = data.getStringExtra("audioPath");
            // The name is the recording's file name; for example, a path ending in /record/a.aac
            // gives a.aac.
            setBackData(path, new File(path).getName());
        }
    }
}
