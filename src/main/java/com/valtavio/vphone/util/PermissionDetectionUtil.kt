package com.valtavio.vphone.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.valtavio.vphone.dialog.HintDialog
import com.tzh.mylibrary.base.XAppActivityManager
import com.tzh.mylibrary.util.OnPermissionCallBackListener
import com.tzh.mylibrary.util.PermissionXUtil
import com.tzh.mylibrary.util.picture.PictureSelectorHelper

object PermissionDetectionUtil {
    var mDialog: HintDialog? = null

    fun checkVirtualCallPermission(context: Context, listener: PermissionCallback) {
        // getAudioRequiredPermissions holds only WRITE_CALL_LOG, so this checks that single
        // permission.
        if (checkPermissions(context, getAudioRequiredPermissions())) {
            listener.onGranted()
        } else {
            listener.onPermissionNeeded()
        }
    }

    fun checkContactsPermission(context: Context, listener: PermissionCallback) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            listener.onGranted()
        } else {
            listener.onPermissionNeeded()
        }
    }

    fun checkWriteCallLogPermission(context: Context, listener: PermissionCallback) {
        checkVirtualCallPermission(context, listener)
    }

    fun getAudioRequiredPermissions(): List<String> {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        return mutableListOf<String>(
            Manifest.permission.WRITE_CALL_LOG
        )
    }

    /**
     * Stops at the first permission not granted. An empty list returns true.
     */
    fun checkPermissions(context: Context, permissions: List<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    @Deprecated(
        "Use checkVirtualCallPermission instead for banner-style UI.",
        ReplaceWith("checkVirtualCallPermission(context, object : PermissionCallback { ... })")
    )
    /**
     * The request is attached to the given fragment. On denial the listener gets no callback.
     */
    fun audio(context: Context, fragment: Fragment, listener: DetectionListener) {
        checkVirtualCallPermission(context, object : PermissionCallback {
            override fun onGranted() {
                listener.ok()
            }

            override fun onPermissionNeeded() {
                PermissionXUtil.requestAnyPermission(
                    fragment,
                    getAudioRequiredPermissions(),
                    object : OnPermissionCallBackListener {
                        override fun onAgree() {
                            listener.ok()
                        }

                        override fun onDisAgree() {
                        }
                    })
            }
        })
    }

    @Deprecated(
        "Use checkContactsPermission instead for banner-style UI.",
        ReplaceWith("checkContactsPermission(context, object : PermissionCallback { ... })")
    )
    fun contacts(fragment: Fragment, listener: DetectionListener) {
        // requireContext throws if the fragment is not attached, so call this only while it is
        // added.
        val context = fragment.requireContext()
        checkContactsPermission(context, object : PermissionCallback {
            override fun onGranted() {
                listener.ok()
            }

            override fun onPermissionNeeded() {
                // The rationale dialog comes first, and the system request is made only after the
                // user taps its confirm button.
                HintDialog(
                    fragment.requireContext(),
                    object : HintDialog.HintDialogListener {
                        override fun ok() {
                            PermissionXUtil.requestAnyPermission(
                                fragment,
                                Manifest.permission.READ_CONTACTS,
                                object : OnPermissionCallBackListener {
                                    override fun onAgree() {
                                        listener.ok()
                                    }

                                    override fun onDisAgree() {
                                    }
                                })
                        }

                        override fun cancel() {

                        }
                    }).show(
                    "该功能需要获取手机联系人权限用于快速选择通讯录好友，是否继续?",
                    "获取",
                    "取消"
                )
            }
        })
    }

    fun detection(context: Context, listener: DetectionListener) {
        val permissions = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // Only the read permission is checked here, but getPermission requests two. When read
        // access is already held, the hint dialog is skipped and the second permission is still
        // requested directly.
        if (checkPermissions(context, permissions)) {
            getPermission(listener)
        } else {
            HintDialog(context, object : HintDialog.HintDialogListener {
                override fun ok() {
                    getPermission(listener)

                }

                override fun cancel() {

                }
            }).show("该功能需要获取手机存储读取权限以用于选择图片视频，是否继续?", "获取", "取消")
        }
    }

    fun getPermission(listener: DetectionListener) {
        val permissions = ArrayList<String>()
        // From API 33, READ_EXTERNAL_STORAGE no longer grants media access, so images and video
        // are requested as separate media permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissions.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // The cast throws if the current activity is null or is not an AppCompatActivity, so this
        // must run while such an activity is in front.
        PermissionXUtil.requestAnyPermission(
            XAppActivityManager.getInstance().currentActivity() as AppCompatActivity,
            permissions, object : OnPermissionCallBackListener {
                override fun onAgree() {
                    listener.ok()
                }

                override fun onDisAgree() {

                }
            })
    }

    fun voice(context: Context, listener: DetectionListener) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.RECORD_AUDIO
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            listener.ok()

        } else {
            // mDialog is shared across calls, so repeated taps while the dialog is up reuse the
            // same instance instead of stacking new ones. Both buttons reset it to null so the
            // next call builds a fresh dialog for the new context and listener.
            if (mDialog == null) {
                mDialog = HintDialog(context, object : HintDialog.HintDialogListener {
                    override fun cancel() {
                        mDialog = null
                    }

                    override fun ok() {
                        mDialog = null
                        PermissionXUtil.requestRecordPermission(
                            XAppActivityManager.getInstance().currentActivity() as AppCompatActivity,
                            object : OnPermissionCallBackListener {
                                override fun onAgree() {
                                    listener.ok()
                                }

                                override fun onDisAgree() {

                                }
                            })
                    }
                })
            }
            // Runs on every call, including when the dialog already existed and was not rebuilt,
            // so it is shown again with the listener from the first call.
            mDialog?.show("该功能需要获取手机录音权限用于录制语音，是否继续?", "获取", "取消")

        }
    }

    fun camera(context: Context, listener: DetectionListener) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            listener.ok()
        } else {
            HintDialog(context, object : HintDialog.HintDialogListener {
                override fun ok() {
                    PermissionXUtil.requestCameraPermission(
                        XAppActivityManager.getInstance().currentActivity() as AppCompatActivity,
                        object : OnPermissionCallBackListener {
                            override fun onAgree() {
                                listener.ok()

                            }

                            override fun onDisAgree() {

                            }

                        })
                }

                override fun cancel() {

                }
            }).show("该功能需要获取手机相机权限用于扫码，是否继续?", "获取", "取消")
        }
    }

    fun video(context: Context, listener: DetectionListener) {
        if (checkPermissions(context, getVideoRequiredPermissions())) {
            listener.ok()
        } else {
            HintDialog(context, object : HintDialog.HintDialogListener {
                override fun ok() {
                    PermissionXUtil.requestAnyPermission(
                        XAppActivityManager.getInstance().currentActivity() as AppCompatActivity,
                        getVideoRequiredPermissions(),
                        object : OnPermissionCallBackListener {
                            override fun onAgree() {
                                listener.ok()
                            }

                            override fun onDisAgree() {
                            }
                        })
                }

                override fun cancel() {

                }
            }).show("视频通话功能需要获取录音、相机、蓝牙、读写等权限用于视频通话，是否继续?", "获取", "取消")
        }

    }

    private fun getVideoRequiredPermissions(): List<String> {
        val permissions: List<String>
        // BLUETOOTH_CONNECT is a runtime permission only from Android S, so it is listed only
        // there. From API 33 the storage pair is never granted; the media permissions take its
        // place, as in getPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = mutableListOf<String>(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = mutableListOf<String>(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT
            )
        } else {
            permissions = mutableListOf<String>(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,

                )
        }
        return permissions
    }

    fun audio(context: Context, listener: DetectionListener) {
        // No check is made first, so PermissionXUtil is asked every time, even when everything is
        // already granted.
        PermissionXUtil.requestAnyPermission(
            XAppActivityManager.getInstance().currentActivity() as AppCompatActivity,
            getAudio(), object : OnPermissionCallBackListener {
                override fun onAgree() {
                    listener.ok()
                }

                override fun onDisAgree() {


                }

            })
    }

    private fun getAudio(): List<String> {
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.RECORD_AUDIO)
        // From API 33, audio files need READ_MEDIA_AUDIO instead of the external storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.READ_MEDIA_AUDIO)
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        return permissions
    }


    /**
     * The picker opens only after detection reports ok. If the user cancels or denies, the result
     * listener is never called.
     */
    fun selectPhoto(activity: Activity, maxSelectNum: Int = 1, listener: OnResultCallbackListener<LocalMedia>) {
        detection(activity, object : DetectionListener {
            override fun ok() {
                PictureSelectorHelper.onPictureSelector(activity, maxSelectNum,listener)
            }
        })
    }
}
