/*
 * Records microphone audio into an .m4a file under the app's external files "record" directory and
 * hands its path back to the caller as an activity result. After an audio permission check, the
 * record button's tag (0 idle, 1 recording) chooses between startRecord and stopRecord. The fields
 * isRecording, filePath and mMediaRecorder are shared state that each path keeps in step. A
 * successful stop finishes with RESULT_OK and an "audioPath" extra, and closing while idle
 * finishes with RESULT_CANCELED. Start and stop failures go through resetRecorderOnError, which
 * releases the recorder, deletes the partial file and restores the idle button and timer.
 */
package com.valtavio.vphone.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.valtavio.vphone.R;
import com.valtavio.vphone.base.AppBaseActivity;
import com.valtavio.vphone.databinding.ActivityRecorderBinding;
import com.valtavio.vphone.util.PermissionDetectionUtil;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public class RecorderActivity extends AppBaseActivity<ActivityRecorderBinding> implements View.OnClickListener {
    private static final String TAG = RecorderActivity.class.getSimpleName();
    private boolean isRecording = false; // 录音状态
    private String filePath;            // 录音存放文件
    private MediaRecorder mMediaRecorder;

    public RecorderActivity() {
        super(R.layout.activity_recorder);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        binding.close.setOnClickListener(this);
        // A format of "%s" shows the chronometer's elapsed-time text with nothing around it.
        binding.chronometer.setFormat("%s");
        binding.recordBtn.setOnClickListener(this);
        // Tag 0 marks the idle state that handRecordBtn reads; without an initial tag, getTag()
        // would be null on the first click and toString() would throw.
        binding.recordBtn.setTag(0);


    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.record_btn){
            // The start/stop toggle runs only from the callback handed to the audio permission
            // helper, not directly from the click.
            PermissionDetectionUtil.INSTANCE.audio(this, () -> {
                handRecordBtn(view);
            });
        }else if(id == R.id.close){
            close();
        }
    }

    /**
     * A null or empty filePath returns RESULT_CANCELED with an empty intent; otherwise the
     * absolute path goes back under "audioPath" with RESULT_OK.
     */
    private void setDataAndFinish(){
        Intent data = new Intent();
        // 判断文件路径是否有效
        if (filePath == null || filePath.isEmpty()) {
            setResult(Activity.RESULT_CANCELED, data); // 文件路径无效，视为取消
        } else {
            data.putExtra("audioPath", filePath);
            setResult(Activity.RESULT_OK, data); // 成功
        }
        finish();
    }

    /**
     * 关闭当前界面
     */
    private void close() {
        // While recording, closing is refused with a shake and a toast; when idle, filePath is
        // cleared first so setDataAndFinish always reports RESULT_CANCELED here.
        if(isRecording){
            startShakeByViewAnim(binding.recordBtn,0f,0f,0f,300 );
            Toast.makeText(this, "请先停止录音", Toast.LENGTH_SHORT).show();
        }else {
            filePath = null;
            setDataAndFinish();
        }

    }

    /***
     * 晃动动画效果
     * @param view 目标view
     * @param ScaleValue1 横向缩放值
     * @param ScaleValue2 纵向缩放值
     * @param angle 抖动角度
     * @param time 总体耗费时间
     */
    private void startShakeByViewAnim(View view, float ScaleValue1, float ScaleValue2,
                                      float angle, long time) {
        if (view == null) {
            return;
        }
        //设置晃动动画
        Animation scaleAnim = new ScaleAnimation(ScaleValue1, ScaleValue2, ScaleValue1, ScaleValue2);
        Animation rotateAnim = new RotateAnimation(-angle, angle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnim.setDuration(time);
        rotateAnim.setDuration(time / 10);
        rotateAnim.setRepeatMode(Animation.REVERSE);
        rotateAnim.setRepeatCount(10);

        // Only this translation is added to the set below: 0 to -10 px on X, each leg lasting
        // time/3 and repeated 3 times reversing, so for time 300 that is four 100 ms legs, about
        // 400 ms in all.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -10, 0, 0);
        translateAnimation.setDuration(time / 3);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);

        // 只播放平移动画
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        view.startAnimation(animationSet);
    }

    /**
     * 操作录音图片时间
     * @param view 录音图标
     */
    private void handRecordBtn(View view) {
        // The tag is stored as an Integer and parsed back from its string form; 0 starts a
        // recording, and any other value stops it.
        if (Integer.parseInt(view.getTag().toString()) == 0) {
            // 开始录音
            startRecord();
        } else {
            // 停止录音
            stopRecord();
        }
    }

    /**
     * 开始录音
     */
    public void startRecord() {
        // Guards against a second start while the recorder is already running.
        if (isRecording) {
            Log.w(TAG, "Already recording, ignoring startRecord call.");
            return;
        }

            // UI 更新
        binding.recordBtn.setTag(1);
        // The button switches to the "end" state before the recorder starts; if start fails,
        // resetRecorderOnError puts the tag back to 0 and the start icon.
        binding.recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.svg_record_end));

            // 初始化并配置 MediaRecorder
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }

        // MediaRecorder needs source, then output format, then encoder before the output file and
        // prepare(); a wrong order throws IllegalStateException, which the catch below handles.
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            // The name is the current time down to the second, so two recordings started within
            // the same second get the same file name.
            String recordName = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".m4a";
            File recordDir = new File(getExternalFilesDir(null), "record");

            if (!recordDir.exists()) {
                if (!recordDir.mkdirs()) {
                    Log.e(TAG, "Failed to create directory: " + recordDir.getAbsolutePath());
                    Toast.makeText(this, "创建录音目录失败", Toast.LENGTH_SHORT).show();

                    // 重置状态
                    resetRecorderOnError();
                    return;
                }
            }

            // filePath is set before prepare() so that a later failure lets resetRecorderOnError
            // find and delete the file.
            filePath = new File(recordDir, recordName).getAbsolutePath();
            mMediaRecorder.setOutputFile(filePath);

            // Mono AAC at 44,100 Hz and 192,000 bit/s.
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioSamplingRate(44100);
            mMediaRecorder.setAudioEncodingBitRate(192000);
                    // 准备并启动录音
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // 启动成功后，更新状态和UI
            isRecording = true;
            // Setting the base to now makes the on-screen timer count from zero.
            binding.chronometer.setBase(SystemClock.elapsedRealtime());
            binding.chronometer.start();
        } catch (IOException | IllegalStateException e) {
            // 启动失败
            Log.e(TAG, "startRecord failed!", e);
            Toast.makeText(this, "录音启动失败", Toast.LENGTH_SHORT).show();
            // 执行重置，将App恢复到未录音的稳定状态
            resetRecorderOnError();
        }
    }

    /**
     * 停止录音
     */
    public void stopRecord() {
        // Does nothing when idle, so mMediaRecorder is non-null in the code below.
        if (!isRecording) {
            return;
        }

        try {
            // 1. 尝试停止底层的录音动作
            mMediaRecorder.stop();

            // 2. 如果成功，释放资源
            mMediaRecorder.release();
            // Nulling after release makes the next startRecord build a fresh recorder.
            mMediaRecorder = null;
            isRecording = false;

            // 3. 只有在全部成功后，才更新UI并通知后续操作
            binding.chronometer.stop();
            binding.recordBtn.setTag(0);
            binding.recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.svg_record_start));
            Toast.makeText(this, "录音已保存至应用目录", Toast.LENGTH_LONG).show();
            // A successful stop ends the activity at once and returns the saved path.
            setDataAndFinish();

        } catch (RuntimeException e) {
            // 4. 捕获 MediaRecorder.stop() 可能抛出的特定异常
            Log.e(TAG, "stopRecord failed", e);
            // 调用统一的错误处理方法
            resetRecorderOnError();
        }
    }

    /**
     * 统一处理在录音过程中出现错误的情况。
     * 目的是将App的状态重置回未录音的稳定状态。
     */
    private void resetRecorderOnError() {
        // 安全地释放已有的recorder实例
        if (mMediaRecorder != null) {
            try {
                // reset() then release(); any exception is only logged so that the file and UI
                // cleanup below still runs.
                mMediaRecorder.reset();
                mMediaRecorder.release();
            } catch (Exception e) {
                Log.e(TAG, "Error while releasing media recorder", e);
            }
            mMediaRecorder = null;
        }

        // 删除可能已损坏的临时文件
        if (filePath != null) {
            File corruptedFile = new File(filePath);
            if (corruptedFile.exists()) {
                // The result of delete() is ignored; filePath is cleared either way, so
                // setDataAndFinish would report cancel.
                corruptedFile.delete();
            }
            filePath = null;
        }

        // 更新状态标志
        isRecording = false;

        // 重置UI到初始状态
        binding.recordBtn.setTag(0);
        binding.recordBtn.setImageDrawable(getResources().getDrawable(R.drawable.svg_record_start));
        binding.chronometer.stop();
        // Resetting the base makes the stopped timer show zero again.
        binding.chronometer.setBase(SystemClock.elapsedRealtime());
    }


    /*****************************************************************/
    /********   activity life cycle ****/
    /*****************************************************************/
    @Override
    protected void onDestroy() {
        // 确保在Activity销毁时释放所有相关的录音资源
        if (mMediaRecorder != null) {
            // stop() is called only if recording actually started; if it throws, the unfinished
            // output file is deleted.
            if (isRecording) {
                // 如果还在录音，先停止它；停止失败时删掉不完整的文件
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    new File(filePath).delete();
                }
            }
            // The recorder is released whether or not it was recording.
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        super.onDestroy();
    }



}
